package de.landera.dilapp.publications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.PublicationsAllAdapter;

/**
 * One row per year; tapping a row opens that year's publications.
 */
public class PublicationsAllFragment extends PublicationsFragment
        implements AdapterView.OnItemClickListener {

    private ListView publicationsAllTable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publications_all_fragment, container, false);
    }

    @Override
    public void onResume() {
        // super registers this fragment as the activity's current one before the list is built.
        super.onResume();
        // Find all views we need to fill
        publicationsAllTable = (ListView) this.getActivity().findViewById(R.id.publications_all_table);
        // Now fill the list
        this.fillList();
    }

    /**
     * Rebuilt on every resume from the shared, newest-first year list.
     */
    private void fillList() {
        PublicationsAllAdapter adapter = new PublicationsAllAdapter(this.getActivity(),
                R.layout.publications_list_all_item, DataShareSingleton.getInstance().getCurrentPublicationsYearList());
        publicationsAllTable.setAdapter(adapter);
        publicationsAllTable.setOnItemClickListener(this);
    }

    /**
     * The position indexes the same year list the adapter was built from. Year and item list must
     * both be set before the detail fragment is shown, since it reads them on resume.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In case of touching one list item all publications form that year has to be showed
        Integer year = DataShareSingleton.getInstance().getCurrentPublicationsYearList().get(position);
        // Set the current year
        DataShareSingleton.getInstance().setCurrentPublicationsYear(year);
        // Get the list of items for the current year
        DataShareSingleton.getInstance().setCurrentPublicationItemList(DataShareSingleton.getInstance().getCurrentPublicationsYearMap().get(year));

        // Replace the fragment container View with new fragmentView
        this.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PublicationsDetailsFragment()).commit();
    }

}

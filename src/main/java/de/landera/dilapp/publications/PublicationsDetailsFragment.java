/*
 * Shows the publications of the year chosen earlier in the shared singleton, optionally filtered
 * by a search phrase. onResume reads that year, fills the header and the list, then asks the
 * hosting PublicationsActivity to reset the search menu. That reset calls back into onClearClick
 * and rebuilds the list a second time. doSearch and onClearClick only set the phrase and rebuild.
 * Each rebuild starts from the singleton's current item list rather than from the previous result,
 * so successive searches do not narrow each other.
 */
package de.landera.dilapp.publications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.PublicationsDetailsAdapter;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.rss.items.PublicationsItem;

import java.util.ArrayList;
import java.util.List;

public class PublicationsDetailsFragment extends PublicationsFragment implements SearchableFragment {

    private int currentPublicationsYear;
    private String hintText;
    private ListView publicationsDetailsTable;
    /**
     * Starts empty so that fillDetailsTable can lowercase it before any search has been made.
     */
    private String searchPhrase = "";
    private List<PublicationsItem> publicationItmens;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.publications_details_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Find all views we need to fill
        currentPublicationsYear = DataShareSingleton.getInstance().getCurrentPublicationsYear();
        publicationsDetailsTable = (ListView) this.getActivity().findViewById(R.id.publications_details_table);
        TextView header = (TextView) this.getActivity().findViewById(R.id.publications_details_header);

        // The header shows the year as plain digits, for example 2012 becomes "2012".
        header.setText(String.valueOf(currentPublicationsYear));
        // Now fill the list
        this.fillDetailsTable();
        // Clear the search field
        ((PublicationsActivity) this.getActivity()).onClearClick(null);
    }

    @Override
    public void doSearch(String searchPhrase) {
        this.searchPhrase = searchPhrase;
        this.fillDetailsTable();
    }

    @Override
    public void onClearClick() {
        this.searchPhrase = "";
        this.fillDetailsTable();
    }

    /**
     * A blank or whitespace-only phrase shows a copy of every item of the year. Otherwise an item
     * stays when its title, author, abstract or category contains the phrase, ignoring case; for
     * example, "Soil" matches the title "soil erosion".
     */
    private void fillDetailsTable() {
        String searchPhraseLow = searchPhrase.toLowerCase();

        if (searchPhrase == null || "".equals(searchPhrase.trim())) {
            // If we have no search phrase, we display all items
            publicationItmens = new ArrayList<PublicationsItem>(DataShareSingleton.getInstance().getCurrentPublicationItemList());
        } else {
            // If a search phrase is typed, only fit items will be shown
            publicationItmens = new ArrayList<PublicationsItem>();
            String titleLow;
            String authorLow;
            String pubAbstractLow;
            String categoryLow;
            // Each of the four fields is lowercased without a null check, so every item must carry
            // all four.
            for (PublicationsItem publicationsItem : DataShareSingleton.getInstance().getCurrentPublicationItemList()) {
                titleLow = publicationsItem.getTitle().toLowerCase();
                authorLow = publicationsItem.getAuthor().toLowerCase();
                pubAbstractLow = publicationsItem.getPubAbstract().toLowerCase();
                categoryLow = publicationsItem.getCategory().toLowerCase();

                if (titleLow.contains(searchPhraseLow) || authorLow.contains(searchPhraseLow) || pubAbstractLow.contains(searchPhraseLow) || categoryLow.contains(searchPhraseLow)) {
                    // Check if search phrase matches element (in title, author, abstract or category)
                    // If so add item to final list
                    publicationItmens.add(publicationsItem);
                }
            }
        }

        // A new adapter replaces the old one on every rebuild, so the list always shows exactly
        // the latest filtered result.
        PublicationsDetailsAdapter adapter = new PublicationsDetailsAdapter(this.getActivity(), R.layout.publications_list_details_item,
                publicationItmens);
        publicationsDetailsTable.setAdapter(adapter);
    }


    @Override
    public String getHintText() {
        return this.hintText;
    }
}

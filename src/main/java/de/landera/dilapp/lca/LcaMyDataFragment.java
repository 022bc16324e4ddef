/*
 * Shows all stored LCA results in a list, sorted in reverse of LcaResultDbObjectComparator's
 * order. A new LcaDataSource is opened on each resume and closed on pause, so fillList and
 * deleteItem work only while the fragment is resumed.
 */
package de.landera.dilapp.lca;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.landera.dilapp.R;
import de.landera.dilapp.adapter.LcaMyDataListItemAdapter;
import de.landera.dilapp.helper.LcaResultDbObjectComparator;
import de.landera.dilapp.sql.LcaDataSource;
import de.landera.dilapp.sql.LcaResultDbObject;

import java.util.Collections;
import java.util.List;

public class LcaMyDataFragment extends Fragment{
    
	private LcaDataSource datasource;
	private ListView lcaMyDataTable;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {

        return inflater.inflate(R.layout.lca_my_data_fragment, container, false);
    }
	
	@Override
	public void onResume() {
	    super.onResume();
	    ((LcaActivity) getActivity()).selectTabSave();
	    
	    // Looks up the list in the activity's view tree, after the view from onCreateView is
	    // attached.
	    lcaMyDataTable = (ListView) getActivity().findViewById(R.id.lca_my_data_table);
	    
	    datasource = new LcaDataSource(getActivity());
    	datasource.open();
	    
	    fillList();
	}
	
	/**
	 * Reloads every result and builds a fresh adapter, which is given this fragment.
	 */
	public void fillList() {
    	List<LcaResultDbObject> res = datasource.getAllLcaResults();
    	Collections.sort( res, Collections.reverseOrder(new LcaResultDbObjectComparator()));
    	LcaMyDataListItemAdapter adapter = new LcaMyDataListItemAdapter(getActivity(), R.layout.lca_my_data_item, res);
    	adapter.setLcaMyDataFragment(this);
    	lcaMyDataTable.setAdapter(adapter);
	}
	
	/**
	 * Closes the source before the superclass pause.
	 */
	@Override
    public void onPause() {
		datasource.close();
        super.onPause();
    }
	
	/**
	 * Removes the row from the database only; the list shows the change after the next fillList.
	 */
	public void deleteItem( LcaResultDbObject item ) {
		datasource.deleteResult(item);
	}

}

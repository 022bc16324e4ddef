package de.landera.dilapp.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.ServicesCategoryAdapter;

import java.util.List;

/**
 * This Fragment is responsible for displaying the list of service categories.
 * When one of the categories is clicked, the ServicesDetailsFragment gets
 * called.
 */
public class ServicesCategoryFragment extends ServicesFragment implements
		AdapterView.OnItemClickListener {
	private ListView servicesCategoryTable;
	private List<String> categoryList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.services_all_fragment, container,
				false);
	}

	/**
	 * The list is rebuilt from DataShareSingleton on every resume, so it reflects a feed replaced
	 * in the meantime.
	 */
	@Override
	public void onResume() {
		super.onResume();
		servicesCategoryTable = (ListView) getActivity().findViewById(
				R.id.services_all_table);
		categoryList = DataShareSingleton.getInstance()
				.getCurrentServicesCategoryList();
		fillList();
	}

	/**
	 * When clicked, the ServicesDetailsFragment for the chosen category gets
	 * called
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// position indexes categoryList, the same list the adapter shows. The category must be
		// stored before ServicesDetailsFragment is created, because its constructor reads it.
		DataShareSingleton.getInstance().setCurrentServicesCategory(
				categoryList.get(position));
		getActivity().getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container,
						new ServicesDetailsFragment()).commit();
	}

	/**
	 * Method fills the table with the categories of the category list.
	 */
	private void fillList() {
		ServicesCategoryAdapter servicesCategoryAdapter = new ServicesCategoryAdapter(
				getActivity(), R.layout.services_list_all_item, categoryList);
		servicesCategoryTable.setAdapter(servicesCategoryAdapter);
		servicesCategoryTable.setOnItemClickListener(this);
	}
}

/*
 * Shows the items of the category currently chosen in DataShareSingleton, sorted by subcategory
 * and then subsubcategory, and filters them by case-insensitive substring search. The sorting runs
 * once in the constructor into sortedServicesItems. fillDetailsTable rebuilds
 * displayedServicesItems and a new adapter on every resume, search or clear. ServicesActivity
 * calls doSearch and onClearClick through the SearchableFragment interface.
 */
package de.landera.dilapp.services;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.ServicesDetailsAdapter;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.rss.items.ServicesItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This Fragment is responsible for displaying the ServicesItem-objects of the
 * current category, sorted by subcategory and subsubcategory, and for
 * searching within them.
 */
public class ServicesDetailsFragment extends ServicesFragment implements
		SearchableFragment {
	private ListView servicesDetailsTable;
	private String searchPhrase = "";
	private String hintText;
	private List<ServicesItem> displayedServicesItems;
	private List<ServicesItem> sortedServicesItems;

	/**
	 * The current category must be set before construction and must be a key of the category map;
	 * otherwise get returns null and addAll throws NullPointerException.
	 */
	public ServicesDetailsFragment() {
		sortSubCategories();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.services_details_fragment,
				container, false);
		TextView t = (TextView) v.findViewById(R.id.services_details_category);
		t.setText(DataShareSingleton.getInstance().getCurrentServicesCategory());
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		servicesDetailsTable = (ListView) getActivity().findViewById(
				R.id.services_details_table);
		// super.onResume has already registered this fragment, so the activity's onClearClick
		// resets the phrase, refills the table and shows the search item.
		fillDetailsTable();
		((ServicesActivity) getActivity()).onClearClick(null);
	}

	private void fillDetailsTable() {
		// Lowercasing uses the default locale for both phrase and fields.
		String searchPhraseLow = searchPhrase.toLowerCase();
		// A whitespace-only phrase shows everything; the copy keeps sortedServicesItems unchanged.
		if (searchPhrase == null || "".equals(searchPhrase.trim())) {
			displayedServicesItems = new ArrayList<ServicesItem>(
					sortedServicesItems);
		} else {
			displayedServicesItems = new ArrayList<ServicesItem>();

			for (ServicesItem serviceItem : sortedServicesItems) {

				// An item matches if any of six fields contains the phrase. Example: "Lab" becomes
				// "lab" and matches title "Laboratory Tests". A non-blank phrase is not trimmed,
				// so " lab" needs a leading space in the text.
				String titleLow = serviceItem.getTitle().toLowerCase();
				String subtitleLow = serviceItem.getSubtitle().toLowerCase();
				String descriptionLow = serviceItem.getDescription()
						.toLowerCase();
				String categoryLow = serviceItem.getCategory().toLowerCase();
				String subCategoryLow = serviceItem.getSubcategory()
						.toLowerCase();
				String subSubCategoryLow = serviceItem.getSubsubcategory()
						.toLowerCase();

				if (titleLow.contains(searchPhraseLow)
						|| subtitleLow.contains(searchPhraseLow)
						|| descriptionLow.contains(searchPhraseLow)
						|| categoryLow.contains(searchPhraseLow)
						|| subCategoryLow.contains(searchPhraseLow)
						|| subSubCategoryLow.contains(searchPhraseLow)) {

					displayedServicesItems.add(serviceItem);
				}

			}
		}

		// A new adapter is made on each refill rather than updating the old one.
		ServicesDetailsAdapter servicesDetailsAdapter = new ServicesDetailsAdapter(
				getActivity(), R.layout.services_list_details_item,
				displayedServicesItems);
		servicesDetailsTable.setAdapter(servicesDetailsAdapter);
	}

	private void sortSubCategories() {
		sortedServicesItems = new ArrayList<ServicesItem>();
		sortedServicesItems.addAll(DataShareSingleton.getInstance()
				.getCurrentServicesCategoryMap()
				.get(DataShareSingleton.getInstance()
						.getCurrentServicesCategory()));
		// Collections.sort is stable, so items with equal subcategory and subsubcategory keep feed
		// order.
		Collections.sort(sortedServicesItems, new ServicesChainedComparator(
				new ServicesSubCategoryComparator(),
				new ServicesSubSubCategoryComparator()));
	}

	@Override
	public void doSearch(String searchPhrase) {
		this.searchPhrase = searchPhrase;
		fillDetailsTable();
	}

	@Override
	public void onClearClick() {
		searchPhrase = "";
		fillDetailsTable();
	}

	@Override
	public String getHintText() {
		return null;
	}

}

/*
 * Hosts the services screens in fragment_container, beginning with the category list and swapping
 * in detail views. At construction it groups the shared feed's items by category and stores the
 * sorted category names and the category-to-items map in DataShareSingleton for the fragments.
 * Fragments register themselves as currentServicesFragment on resume. Search submitted in the
 * action bar is forwarded to that fragment only when it is a SearchableFragment, and the search
 * and reset menu items are toggled to match.
 */
package de.landera.dilapp.services;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.ServicesFeed;
import de.landera.dilapp.rss.items.ServicesItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is the Activity for the Services-feature. It is responsible for knowing
 * the current FeedList and retrieve Information out of the Fragments.
 */
public class ServicesActivity extends BaseNavigationDrawerActivity implements
		SearchableActivity {
	private List<String> servicesCategoryList;
	private Map<String, List<ServicesItem>> servicesCategoryMap;
	private ServicesFragment currentServicesFragment;
	private MenuItem searchItem;
	private MenuItem searchResetItem;

	/**
	 * Runs before onCreate; if the feed or its item list is null, no grouping happens and
	 * DataShareSingleton keeps whatever category data it already had.
	 */
	public ServicesActivity() {
		super();
		setContentViewId(R.layout.services_activity);
		DataShareSingleton.getInstance().setCurrentSearchableActivity(this);
		if (isServicesfeedNotNull()) {
			sortfeedlist(DataShareSingleton.getInstance().getServicesFeed()
					.getServicesItems());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.options_menu, menu);

		// searchItem and searchResetItem are only assigned here, so doSearch, onClearClick and
		// hideSearch assume the options menu already exists.
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchItem = menu.findItem(R.id.search);
		searchResetItem = menu.findItem(R.id.search_reset);

		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				doSearch(query);
				// Returning false reports the submit as unhandled, so SearchView also performs its
				// default submit action.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
		// Sets the initial menu state: search visible on a searchable fragment, both items hidden
		// otherwise.
		onClearClick(null);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(R.string.services_actionbar_title);

		if (findViewById(R.id.fragment_container) != null) {

			// On restore the fragment manager re-adds saved fragments itself, so adding another
			// here would stack a second one.
			if (savedInstanceState != null) {
				return;
			}

			// Without a usable feed the container stays empty.
			if (isServicesfeedNotNull()) {

				getSupportFragmentManager()
						.beginTransaction()
						.add(R.id.fragment_container,
								new ServicesCategoryFragment())
						.commit();
			}
		}
	}

	/**
	 * Method, to go back from the details view to the
	 * ServicesCategoryFragment.
	 */
	public void backToCategoryList(View v) {
		// replace removes the details fragment; search is hidden because ServicesCategoryFragment
		// is not a SearchableFragment.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container,
						new ServicesCategoryFragment()).commit();
		hideSearch();
	}

	public void setCurrentServicesFragment(
			ServicesFragment currentServicesFragment) {
		this.currentServicesFragment = currentServicesFragment;
	}

	@Override
	public void doSearch(String searchPhrase) {
		// instanceof is false for null, so a search before any fragment has resumed does nothing.
		if (currentServicesFragment instanceof SearchableFragment) {
			((SearchableFragment) currentServicesFragment)
					.doSearch(searchPhrase);
			// After a search, only the reset item is visible.
			searchItem.collapseActionView();
			searchResetItem.setVisible(true);
			searchItem.setVisible(false);
		}
	}

	@Override
	public void onClearClick(MenuItem menuItem) {
		// Clearing restores the search item and hides reset; on a non-searchable fragment both are
		// hidden.
		if (currentServicesFragment instanceof SearchableFragment) {
			((SearchableFragment) currentServicesFragment).onClearClick();
			searchItem.setVisible(true);
			searchResetItem.setVisible(false);
		} else {
			hideSearch();
		}
	}

	private void hideSearch() {
		searchItem.setVisible(false);
		searchResetItem.setVisible(false);
	}

	/**
	 * Method to make sure, that all needed Informations to fill up the tables
	 * are available.
	 */
	private boolean isServicesfeedNotNull() {
		ServicesFeed currentServicesFeed = DataShareSingleton.getInstance()
				.getServicesFeed();
		// Both the feed and its item list must exist.
		return currentServicesFeed != null
				&& currentServicesFeed.getServicesItems() != null;
	}

	/**
	 * Method to make it possible, that tables get filled with the sorted output
	 * of the feed.
	 */
	private void sortfeedlist(List<ServicesItem> serviceItems) {
		List<ServicesItem> serviceItemList;
		servicesCategoryList = new ArrayList<String>();
		servicesCategoryMap = new HashMap<String, List<ServicesItem>>();
		// Example: items with categories B, A, B give map {B: [first, third], A: [second]} and
		// list [B, A]; items keep feed order within a category.
		for (ServicesItem sItem : serviceItems) {
			if (servicesCategoryMap.containsKey(sItem.getCategory())) {
				servicesCategoryMap.get(sItem.getCategory()).add(sItem);
				continue;
			}

			serviceItemList = new ArrayList<ServicesItem>();
			serviceItemList.add(sItem);
			servicesCategoryMap.put(sItem.getCategory(), serviceItemList);
			servicesCategoryList.add(sItem.getCategory());
		}

		// Natural String order is case-sensitive, so the example list becomes [A, B] and uppercase
		// names sort before lowercase ones.
		Collections.sort(servicesCategoryList);

		// ServicesCategoryFragment reads the list and ServicesDetailsFragment reads the map from
		// here.
		DataShareSingleton.getInstance().setCurrentServicesCategoryList(
				servicesCategoryList);
		DataShareSingleton.getInstance().setCurrentServicesCategoryMap(
				servicesCategoryMap);
	}
}

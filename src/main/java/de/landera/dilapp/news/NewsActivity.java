/*
 * Hosts four news tabs in a ViewPager and sends the action-bar search to whichever tab fragment
 * last became visible. The constructor registers the activity in the shared singleton. onResume
 * rebuilds the tab views, the adapter and the page listener, then restores the statically kept
 * last position. Selecting a page recolours the tab strip and clears any active search. Submitting
 * or clearing a search is forwarded to the current fragment, and the search and reset menu items
 * swap visibility.
 */
package de.landera.dilapp.news;

import android.app.SearchManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.NewsFeed;

public class NewsActivity extends BaseNavigationDrawerActivity implements
		SearchableActivity {

	private NewsTabAdapter newsAdapter;
	private TextView newsTabAll;
	private TextView newsTabResearch;
	private TextView newsTabUtilization;
	private TextView newsTabEvents;
	private ViewPager newsViewPager;
	/**
	 * Indexed by the POSITION_TAB_* constants and filled only in onResume, so markTabSelected and
	 * findCurrentTab need onResume to have run first.
	 */
	private final TextView[] tabs = new TextView[NUMBER_OF_TABS];
	private MenuItem searchItem;
	private MenuItem searchResetItem;

	private static final int NUMBER_OF_TABS = 4;

	private static final int POSITION_TAB_ALL = 0;
	private static final int POSITION_TAB_RESEARCH = 1;
	private static final int POSITION_TAB_UTILIZATION = 2;
	private static final int POSITION_TAB_EVENTS = 3;

	/**
	 * Static, so the last selected tab survives the activity being recreated; onResume moves the
	 * pager back to it.
	 */
	private static int currentPosition = POSITION_TAB_ALL;

	/**
	 * Registering here means the singleton points to the most recently constructed instance.
	 */
	public NewsActivity() {
		this.setContentViewId(R.layout.news_activity);
		DataShareSingleton.getInstance().setCurrentSearchableActivity(this);
		DataShareSingleton.getInstance().setCurrentNewsActivity(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);
		SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		this.searchItem = menu.findItem(R.id.search);
		this.searchResetItem = menu.findItem(R.id.search_reset);

		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(searchManager
				.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				doSearch(query);
				// Returning false leaves SearchView's default submit handling in place after the
				// forwarded search.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.news_actionbar_title);
		newsTabAll = (TextView) this.findViewById(R.id.news_tab_all);
		newsTabResearch = (TextView) this.findViewById(R.id.news_tab_research);
		newsTabUtilization = (TextView) this
				.findViewById(R.id.news_tab_utilization);
		newsTabEvents = (TextView) this.findViewById(R.id.news_tab_events);

		tabs[POSITION_TAB_ALL] = newsTabAll;
		tabs[POSITION_TAB_RESEARCH] = newsTabResearch;
		tabs[POSITION_TAB_UTILIZATION] = newsTabUtilization;
		tabs[POSITION_TAB_EVENTS] = newsTabEvents;

		newsViewPager = (ViewPager) this.findViewById(R.id.news_pager);
		// Each resume creates a new adapter, and with it new fragment instances for all four tabs.
		newsAdapter = new NewsTabAdapter(getSupportFragmentManager());
		newsViewPager.setAdapter(newsAdapter);
		newsViewPager.setCurrentItem(currentPosition);
		newsViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						markTabSelected(position);
					}
				});
		// The page listener fires only on later changes, so the restored tab is highlighted here
		// explicitly.
		markTabSelected(newsViewPager.getCurrentItem());
	}

	private void markTabSelected(int position) {
		// The menu items exist only after onCreateOptionsMenu. Before then the clear step is
		// skipped; afterwards, switching tabs drops the search phrase and shows the unfiltered
		// list.
		if (searchItem != null && searchResetItem != null) {
			onClearClick(null);
		}
		resetAllTabs();
		tabs[position].setBackgroundColor(this.getResources().getColor(
				R.color.news_tab_selected));
		tabs[position].setTextColor(this.getResources().getColor(
				R.color.news_tab_text_selected));
		currentPosition = position;
	}

	private void resetAllTabs() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(this.getResources().getColor(
					R.color.news_tab_unselected));
			tabs[i].setTextColor(this.getResources().getColor(
					R.color.news_tab_text_unselected));
		}
	}

	@SuppressWarnings("unused")
	public void changeToPage(View v) {
		if (v instanceof TextView) {
			newsViewPager.setCurrentItem(findCurrentTab((TextView) v));
		}
	}

	/**
	 * Compares each stored tab view with equals. The last match wins, and -1 is returned when the
	 * view is not one of the four tabs.
	 */
	private int findCurrentTab(TextView t) {
		int position = -1;
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].equals(t)) {
				position = i;
			}
		}
		return position;
	}

	class NewsTabAdapter extends FragmentStatePagerAdapter {
		/**
		 * Filled once per adapter, so getItem hands back the same instance for a position instead
		 * of creating a new one.
		 */
		private final Fragment[] fragments = new Fragment[NUMBER_OF_TABS];

		public NewsTabAdapter(FragmentManager fm) {
			super(fm);
			fillFragmentArray();
		}

		private void fillFragmentArray() {
			fragments[POSITION_TAB_ALL] = new NewsAllFragment();
			fragments[POSITION_TAB_RESEARCH] = new NewsResearchFragment();
			fragments[POSITION_TAB_UTILIZATION] = new NewsUtilizationFragment();
			fragments[POSITION_TAB_EVENTS] = new NewsEventsFragment();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return NUMBER_OF_TABS;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are 1-based: position 0 gives "Page 1", position 3 gives "Page 4".
			return "Page " + (position + 1);
		}
	}

	@Override
	public void doSearch(String searchPhrase) {
		// The search is forwarded only when the registered searchable fragment is a news tab;
		// otherwise the query is ignored and the menu stays as it is.
		if (DataShareSingleton.getInstance().getCurrentSearchableFragment() instanceof AbstractNewsFragment) {
			DataShareSingleton.getInstance().getCurrentSearchableFragment()
					.doSearch(searchPhrase);
			// After a submit the search field collapses and the reset item replaces the search
			// item until onClearClick swaps them back.
			searchItem.collapseActionView();
			searchResetItem.setVisible(true);
			searchItem.setVisible(false);
		}
	}

	@Override
	public void onClearClick(MenuItem menuItem) {
		if (DataShareSingleton.getInstance().getCurrentSearchableFragment() instanceof AbstractNewsFragment) {
			DataShareSingleton.getInstance().getCurrentSearchableFragment()
					.onClearClick();
			searchItem.setVisible(true);
			searchResetItem.setVisible(false);
		}
	}

	/**
	 * True only when the shared feed and its item list are both set.
	 */
	private boolean isNewsfeedNotNull() {
		NewsFeed feed = DataShareSingleton.getInstance().getNewsFeed();
		return feed != null && feed.getNewsItems() != null;
	}

}

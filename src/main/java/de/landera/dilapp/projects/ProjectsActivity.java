/*
 * Hosts the projects screen: three tabs (all, committee, start) in a ViewPager, plus a search
 * menu. Construction registers the activity in the singleton. If the stored feed has items,
 * construction also runs SortCommitteeTask and SortProjectStartTask and stores a name-sorted copy
 * of all projects, and the tab fragments later read these from the singleton. onResume binds the
 * tab views and pager only when items exist. Page changes go through markTabSelected, which
 * records the position, updates search item visibility and recolours the tabs. Search is forwarded
 * to the fragment registered as current searchable fragment, on the first tab only.
 */
package de.landera.dilapp.projects;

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
import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ProjectsActivity extends BaseNavigationDrawerActivity implements SearchableActivity {

	// ViewPager Positionen
	static private final int POSITION_TAB_ALL = 0;
	static private final int POSITION_TAB_COMMITTEE = 1;
	static private final int POSITION_TAB_START = 2;

	/**
	 * Static, so the last selected tab is shared by every instance and restored when a new
	 * ProjectsActivity resumes; it starts on the all-projects tab.
	 */
	static private int currentPosition = POSITION_TAB_ALL;
	private static final int NUMBER_OF_TABS = 3;
	/**
	 * Indexed by the POSITION_TAB constants. Entries stay null until onResume binds them, which
	 * happens only while projects exist.
	 */
	private final TextView[] tabs = new TextView[NUMBER_OF_TABS];
	private TextView projectsTabAll;
	private TextView projectsTabCommittee;
	private TextView projectsTabStart;
	private ViewPager projectsViewPager;
	private ProjectsTabAdapter projectsAdapter;

	/**
	 * Assigned in onCreateOptionsMenu and null before that, hence the null checks before
	 * onClearClick is called.
	 */
	private MenuItem searchItem;
	private MenuItem searchResetItem;

	/**
	 * Sorting runs here and blocks until both grouping tasks end (at most one minute), so the
	 * committee map and sorted list are in the singleton before any fragment reads them.
	 */
	public ProjectsActivity() {
		super();
		setContentViewId(R.layout.projects_activity);

		DataShareSingleton.getInstance().setCurrentSearchableActivity(this);
		DataShareSingleton.getInstance().setCurrentProjectsActivity(this);

		// sortiere vorhanden gespeicherte Feeds
		sortFeedListAndCreatHashMaps(DataShareSingleton.getInstance().getProjectsFeed());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);

		SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchItem = menu.findItem(R.id.search);
		searchResetItem = menu.findItem(R.id.search_reset);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
		// Submitting a query forwards it to doSearch. Returning false leaves the SearchView to
		// carry on with its default handling.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				doSearch(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String arg0) {
				return false;
			}
		});

		return true;
	}

	/**
	 * Runs each time the menu is prepared. Once both items exist, it resets any active filter and
	 * sets item visibility to match the current tab.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (searchItem != null && searchResetItem != null) {
			onClearClick(null);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Title setzen
		getActionBar().setTitle(R.string.projects_actionbar_title);

		// Tabs nur laden wenn Daten vorhanden sind
		if (DataShareSingleton.getInstance().getProjectsFeed().getProjectsItems() != null) {
			// The tab views and pager are bound only inside this branch, so the tab-related
			// methods depend on this having run.
			projectsTabAll = (TextView) findViewById(R.id.projects_tab_all);
			projectsTabCommittee = (TextView) findViewById(R.id.projects_tab_committee);
			projectsTabStart = (TextView) findViewById(R.id.projects_tab_start);
			tabs[POSITION_TAB_ALL] = projectsTabAll;
			tabs[POSITION_TAB_COMMITTEE] = projectsTabCommittee;
			tabs[POSITION_TAB_START] = projectsTabStart;

			projectsViewPager = (ViewPager) findViewById(R.id.projects_pager);
			projectsAdapter = new ProjectsTabAdapter(getSupportFragmentManager());
			projectsViewPager.setAdapter(projectsAdapter);
			// Restores the static position. Because the listener is attached afterwards, this call
			// triggers no onPageSelected, so markTabSelected is called explicitly below.
			projectsViewPager.setCurrentItem(currentPosition);
			projectsViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					markTabSelected(position);
				}
			});
			markTabSelected(projectsViewPager.getCurrentItem());
		}
	}

	/**
	 * Example: swiping to position 1 sets currentPosition to 1. onClearClick then hides both
	 * search items, since only tab 0 searches. All tabs are painted unselected, then tab 1 gets
	 * the selected colours.
	 */
	private void markTabSelected(final int position) {
		currentPosition = position;
		if (searchItem != null && searchResetItem != null) {
			onClearClick(null);
		}

		resetAllTabs();
		tabs[position].setBackgroundColor(getResources().getColor(R.color.projects_tab_selected));
		tabs[position].setTextColor(getResources().getColor(R.color.projects_tab_text_selected));
	}

	private void resetAllTabs() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(getResources().getColor(R.color.projects_tab_unselected));
			tabs[i].setTextColor(getResources().getColor(R.color.projects_tab_text_unselected));
		}
	}

	/**
	 * Maps the clicked TextView to its tab index and pages there, only while projects exist.
	 * findCurrentTab yields -1 when the view is none of the tabs.
	 */
	public void changeToPage(final View v) {
		if (DataShareSingleton.getInstance().getProjectsFeed().getProjectsItems() != null && v instanceof TextView) {
			projectsViewPager.setCurrentItem(findCurrentTab((TextView) v));
		}
	}

	private int findCurrentTab(TextView t) {
		int position = -1;
		for (int i = 0; i < tabs.length; i++) {
			if (tabs[i].equals(t)) {
				position = i;
				break;
			}
		}
		return position;
	}

	public void onMailClicked(final View v) {
		ExternalApps.openMail(v, this);
	}

	@Override
	public void doSearch(String searchPhrase) {
		// Only the first tab supports search, and only with projects, as only then are the tabs
		// bound. The phrase goes to the fragment registered in the singleton, and the search item
		// is swapped for the reset item.
		if (currentPosition == POSITION_TAB_ALL && DataShareSingleton.getInstance().getProjectsFeed().getProjectsItems() != null) {
			DataShareSingleton.getInstance().getCurrentSearchableFragment().doSearch(searchPhrase);
			searchItem.collapseActionView();
			searchResetItem.setVisible(true);
			searchItem.setVisible(false);
		}
	}

	@Override
	public void onClearClick(MenuItem menuItem) {
		// On the first tab the search item is shown again. On the other tabs, or while no tab is
		// bound because there are no projects, both items are hidden.
		if (currentPosition == POSITION_TAB_ALL && DataShareSingleton.getInstance().getProjectsFeed().getProjectsItems() != null) {
			DataShareSingleton.getInstance().getCurrentSearchableFragment().onClearClick();
			searchItem.setVisible(true);
			searchResetItem.setVisible(false);
		} else {
			searchItem.setVisible(false);
			searchResetItem.setVisible(false);
		}
	}

	/**
	 * Both grouping tasks run in parallel on a two-thread pool. shutdown then awaitTermination
	 * waits up to one minute. An interrupt is swallowed and the method continues anyway.
	 */
	private void sortFeedListAndCreatHashMaps(final ProjectsFeed feed) {
		if (feed.getProjectsItems() != null) {
			final ExecutorService taskExecutor = Executors.newFixedThreadPool(2);
			taskExecutor.execute(new SortCommitteeTask(feed));
			taskExecutor.execute(new SortProjectStartTask(feed));
			taskExecutor.shutdown();
			try {
				taskExecutor.awaitTermination(1, TimeUnit.MINUTES);
			} catch (InterruptedException e) {
			}

			// Sortiere ProjectsFeed und speichere als neue Liste
			final List<ProjectsItem> sortedList = new ArrayList<ProjectsItem>(feed.getProjectsItems());
			// The copy is sorted by ProjectsItem's natural ordering, so the feed's own list keeps
			// its order.
			Collections.sort(sortedList);
			DataShareSingleton.getInstance().setNameSortedProjectsAllList(sortedList);
		}
	}

	/**
	 * Creates all three fragments when the adapter is constructed, and getItem returns that same
	 * instance for its position each time. getPageTitle is 1-based, e.g. position 2 gives "Page
	 * 3".
	 */
	class ProjectsTabAdapter extends FragmentStatePagerAdapter {

		private final Fragment[] fragments = new Fragment[NUMBER_OF_TABS];

		public ProjectsTabAdapter(FragmentManager fm) {
			super(fm);
			fillFragmentArray();
		}

		private void fillFragmentArray() {
			fragments[POSITION_TAB_ALL] = new ProjectsAllFragment();
			fragments[POSITION_TAB_COMMITTEE] = new ProjectsCommitteeFragment();
			fragments[POSITION_TAB_START] = new ProjectsStartFragment();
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
			return "Page " + (position + 1);
		}
	}
}

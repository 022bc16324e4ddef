/*
 * Shows the patents screen inside the navigation-drawer base activity. The constructor sets the
 * layout id and registers this instance in DataShareSingleton as both the current patents activity
 * and the current searchable activity. onCreate then sets the action bar title. Search and clear
 * requests do nothing here.
 */
package de.landera.dilapp.patents;

import android.os.Bundle;
import android.view.MenuItem;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.PatentsFeed;

public class PatentsActivity extends BaseNavigationDrawerActivity implements SearchableActivity {

	/**
	 * Registration happens at construction, so the singleton points at this instance before
	 * onCreate has run.
	 */
	public PatentsActivity() {
		super();
		setContentViewId(R.layout.patents_activity);

		// DataShare speichern
		DataShareSingleton.getInstance().setCurrentPatentsActivity(this);
		DataShareSingleton.getInstance().setCurrentSearchableActivity(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Title setzen
		getActionBar().setTitle(R.string.patents_actionbar_title);

	}

	/**
	 * True only when a feed exists and its item list is set.
	 */
	private boolean isPatentsfeedNotNull() {
		PatentsFeed feed = DataShareSingleton.getInstance().getPatentsFeed();
		return feed != null && feed.getPatentsItems() != null;
	}

	@Override
	public void doSearch(String searchPhrase) {
	}

	@Override
	public void onClearClick(MenuItem menuItem) {
	}	
	
}

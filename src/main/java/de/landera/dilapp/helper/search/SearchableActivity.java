/*
 * Contract for activities that run a text search and clear it.
 */
package de.landera.dilapp.helper.search;

import android.view.MenuItem;

public interface SearchableActivity {
	public void doSearch(String query);
	public void onClearClick(MenuItem item);
}

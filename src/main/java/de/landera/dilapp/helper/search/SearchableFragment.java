/*
 * Contract for fragments that search, give hint text and clear.
 */
package de.landera.dilapp.helper.search;

public interface SearchableFragment {
	public void doSearch(String query);
	public String getHintText();
	public void onClearClick();
}

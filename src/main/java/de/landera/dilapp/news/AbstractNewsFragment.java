/*
 * Base for the news tab fragments. It holds the loaded feed, the search phrase and the hint text.
 * Whenever it becomes visible to the user it registers itself in the shared singleton as the
 * current searchable fragment, so the activity's search box reaches the tab on screen. doSearch
 * and onClearClick only store or reset the phrase and call the subclass's refill method, and only
 * when a feed with an item list is loaded.
 */
package de.landera.dilapp.news;

import android.support.v4.app.Fragment;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.rss.items.NewsFeed;

public abstract class AbstractNewsFragment extends Fragment implements
		SearchableFragment {

	protected String hintText;
	protected NewsFeed feed;
	protected boolean headerCreated = false;
	protected String searchPhrase = "";

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			DataShareSingleton.getInstance().setCurrentSearchableFragment(this);
		}
	}

	@Override
	public void onDestroy() {
		headerCreated = false;
		super.onDestroy();
	}

	@Override
	public void doSearch(String sp) {
		if (feed != null && feed.getNewsItems() != null) {
			this.searchPhrase = sp;
			findSearchPhraseAndRefillList();
		}
	}

	@Override
	public void onClearClick() {
		if (feed != null && feed.getNewsItems() != null) {
			searchPhrase = "";
			findSearchPhraseAndRefillList();
		}
	}

	@Override
	public String getHintText() {
		return this.hintText;
	}

	protected abstract void findSearchPhraseAndRefillList();
}

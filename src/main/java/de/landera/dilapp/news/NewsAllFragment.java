/*
 * Tab listing every item of the shared news feed, optionally narrowed by the search phrase.
 * onCreateView reads the feed from the singleton and fills the list when items exist.
 * findSearchPhraseAndRefillList rebuilds newsItems together with a fresh adapter. A tap stores the
 * chosen item in the singleton before opening the detail screen.
 */
package de.landera.dilapp.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.NewsListItemAdapter;
import de.landera.dilapp.rss.items.NewsItem;

import java.util.ArrayList;
import java.util.List;

public class NewsAllFragment extends AbstractNewsFragment implements
		AdapterView.OnItemClickListener {

	private ListView newsAllTable;
	/**
	 * Holds exactly the list given to the current adapter, so click positions index straight into
	 * it.
	 */
	private List<NewsItem> newsItems;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.hintText = getString(R.string.news_hint_all);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
							 @Nullable
							 ViewGroup container,
							 @Nullable
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news_all_fragment, container, false);
		newsAllTable = (ListView) v.findViewById(R.id.news_all_table);
		// The feed is read each time the view is created. If it or its item list is missing, the
		// list view gets no adapter.
		feed = DataShareSingleton.getInstance().getNewsFeed();
		if (feed != null && feed.getNewsItems() != null) {
			findSearchPhraseAndRefillList();
		}
		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		// The position is valid for newsItems because the list and its adapter are always replaced
		// together.
		DataShareSingleton.getInstance().setSelectedNewsItem(
				newsItems.get(position));
		Intent newsIntent = new Intent(getActivity(), NewsDetailActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(newsIntent);
	}

	@Override
	protected void findSearchPhraseAndRefillList() {
		String searchPhraseLow = searchPhrase.toLowerCase();
		// An empty or whitespace-only phrase shows the feed's own list unfiltered. Otherwise an
		// item is kept when its title, description or category contains the phrase, ignoring case.
		// For example, "Talk" matches the title "Evening talk".
		if (searchPhrase == null || "".equals(searchPhrase.trim())) {
			newsItems = feed.getNewsItems();
		} else {
			newsItems = new ArrayList<>();
			for (NewsItem newsItem : feed.getNewsItems()) {
				String titleLow = newsItem.getTitle().toLowerCase();
				String descriptionLow = newsItem.getDescription().toLowerCase();
				String categoryLow = newsItem.getCategory().toLowerCase();
				if (titleLow.contains(searchPhraseLow)
						|| descriptionLow.contains(searchPhraseLow)
						|| categoryLow.contains(searchPhraseLow)) {
					newsItems.add(newsItem);
				}
			}
		}
		// The adapter gets the NewsActivity registered in the singleton as its context, not
		// getActivity().
		NewsListItemAdapter adapter = new NewsListItemAdapter(DataShareSingleton.getInstance().getCurrentNewsActivity(), R.layout.news_list_item, newsItems);
		newsAllTable.setAdapter(adapter);
		newsAllTable.setOnItemClickListener(this);
	}
}

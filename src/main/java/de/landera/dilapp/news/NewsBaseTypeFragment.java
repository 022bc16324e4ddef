/*
 * Shared list tab that shows only feed items whose type equals newsType, ignoring case; subclasses
 * set newsType in their constructors. The view, hint text, click handling and adapter setup follow
 * the all-news tab. The search phrase only narrows the type-filtered list further.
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

public class NewsBaseTypeFragment extends AbstractNewsFragment implements
		AdapterView.OnItemClickListener {

	private ListView newsAllTable;
	/**
	 * Must be set before onCreateView runs, because the refill calls equalsIgnoreCase on it.
	 */
	protected String newsType;
	private List<NewsItem> newsItems;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same hint string as the all-news tab.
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
		feed = DataShareSingleton.getInstance().getNewsFeed();
		if (feed != null && feed.getNewsItems() != null) {
			findSearchPhraseAndRefillList();
		}

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
							long arg3) {
		// The position indexes the filtered list currently shown, which is newsItems.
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
		// A blank phrase applies the type filter alone. A non-blank phrase also requires a match
		// in title, description or category. With newsType "event" and phrase "talk", an item of
		// type "Event" titled "Evening Talk" is kept, while the same title with type "forschung"
		// is dropped.
		if (searchPhrase == null || "".equals(searchPhrase.trim())) {
			// A new list is built on both branches, so the feed's own list is never handed to the
			// adapter.
			newsItems = new ArrayList<NewsItem>();
			for (NewsItem newsItem : feed.getNewsItems()) {
				if (newsType.equalsIgnoreCase(newsItem.getType())) {
					newsItems.add(newsItem);
				}
			}
		} else {
			newsItems = new ArrayList<NewsItem>();
			for (NewsItem newsItem : feed.getNewsItems()) {
				String titleLow = newsItem.getTitle().toLowerCase();
				String descriptionLow = newsItem.getDescription().toLowerCase();
				String categoryLow = newsItem.getCategory().toLowerCase();
				if (newsType.equalsIgnoreCase(newsItem.getType())
						&& (titleLow.contains(searchPhraseLow)
						|| descriptionLow.contains(searchPhraseLow) || categoryLow
						.contains(searchPhraseLow))) {
					newsItems.add(newsItem);
				}
			}
		}
		NewsListItemAdapter adapter = new NewsListItemAdapter(DataShareSingleton.getInstance().getCurrentNewsActivity(), R.layout.news_list_item, newsItems);
		newsAllTable.setAdapter(adapter);
		newsAllTable.setOnItemClickListener(this);
	}
}

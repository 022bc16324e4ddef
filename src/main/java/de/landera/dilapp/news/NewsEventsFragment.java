/*
 * Tab fragment that lists only feed items of type "event", ignoring case.
 */
package de.landera.dilapp.news;

import android.widget.AdapterView;

public class NewsEventsFragment extends NewsBaseTypeFragment implements
		AdapterView.OnItemClickListener {

	public NewsEventsFragment() {
		super();
		this.newsType = "event";
	}
}

/*
 * Tab fragment that lists only feed items of type "forschung", ignoring case.
 */
package de.landera.dilapp.news;

import android.widget.AdapterView;

public class NewsResearchFragment extends NewsBaseTypeFragment implements
		AdapterView.OnItemClickListener {

	public NewsResearchFragment() {
		super();
		this.newsType = "forschung";
	}
}

/*
 * Tab fragment that lists only feed items of type "anwendung", ignoring case.
 */
package de.landera.dilapp.news;

import android.widget.AdapterView;

public class NewsUtilizationFragment extends NewsBaseTypeFragment implements
		AdapterView.OnItemClickListener {

	public NewsUtilizationFragment() {
		super();
		this.newsType = "anwendung";
	}
}

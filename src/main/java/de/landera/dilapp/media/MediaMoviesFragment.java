/*
 * Movies tab; it fetches its list from the singleton when constructed, so MediaActivity must
 * publish that list first.
 */
package de.landera.dilapp.media;

import android.widget.AdapterView;

import de.landera.dilapp.DataShareSingleton;

public class MediaMoviesFragment extends MediaFragment implements AdapterView.OnItemClickListener
{

	public MediaMoviesFragment()
	{
		super();
		this.mediaCategoryList = DataShareSingleton.getInstance().getCurrentMediaMoviesList();
	}
	
}

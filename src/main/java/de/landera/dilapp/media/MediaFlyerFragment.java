/*
 * Flyer tab, taking the flyer list that MediaActivity published when it is constructed.
 */
package de.landera.dilapp.media;

import de.landera.dilapp.DataShareSingleton;

public class MediaFlyerFragment extends MediaFragment{
	public MediaFlyerFragment() {
		super();
		this.mediaCategoryList = DataShareSingleton
				.getInstance().getCurrentMediaFlyerList();
	}
}

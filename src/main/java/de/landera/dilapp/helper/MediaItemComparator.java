package de.landera.dilapp.helper;

import de.landera.dilapp.rss.items.MediaItem;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders media items by their creation date, newest first. Items whose date cannot be parsed come
 * last.
 */
public class MediaItemComparator implements Comparator<MediaItem> {

	@Override
	public int compare(MediaItem item1, MediaItem item2) {
		Date date1 = Utils.dateFormatParser(item1.getCreatedate());
		Date date2 = Utils.dateFormatParser(item2.getCreatedate());
		if (date1 == null || date2 == null) {
			return (date1 == null ? 1 : 0) - (date2 == null ? 1 : 0);
		}
		return date2.compareTo(date1);
	}
}

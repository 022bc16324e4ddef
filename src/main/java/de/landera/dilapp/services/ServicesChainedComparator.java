/*
 * Combines comparators in order: the first non-zero result decides, ties fall through to the next,
 * and 0 means every comparator tied. ServicesDetailsFragment uses it to sort by subcategory, then
 * subsubcategory.
 */
package de.landera.dilapp.services;

import de.landera.dilapp.rss.items.ServicesItem;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * -Provides an way to have a variable chain of ServicesComparator
 */
public class ServicesChainedComparator implements Comparator<ServicesItem> {
	private final List<Comparator<ServicesItem>> listComparators;

	public ServicesChainedComparator(Comparator<ServicesItem>... comparators) {
		// With no comparators passed, compare always returns 0.
		this.listComparators = Arrays.asList(comparators);
	}

	@Override
	public int compare(ServicesItem service1, ServicesItem service2) {
		for (Comparator<ServicesItem> comparator : listComparators) {
			int result = comparator.compare(service1, service2);
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}

package de.landera.dilapp.services;

import de.landera.dilapp.rss.items.ServicesItem;

import java.util.Comparator;

/**
 * -Comparator that works on ServicesItem arguments
 * -sorts them according to their subsubcategory
 */

public class ServicesSubSubCategoryComparator implements
		Comparator<ServicesItem> {
	@Override
	public int compare(ServicesItem service1, ServicesItem service2) {
		// String.compareTo is case-sensitive and ordered by UTF-16 code unit, so "Z" sorts before
		// "a".
		return service1.getSubsubcategory().compareTo(
				service2.getSubsubcategory());
	}
}

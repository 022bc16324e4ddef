package de.landera.dilapp.helper;

import de.landera.dilapp.sql.LcaResultDbObject;

import java.util.Comparator;

/**
 * Orders stored LCA results by the time they were saved, oldest first.
 */
public class LcaResultDbObjectComparator implements
		Comparator<LcaResultDbObject> {

	@Override
	public int compare(LcaResultDbObject result1, LcaResultDbObject result2) {
		return result1.getDateTime().compareTo(result2.getDateTime());
	}
}

/*
 * Groups the feed's projects by getFoerderprogramm into lists that keep feed order, then stores
 * the map in the singleton. ProjectsActivity runs it on a thread pool next to
 * SortProjectStartTask.
 */
package de.landera.dilapp.projects;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortCommitteeTask implements Runnable {

	private final ProjectsFeed feed;

	public SortCommitteeTask(final ProjectsFeed feed) {
		this.feed = feed;
	}

	@Override
	public void run() {
		final Map<String, List<ProjectsItem>> projectsComitteemap = new HashMap<String, List<ProjectsItem>>();
		for (ProjectsItem proItem : feed.getProjectsItems()) {
			// Example: items A, B, C with values x, y, x give {x: [A, C], y: [B]}. HashMap also
			// accepts a null key.
			if (projectsComitteemap.containsKey(proItem.getFoerderprogramm())) {
				projectsComitteemap.get(proItem.getFoerderprogramm()).add(proItem);
			} else {
				final List<ProjectsItem> projectsItemList = new ArrayList<ProjectsItem>();
				projectsItemList.add(proItem);
				projectsComitteemap.put(proItem.getFoerderprogramm(), projectsItemList);
			}
		}
		// The map is published only after it is complete, replacing the previous map.
		DataShareSingleton.getInstance().setProjectsCommitteeMap(projectsComitteemap);
	}
}

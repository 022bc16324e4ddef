/*
 * Groups the feed's project items by the year of their start date and publishes the resulting map
 * to the shared singleton, replacing whatever map it held there. Within each year's list, items
 * keep their feed order.
 */
package de.landera.dilapp.projects;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SortProjectStartTask implements Runnable {

    private final ProjectsFeed feed;

    public SortProjectStartTask(ProjectsFeed feed) {
        this.feed = feed;
    }

    @Override
    public void run() {
        Map<String,List<ProjectsItem>> projectsStartMap = new HashMap<>();
        String year;
        for (ProjectsItem proItem : feed.getProjectsItems()) {
            year = Utils.yearOfDate(Utils.dateFormatParser(proItem.getStart()));
            // When no year can be derived, the raw start text becomes the key, so items whose
            // start cannot be read are grouped by their exact start string instead.
            if (year == null) {
                year = proItem.getStart();
            }
            if (projectsStartMap.containsKey(year)) {
                projectsStartMap.get(year).add(proItem);
            } else {
                List<ProjectsItem> projectsItemList = new ArrayList<ProjectsItem>();
                projectsItemList.add(proItem);
                projectsStartMap.put(year, projectsItemList);
            }
        }

        DataShareSingleton.getInstance().setProjectsStartMap(projectsStartMap);

    }
}

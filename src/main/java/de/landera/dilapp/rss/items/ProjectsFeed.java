package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the projects feed with its items in document order.
 */
public class ProjectsFeed {
    private String title;
    private String description;
    private List<ProjectsItem> projectsItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ProjectsItem> getProjectsItems() {
        return projectsItems;
    }

    public void setProjectsItems(List<ProjectsItem> projectsItems) {
        this.projectsItems = projectsItems;
    }
}

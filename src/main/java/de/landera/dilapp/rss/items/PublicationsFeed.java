/*
 * Keeps the list reference given to setPublicationsItems and returns that same list, so changes
 * through either reference are seen by both; before it is set, the getter returns null.
 */
package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the publications feed with its items in document order.
 */
public class PublicationsFeed {
    private String title;
    private String description;
    private List<PublicationsItem> publicationsItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PublicationsItem> getPublicationsItems() {
        return publicationsItems;
    }

    public void setPublicationsItems(List<PublicationsItem> publicationsItems) {
        this.publicationsItems = publicationsItems;
    }
}

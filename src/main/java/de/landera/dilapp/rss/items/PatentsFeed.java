package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the patents feed with its items in document order.
 */
public class PatentsFeed {
    private String title;
    private String description;
    private List<PatentsItem> patentsItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<PatentsItem> getPatentsItems() {
        return patentsItems;
    }

    public void setPatentsItems(List<PatentsItem> patentsItems) {
        this.patentsItems = patentsItems;
    }
}

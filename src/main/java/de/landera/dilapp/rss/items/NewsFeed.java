package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the news feed with its items in document order.
 */
public class NewsFeed {
    private String title;
    private String description;
    private List<NewsItem> newsItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<NewsItem> getNewsItems() {
        return newsItems;
    }

    public void setNewsItems(List<NewsItem> newsItems) {
        this.newsItems = newsItems;
    }
}

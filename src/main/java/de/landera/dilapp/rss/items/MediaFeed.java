package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the media feed with its items in document order.
 */
public class MediaFeed {
    private String title;
    private String description;
    private List<MediaItem> mediaItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<MediaItem> getMediaItems() {
        return mediaItems;
    }

    public void setMediaItems(List<MediaItem> mediaItems) {
        this.mediaItems = mediaItems;
    }
}

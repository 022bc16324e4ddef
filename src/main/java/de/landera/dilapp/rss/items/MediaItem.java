/*
 * Carries one media entry as strings exactly as set; nothing is parsed when stored. The creation
 * date becomes a Date only when MediaItemComparator sorts.
 */
package de.landera.dilapp.rss.items;

/**
 * One entry of the media feed; every field is kept as raw text.
 */
public class MediaItem {
    private String title;
    private String untertitel;
    private String category;
    private String description;
    /**
     * Stays text; when MediaItemComparator can't parse it, the item sorts after every parsed date,
     * and two such items compare equal.
     */
    private String createdate;
    private String datei;
    private String bild;
    private String flipbook;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUntertitel(String untertitel) {
        this.untertitel = untertitel;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getDatei() {
        return datei;
    }

    public void setDatei(String datei) {
        this.datei = datei;
    }

    public void setBild(String bild) {
        this.bild = bild;
    }

    public void setFlipbook(String flipbook) {
        this.flipbook = flipbook;
    }
}

/*
 * Holds one news entry as plain strings set field by field; nothing is validated or converted, and
 * a field never set reads as null.
 */
package de.landera.dilapp.rss.items;

/**
 * One entry of the news feed; every field is kept as raw text, the description as HTML.
 */
public class NewsItem {
    private String title;
    private String url;
    private String description;
    private String category;
    /**
     * Kept in whatever text form it was given; a caller needing a date must parse it.
     */
    private String pubdate;
    private String imagepath;
    private String type;
    /**
     * imgUrl and thumbUrl are independent; setting one never fills the other.
     */
    private String imgUrl;
    private String thumbUrl;
    /**
     * Named abstractText because abstract is a reserved word in Java and can't name a field.
     */
    private String abstractText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getAbstractText() {
        return abstractText;
    }

    public void setAbstractText(String abstractText) {
        this.abstractText = abstractText;
    }
}

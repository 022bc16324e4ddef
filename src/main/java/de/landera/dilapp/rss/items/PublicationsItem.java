/*
 * Holds one publication as six strings, each stored and returned unchanged; a field never set
 * reads as null.
 */
package de.landera.dilapp.rss.items;

/**
 * One entry of the publications feed; every field is kept as raw text.
 */
public class PublicationsItem {
    private String title;
    private String category;
    /**
     * Text, not a number, so values compare as written: "2010" and " 2010" are different strings.
     */
    private String year;
    private String author;
    private String language;
    /**
     * Named pubAbstract because abstract is a Java keyword and can't be a field name.
     */
    private String pubAbstract;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getPubAbstract() {
        return pubAbstract;
    }

    public void setPubAbstract(String pubAbstract) {
        this.pubAbstract = pubAbstract;
    }
}

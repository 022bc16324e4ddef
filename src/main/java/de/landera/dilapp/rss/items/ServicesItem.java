/*
 * Holds one services entry as nine strings; each setter replaces its field, each getter returns it
 * unchanged, and a field is null until set. The three category levels are independent fields, so
 * nothing here keeps a lower level consistent with the one above.
 */
package de.landera.dilapp.rss.items;

/**
 * One entry of the services feed; every field is kept as raw text.
 */
public class ServicesItem {
    /**
     * No setter checks for null or empty text, so an empty string and a field never set stay
     * different: "" versus null.
     */
    private String title;
    private String subtitle;
    private String description;
    private String other1;
    private String other2;
    private String other3;
    private String category;
    private String subcategory;
    private String subsubcategory;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOther1(String other1) {
        this.other1 = other1;
    }

    public void setOther2(String other2) {
        this.other2 = other2;
    }

    public void setOther3(String other3) {
        this.other3 = other3;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    /**
     * Null until setSubsubcategory is called, even when category and subcategory are set.
     */
    public String getSubsubcategory() {
        return subsubcategory;
    }

    public void setSubsubcategory(String subsubcategory) {
        this.subsubcategory = subsubcategory;
    }
}

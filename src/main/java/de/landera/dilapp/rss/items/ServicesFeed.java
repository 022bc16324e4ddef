package de.landera.dilapp.rss.items;

import java.util.List;

/**
 * The channel of the services feed with its items in document order.
 */
public class ServicesFeed {
    private String title;
    private String description;
    private List<ServicesItem> servicesItems;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<ServicesItem> getServicesItems() {
        return servicesItems;
    }

    public void setServicesItems(List<ServicesItem> servicesItems) {
        this.servicesItems = servicesItems;
    }
}

package de.landera.dilapp.publications;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.SearchView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.PublicationsFeed;
import de.landera.dilapp.rss.items.PublicationsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Publications screen: a list of years first, then the publications of one year, with search
 * offered only where the current fragment is a SearchableFragment.
 */
public class PublicationsActivity
        extends BaseNavigationDrawerActivity
        implements SearchableActivity {

    private List<Integer> publicationsYearList;
    private Map<Integer, List<PublicationsItem>> publicationsYearMap;
    private PublicationsFragment currentPublicationsFragment;
    private MenuItem searchItem;
    private MenuItem searchResetItem;

    /**
     * Runs before onCreate and groups the feed only once per instance, so the feed must already be
     * in DataShareSingleton; if it is missing, no year lists are set and onCreate adds no
     * fragment.
     */
    public PublicationsActivity() {
        setContentViewId(R.layout.publications_activity);
        // We set static info for this activity
        DataShareSingleton.getInstance().setCurrentSearchableActivity(this);
        // Sort the input once in the constructor
        if (isPublicationsfeedNotNull()) {
            this.sortfeedlist(DataShareSingleton.getInstance().getPublicationsFeed().getPublicationsItems());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for search and reset
        this.getMenuInflater().inflate(R.menu.options_menu, menu);
        // Get references to the search manager and get the given items
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // searchItem and searchResetItem stay null until the menu is created; doSearch,
        // onClearClick and hideSearch all rely on them.
        searchItem = menu.findItem(R.id.search);
        searchResetItem = menu.findItem(R.id.search_reset);

        // Assign the the possible search result to the searchView (Smartphone and tablet)
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        // Add an listener to get the text
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String searchString) {
                doSearch(searchString);
                // Returning false leaves the SearchView to run its default submit action too.
                return false;
            }

            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Reset the search state and menu items
        onClearClick(null);

        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set the title of the activity
        this.getActionBar().setTitle(R.string.publications_actionbar_title);

        // Only on first creation; after recreation the fragment manager restores the previous
        // fragment, and adding here would stack a second one.
        if (findViewById(R.id.fragment_container) != null && savedInstanceState == null) {

            // Only if there is valid data go into that activity
            if (isPublicationsfeedNotNull()) {
                // Show the list of all years
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new PublicationsAllFragment()).commit();
            }
        }
    }

    /**
     * The View argument is unused. The all-years list is not searchable, so both search items are
     * hidden.
     */
    public void backToAllList(View v) {
        //replace with allPublicationsFragment
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new PublicationsAllFragment()).commit();
        this.hideSearch();
    }

    public void setCurrentPublicationsFragment(PublicationsFragment currentPublicationsFragment) {
        this.currentPublicationsFragment = currentPublicationsFragment;
    }

    @Override
    public void doSearch(String searchPhrase) {
        // If fragment is implements SearchableFragment do a search
        if (currentPublicationsFragment instanceof SearchableFragment) {
            ((SearchableFragment) currentPublicationsFragment).doSearch(searchPhrase);
            // After a search, the reset item replaces the search item until onClearClick swaps
            // them back.
            searchItem.collapseActionView();
            searchResetItem.setVisible(true);
            searchItem.setVisible(false);
        }
    }

    @Override
    public void onClearClick(MenuItem menuItem) {
        // If fragment is implements SearchableFragment, clear search results and set search fields
        if (currentPublicationsFragment instanceof SearchableFragment) {
            ((SearchableFragment) currentPublicationsFragment).onClearClick();
            searchItem.setVisible(true);
            searchResetItem.setVisible(false);
        } else {
            hideSearch();
        }
    }


    private void hideSearch() {
        searchItem.setVisible(false);
        searchResetItem.setVisible(false);
    }

    /**
     * True only when both the feed and its item list are present.
     */
    private boolean isPublicationsfeedNotNull() {
        PublicationsFeed feed = DataShareSingleton.getInstance().getPublicationsFeed();
        return feed != null && feed.getPublicationsItems() != null;
    }

    /**
     * This function sorts the list with year, given from rss file
     */
    private void sortfeedlist(List<PublicationsItem> publicationItems) {
        // publicationsYearList holds each key of publicationsYearMap once, sorted newest first,
        // e.g. years seen as 2010, 2014, 1970 end up as 2014, 2010, 1970.
        publicationsYearList = new ArrayList<Integer>();
        publicationsYearMap = new HashMap<Integer, List<PublicationsItem>>();
        Integer year;
        // sort items with year
        for (PublicationsItem pubItem : publicationItems) {
            // A missing, empty or non-numeric year falls back to 1970; any parse failure keeps it,
            // e.g. "2012a" is filed under 1970.
            year = 1970;
            if (pubItem.getYear() != null && !"".equals(pubItem.getYear()))
                try {
                    year = Integer.valueOf(pubItem.getYear());
                } catch (Exception e) {
                }
            // A year enters publicationsYearList only on its first item, so the list never holds
            // duplicates.
            if (publicationsYearMap.containsKey(year)) {
                // if there is an key with the current year, we simply add an entry
                publicationsYearMap.get(year).add(pubItem);
            } else {
                // if there is no key with the current year, we create a new entry and add an entry
                List<PublicationsItem> publicationItemList = new ArrayList<PublicationsItem>();
                publicationItemList.add(pubItem);
                publicationsYearMap.put(year, publicationItemList);
                // add year to list
                publicationsYearList.add(year);
            }
        }
        // The list will be sorted in reverse to present the list correct to the user
        Collections.sort(publicationsYearList, Collections.reverseOrder());
        // Set public data

        DataShareSingleton.getInstance().setCurrentPublicationsYearList(publicationsYearList);
        // List and map are published together; PublicationsAllFragment turns a row position into a
        // year through the list and then looks it up in the map.
        DataShareSingleton.getInstance().setCurrentPublicationsYearMap(publicationsYearMap);
    }
}

/*
 * Shows the media feed as four swipeable tabs, one for each category. The constructor splits the
 * shared feed's items into report, flyer, institute and movie lists, sorts each one and stores
 * them back in DataShareSingleton. Each tab fragment reads its own list from there when it is
 * built, so the split must run before onResume creates the pager adapter. The tab headers are
 * TextViews held in an array indexed by pager position, and they are recolored whenever the page
 * changes.
 */
package de.landera.dilapp.media;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.MediaItemComparator;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.rss.items.MediaFeed;
import de.landera.dilapp.rss.items.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaActivity extends BaseNavigationDrawerActivity {

    /**
     * Must match the four POSITION_TAB_ values, which index both the tabs array and the adapter's
     * fragment array.
     */
    private static final int NUMBER_OF_TABS = 4;
    private static final String CATEGORY_MOVIE = "movie";
    private static final String CATEGORY_INSTITUTE = "institute";
    private static final String CATEGORY_FLYER = "flyer";
    private static final String CATEGORY_REPORT = "report";
    /**
     * The pager order is report 0, flyer 1, institute 2, movies 3, which differs from the order
     * these constants are declared in.
     */
    private static final int POSITION_TAB_FLYER = 1;
    private static final int POSITION_TAB_INSTITUTE = 2;
    private static final int POSITION_TAB_MOVIES = 3;
    private static final int POSITION_TAB_REPORT = 0;
    private final MediaFeed feed;
    private TextView mediaTabReport;
    private TextView mediaTabFlyer;
    private TextView mediaTabInstitute;
    private TextView mediaTabMovies;
    private final TextView[] tabs = new TextView[NUMBER_OF_TABS];
    private ViewPager mediaViewPager;
    private List<MediaItem> mediaReportList;
    private List<MediaItem> mediaFlyerList;
    private List<MediaItem> mediaInstituteList;
    private List<MediaItem> mediaMoviesList;
    /**
     * Static, so the last selected tab outlives any one instance of this activity for as long as
     * the process runs, and onResume restores it.
     */
    private static int currentPosition = POSITION_TAB_REPORT;

    public MediaActivity() {
        setContentViewId(R.layout.media_activity);
        // The feed is read once, at construction, so a feed set in the singleton later is not seen
        // by this instance.
        feed = DataShareSingleton.getInstance().getMediaFeed();

        // Without a feed or its items, the category lists stay null and onResume builds no pager.
        if (feed != null && feed.getMediaItems() != null) sortfeedlist(feed.getMediaItems());

    }

    @Override
    public void onResume() {
        super.onResume();

        getActionBar().setTitle(R.string.media_actionbar_title);

        if (feed != null && feed.getMediaItems() != null) {
            mediaTabReport = (TextView) findViewById(R.id.media_tab_report);
            mediaTabFlyer = (TextView) findViewById(R.id.media_tab_flyer);
            mediaTabInstitute = (TextView) findViewById(R.id.media_tab_institute);
            mediaTabMovies = (TextView) findViewById(R.id.media_tab_movies);
            // Storing the headers by position lets markTabSelected and findCurrentTab map between
            // pager pages and header views.
            tabs[POSITION_TAB_REPORT] = mediaTabReport;
            tabs[POSITION_TAB_FLYER] = mediaTabFlyer;
            tabs[POSITION_TAB_INSTITUTE] = mediaTabInstitute;
            tabs[POSITION_TAB_MOVIES] = mediaTabMovies;

            mediaViewPager = (ViewPager) findViewById(R.id.media_pager);
            // A new adapter is built on every resume, and its fragments read the lists that
            // sortfeedlist published.
            mediaViewPager.setAdapter(new MediaTabAdapter(getSupportFragmentManager()));
            // The saved position is restored before the listener is attached, so onPageSelected
            // does not fire for it; the explicit markTabSelected call below colors that header
            // instead.
            mediaViewPager.setCurrentItem(currentPosition);
            mediaViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    markTabSelected(position);
                }
            });
            markTabSelected(mediaViewPager.getCurrentItem());
        }
    }

    /**
     * All headers are reset first, so only one shows the selected colors, and the position is
     * recorded for the next resume.
     */
    private void markTabSelected(int position) {
        resetAllTabs();
        tabs[position].setBackgroundColor(getResources().getColor(R.color.media_tab_selected));
        tabs[position].setTextColor(getResources().getColor(R.color.media_tab_text_selected));
        currentPosition = position;
    }

    private void resetAllTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(getResources().getColor(R.color.media_tab_unselected));
            tabs[i].setTextColor(getResources().getColor(R.color.media_tab_text_unselected));
        }
    }

    /**
     * Moves the pager to the page whose header view was passed in; it does nothing when no feed
     * was loaded, because the pager and tabs are not set up then.
     */
    public void changeToPage(View v) {
        if (feed != null && feed.getMediaItems() != null) {
            if (v instanceof TextView) {
                mediaViewPager.setCurrentItem(findCurrentTab((TextView) v));
            }
        }
    }

    /**
     * Compares against the four headers with equals; a view that matches none of them yields 0,
     * the report tab.
     */
    private int findCurrentTab(TextView t) {
        int position = 0;
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i].equals(t)) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Buckets each item by category, ignoring case, so "Movie" and "MOVIE" both land in the movies
     * list; items with any other category, or a null one, are dropped because
     * equalsIgnoreCase(null) is false.
     */
    private void sortfeedlist(List<MediaItem> mediaItems) {
        mediaReportList = new ArrayList<MediaItem>();
        mediaFlyerList = new ArrayList<MediaItem>();
        mediaInstituteList = new ArrayList<MediaItem>();
        mediaMoviesList = new ArrayList<MediaItem>();

        for (MediaItem mediaItem : mediaItems) {
            String category = mediaItem.getCategory();
            if (CATEGORY_REPORT.equalsIgnoreCase(category)) {
                mediaReportList.add(mediaItem);
            } else if (CATEGORY_FLYER.equalsIgnoreCase(category)) {
                mediaFlyerList.add(mediaItem);
            } else if (CATEGORY_INSTITUTE.equalsIgnoreCase(category)) {
                mediaInstituteList.add(mediaItem);
            } else if (CATEGORY_MOVIE.equalsIgnoreCase(category)) {
                mediaMoviesList.add(mediaItem);
            }
        }

        // Each list is sorted on its own with MediaItemComparator before it is published.
        Collections.sort(mediaReportList, new MediaItemComparator());
        Collections.sort(mediaFlyerList, new MediaItemComparator());
        Collections.sort(mediaInstituteList, new MediaItemComparator());
        Collections.sort(mediaMoviesList, new MediaItemComparator());

        // Publishing to the singleton is how the tab fragments get their data, since they read
        // these lists in their constructors.
        DataShareSingleton.getInstance().setCurrentMediaReportList(this.mediaReportList);
        DataShareSingleton.getInstance().setCurrentMediaFlyerList(this.mediaFlyerList);
        DataShareSingleton.getInstance().setCurrentMediaInstituteList(this.mediaInstituteList);
        DataShareSingleton.getInstance().setCurrentMediaMoviesList(this.mediaMoviesList);

    }

    /**
     * Maps the four pager positions to the four category fragments.
     */
    class MediaTabAdapter extends FragmentStatePagerAdapter {

        /**
         * The fragments are created once per adapter, and getItem returns the same instance for a
         * given position every time.
         */
        private final Fragment[] fragments = new Fragment[NUMBER_OF_TABS];

        public MediaTabAdapter(FragmentManager fm) {
            super(fm);
            fillFragmentArray();
        }

        private void fillFragmentArray() {
            fragments[POSITION_TAB_REPORT] = new MediaReportFragment();
            fragments[POSITION_TAB_FLYER] = new MediaFlyerFragment();
            fragments[POSITION_TAB_INSTITUTE] = new MediaInstituteFragment();
            fragments[POSITION_TAB_MOVIES] = new MediaMoviesFragment();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are generic page numbers; for example, position 0 gives "Page 1".
            return "Page " + (position + 1);
        }

    }
}

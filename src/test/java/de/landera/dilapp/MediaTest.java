/*
 * Robolectric tests of the media screen. A class-level setup starts serving the feeds. Before each
 * test, the setup waits until the shared singleton holds the parsed media feed, builds the
 * activity and selects the report tab. Helpers then find a tab's fragment and read its list to
 * check titles or to tap items. The download test needs a fixed order: the permission request, the
 * granted callback, a check of the download queue, and then a file placed in the public Downloads
 * folder so the same tap opens the file instead of fetching it again.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import de.landera.dilapp.media.MediaActivity;
import de.landera.dilapp.media.MediaFlyerFragment;
import de.landera.dilapp.media.MediaMoviesFragment;
import de.landera.dilapp.media.MediaReportFragment;
import de.landera.dilapp.rss.items.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The media feed, fetched at process start from the stand-in, in its category tabs, and the
 * downloads of its files.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * Built fresh before each test. Tests share only the singleton's feed and the last chosen tab.
     */
    private MediaActivity media;

    @BeforeClass
    public static void feeds() throws Exception {
        // Runs once per class, before any activity exists, so the feed fetch has something to
        // read.
        AppTestSupport.startFeedStandIn();
    }

    @Before
    public void openMedia() throws Exception {
        // Blocks until the media feed is parsed. An activity built earlier would fill its tabs
        // from an empty feed.
        AppTestSupport.await(() -> DataShareSingleton.getInstance().getMediaFeed() != null);
        media = Robolectric.buildActivity(MediaActivity.class).setup().get();
        // the screen reopens on the tab chosen last
        media.findViewById(R.id.media_tab_report).performClick();
    }

    /**
     * Only searches fragments attached right now, so a tab that has not been shown yet, like
     * movies, needs its click first. A miss throws with the tab's class name instead of returning
     * null.
     */
    private ListView list(Class<? extends Fragment> tab) {
        for (Fragment fragment : media.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.media_table);
            }
        }
        throw new AssertionError(tab + " not shown");
    }

    /**
     * Each row is cast to MediaItem in adapter order, so the resulting list keeps the order the
     * tab shows.
     */
    private List<String> titles(Class<? extends Fragment> tab) {
        ListView list = list(tab);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((MediaItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void tabsListTheirCategoryNewestFirst() {
        // Report and flyer are read without a click between them, so both fragments are attached
        // after the report tab is chosen.
        assertEquals(List.of("Annual report 2015", "Annual report 2014"), titles(MediaReportFragment.class));
        assertEquals(List.of("Pilot plant services", "Sensor analytics"), titles(MediaFlyerFragment.class));
        media.findViewById(R.id.media_tab_movies).performClick();
        assertEquals(List.of("Institute film", "Pilot plant film"), titles(MediaMoviesFragment.class));
    }

    @Test
    public void tappedItemIsDownloadedOnceAllowedThenOpened() throws Exception {
        ListView reports = list(MediaReportFragment.class);
        // Position 1 is the second report row, the older one, whose file name is checked below.
        reports.performItemClick(null, 1, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(media).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // An empty queue here shows that nothing is downloaded while the permission is only
        // requested.
        assertEquals(List.of(), AppTestSupport.downloads(media));

        // Grants the permission in the shadow before delivering the result, so any check of the
        // granted state inside the callback sees it.
        shadowOf(media.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        media.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        String report = "http://www.feeds.example/files/annual_report_2014.pdf";
        assertEquals(List.of(report), AppTestSupport.downloads(media));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());

        // Putting the file into the public Downloads folder makes the next tap on the same row
        // find it there.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new File(downloads, "annual_report_2014.pdf").createNewFile();
        // Registers a viewer for PDF files, so the view intent has an activity to resolve to.
        ScreensTest.installAppFor(Intent.ACTION_VIEW, "file", "application/pdf");
        reports.performItemClick(null, 1, 1);
        Intent open = shadowOf(media).getNextStartedActivity();
        assertEquals("annual_report_2014.pdf", open.getData().getLastPathSegment());
        assertEquals("application/pdf", open.getType());
        // Still a single entry: the second tap opened the existing file and queued nothing new.
        assertEquals(List.of(report), AppTestSupport.downloads(media));
    }
}

/*
 * Tests the news screen through the shared singleton. Once the news feed is parsed, the activity
 * is built, and the helpers read the list of whichever fragment the singleton reports as
 * searchable, so a tab click changes what they see. Tabs fill their lists after the click, so each
 * switch waits for the expected row count. A row tap is checked through the started intent, and
 * that same intent builds the detail activity. Its buttons then hand off to other apps or return
 * to the news list.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.landera.dilapp.news.NewsActivity;
import de.landera.dilapp.news.NewsDetailActivity;
import de.landera.dilapp.rss.items.NewsItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The news feed, fetched at process start from the stand-in, in the news tabs, their search and
 * the detail screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private NewsActivity news;

    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    @Before
    public void openNews() throws Exception {
        AppTestSupport.await(() -> DataShareSingleton.getInstance().getNewsFeed() != null);
        news = Robolectric.buildActivity(NewsActivity.class).setup().get();
    }

    /**
     * Asks the singleton for the fragment on every call, because a tab click replaces it. A kept
     * reference would show the previous tab.
     */
    private ListView visibleList() {
        View page = ((Fragment) DataShareSingleton.getInstance().getCurrentSearchableFragment()).getView();
        return (ListView) page.findViewById(R.id.news_all_table);
    }

    private List<String> visibleTitles() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < visibleList().getAdapter().getCount(); i++) {
            titles.add(((NewsItem) visibleList().getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    /**
     * Clicks the row, checks that the intent names the detail activity, and builds that activity
     * from the very same intent, so it receives the extras the list put in.
     */
    private NewsDetailActivity openDetails(int position) {
        visibleList().performItemClick(null, position, position);
        Intent details = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(NewsDetailActivity.class, details).setup().get();
    }

    /**
     * Trimmed so that comparisons ignore whitespace the layout text carries around its value.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    @Test
    public void tabsAndSearch() throws Exception {
        news.findViewById(R.id.news_tab_all).performClick();
        // Waits instead of asserting at once, because the tab's list fills after the click. Six is
        // the item count of the all tab.
        AppTestSupport.await(() -> visibleTitles().size() == 6);
        // title, description and category are searched, in any case
        AppTestSupport.search(news, "RIPENING ROOM");
        assertEquals(List.of("New sensor measures the ripeness of cheese"), visibleTitles());
        // With a search active, resetSearch is expected to report true, and the full six rows come
        // back.
        assertTrue(AppTestSupport.resetSearch(news));
        assertEquals(6, visibleTitles().size());

        news.findViewById(R.id.news_tab_events).performClick();
        // The events tab holds two items. Searching there, as below, only narrows those two.
        AppTestSupport.await(() -> visibleTitles().size() == 2);
        assertEquals(List.of("Food technology day", "Workshop on high pressure processing"), visibleTitles());
        AppTestSupport.search(news, "workshop");
        assertEquals(List.of("Workshop on high pressure processing"), visibleTitles());
    }

    @Test
    public void detailsOfAnEventAndOfResearch() throws Exception {
        news.findViewById(R.id.news_tab_events).performClick();
        AppTestSupport.await(() -> visibleTitles().size() == 2);
        // Position 0 is the first event, in the order asserted above.
        NewsDetailActivity event = openDetails(0);
        assertEquals("EVENT", text(event, R.id.news_details_category));
        assertEquals("15", text(event, R.id.news_list_item_date_day));
        assertEquals("Food technology day", text(event, R.id.news_details_title));
        assertEquals("Open house on 15 June.", text(event, R.id.news_details_sub_title));
        assertEquals("Talks and tours of the pilot plants.", text(event, R.id.news_details_text));
        ImageView image = (ImageView) event.findViewById(R.id.news_detail_image);
        // The image loads asynchronously, so the test waits until a bitmap has replaced whatever
        // was shown first.
        AppTestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
        // A handler for sending text lets the register button's share intent resolve. Without it,
        // no activity would be started.
        ScreensTest.installAppFor(Intent.ACTION_SEND, null, "plain/text");
        AppTestSupport.tap(event.findViewById(R.id.news_events_register));
        // The mail subject carries the event's title.
        assertEquals("Food technology day", shadowOf(event).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<View> allNews = new ArrayList<>();
        // The link has no id or tag here, so it is found by its text anywhere in the window.
        event.getWindow().getDecorView().findViewsWithText(allNews, "All news", View.FIND_VIEWS_WITH_TEXT);
        AppTestSupport.tap(allNews.get(0));
        assertEquals(NewsActivity.class.getName(), shadowOf(event).getNextStartedActivity().getComponent().getClassName());
        // One tap both starts the news list and finishes the detail screen.
        assertTrue(event.isFinishing());

        news.findViewById(R.id.news_tab_research).performClick();
        AppTestSupport.await(() -> visibleTitles().size() == 2);
        NewsDetailActivity research = openDetails(1);
        // The register button is hidden for a research item. It shows only on events.
        assertEquals(View.GONE, research.findViewById(R.id.news_events_register).getVisibility());
        // no thumbnail: the full image shows, and a tap downloads it once allowed
        ImageView picture = (ImageView) research.findViewById(R.id.news_detail_image);
        AppTestSupport.await(() -> picture.getDrawable() instanceof BitmapDrawable);
        // A tap first asks for the storage permission. The image URL is queued only after the
        // granted result arrives.
        picture.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(research).getLastRequestedPermission();
        shadowOf(research.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        research.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("http://www.feeds.example/files/news_research.png"), AppTestSupport.downloads(research));
    }
}

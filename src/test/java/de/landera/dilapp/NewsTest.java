package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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

    private List<String> visibleTitles() {
        View page = ((android.support.v4.app.Fragment) DataShareSingleton.getInstance().getCurrentSearchableFragment()).getView();
        ListView list = (ListView) page.findViewById(R.id.news_all_table);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((NewsItem) list.getAdapter().getItem(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void tabsSearchAndDetails() throws Exception {
        assertEquals(6, visibleTitles().size());
        news.findViewById(R.id.news_tab_events).performClick();
        AppTestSupport.await(() -> visibleTitles().size() == 2);
        assertEquals(List.of("Food technology day", "Workshop on high pressure processing"), visibleTitles());

        news.doSearch("WORKSHOP");
        assertEquals(List.of("Workshop on high pressure processing"), visibleTitles());
        news.onClearClick(null);
        assertEquals(2, visibleTitles().size());

        View page = ((android.support.v4.app.Fragment) DataShareSingleton.getInstance().getCurrentSearchableFragment()).getView();
        ListView list = (ListView) page.findViewById(R.id.news_all_table);
        list.performItemClick(null, 0, 0);
        Intent details = shadowOf(news).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), details.getComponent().getClassName());

        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, details).setup().get();
        assertEquals("EVENT", text(detail, R.id.news_details_category));
        assertEquals("15", text(detail, R.id.news_list_item_date_day));
        assertEquals("Food technology day", text(detail, R.id.news_details_title));
        assertEquals("Open house on 15 June.", text(detail, R.id.news_details_sub_title));
        assertEquals("Talks and tours of the pilot plants.", text(detail, R.id.news_details_text).trim());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.news_events_register).getVisibility());
        ImageView image = (ImageView) detail.findViewById(R.id.news_detail_image);
        AppTestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(DataShareSingleton.getInstance().getFullscreenPicture());
        assertTrue(DataShareSingleton.getInstance().getFullscreenPicture().exists());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

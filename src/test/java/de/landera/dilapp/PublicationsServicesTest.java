/*
 * Tests the publications and services screens, each opened from the intent the home screen's login
 * returns. Each screen holds its group list and its detail list in one activity window, so the
 * helpers read and click lists by view id on the decor view. A tap on a group fills the detail
 * list, a search narrows it and a reset restores it, and the back methods return to the group
 * list. Each step that posts work is followed by idling the main looper.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.landera.dilapp.home.HomeActivity;
import de.landera.dilapp.publications.PublicationsActivity;
import de.landera.dilapp.rss.items.PublicationsItem;
import de.landera.dilapp.rss.items.ServicesItem;
import de.landera.dilapp.services.ServicesActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The publications and services screens after the login: the groups, their lists, the search and
 * the way back.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationsServicesTest {

    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    /**
     * Reads PublicationsItem and ServicesItem rows by their title. Any other row, such as a year
     * or category group, is read by its string form.
     */
    private static List<String> rows(View screen, int list) {
        ListView view = (ListView) screen.findViewById(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            Object row = view.getAdapter().getItem(i);
            rows.add(row instanceof PublicationsItem ? ((PublicationsItem) row).getTitle()
                    : row instanceof ServicesItem ? ((ServicesItem) row).getTitle() : String.valueOf(row));
        }
        return rows;
    }

    /**
     * Idles the main looper after the click, so the posted switch to the detail list runs before
     * the caller asserts.
     */
    private static void tap(View screen, int list, int position) {
        ListView view = (ListView) screen.findViewById(list);
        view.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publicationsByYear() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent opened = AppTestSupport.login(home, R.id.main_button_publications, AppTestSupport.USER, AppTestSupport.PASSWORD);
        PublicationsActivity publications = Robolectric.buildActivity(PublicationsActivity.class, opened).setup().get();
        View screen = publications.getWindow().getDecorView();
        // Year groups are listed newest first. Position 1, tapped next, is the middle year.
        assertEquals(List.of("2016", "2015", "2014"), rows(screen, R.id.publications_all_table));

        tap(screen, R.id.publications_all_table, 1);
        assertEquals("2015", ((TextView) screen.findViewById(R.id.publications_details_header)).getText().toString());
        assertEquals(List.of("Extrusion of pea protein", "Films from whey protein"), rows(screen, R.id.publications_details_table));
        AppTestSupport.search(publications, "barrier");
        assertEquals(List.of("Films from whey protein"), rows(screen, R.id.publications_details_table));
        assertTrue(AppTestSupport.resetSearch(publications));
        assertEquals(2, rows(screen, R.id.publications_details_table).size());
        ScreensTest.installAppFor(Intent.ACTION_SEND, null, "plain/text");
        ListView list = (ListView) screen.findViewById(R.id.publications_details_table);
        // The row view is built fresh for position 1. Its hardcopy mail quotes the title, the
        // authors and the year, separated by semicolons.
        list.getAdapter().getView(1, null, list).findViewById(R.id.publications_details_list_item_hardcopy).performClick();
        assertEquals("Please send me a hardcopy of \"Films from whey protein; Example, D.; Example, A.; 2015\" Thank you.",
                shadowOf(publications).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        // Called directly with a null view, as a button handler would be called. The test relies
        // on the method not needing that view.
        publications.backToAllList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("2016", "2015", "2014"), rows(screen, R.id.publications_all_table));
        // After going back, resetSearch reports false, unlike after a search, so returning left no
        // search to reset.
        assertFalse(AppTestSupport.resetSearch(publications));
    }

    @Test
    public void servicesByCategory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent opened = AppTestSupport.login(home, R.id.main_button_services, AppTestSupport.USER, AppTestSupport.PASSWORD);
        ServicesActivity services = Robolectric.buildActivity(ServicesActivity.class, opened).setup().get();
        View screen = services.getWindow().getDecorView();
        assertEquals(List.of("Analytics", "Pilot plant"), rows(screen, R.id.services_all_table));

        // Position 1 is the second category, whose name becomes the detail header.
        tap(screen, R.id.services_all_table, 1);
        assertEquals("Pilot plant", ((TextView) screen.findViewById(R.id.services_details_category)).getText().toString());
        // by subcategory, then subsubcategory, each heading on the first service under it
        assertEquals(List.of("Extrusion trials", "Pulsed electric field trials", "High pressure trials"),
                rows(screen, R.id.services_details_table));
        ListView list = (ListView) screen.findViewById(R.id.services_details_table);
        // Row 1 begins a new subcategory, so its subcategory heading shows. Row 2 shares that
        // subcategory, so its heading is hidden, but it begins a new subsubcategory, whose heading
        // shows.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.services_details_sub_category).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.services_details_sub_category).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.services_details_sub_sub_category).getVisibility());
        // The query matches one service whose title does not contain it, so fields beyond the
        // title are searched.
        AppTestSupport.search(services, "juice");
        assertEquals(List.of("Pulsed electric field trials"), rows(screen, R.id.services_details_table));
        assertTrue(AppTestSupport.resetSearch(services));
        assertEquals(3, rows(screen, R.id.services_details_table).size());

        // Called with a null view, like the publications back call, then the looper is idled so
        // the category list is shown again.
        services.backToCategoryList(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Analytics", "Pilot plant"), rows(screen, R.id.services_all_table));
    }
}

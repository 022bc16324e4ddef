/*
 * Tests the projects screen, reached through the home screen's login. The login helper returns the
 * intent the home screen started, and that intent builds the projects activity. Each tab's
 * fragment is found in the fragment manager. List rows are read by their short title, or by their
 * string form for group rows. The test walks through all projects with a search and a reset, the
 * mails to the project office and for a hardcopy, a committee group that opens a detail screen
 * with its own search, and the start tab.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.landera.dilapp.home.HomeActivity;
import de.landera.dilapp.projects.ProjectsActivity;
import de.landera.dilapp.projects.ProjectsAllFragment;
import de.landera.dilapp.projects.ProjectsCommitteeFragment;
import de.landera.dilapp.projects.ProjectsDetailActivity;
import de.landera.dilapp.projects.ProjectsStartFragment;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The projects screen after the login: all projects, the committee and start groups, their detail
 * screen, the search and the mails.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjectsTest {

    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    /**
     * Rows are either ProjectsItem or group entries such as committees and start groups. Group
     * entries are read with String.valueOf, so a null row would read as "null".
     */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            rows.add(row instanceof ProjectsItem ? ((ProjectsItem) row).getKurztitel() : String.valueOf(row));
        }
        return rows;
    }

    /**
     * Builds a fresh row view from the adapter, with no view to reuse, so its buttons can be
     * clicked without the list being laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Like the media helper, this only sees attached fragments and throws with the page's class
     * name when one is missing.
     */
    private static ListView pageList(ProjectsActivity projects, Class<? extends Fragment> page) {
        for (Fragment fragment : projects.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return (ListView) fragment.getView().findViewById(R.id.projects_table);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    @Test
    public void projectsGroupsAndSearch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The helper takes the button id and the credentials and returns the intent the home
        // screen started, which the next line uses unchanged.
        Intent opened = AppTestSupport.login(home, R.id.main_button_projects, AppTestSupport.USER, AppTestSupport.PASSWORD);
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class, opened).setup().get();
        assertEquals("Projects", projects.getActionBar().getTitle().toString());
        projects.findViewById(R.id.projects_tab_all).performClick();

        // all projects, in the order of their ids
        assertEquals(List.of("Cheese ripening sensor", "Juice by pulsed fields", "Plant protein extrusion",
                "Whey protein films", "High pressure for meat", "Energy in bakeries"), rows(pageList(projects, ProjectsAllFragment.class)));
        // The query matches two projects although neither shown short title contains it, so the
        // search covers more than the short title.
        AppTestSupport.search(projects, "horizon");
        assertEquals(List.of("Juice by pulsed fields", "High pressure for meat"), rows(pageList(projects, ProjectsAllFragment.class)));
        assertTrue(AppTestSupport.resetSearch(projects));
        assertEquals(6, rows(pageList(projects, ProjectsAllFragment.class)).size());

        // the project office and the hardcopy of a project by mail
        ScreensTest.installAppFor(Intent.ACTION_SEND, null, "plain/text");
        // The office address is found by its view tag. Its click starts a send intent with that
        // address as the first recipient.
        projects.getWindow().getDecorView().findViewWithTag("projects@dil.example").performClick();
        assertEquals("projects@dil.example", shadowOf(projects).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Row 0's hardcopy button builds a mail text that quotes the short title and a second
        // title, joined by a semicolon.
        row(pageList(projects, ProjectsAllFragment.class), 0).findViewById(R.id.projects_details_list_item_hardcopy).performClick();
        assertEquals("Please send me a hardcopy of \"Cheese ripening sensor; Sensors for dairy processing\" Thank you.",
                shadowOf(projects).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));

        projects.findViewById(R.id.projects_tab_committee).performClick();
        ListView committees = pageList(projects, ProjectsCommitteeFragment.class);
        assertEquals(List.of("AiF", "BMBF", "EU Horizon 2020"), rows(committees));
        // Position 1 is the second committee. The detail screen built from the started intent
        // shows it in its header and lists only that group's two projects.
        committees.performItemClick(null, 1, 1);
        Intent group = shadowOf(projects).getNextStartedActivity();
        assertEquals(ProjectsDetailActivity.class.getName(), group.getComponent().getClassName());

        ProjectsDetailActivity detail = Robolectric.buildActivity(ProjectsDetailActivity.class, group).setup().get();
        assertEquals("BMBF", ((TextView) detail.findViewById(R.id.projects_details_category)).getText().toString());
        ListView list = (ListView) detail.findViewById(R.id.projects_table);
        assertEquals(List.of("Cheese ripening sensor", "Plant protein extrusion"), rows(list));
        // The search on the detail screen narrows only that group's two rows. Its reset restores
        // both.
        AppTestSupport.search(detail, "anna");
        assertEquals(List.of("Cheese ripening sensor"), rows(list));
        assertTrue(AppTestSupport.resetSearch(detail));
        assertEquals(2, rows(list).size());

        projects.findViewById(R.id.projects_tab_start).performClick();
        // Start groups are listed in ascending order, unlike the publication years, which are
        // newest first.
        assertEquals(List.of("2014", "2015", "2016"), rows(pageList(projects, ProjectsStartFragment.class)));
    }
}

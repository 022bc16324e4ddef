/*
 * Tests the about, approach, contact and licence screens. installAppFor is also used by the other
 * test classes. It registers an activity of another package, with an intent filter, in
 * Robolectric's package manager, so implicit intents for that action resolve. Without it, the
 * about screen starts nothing and shows a toast. The about test also follows the storage
 * permission, the download, and then the opening of a file already in Downloads. The other tests
 * check tab colours following the pager, the contact rows built per department, and the licence
 * texts.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.landera.dilapp.about.AboutActivity;
import de.landera.dilapp.approach.OurApproachActivity;
import de.landera.dilapp.contact.ContactActivity;
import de.landera.dilapp.license.LicenseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The about, our approach, contact and licence screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Lets an app of this machine take the action, as a dialer, browser or mail app would. */
    static void installAppFor(String action, String scheme, String mimeType) throws Exception {
        // The action's hashCode gives each action its own component name. A repeated call for the
        // same action reuses that name, and addActivityIfNotPresent keeps it from being added
        // twice.
        ComponentName app = new ComponentName("org.example.other", "org.example.other.Main" + action.hashCode());
        IntentFilter filter = new IntentFilter(action);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
        // match none of them.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // A null scheme or type leaves that part out of the filter. The dial and http filters
        // carry only a scheme, the send filter only a type.
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * The about screen's contact views are tagged with their own value, so the test finds each one
     * by the value it hands off.
     */
    private static View viewWithTag(Activity activity, String tag) {
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    @Test
    public void aboutHandsContactsAndTermsToOtherApps() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About", about.getActionBar().getTitle().toString());

        viewWithTag(about, "+49 123 4567890").performClick();
        // With no app registered yet, the tap starts nothing and shows a toast instead.
        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("No phone app found.", ShadowToast.getTextOfLatestToast());
        installAppFor(Intent.ACTION_DIAL, "tel", null);
        installAppFor(Intent.ACTION_VIEW, "http", null);
        installAppFor(Intent.ACTION_SEND, null, "plain/text");
        viewWithTag(about, "+49 123 4567890").performClick();
        assertEquals("tel:+49 123 4567890", shadowOf(about).getNextStartedActivity().getDataString());
        viewWithTag(about, "http://www.dil.example").performClick();
        assertEquals("http://www.dil.example", shadowOf(about).getNextStartedActivity().getDataString());
        viewWithTag(about, "info@dil.example").performClick();
        assertEquals("info@dil.example",
                shadowOf(about).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the terms: first the storage permission, then the download
        String terms = "http://www.feeds.example/files/agb_goods.pdf";
        viewWithTag(about, terms).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(about).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Answers with request code 1 directly, where the media test reads the code from the
        // recorded request.
        about.onRequestPermissionsResult(1, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(terms), AppTestSupport.downloads(about));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
        // once the file is in Downloads, it is opened instead
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        new File(downloads, "agb_goods.pdf").createNewFile();
        installAppFor(Intent.ACTION_VIEW, "file", "application/pdf");
        viewWithTag(about, terms).performClick();
        Intent open = shadowOf(about).getNextStartedActivity();
        // The view intent points at the file's full path in Downloads, not at the remote URL.
        assertEquals(new File(downloads, "agb_goods.pdf").getPath(), open.getData().getPath());
        assertEquals("application/pdf", open.getType());
        // Still a single download: the second tap opened the file and queued nothing.
        assertEquals(List.of(terms), AppTestSupport.downloads(about));
    }

    @Test
    public void approachTabsAndSwipesSwitchPages() {
        OurApproachActivity approach = Robolectric.buildActivity(OurApproachActivity.class).setup().get();
        ViewPager pager = (ViewPager) approach.findViewById(R.id.approach_pager);
        TextView planet = (TextView) approach.findViewById(R.id.approach_tab_planet);
        TextView contribution = (TextView) approach.findViewById(R.id.approach_tab_contribution);
        planet.performClick();
        // A click on the planet tab moves the pager to page index 2.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(approach.getResources().getColor(R.color.approach_tab_text_selected), planet.getCurrentTextColor());
        assertEquals(approach.getResources().getColor(R.color.approach_tab_text_unselected), contribution.getCurrentTextColor());
        // Changing the page directly, as a swipe does, also recolours the tabs, so the colours
        // follow the pager and not only tab clicks.
        pager.setCurrentItem(0);
        assertEquals(approach.getResources().getColor(R.color.approach_tab_text_selected), contribution.getCurrentTextColor());
        assertEquals(approach.getResources().getColor(R.color.approach_tab_text_unselected), planet.getCurrentTextColor());
    }

    @Test
    public void contactListsTheDepartment() throws Exception {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        assertEquals("Contact", contact.getActionBar().getTitle().toString());
        ViewGroup department = (ViewGroup) contact.findViewById(R.id.fragment_more_contact_department);
        List<String> names = new ArrayList<>();
        // Each child is one sub-department. The count leaves out one child, its name row. For
        // example, a result of 2 means three children: the name row and two people.
        for (int i = 0; i < department.getChildCount(); i++) {
            ViewGroup subDepartment = (ViewGroup) department.getChildAt(i);
            names.add(((TextView) subDepartment.findViewById(R.id.sub_department_name)).getText()
                    + " " + (subDepartment.getChildCount() - 1));
        }
        assertEquals(List.of("Management 2", "Press and media 1"), names);
        // Child 1 of the first sub-department is its first person, after the name row at child 0.
        View director = ((ViewGroup) department.getChildAt(0)).getChildAt(1);
        assertEquals("Dr. Example Director", ((TextView) director.findViewById(R.id.sub_department_degree_name)).getText().toString());
        assertEquals("+49 123 4567801", ((TextView) director.findViewById(R.id.sub_department_phone)).getText().toString());
    }

    @Test
    public void licenceShowsNoticeAndLicence() {
        LicenseActivity license = Robolectric.buildActivity(LicenseActivity.class).setup().get();
        assertEquals("Licences", license.getActionBar().getTitle().toString());
        // Compared with the string resources themselves, so the test checks which text fills each
        // view without copying the texts.
        assertEquals(license.getString(R.string.svg1), ((TextView) license.findViewById(R.id.svg_notice)).getText().toString());
        assertEquals(license.getString(R.string.svg1_url), ((TextView) license.findViewById(R.id.svg_license)).getText().toString());
    }
}

/*
 * Tests the login dialog that the home screen opens in front of the protected feeds, against the
 * feed server started with AppTestSupport.USER and PASSWORD. A remembered login opens the patents
 * screen without a dialog, and unticking the box on a later login drops the stored credentials. A
 * wrong password or an unreachable server leaves the dialog open with a message. Without a
 * network, the publications come from the copy an earlier login stored. Each test starts from a
 * fresh HomeActivity and checks the intents it starts and the feeds DataShareSingleton holds.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;

import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.home.HomeActivity;
import de.landera.dilapp.patents.PatentsActivity;
import de.landera.dilapp.projects.ProjectsActivity;
import de.landera.dilapp.publications.PublicationsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The login in front of the projects, publications, services and patents feeds, against the feed
 * stand-in, and the stored copies shown without a network.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private HomeActivity home;

    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    @Before
    public void openHome() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void rememberedLoginOpensPatentsByItself() throws Exception {
        // Ticking remember stores the user name and password; the end of this test shows that
        // unticking removes them.
        AppTestSupport.submitLogin(home, R.id.main_button_patents, AppTestSupport.USER, AppTestSupport.PASSWORD, true);
        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent patents = shadowOf(home).getNextStartedActivity();
        assertEquals(PatentsActivity.class.getName(), patents.getComponent().getClassName());
        assertEquals(3, DataShareSingleton.getInstance().getPatentsFeed().getPatentsItems().size());
        // Pending fragment transactions run first, so a dismissal the login posted is applied
        // before the lookup; the dialog must be gone.
        home.getSupportFragmentManager().executePendingTransactions();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("loginDialog"));
        PatentsActivity screen = Robolectric.buildActivity(PatentsActivity.class, patents).setup().get();
        assertEquals("Patents", screen.getActionBar().getTitle().toString());

        // the next opening logs in with the stored user name and password
        DataShareSingleton.getInstance().setPatentsFeed(null);
        // openLogin only taps the button and fills in nothing, so the patents screen being started
        // shows the stored credentials were used.
        AppTestSupport.openLogin(home, R.id.main_button_patents);
        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PatentsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, DataShareSingleton.getInstance().getPatentsFeed().getPatentsItems().size());

        // unticked on the next login, the stored user name and password are removed
        DataShareSingleton.getInstance().setPatentsFeed(null);
        // With the proxy at a closed port, the automatic login fails and leaves the dialog with
        // its message, and the box is unticked there. OK is tapped below after the port is
        // restored, so that login succeeds with the credentials the dialog still holds.
        AppTestSupport.withServerUnreachable(() -> {
            LoginDialogFragment dialog = AppTestSupport.openLogin(home, R.id.main_button_patents);
            AppTestSupport.await(() -> dialog.getProgressText().getText().toString().equals("The server can't be reached."));
            ((CheckBox) dialog.getView().findViewById(R.id.login_checkbox)).setChecked(false);
        });
        AppTestSupport.tap(home.getSupportFragmentManager().findFragmentByTag("loginDialog").getView().findViewById(R.id.login_ok));
        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PatentsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // getString defaults to an empty string as well, so this passes whether the key was
        // removed or emptied.
        assertEquals("", home.getSharedPreferences(LoginDialogFragment.PREFS_NAME, 0)
                .getString(LoginDialogFragment.USERNAME_KEY, ""));
    }

    @Test
    public void refusedOrUnreachableLoginKeepsTheDialogOpen() throws Exception {
        // A wrong password with remember unticked must leave a message, hide the progress bar,
        // keep the dialog added, start nothing and store no user name.
        LoginDialogFragment dialog = AppTestSupport.submitLogin(home, R.id.main_button_patents, AppTestSupport.USER, "wrong", false);
        AppTestSupport.await(() -> dialog.getProgressText().getText().toString().equals("User name or password is wrong."));
        assertEquals(View.GONE, dialog.getProgressBar().getVisibility());
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("", home.getSharedPreferences(LoginDialogFragment.PREFS_NAME, 0)
                .getString(LoginDialogFragment.USERNAME_KEY, ""));

        AppTestSupport.withServerUnreachable(() -> {
            // The proxy points at a closed port during this tap, so the second failure gives the
            // unreachable message instead of the refusal.
            AppTestSupport.tap(dialog.getView().findViewById(R.id.login_ok));
            AppTestSupport.await(() -> dialog.getProgressText().getText().toString().equals("The server can't be reached."));
        });
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Only Cancel removes the dialog; neither failure did.
        AppTestSupport.tap(dialog.getView().findViewById(R.id.login_cancel));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void withoutNetworkTheStoredCopyIsShown() throws Exception {
        // A first online login stores a copy of the publications that the offline open below
        // reads.
        Intent online = AppTestSupport.login(home, R.id.main_button_publications, AppTestSupport.USER, AppTestSupport.PASSWORD);
        assertEquals(PublicationsActivity.class.getName(), online.getComponent().getClassName());
        // With no active network and no feed held in memory, the next open can only use the stored
        // copy.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        DataShareSingleton.getInstance().setPublicationsFeed(null);

        // No login fields are filled here; without a network, the button reaches the screen from
        // the stored copy alone.
        home.findViewById(R.id.main_button_publications).performClick();
        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(PublicationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(5, DataShareSingleton.getInstance().getPublicationsFeed().getPublicationsItems().size());
        assertEquals("No network: showing the stored data.", ShadowToast.getTextOfLatestToast());

        // nothing stored for the projects yet
        home.findViewById(R.id.main_button_projects).performClick();
        AppTestSupport.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(ProjectsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("No stored data found.", ShadowToast.getTextOfLatestToast());
        // The projects feed exists but holds no item list, so its getter returns null.
        assertNull(DataShareSingleton.getInstance().getProjectsFeed().getProjectsItems());
        // the empty screen opens; it offers no search, and a search sent to it does nothing
        ProjectsActivity projects = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
        // search sets the query through the searchItem field read by reflection. resetSearch then
        // returns false because the reset item stays hidden, showing that the query had no effect.
        AppTestSupport.search(projects, "sensor");
        assertFalse(AppTestSupport.resetSearch(projects));
    }
}

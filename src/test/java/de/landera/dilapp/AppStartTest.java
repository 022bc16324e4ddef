package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import de.landera.dilapp.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from its launcher, as the manifest names it, and reaches the home screen; the
 * home screen's content is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensHomeScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof DilMainAppClass);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // left and shown again during its wait, the splash still opens the home screen once
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().pause().stop().restart().start().resume().get();

        AppTestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        waitsAreOver();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // after Back the splash opens nothing; the next start from the launcher opens the home screen again
        Activity left = Robolectric.buildActivity(launcher, launch).setup().get();
        left.onBackPressed();
        waitsAreOver();
        assertNull(shadowOf(left).getNextStartedActivity());
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        AppTestSupport.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(HomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertFalse(home.isFinishing());
        List<String> buttons = new ArrayList<>();
        collectButtons(home.findViewById(R.id.drawer_layout), buttons);
        ListView drawer = (ListView) home.findViewById(R.id.navdrawerlist);
        List<String> drawerEntries = new ArrayList<>();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            drawerEntries.add(String.valueOf(drawer.getAdapter().getItem(i)));
        }
        System.out.println("Home screen \"" + home.getActionBar().getTitle() + "\": buttons " + buttons
                + ", drawer " + drawerEntries);

        assertEquals("Home", home.getActionBar().getTitle().toString());
        assertEquals(List.of("Our Approach", "Projects", "LCA Calculator", "Publications", "Media", "Services",
                "News", "Patents"), buttons);
        assertEquals(List.of("Home", "About", "Contact", "Licence"), drawerEntries);
        // the process start has fetched the news from the feed stand-in
        AppTestSupport.await(() -> DataShareSingleton.getInstance().getNewsFeed() != null);
        assertEquals(6, DataShareSingleton.getInstance().getNewsFeed().getNewsItems().size());
    }

    /**
     * The splash waits on the tasks' serial executor: a task put there after them runs once they are
     * over; then the main looper runs what they handed on.
     */
    private static void waitsAreOver() throws InterruptedException {
        CountDownLatch over = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(over::countDown);
        assertTrue(over.await(20, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collectButtons(View view, List<String> texts) {
        if (view instanceof Button) {
            texts.add(((Button) view).getText().toString());
        } else if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

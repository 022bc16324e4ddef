/*
 * Tests the home screen on its own, without the feed server. Each of the four drawer positions
 * starts its screen. A download-complete broadcast shows a toast, and it opens the file only when
 * an app takes the view intent. A start that carries the crash extra finishes at once. All checks
 * read what Robolectric's shadows recorded: started intents, the latest toast and the finishing
 * flag.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import de.landera.dilapp.about.AboutActivity;
import de.landera.dilapp.contact.ContactActivity;
import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.home.HomeActivity;
import de.landera.dilapp.license.LicenseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's drawer, its download receiver and the restart after a crash.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void drawerOpensItsScreens() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.navdrawerlist);
        List<String> opened = new ArrayList<>();
        // performItemClick with a null view passes the same value as position and id.
        // getNextStartedActivity removes the intent it returns, so each turn reads only the one
        // its own click started; position 0 reopens HomeActivity itself.
        for (int position = 0; position < 4; position++) {
            drawer.performItemClick(null, position, position);
            opened.add(shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(List.of(HomeActivity.class.getName(), AboutActivity.class.getName(),
                ContactActivity.class.getName(), LicenseActivity.class.getName()), opened);
    }

    @Test
    public void finishedDownloadIsAnnouncedAndOpened() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        DownloadManager dm = (DownloadManager) home.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://www.feeds.example/files/report.pdf"));
        request.setTitle("report.pdf");
        request.setDestinationUri(Uri.parse("file:///sdcard/Download/report.pdf"));
        // Enqueuing in Robolectric's download manager gives an id the receiver can look up. The
        // status set on the shadow request then makes the receiver's query see a finished
        // download.
        long id = dm.enqueue(request);
        ((ShadowDownloadManager.ShadowRequest) org.robolectric.shadow.api.Shadow.extract(request))
                .setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Intent complete = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);

        // as on a device, an intent that no app takes throws: with no viewer the file stays unopened
        shadowOf(home.getApplication()).checkActivities(true);
        // The broadcast is delivered on the main looper, so the idle below runs the receiver
        // before the asserts. With checkActivities(true), the view intent finds no taker, and no
        // start is recorded.
        home.sendBroadcast(complete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Download of report.pdf finished", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // with an app that takes it, the file opens
        shadowOf(home.getApplication()).checkActivities(false);
        // The same broadcast is sent again. With checkActivities(false), the start succeeds, so
        // the view intent is recorded with the request's destination URI as its data.
        home.sendBroadcast(complete);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("file:///sdcard/Download/report.pdf", view.getDataString());
    }

    @Test
    public void restartAfterCrashClosesTheApp() {
        // Building the first HomeActivity installs MyUncaughtExceptionHandler as the default
        // handler. A second start whose intent carries MESSAGE_KEY as true must finish itself,
        // while the first screen stays open.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof MyUncaughtExceptionHandler);

        HomeActivity restarted = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(MyUncaughtExceptionHandler.MESSAGE_KEY, true)).setup().get();
        assertTrue(restarted.isFinishing());
        assertTrue(!home.isFinishing());
    }
}

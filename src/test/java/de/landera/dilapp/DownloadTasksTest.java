/*
 * Tests under Robolectric that the app's download tasks keep local copies. The news reloads from
 * its stored copy when the HTTP proxy port points at nothing or no network is active. A PDF or
 * image cut off midway is fetched whole by the next task, and a stored PDF opens without the
 * server. Each test uses the feed server that startFeedStandIn launches once per JVM.
 * AppTestSupport.await runs the main looper until the tasks hand on their results.
 */
package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import de.landera.dilapp.helper.Strings;
import de.landera.dilapp.rss.tasks.DownloadImageTask;
import de.landera.dilapp.rss.tasks.DownloadPdfTask;
import de.landera.dilapp.rss.tasks.RssNewsDownloaderTask;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The copies the download tasks keep, against the feed stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTasksTest {

    /**
     * Returns at once when http.proxyPort is already set, so several test classes in one JVM share
     * a single feed server.
     */
    @BeforeClass
    public static void feeds() throws Exception {
        AppTestSupport.startFeedStandIn();
    }

    /**
     * Clears the shared news feed first, so the await can only succeed on a feed set by this new
     * task, not on one left from the process start or an earlier reload.
     */
    private static void reloadNews(Application app) throws Exception {
        DataShareSingleton.getInstance().setNewsFeed(null);
        new RssNewsDownloaderTask(app).execute();
        AppTestSupport.await(() -> DataShareSingleton.getInstance().getNewsFeed() != null);
    }

    @Test
    public void storedNewsServeWhenServerOrNetworkIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the process start stores the news, then the media
        AppTestSupport.await(() -> new File(app.getCacheDir(), "media.xml").exists());
        assertTrue(new File(app.getCacheDir(), "news.xml").exists());

        // withServerUnreachable points the proxy at a closed port and restores it in its finally
        // block; the reload must still give the six stored items.
        AppTestSupport.withServerUnreachable(() -> reloadNews(app));
        assertEquals(6, DataShareSingleton.getInstance().getNewsFeed().getNewsItems().size());

        // The proxy is reachable again, but the active network info is removed, so this reload
        // must also end in the six stored items.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reloadNews(app);
        assertEquals(6, DataShareSingleton.getInstance().getNewsFeed().getNewsItems().size());
    }

    @Test
    public void pdfIsFetchedOnceAndOpened() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String url = "http://www.feeds.example/files/flyer_analytics.pdf";
        // a download that breaks off keeps nothing, so the next one fetches the whole file
        new DownloadPdfTask(activity).execute(AppTestSupport.cutOffDownload("flyer_analytics.pdf"));
        new DownloadPdfTask(activity).execute(url);
        // no app here shows PDFs yet
        AppTestSupport.await(() -> "No PDF viewer found.".equals(ShadowToast.getTextOfLatestToast()));
        // The toast shows the open was tried; no activity was started because no viewer resolves
        // the intent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Strings.CACHE_DIR_PDFS + "/flyer_analytics.pdf");
        // The stored size equals the whole source file, so none of the half-length answer was
        // kept.
        assertEquals(new File("stubs/feedserver/files/flyer_analytics.pdf").length(), pdf.length());

        // a second time the stored file opens without the server
        ScreensTest.installAppFor(Intent.ACTION_VIEW, "file", "application/pdf");
        // The await stays inside the block so the open happens while the proxy points at a closed
        // port; only the stored file can satisfy it.
        AppTestSupport.withServerUnreachable(() -> {
            new DownloadPdfTask(activity).execute(url);
            AppTestSupport.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        });
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(pdf.getPath(), open.getData().getPath());
        assertEquals("application/pdf", open.getType());
    }

    @Test
    public void imageCutOffMidwayIsFetchedAgain() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView image = new ImageView(activity);
        // cutOffDownload sends half the bytes in one chunk and then closes without the closing
        // chunk, so this task's read fails midway.
        new DownloadImageTask(image, activity).execute(AppTestSupport.cutOffDownload("news_event.png"));
        new DownloadImageTask(image, activity).execute("http://www.feeds.example/files/news_event.png");
        // A BitmapDrawable appears only once a task has decoded an image, which the broken first
        // answer can't provide.
        AppTestSupport.await(() -> image.getDrawable() instanceof BitmapDrawable);
        // the full-screen view gets the whole original
        assertEquals(new File("stubs/feedserver/files/news_event.png").length(),
                DataShareSingleton.getInstance().getFullscreenPicture().length());
    }
}

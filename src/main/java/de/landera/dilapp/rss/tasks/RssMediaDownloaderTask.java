/*
 * Builds the media feed. doInBackground picks the German or English feed address from the device
 * language. loadXmlFromNetwork refreshes the cached media.xml when any network is available, then
 * parses whatever copy of that file exists, so an earlier download still serves offline.
 * onPostExecute publishes the result to DataShareSingleton and does not use the returned string.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Application;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssDownloaderTask;
import de.landera.dilapp.helper.NetworkAccessChecker;
import de.landera.dilapp.rss.items.MediaFeed;
import de.landera.dilapp.rss.parser.MediaParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssMediaDownloaderTask extends AbstractRssDownloaderTask {
    
    private static final String MEDIA_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&cmd=mediathek&L=1";
    private static final String MEDIA_URI_GERMAN = "http://www.feeds.example/index.php?id=122&cmd=mediathek&L=0";
    
    private MediaFeed mediaFeed;
    
    public RssMediaDownloaderTask(Application currentApplicationClass) {
        super(currentApplicationClass);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        // An empty-titled feed is the fallback that gets published when no cached file exists or
        // parsing fails.
        mediaFeed = new MediaFeed();
        mediaFeed.setTitle("");
        
        // Only language codes are compared, so any German region picks the German feed and every
        // other language the English one.
        if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            urlString = MEDIA_URI_GERMAN;
        } else {
            urlString = MEDIA_URI_ENGLISH;
        }
        
        loadXmlFromNetwork();
        return mediaFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        DataShareSingleton.getInstance().setMediaFeed(mediaFeed);
    }
    
    private void loadXmlFromNetwork() {
        
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "media.xml");
        
        if (NetworkAccessChecker.isAnyNetworkAvailable(currentApplicationClass)) {
            downloadAndStoreXML();
        }
        
        if (xmlInCache.exists()) {
            try {
                // On an I/O or XML error the exception is logged and the empty fallback feed stays
                // in place.
                mediaFeed = new MediaParser()
                        .parse(new FileInputStream(xmlInCache));
            } catch (final IOException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssMediaDownloaderTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssMediaDownloaderTask.doInBackground", e);
            }
        }
    }
}

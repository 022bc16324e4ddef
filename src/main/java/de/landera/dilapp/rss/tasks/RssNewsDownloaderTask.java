/*
 * Fetches the news feed for the device language and publishes it to DataShareSingleton. The
 * inherited urlString and xmlInCache are set before downloadAndStoreXML runs. The download happens
 * only when NetworkAccessChecker reports a network, but news.xml is parsed whenever it exists, so
 * the last stored copy serves offline.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Application;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssDownloaderTask;
import de.landera.dilapp.helper.NetworkAccessChecker;
import de.landera.dilapp.rss.items.NewsFeed;
import de.landera.dilapp.rss.parser.NewsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssNewsDownloaderTask extends AbstractRssDownloaderTask {
    
    private static final String NEWS_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&L=1";
    private static final String NEWS_URI_GERMAN = "http://www.feeds.example/index.php?id=122&L=0";
    
    private NewsFeed newsFeed;
    
    public RssNewsDownloaderTask(Application currentApplicationClass) {
        super(currentApplicationClass);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        // A new feed with an empty title replaces any earlier one and is what gets published if
        // parsing never succeeds.
        newsFeed = new NewsFeed();
        newsFeed.setTitle("");
        
        // Matches by language code alone, so a default locale such as de_CH still selects the
        // German feed.
        if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            urlString = NEWS_URI_GERMAN;
        } else {
            urlString = NEWS_URI_ENGLISH;
        }
        
        loadXmlFromNetwork();
        return newsFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        DataShareSingleton.getInstance().setNewsFeed(newsFeed);
    }
    
    private void loadXmlFromNetwork() {
        
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "news.xml");
        
        if (NetworkAccessChecker.isAnyNetworkAvailable(currentApplicationClass)) {
            downloadAndStoreXML();
        }
        
        // Parse errors are logged and leave the empty feed; this class shows no message for them.
        if (xmlInCache.exists()) {
            try {
                newsFeed = new NewsParser().parse(new FileInputStream(
                        xmlInCache));
            } catch (final IOException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssNewsDownloaderTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssNewsDownloaderTask.doInBackground", e);
            }
        }
    }
}

/*
 * Downloads the patents feed for the device language through the login-aware base class and parses
 * it. If that worked, it stores the feed in DataShareSingleton and opens PatentsActivity.
 * loadXmlFromNetwork sets the inherited allFine flag only when downloadAndStoreXML returns without
 * throwing, and both the parse and onPostExecute check that flag. Login and connection failures go
 * to the inherited handlers, and super.onPostExecute runs on success and failure alike.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractSecureRssDownloaderTask;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.LoginException;
import de.landera.dilapp.patents.PatentsActivity;
import de.landera.dilapp.rss.items.PatentsFeed;
import de.landera.dilapp.rss.parser.PatentsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssPatentsDownloaderTask extends AbstractSecureRssDownloaderTask {
    
    private static final String PATENTS_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&cmd=patente&L=1";
    private static final String PATENTS_URI_GERMAN = "http://www.feeds.example/index.php?id=122&cmd=patente&L=0";
    
    private PatentsFeed patentsFeed;
    
    public RssPatentsDownloaderTask(Activity currentActivity,
            LoginDialogFragment loginDialogFragment) {
        super(currentActivity, loginDialogFragment);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        patentsFeed = new PatentsFeed();
        patentsFeed.setTitle("");
        
        if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            urlString = PATENTS_URI_GERMAN;
        } else {
            urlString = PATENTS_URI_ENGLISH;
        }
        
        loadXmlFromNetwork();
        return patentsFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        // On failure no feed is stored and no activity is started; only the base class's
        // post-execute step runs.
        if (allFine) {
            DataShareSingleton.getInstance().setPatentsFeed(patentsFeed);
            currentActivity.startActivity(new Intent(currentActivity,
                    PatentsActivity.class));
        }
        super.onPostExecute(result);
    }
    
    private void loadXmlFromNetwork() {
        
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "patents.xml");
        
        // The download is tried without a prior network check; each catch routes one kind of
        // failure to its handler.
        try {
            downloadAndStoreXML();
            allFine = true;
        } catch (final LoginException e) {
            loginExceptionHandler(e);
        } catch (final IOException e) {
            connectionExceptionhandler(e);
        }
        
        // Requiring allFine means a patents.xml left from an earlier run is not parsed after a
        // failed login or connection.
        if (xmlInCache.exists() && allFine) {
            try {
                patentsFeed = new PatentsParser().parse(new FileInputStream(
                        xmlInCache));
            } catch (final IOException e) {
                // Parse errors are only logged while allFine stays true, so the activity opens
                // with the empty feed.
                Log.e("DIL_ERROR_RSS",
                        "RssPatentsDownloaderTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssPatentsDownloaderTask.doInBackground", e);
            }
        }
    }
}

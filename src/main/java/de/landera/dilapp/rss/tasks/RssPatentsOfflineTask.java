/*
 * Shows patents from the cached patents.xml without any network. doInBackground parses that file
 * into a fresh feed. onPostExecute stores the feed in DataShareSingleton, starts PatentsActivity
 * and then calls the base class's post-execute step.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssOfflineTask;
import de.landera.dilapp.patents.PatentsActivity;
import de.landera.dilapp.rss.items.PatentsFeed;
import de.landera.dilapp.rss.parser.PatentsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RssPatentsOfflineTask extends AbstractRssOfflineTask {
    
    private PatentsFeed patentsFeed;
    
    public RssPatentsOfflineTask(Activity currentActivity) {
        super(currentActivity);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        patentsFeed = new PatentsFeed();
        patentsFeed.setTitle("");
        parseXmlFromCache();
        return patentsFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        // Runs unconditionally, so a missing or unreadable cache opens the activity with the
        // empty-titled feed.
        DataShareSingleton.getInstance().setPatentsFeed(patentsFeed);
        currentActivity.startActivity(new Intent(currentActivity, PatentsActivity.class));
        super.onPostExecute(result);
    }
    
    private void parseXmlFromCache() {
        // Called before the file is checked, so it runs even when the file turns out to be
        // missing.
        loadFormCacheMessage();
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "patents.xml");
        if (xmlInCache.exists()) {
            try {
                patentsFeed = new PatentsParser().parse(new FileInputStream(
                        xmlInCache));
            } catch (final IOException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssPatentsOfflineTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssPatentsOfflineTask.doInBackground", e);
            }
        } else {
            // Only a missing file reaches this; a parse error is logged without it.
            failedToLoadFromCacheMessage();
        }
    }
}

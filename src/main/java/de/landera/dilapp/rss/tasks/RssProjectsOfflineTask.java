/*
 * Opens ProjectsActivity with projects read only from the cached projects.xml. doInBackground
 * parses the file into a new ProjectsFeed. onPostExecute puts that feed into DataShareSingleton,
 * then starts the activity and calls the base class's post-execute step.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssOfflineTask;
import de.landera.dilapp.projects.ProjectsActivity;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.parser.ProjectsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RssProjectsOfflineTask extends AbstractRssOfflineTask {
    
    private ProjectsFeed projectsFeed;
    
    public RssProjectsOfflineTask(Activity currentActivity) {
        super(currentActivity);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        projectsFeed = new ProjectsFeed();
        // This empty-titled feed is what the activity receives when the file is missing or fails
        // to parse.
        projectsFeed.setTitle("");
        parseXmlFromCache();
        return projectsFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        DataShareSingleton.getInstance().setProjectsFeed(projectsFeed);
        currentActivity.startActivity(new Intent(currentActivity, ProjectsActivity.class));
        super.onPostExecute(result);
    }
    
    private void parseXmlFromCache() {
        // Called before the existence check, so it runs on every call whether or not the file is
        // found.
        loadFormCacheMessage();
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "projects.xml");
        if (xmlInCache.exists()) {
            try {
                projectsFeed = new ProjectsParser().parse(new FileInputStream(
                        xmlInCache));
            } catch (final IOException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssProjectsOfflineTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssProjectsOfflineTask.doInBackground", e);
            }
        } else {
            // Reached only for a missing file; parse errors are logged and skip it.
            failedToLoadFromCacheMessage();
        }
    }
}

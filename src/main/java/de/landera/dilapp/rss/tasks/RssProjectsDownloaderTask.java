/*
 * Fetches the projects feed behind the login handled by the base class and parses it into a
 * ProjectsFeed. When the download went through, it hands the feed to DataShareSingleton and opens
 * ProjectsActivity. The inherited allFine flag links the steps: loadXmlFromNetwork sets it after
 * downloadAndStoreXML returns normally, and both the parse of projects.xml and onPostExecute
 * depend on it. LoginException and IOException each go to their inherited handler.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractSecureRssDownloaderTask;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.LoginException;
import de.landera.dilapp.projects.ProjectsActivity;
import de.landera.dilapp.rss.items.ProjectsFeed;
import de.landera.dilapp.rss.parser.ProjectsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssProjectsDownloaderTask extends AbstractSecureRssDownloaderTask{
    
    private static final String PROJECTS_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&cmd=projekte&newpid=1";
    private static final String PROJECTS_URI_GERMAN = "http://www.feeds.example/index.php?id=122&cmd=projekte&newpid=1";
    
    private ProjectsFeed projectsFeed;
    
    public RssProjectsDownloaderTask(Activity currentActivity,
            LoginDialogFragment loginDialogFragment) {
        super(currentActivity, loginDialogFragment);
    }
    
    @Override
    protected String doInBackground(String... params) {
        
        projectsFeed = new ProjectsFeed();
        projectsFeed.setTitle("");
        
        // Both constants hold the same address, so either branch requests the same feed.
        if (Locale.GERMAN.getLanguage().equals(Locale.getDefault().getLanguage())) {
            urlString = PROJECTS_URI_GERMAN;
        } else {
            urlString = PROJECTS_URI_ENGLISH;
        }
        
        loadXmlFromNetwork();
        return projectsFeed.toString();
    }
    
    @Override
    protected void onPostExecute(String result) {
        // When the download failed, nothing is stored and no activity is opened, but
        // super.onPostExecute still runs.
        if (allFine) {
            DataShareSingleton.getInstance().setProjectsFeed(projectsFeed);
            currentActivity.startActivity(new Intent(currentActivity, ProjectsActivity.class));
        }
        super.onPostExecute(result);
    }
    
    private void loadXmlFromNetwork() {
        
        xmlInCache = new File(toPath.getAbsolutePath() + File.separator
                + "projects.xml");
        
        try {
            downloadAndStoreXML();
            allFine = true;
        } catch (final LoginException e) {
            loginExceptionHandler(e);
        } catch (final IOException e) {
            connectionExceptionhandler(e);
        }
        
        // Without allFine an old projects.xml from an earlier run is left unparsed, so a failed
        // login shows nothing from it.
        if (xmlInCache.exists() && allFine) {
            try {
                projectsFeed = new ProjectsParser().parse(new FileInputStream(
                        xmlInCache));
            } catch (final IOException e) {
                // An I/O or XML error is only logged; allFine is already true, so ProjectsActivity
                // opens with the empty feed.
                Log.e("DIL_ERROR_RSS",
                        "RssProjectsDownloaderTask.doInBackground", e);
            } catch (final XmlPullParserException e) {
                Log.e("DIL_ERROR_RSS",
                        "RssProjectsDownloaderTask.doInBackground", e);
            }
        }
    }
}

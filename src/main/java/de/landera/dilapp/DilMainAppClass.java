/*
 * Starts the news and media feed downloads as soon as the application process is created, before
 * any activity opens.
 */
package de.landera.dilapp;

import android.app.Application;

import de.landera.dilapp.rss.tasks.RssMediaDownloaderTask;
import de.landera.dilapp.rss.tasks.RssNewsDownloaderTask;

public class DilMainAppClass extends Application {
    
    @Override
    public void onCreate(){
        super.onCreate();
        new RssNewsDownloaderTask(this).execute();
        new RssMediaDownloaderTask(this).execute();
    }
    
}

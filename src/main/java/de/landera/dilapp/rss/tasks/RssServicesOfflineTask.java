/*
 * Reads the cached services.xml without network access, publishes the parsed feed through
 * DataShareSingleton and opens ServicesActivity.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssOfflineTask;
import de.landera.dilapp.rss.items.ServicesFeed;
import de.landera.dilapp.rss.parser.ServicesParser;
import de.landera.dilapp.services.ServicesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RssServicesOfflineTask extends AbstractRssOfflineTask {
	private ServicesFeed servicesFeed;

	public RssServicesOfflineTask(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		// Fallback feed kept when the cache is missing or unparsable.
		servicesFeed = new ServicesFeed();
		servicesFeed.setTitle("");

		parseXmlFromCache();

		return servicesFeed.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		// There is no success check, so ServicesActivity opens even with the empty fallback feed.
		DataShareSingleton.getInstance().setServicesFeed(servicesFeed);
		currentActivity.startActivity(new Intent(currentActivity,
				ServicesActivity.class));

		super.onPostExecute(result);
	}
	
	private void parseXmlFromCache() {
		// The loading message comes first; a missing file adds the failure message, while parse
		// errors are only logged.
		loadFormCacheMessage();
		xmlInCache = new File(toPath.getAbsolutePath() + File.separator
				+ "services.xml");
		if (xmlInCache.exists()) {
			ServicesParser prsr = new ServicesParser();
			try {
				servicesFeed = prsr.parse(new FileInputStream(xmlInCache));
			} catch (IOException e) {
				Log.e("DIL_ERROR_RSS", "RssServicesOfflineTask.doInBackground", e);
			} catch (XmlPullParserException e) {
				Log.e("DIL_ERROR_RSS", "RssServicesOfflineTask.doInBackground", e);
			}
		} else {
			failedToLoadFromCacheMessage();
		}
	}
}

/*
 * Loads the publications feed from the cached publications.xml without any network access, stores
 * it in DataShareSingleton and opens PublicationsActivity.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractRssOfflineTask;
import de.landera.dilapp.publications.PublicationsActivity;
import de.landera.dilapp.rss.items.PublicationsFeed;
import de.landera.dilapp.rss.parser.PublicationsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class RssPublicationsOfflineTask extends AbstractRssOfflineTask {
	private PublicationsFeed publicationsFeed;

	public RssPublicationsOfflineTask(Activity currentActivity) {
		super(currentActivity);
	}

	@Override
	protected String doInBackground(String... params) {
		// The empty feed stays in place when the cache file is missing or cannot be parsed.
		publicationsFeed = new PublicationsFeed();
		publicationsFeed.setTitle("");

		parseXmlFromCache();

		return publicationsFeed.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		// Unlike the downloader there is no success check: the activity opens even with the empty
		// fallback feed.
		DataShareSingleton.getInstance().setPublicationsFeed(publicationsFeed);
		currentActivity.startActivity(new Intent(currentActivity,
				PublicationsActivity.class));

		super.onPostExecute(result);
	}

	private void parseXmlFromCache() {
		// The loading message is shown before the file check; a missing file adds the failure
		// message, while a parse error is only logged.
		loadFormCacheMessage();
		xmlInCache = new File(toPath.getAbsolutePath() + File.separator
				+ "publications.xml");
		if (xmlInCache.exists()) {
			PublicationsParser prsr = new PublicationsParser();
			try {
				publicationsFeed = prsr.parse(new FileInputStream(xmlInCache));
			} catch (IOException e) {
				Log.e("DIL_ERROR_RSS", "RssPublicationsOfflineTask.doInBackground", e);
			} catch (XmlPullParserException e) {
				Log.e("DIL_ERROR_RSS", "RssPublicationsOfflineTask.doInBackground", e);
			}
		} else {
			failedToLoadFromCacheMessage();
		}
	}
}

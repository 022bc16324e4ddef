/*
 * Downloads the publications feed in the device language, caches it as publications.xml, parses
 * it, and on success hands it to DataShareSingleton and opens PublicationsActivity. doInBackground
 * chooses urlString and calls loadXmlFromNetwork. That method sets the inherited allFine flag,
 * which onPostExecute later reads on the UI thread to decide whether to publish the feed.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractSecureRssDownloaderTask;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.LoginException;
import de.landera.dilapp.publications.PublicationsActivity;
import de.landera.dilapp.rss.items.PublicationsFeed;
import de.landera.dilapp.rss.parser.PublicationsParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssPublicationsDownloaderTask extends AbstractSecureRssDownloaderTask {
	private static final String PUBLICATIONS_URI_GERMAN = "http://www.feeds.example/index.php?id=122&cmd=publikationen&L=0";
	private static final String PUBLICATIONS_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&cmd=publikationen&L=1";
	private PublicationsFeed publicationsFeed;

	public RssPublicationsDownloaderTask(Activity currentActivity,
			LoginDialogFragment loginDialog) {
		super(currentActivity, loginDialog);
	}

	@Override
	protected String doInBackground(String... params) {
		// An empty feed with a blank title is the fallback, so toString and onPostExecute still
		// have a non-null feed when downloading or parsing fails.
		publicationsFeed = new PublicationsFeed();
		publicationsFeed.setTitle("");

		// Only the language code is compared, so de_AT and de_CH also get the German feed and
		// every other language gets the English one.
		if (Locale.GERMAN.getLanguage().equals(
				Locale.getDefault().getLanguage())) {
			urlString = PUBLICATIONS_URI_GERMAN;
		} else {
			urlString = PUBLICATIONS_URI_ENGLISH;
		}

		loadXmlFromNetwork();

		return publicationsFeed.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		// Without a successful download no activity is started, but super.onPostExecute still
		// runs.
		if (allFine) {
			DataShareSingleton.getInstance()
					.setPublicationsFeed(publicationsFeed);
			currentActivity.startActivity(new Intent(currentActivity,
					PublicationsActivity.class));
		}

		super.onPostExecute(result);
	}
	private void loadXmlFromNetwork() {
		// The cache file name matches the one RssPublicationsOfflineTask reads, so a successful
		// download here is what offline mode later shows.
		xmlInCache = new File(toPath.getAbsolutePath() + File.separator
				+ "publications.xml");

		try {
			downloadAndStoreXML();
			// Reached only if downloadAndStoreXML threw nothing; a LoginException or IOException
			// goes to its handler and leaves allFine unchanged.
			allFine = true;
		} catch (LoginException e) {
			loginExceptionHandler(e);
		} catch (IOException e) {
			connectionExceptionhandler(e);
		}

		// A parse error is only logged and keeps the empty fallback feed.
		if (xmlInCache.exists() && allFine) {
			PublicationsParser prsr = new PublicationsParser();
			try {
				publicationsFeed = prsr.parse(new FileInputStream(xmlInCache));
			} catch (IOException e) {
				Log.e("DIL_ERROR_RSS",
						"RssPatentsDownloaderTask.doInBackground", e);
			} catch (XmlPullParserException e) {
				Log.e("DIL_ERROR_RSS",
						"RssPatentsDownloaderTask.doInBackground", e);
			}
		}
	}
}

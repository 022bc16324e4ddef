/*
 * Downloads the services feed in the device language, caches it as services.xml, parses it, and on
 * success publishes it through DataShareSingleton and opens ServicesActivity. doInBackground sets
 * urlString before calling loadXmlFromNetwork. That method sets the inherited allFine flag only
 * when the download throws nothing, and onPostExecute checks this flag on the UI thread.
 */
package de.landera.dilapp.rss.tasks;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.helper.AbstractSecureRssDownloaderTask;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.LoginException;
import de.landera.dilapp.rss.items.ServicesFeed;
import de.landera.dilapp.rss.parser.ServicesParser;
import de.landera.dilapp.services.ServicesActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RssServicesDownloaderTask extends AbstractSecureRssDownloaderTask {
	private static final String SERVICES_URI_GERMAN = "http://www.feeds.example/index.php?id=122&cmd=leistungen&L=0";
	private static final String SERVICES_URI_ENGLISH = "http://www.feeds.example/index.php?id=122&cmd=leistungen&L=1";
	private ServicesFeed servicesFeed;

	public RssServicesDownloaderTask(Activity currentActivity,
			LoginDialogFragment loginDialog) {
		super(currentActivity, loginDialog);
	}

	@Override
	protected String doInBackground(String... params) {
		// The empty feed with a blank title is kept when downloading or parsing fails, so toString
		// never sees null.
		servicesFeed = new ServicesFeed();
		servicesFeed.setTitle("");
		urlString = SERVICES_URI_GERMAN;

		// Only the language code counts: any German locale selects the German feed, every other
		// language the English one.
		if (Locale.GERMAN.getLanguage().equals(
				Locale.getDefault().getLanguage())) {
			urlString = SERVICES_URI_GERMAN;
		} else {
			urlString = SERVICES_URI_ENGLISH;
		}
		loadXmlFromNetwork();

		return servicesFeed.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		// ServicesActivity groups the feed in its constructor, so the feed must be stored before
		// the activity is started.
		if (allFine) {
			DataShareSingleton.getInstance().setServicesFeed(servicesFeed);
			currentActivity.startActivity(new Intent(currentActivity,
					ServicesActivity.class));
		}

		super.onPostExecute(result);
	}

	private void loadXmlFromNetwork() {
		// The same file name is read by RssServicesOfflineTask.
		xmlInCache = new File(toPath.getAbsolutePath() + File.separator
				+ "services.xml");
		try {
			downloadAndStoreXML();
			// A LoginException or IOException skips this line and leaves allFine unchanged, which
			// also blocks parsing and the activity start.
			allFine = true;
		} catch (LoginException e) {
			loginExceptionHandler(e);
		} catch (IOException e) {
			connectionExceptionhandler(e);
		}

		// A parse failure is only logged, so the empty feed is published even though allFine is
		// true.
		if (xmlInCache.exists() && allFine) {
			ServicesParser prsr = new ServicesParser();

			try {
				servicesFeed = prsr.parse(new FileInputStream(xmlInCache));
			} catch (IOException e) {
				Log.e("DIL_ERROR_RSS",
						"RssServicesDownloaderTask.doInBackground", e);
			} catch (XmlPullParserException e) {
				Log.e("DIL_ERROR_RSS",
						"RssServicesDownloaderTask.doInBackground", e);
			}
		}
	}
}

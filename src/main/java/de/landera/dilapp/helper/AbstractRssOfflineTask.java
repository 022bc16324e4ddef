package de.landera.dilapp.helper;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import de.landera.dilapp.R;

import java.io.File;

/**
 * Base of the tasks that show a feed from the copy the download task stored, without a network.
 */
public abstract class AbstractRssOfflineTask extends
		AsyncTask<String, Void, String> {

	protected final Activity currentActivity;
	/**
	 * The app's cache folder, where the download tasks store the feeds.
	 */
	protected final File toPath;
	protected File xmlInCache;

	public AbstractRssOfflineTask(Activity currentActivity) {
		this.currentActivity = currentActivity;
		this.toPath = currentActivity.getCacheDir();
	}

	protected void loadFormCacheMessage() {
		showMessage(R.string.load_from_cache);
	}

	protected void failedToLoadFromCacheMessage() {
		showMessage(R.string.load_from_cache_failed);
	}

	private void showMessage(final int messageId) {
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(currentActivity, messageId, Toast.LENGTH_LONG)
						.show();
			}
		});
	}
}

package de.landera.dilapp.helper;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the feed tasks that need no login. Subclasses set urlString and xmlInCache, then call
 * downloadAndStoreXML and parse xmlInCache.
 */
public abstract class AbstractRssDownloaderTask extends
		AsyncTask<String, Void, String> {

	protected String urlString;
	protected File xmlInCache;
	/**
	 * The app's cache folder, shared with the offline tasks so that they find the stored copies.
	 */
	protected final File toPath;
	protected final Application currentApplicationClass;

	public AbstractRssDownloaderTask(Application currentApplicationClass) {
		this.currentApplicationClass = currentApplicationClass;
		this.toPath = currentApplicationClass.getCacheDir();
	}

	/**
	 * Fetches urlString into xmlInCache. A failed download is logged.
	 */
	protected void downloadAndStoreXML() {
		try {
			storeXML((HttpURLConnection) new URL(urlString).openConnection(),
					xmlInCache);
		} catch (IOException e) {
			Log.e("DIL_ERROR_RSS",
					"AbstractRssDownloaderTask.downloadAndStoreXML", e);
		}
	}

	/**
	 * Copies the answer of the connection into the target file.
	 */
	static void storeXML(HttpURLConnection connection, File target)
			throws IOException {
		try {
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(target);
			try {
				final byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
			} finally {
				in.close();
				out.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}

package de.landera.dilapp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import de.landera.dilapp.R;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.LoginException;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the feed tasks behind the login. The user name and password of the login dialog go to
 * the server as HTTP Basic credentials; the dialog shows what went wrong and closes on success.
 */
public abstract class AbstractSecureRssDownloaderTask extends
		AsyncTask<String, Void, String> {

	protected String urlString;
	protected File xmlInCache;
	/**
	 * The app's cache folder, shared with the offline tasks so that they find the stored copies.
	 */
	protected final File toPath;
	protected final Activity currentActivity;
	/**
	 * Set by the subclass once downloadAndStoreXML returned normally.
	 */
	protected boolean allFine = false;

	private final LoginDialogFragment loginDialog;
	private final String username;
	private final String password;

	public AbstractSecureRssDownloaderTask(Activity currentActivity,
			LoginDialogFragment loginDialog) {
		this.currentActivity = currentActivity;
		this.loginDialog = loginDialog;
		this.toPath = currentActivity.getCacheDir();
		// read here, on the UI thread, for the download in the background
		this.username = loginDialog.getUsername().getText().toString();
		this.password = loginDialog.getPassword().getText().toString();
	}

	/**
	 * Fetches urlString into xmlInCache with the dialog's credentials. A failed download leaves
	 * the stored copy as it was.
	 * 
	 * @throws LoginException
	 *             when the server refuses the credentials.
	 * @throws IOException
	 *             when the server can't be reached or gives no feed.
	 */
	protected void downloadAndStoreXML() throws LoginException, IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(urlString)
				.openConnection();
		String credentials = username + ":" + password;
		connection.setRequestProperty("Authorization", "Basic "
				+ Base64.encodeToString(credentials.getBytes("UTF-8"),
						Base64.NO_WRAP));
		if (connection.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			connection.disconnect();
			throw new LoginException();
		}
		AbstractRssDownloaderTask.storeXML(connection, xmlInCache);
	}

	protected void loginExceptionHandler(LoginException e) {
		Log.e("DIL_ERROR_RSS",
				"AbstractSecureRssDownloaderTask.loginExceptionHandler", e);
		showProblem(R.string.login_progress_text_wrong);
	}

	protected void connectionExceptionhandler(IOException e) {
		Log.e("DIL_ERROR_RSS",
				"AbstractSecureRssDownloaderTask.connectionExceptionhandler", e);
		showProblem(R.string.login_progress_text_error);
	}

	/**
	 * Keeps the dialog open with the message and without the progress bar.
	 */
	private void showProblem(final int messageId) {
		currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loginDialog.getProgressBar().setVisibility(View.GONE);
				loginDialog.getProgressText().setText(messageId);
			}
		});
	}

	/**
	 * On success the credentials are stored, where the dialog reads them, when its check box is
	 * ticked, and removed when it is not; then the dialog closes.
	 */
	@Override
	protected void onPostExecute(String result) {
		if (allFine) {
			SharedPreferences.Editor loginData = currentActivity
					.getSharedPreferences(LoginDialogFragment.PREFS_NAME, Context.MODE_PRIVATE)
					.edit();
			if (loginDialog.getCheckBox().isChecked()) {
				loginData.putString(LoginDialogFragment.USERNAME_KEY, username)
						.putString(LoginDialogFragment.PASSWORD_KEY, password);
			} else {
				loginData.remove(LoginDialogFragment.USERNAME_KEY).remove(
						LoginDialogFragment.PASSWORD_KEY);
			}
			loginData.apply();
			loginDialog.dismiss();
		}
	}
}

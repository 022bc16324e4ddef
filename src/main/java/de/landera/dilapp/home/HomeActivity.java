package de.landera.dilapp.home;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.approach.OurApproachActivity;
import de.landera.dilapp.helper.NetworkAccessChecker;
import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.helper.login.OpenAfterLoginEnum;
import de.landera.dilapp.lca.LcaActivity;
import de.landera.dilapp.media.MediaActivity;
import de.landera.dilapp.news.NewsActivity;
import de.landera.dilapp.rss.tasks.RssPatentsOfflineTask;
import de.landera.dilapp.rss.tasks.RssProjectsOfflineTask;
import de.landera.dilapp.rss.tasks.RssPublicationsOfflineTask;
import de.landera.dilapp.rss.tasks.RssServicesOfflineTask;

/**
 * Activity that realizes the main menu.
 */
public class HomeActivity extends BaseNavigationDrawerActivity {

	/**
	 * Constructor
	 */
	public HomeActivity() {
		super();
		setContentViewId(R.layout.home_activity);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// this activity could be started by the MyUncaughtExceptionHandler if
		// the app crashes.
		if (getIntent().getBooleanExtra(
				MyUncaughtExceptionHandler.MESSAGE_KEY, false)) {
			finish();
		}

		registerDownloadBroadcastReceiver();
	}

	/**
	 * Register the downloadbroadcastreceiver.
	 */
	private void registerDownloadBroadcastReceiver() {
		final DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		downloadReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
					Bundle extras = intent.getExtras();
					DownloadManager.Query q = new DownloadManager.Query();
					q.setFilterById(extras
							.getLong(DownloadManager.EXTRA_DOWNLOAD_ID));
					Cursor c = dm.query(q);

					if (c.moveToFirst()) {
						int status = c.getInt(c
								.getColumnIndex(DownloadManager.COLUMN_STATUS));
						if (status == DownloadManager.STATUS_SUCCESSFUL) {
							String title = c.getString(c
									.getColumnIndex(DownloadManager.COLUMN_TITLE));
							Toast.makeText(HomeActivity.this
										.getApplicationContext(),
										String.format(
												getString(R.string.download_finish), title),
										Toast.LENGTH_LONG).show();

							String localUri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
							String mediaType = c.getString(c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE));
							Intent viewIntent = new Intent(Intent.ACTION_VIEW);
							viewIntent.setDataAndType(Uri.parse(localUri), mediaType);
							try {
								startActivity(viewIntent);
							} catch (ActivityNotFoundException e) {
								// a type that no app opens stays unopened
							}
						}
					}
					c.close();
				}
			}
		};
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@Override
	protected void onResume() {
		super.onResume();

		// set action bar title
		getActionBar().setTitle(R.string.home_actionbar_title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(downloadReceiver);
	}

	/**
	 * Callback for the main button projects.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonProjectsClicked(View v) {
		
		if (NetworkAccessChecker.isAnyNetworkAvailable(getApplication())) {
			// show login dialog
			DataShareSingleton.getInstance().setLoginDialogToOpen(
					OpenAfterLoginEnum.PROJECTS);
			LoginDialogFragment loginDialog = new LoginDialogFragment();
			loginDialog.show(getSupportFragmentManager(), "loginDialog");
		} else {
			new RssProjectsOfflineTask(this).execute();
		}
	}

	/**
	 * Callback for the main button our approach.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonOurApproachClicked(View v) {
		startActivity(new Intent(this, OurApproachActivity.class));
	}

	/**
	 * Callback for the main button media.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonMediaClicked(View v) {
		startActivity(new Intent(this, MediaActivity.class));
	}

	/**
	 * Callback for the main button LCA.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonLCAClicked(View v) {
		startActivity(new Intent(this, LcaActivity.class));
	}

	/**
	 * Callback for the main button services.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonServicesClicked(View v) {
		
		if (NetworkAccessChecker.isAnyNetworkAvailable(getApplication())) {
			// show login dialog
			DataShareSingleton.getInstance().setLoginDialogToOpen(
					OpenAfterLoginEnum.SERVICES);
			LoginDialogFragment loginDialog = new LoginDialogFragment();
			loginDialog.show(getSupportFragmentManager(), "loginDialog");
		} else {
			new RssServicesOfflineTask(this).execute();
		}
	}

	/**
	 * Callback for the main button patents.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonPatentsClicked(View v) {

		if (NetworkAccessChecker.isAnyNetworkAvailable(getApplication())) {
			// show login dialog
			DataShareSingleton.getInstance().setLoginDialogToOpen(
					OpenAfterLoginEnum.PATENTS);
			LoginDialogFragment loginDialog = new LoginDialogFragment();
			loginDialog.show(getSupportFragmentManager(), "loginDialog");
		} else {
			new RssPatentsOfflineTask(this).execute();
		}
	}

	/**
	 * Callback for the main button publications.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonPublicationsClicked(View v) {

		if (NetworkAccessChecker.isAnyNetworkAvailable(getApplication())) {
			// show login dialog
			DataShareSingleton.getInstance().setLoginDialogToOpen(
					OpenAfterLoginEnum.PUBLICATIONS);
			LoginDialogFragment loginDialog = new LoginDialogFragment();
			loginDialog.show(getSupportFragmentManager(), "loginDialog");
		} else {
			new RssPublicationsOfflineTask(this).execute();
		}
	}

	/**
	 * Callback for the main button news.
	 * 
	 * @param v
	 *            the view of the main button. Not used.
	 */
	public void mainButtonNewsClicked(View v) {
		Intent newsIntent = new Intent(this, NewsActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(newsIntent);
	}

	/**
	 * Broadcast receiver that waits for completed downloads, informs the user
	 * via toast and tries to open the downloaded file.
	 */
	private BroadcastReceiver downloadReceiver;

}

package de.landera.dilapp.about;

import android.Manifest;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import de.landera.dilapp.R;
import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;

/**
 * Shows an about page.
 *
 */
public class AboutActivity extends BaseNavigationDrawerActivity {

	
	/* Member variables	*/
	private View callingView;
	
	
	/* Constants			*/
	private static final int ABOUT_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD = 1;

	
	/**
	 * The layout id is handed to the base drawer activity in the constructor, so it is already set
	 * when super.onCreate runs.
	 */
	public AboutActivity() {
        setContentViewId(R.layout.about_activity);
    }
	
	
	 /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // add title to actionbar
 		ActionBar actionbar = getActionBar();
 		actionbar.setTitle(R.string.about_actionbar_title);
    	
    	
    }

   
	/**
	 * Opens a mail action.
	 * @param view
	 * 		The calling view with the mail address in the R.string.about__String__mail title.
	 */
	public void openMail(View view){
		ExternalApps.openMail(view, this);
	}

	
	/**
	 * Opens a web action.
	 * @param view
	 * 		The calling view with a valid URL in the R.string.about__String__URL tag.
	 */
	public void openWeb(View view){
		ExternalApps.openWeb(view, this);
	}

	

	/**
	 * Opens a phone action.
	 * @param view
	 * 		The calling view with the telephone number in the R.string.about__String__tel tag.
	 */
	public void openPhone(View view){
		ExternalApps.openPhone(view, this);
	}


	
	/**
	 * Starts the download of a file with a given URL in the tag field of the calling view. Requests the user to allow the action.
	 * @param view
	 * 		The calling view with an URL that points to a file in the R.string.about__String__URL tag.
	 */
	public void startPdfDownload(View view){
		// The view is kept because the permission answer arrives later in
		// onRequestPermissionsResult, which has no view argument; allowedDownload reads the URL
		// from its tag then.
		callingView = view;
		// Without the storage permission the download waits for the user's answer; if it is
		// already granted, the download goes ahead at once.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
		    // Should we show an explanation?
		    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		        // Show an explanation to the user
		    	Toast.makeText(this, R.string.download_permission_toast, Toast.LENGTH_LONG).show();
		    }
		    // Request the permission.
	        ActivityCompat.requestPermissions(this,
	                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
	                ABOUT_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD);
		}
		else{
			allowedDownload();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	        String permissions[], int[] grantResults) {
	    // Only the download request is handled. A denied or cancelled request does nothing, so the
	    // user has to tap again.
	    switch (requestCode) {
	    case ABOUT_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD: {
	        // If request is cancelled, the result arrays are empty.
	        if (grantResults.length > 0
	            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

	            // permission was granted
	            allowedDownload();
	        } 
	    }
	}
	}
	
	private void allowedDownload() {
		// callingView is not saved with the instance state, so after the activity is recreated it
		// can be null here and nothing happens.
		if(callingView!=null) {
			// String.valueOf turns a missing tag into the text "null" instead of throwing.
			String pdfUrl = String.valueOf(callingView.getTag());
			// check if file is already loaded
			if(Utils.fileAlreadyLoaded(pdfUrl, this)) {
				// open PDF Viewer
				ExternalApps.openDownloadedFileByMimeType(pdfUrl, this);
			} else {
				// start download
				ExternalApps.startDownload(pdfUrl, this);
			}
		}
	}


}

/*
 * Shows a login dialog, fills it from saved credentials, and starts the download task for
 * whichever section the shared DataShareSingleton asks for. When a user name and a password were
 * both saved, the dialog submits itself as soon as its view is built, so no tap is needed. The
 * chosen task gets this fragment along with the activity. This class only reads the preference
 * entries and never writes them.
 */
package de.landera.dilapp.helper.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.rss.tasks.RssPatentsDownloaderTask;
import de.landera.dilapp.rss.tasks.RssProjectsDownloaderTask;
import de.landera.dilapp.rss.tasks.RssPublicationsDownloaderTask;
import de.landera.dilapp.rss.tasks.RssServicesDownloaderTask;

public class LoginDialogFragment extends DialogFragment {

	/**
	 * The file name and keys are public so other code can use the same preference entries; a key's
	 * full class path keeps it from clashing with other entries in the file.
	 */
	public static final String PREFS_NAME = "DILPrefsFile";
	public static final String USERNAME_KEY = "de.landera.dilapp.helper.login.LoginDialogFragment.username";
	public static final String PASSWORD_KEY = "de.landera.dilapp.helper.login.LoginDialogFragment.password";
	
	private Button buttonOk, buttonCancel;
	private ProgressBar progressBar;
	private TextView progressText, username, password;
	private CheckBox checkBox;

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// A window feature must be requested before the dialog's content is set, so this has to
		// come before the inflated view is returned.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		View v = inflater.inflate(R.layout.login_dialog, container, false);

		buttonOk = (Button) v.findViewById(R.id.login_ok);
		buttonOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				okClick();
			}
		});

		buttonCancel = (Button) v.findViewById(R.id.login_cancel);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		progressBar = (ProgressBar) v.findViewById(R.id.login_progress_bar);
		progressText = (TextView) v.findViewById(R.id.login_progress_text);
		checkBox = (CheckBox) v.findViewById(R.id.login_checkbox);
		// Declared as TextView rather than EditText, so callers that get them through the getters
		// only see the TextView API.
		username = (TextView) v.findViewById(R.id.login_username);
		password = (TextView) v.findViewById(R.id.login_password);
		
		// check if entries are in shared preferences
		SharedPreferences loginData = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// The empty default stands for "not saved", so a stored empty string counts as not saved
		// too.
		String userSaved = loginData.getString(USERNAME_KEY, "");
		String pwSaved = loginData.getString(PASSWORD_KEY, "");
		
		if (!"".equals(userSaved)) {
			username.setText(userSaved);
			// The checkbox ends up checked if either value was saved, not only when both were.
			checkBox.setChecked(true);
		}
		if (!"".equals(pwSaved)) {
			password.setText(pwSaved);
			checkBox.setChecked(true);
		}
		
		// Both values are needed to submit without a tap. For example, a saved user with no saved
		// password fills the name field and checks the box, but waits for the OK button.
		if (!"".equals(userSaved) && !"".equals(pwSaved)) {
			okClick();
		}
		
		return v;
	}

	private void okClick() {
		// Progress is shown before the task starts, and okClick does not hide it again on any
		// path.
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
		progressText.setText(R.string.login_progress_text_connect);

		// decide what to do after successfully logged in
		OpenAfterLoginEnum toOpen = DataShareSingleton.getInstance()
				.getLoginDialogToOpen();
		// Null means no section was requested, so the dialog just closes without loading anything.
		if (toOpen != null) {
			switch (toOpen) {
			case PROJECTS:
				// Each task receives this fragment, so the getters below are the way for it to
				// reach the dialog's views.
				new RssProjectsDownloaderTask(getActivity(), this).execute();
				break;
			case SERVICES:
				new RssServicesDownloaderTask(getActivity(), this).execute();
				break;
			case PATENTS:
				new RssPatentsDownloaderTask(getActivity(), this).execute();
				break;
			case PUBLICATIONS:
				new RssPublicationsDownloaderTask(getActivity(), this)
						.execute();
				break;
			// This branch is hit only by a constant without its own case; each of the four current
			// constants has one.
			default:
				dismiss();
				break;
			}
		} else {
			dismiss();
		}
	}

	/**
	 * These getters return the views bound in onCreateView, so they are null until it has run.
	 */
	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public TextView getProgressText() {
		return progressText;
	}

	public TextView getUsername() {
		return username;
	}

	public TextView getPassword() {
		return password;
	}

	public CheckBox getCheckBox() {
		return checkBox;
	}

}

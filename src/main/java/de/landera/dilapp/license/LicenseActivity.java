package de.landera.dilapp.license;

import android.os.Bundle;

import de.landera.dilapp.R;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;

/**
 * Shows the notices and licences of the parts the app uses.
 */
public class LicenseActivity extends BaseNavigationDrawerActivity {

	public LicenseActivity() {
		setContentViewId(R.layout.license_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setTitle(R.string.license_actionbar_title);
	}
}

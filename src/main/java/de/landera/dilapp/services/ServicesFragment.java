/*
 * Registers each resumed services fragment with its host, which must be a ServicesActivity.
 */
package de.landera.dilapp.services;

import android.support.v4.app.Fragment;

public class ServicesFragment extends Fragment{
	@Override
	public void onResume() {
		super.onResume();
		((ServicesActivity)getActivity()).setCurrentServicesFragment(this);
	}
}

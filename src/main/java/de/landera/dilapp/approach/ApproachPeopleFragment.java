/*
 * Supplies the people page from a single layout, holding no fields and ignoring any saved state.
 */
package de.landera.dilapp.approach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.landera.dilapp.R;

/**
 * The people page of our approach.
 */
public class ApproachPeopleFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The false flag keeps the view unattached, since the fragment manager adds the returned
		// view to container on its own.
		return inflater.inflate(R.layout.approach_people_fragment, container,
				false);
	}
}

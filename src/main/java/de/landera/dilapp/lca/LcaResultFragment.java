/*
 * Shows the four values of the shared current result and offers back and save actions whose
 * targets depend on fromMyDataFragment. onCreateView reads that flag, so it has to be set before
 * the view is created. A database source is opened on resume and closed on pause; saving inserts
 * or updates through it and then shows LcaMyDataFragment.
 */
package de.landera.dilapp.lca;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.sql.LcaDataSource;
import de.landera.dilapp.sql.LcaResultDbObject;

import java.text.DecimalFormat;

/**
 * Shows the results of an LCA calculation.
 */
public class LcaResultFragment extends Fragment {
	private boolean						fromMyDataFragment			= false;
	/**
	 * Prints at most five decimals and drops trailing zeros, so 1.234567 becomes "1.23457" and 2.5
	 * stays "2.5"; the decimal separator follows the default locale.
	 */
	private static final DecimalFormat	df							= new DecimalFormat("#.#####");
	private LcaDataSource				datasource;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lca_result_fragment, container, false);

		// Reads whatever result is current in the singleton rather than one passed to this
		// fragment.
		LcaResultDbObject res = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();

		TextView resCo2 = (TextView) v.findViewById(R.id.lca_result_co2_value);
		resCo2.setText(df.format(res.getCo2Result()));

		TextView resEnergy = (TextView) v.findViewById(R.id.lca_result_energy_value);
		resEnergy.setText(df.format(res.getEnergyResult()));

		TextView resLand = (TextView) v.findViewById(R.id.lca_result_land_value);
		resLand.setText(df.format(res.getLandResult()));

		TextView resWater = (TextView) v.findViewById(R.id.lca_result_water_value);
		resWater.setText(df.format(res.getWaterResult()));

		TextView backButton = (TextView) v.findViewById(R.id.lca_button_back);
		// From the saved-results list, back opens a new LcaMyDataFragment; otherwise it returns to
		// the calculation fragment instance kept in the singleton.
		if (fromMyDataFragment)
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new LcaMyDataFragment()).commit();
				}

			});
		else
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().getSupportFragmentManager().beginTransaction()
							.replace(R.id.fragment_container, DataShareSingleton.getInstance().getCurrentLcaCalcFragment()).commit();
				}
			});

		TextView saveButton = (TextView) v.findViewById(R.id.lca_button_save);
		// Hidden when opened from the list; INVISIBLE still keeps the button's space in the
		// layout.
		if (fromMyDataFragment)
			saveButton.setVisibility(View.INVISIBLE);
		else
			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Saves before switching fragments, while datasource is still open from
					// onResume.
					saveOrUpdateResult();
					getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new LcaMyDataFragment()).commit();
				}
			});

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		((LcaActivity) getActivity()).selectTabResult();
		// A new source is opened on each resume and closed in onPause, so datasource can be used
		// only between those two calls.
		datasource = new LcaDataSource(getActivity());
		datasource.open();
	}

	@Override
	public void onPause() {
		datasource.close();
		super.onPause();
	}

	/**
	 * Saves result in the database.
	 */
	private void saveOrUpdateResult() {
		LcaResultDbObject obj = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		// An id of -1 is inserted as a new row; any other id updates the stored row.
		if (obj.getId() == -1)
			datasource.saveResult(obj);
		else
			datasource.updateResult(obj);
	}

	/**
	 * Is true if fragment was opened from LcaMyDataFragment.
	 */
	public boolean isFromMyDataFragment() {
		return fromMyDataFragment;
	}

	/**
	 * Is true if fragment was opened from LcaMyDataFragment.
	 */
	public void setFromMyDataFragment(boolean fromMyDataFragment) {
		this.fromMyDataFragment = fromMyDataFragment;
	}
}

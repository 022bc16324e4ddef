/*
 * Builds the bread screen of the life-cycle calculator and turns its radio-button choices into
 * CO2, energy, land and water figures. Each of eleven choice slots keeps a selected option index
 * in the inherited radioButtonResults array. onCreateView first restores those indices from the
 * shared current bread result, then ties each button to its slot and option. Pressing the
 * calculate button requires bread type and mass. calc then sums one constant from each chosen
 * table per result type, the sum is scaled by mass, and a result object holding both values and
 * the serialized choices goes to the hosting LcaActivity.
 */
package de.landera.dilapp.lca;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.sql.LcaProductTypeEnum;
import de.landera.dilapp.sql.LcaResultDbObject;

import java.util.Arrays;
import java.util.Date;

public class LcaBreadFragment extends LcaCalcFragment {

	/**
	 * Slot indices into radioButtonResults, one per question on the screen. Their order is also
	 * the order of entries in the stored results string, so renumbering them changes how saved
	 * results are read back.
	 */
	private static final int RBRS_MASS_TYPE = 0;
	private static final int RBRS_BREAD_TYPE = 1;
	private static final int RBRS_PACKAGING_TYPE = 2;
	private static final int RBRS_PROCESS_TYPE = 3;
	private static final int RBRS_TRANSPORT_TYPE = 4;
	private static final int RBRS_DISTANCE_TYPE = 5;
	private static final int RBRS_BAKING_TIME = 6;
	private static final int RBRS_BAKING_TEMPERATURE = 7;
	private static final int RBRS_MILLING_TYPE = 8;
	private static final int RBRS_AGRICULTURE_TYPE = 9;
	private static final int RBRS_GEOSCOPE_TYPE = 10;

	/**
	 * Equals the count of slot indices above (0 through 10) and is handed to the superclass
	 * constructor.
	 */
	private static final int NUMBER_OF_VARIABLES = 11;

	/**
	 * The option indices below are the values stored in a slot. Each one is a row index into the
	 * matching constant table, so an option constant must stay below that table's outer length.
	 */
	private static final int BREAD_TYPE_WHEAT = 0;
	private static final int BREAD_TYPE_RYE = 1;
	private static final int BREAD_TYPE_BUCKWHEAT = 2;
	private static final int BREAD_TYPE_CORN = 3;

	private static final int PROCESS_TYPE_DRY = 0;
	private static final int PROCESS_TYPE_WHOLE_GRAIN = 1;
	private static final int PROCESS_TYPE_SODA = 2;
	private static final int PROCESS_TYPE_SOUR = 3;
	private static final int PROCESS_TYPE_FLAT = 4;

	private static final int PACKAGING_TYPE_PLASTIC = 0;
	private static final int PACKAGING_TYPE_PAPER = 1;
	private static final int PACKAGING_TYPE_CARDBOARD = 2;

	private static final int GEOSCOPE_NORTH_AMERICA = 0;
	private static final int GEOSCOPE_EUROPE = 1;

	private static final int MILLING_1 = 0;
	private static final int MILLING_2 = 1;
	private static final int MILLING_3 = 2;
	private static final int MILLING_4 = 3;
	private static final int MILLING_5 = 4;

	private static final int BAKING_TIME_1 = 0;
	private static final int BAKING_TIME_2 = 1;
	private static final int BAKING_TIME_3 = 2;
	private static final int BAKING_TIME_4 = 3;
	private static final int BAKING_TIME_5 = 4;

	private static final int BAKING_TEMPERATURE_1 = 0;
	private static final int BAKING_TEMPERATURE_2 = 1;
	private static final int BAKING_TEMPERATURE_3 = 2;
	private static final int BAKING_TEMPERATURE_4 = 3;
	private static final int BAKING_TEMPERATURE_5 = 4;

	/**
	 * Base values per bread type, indexed [breadType][resultType]; every other table is added onto
	 * this row. For wheat and CO2 the base is 0.578.
	 */
	private static final double[][] BREAD_TYPE_CONST = { { 0.578, 5.26, 1.03, 0.00368 }, { 0.547, 5.31, 1.37, 0.00377 }, { 2.82, 17.8, 8.02, 0.00455 }, { 0.283, 3.43, 0.82, 0.0485 } };
	/**
	 * Packaging adds [packaging][resultType] and, unlike the three-level tables below, does not
	 * depend on the bread type. Example: wheat with paper gives 0.578 + 0.0256 = 0.6036 for CO2.
	 */
	private static final double[][] PACKAGING_TYPE_CONST = { { 0.00928, 0.0319, 0.000127, -0.000276 }, { 0.0256, 0.384, 0.0172, -0.000152 }, { 0.0987, 1.48, 0.102, -0.00157 } };
	/**
	 * The remaining tables are indexed [option][breadType][resultType], so each option row holds
	 * one four-value row per bread type. Processing has five options across the four bread types.
	 */
	private static final double[][][] PROCESS_TYPE_CONST = { { { 0.149, 0.49, 0.3, 0.0002 }, { 0.125, 0.25, 0.36, -0.0002 }, { 0.82, 5.1, 2.28, 0.00045 }, { 0.098, 1.04, 0.23, 0.013 } }, { { -0.033, -0.48, 0, 0.03192, }, { -0.037, -0.53, 0, -0.00014 }, { -0.04, -0.5, 0, -0.00012 }, { -0.038, -0.55, 0, -0.0001 } }, { { -0.023, -0.41, 0.01, -0.00106 }, { -0.027, -0.46, 0.01, -0.00108 }, { -0.03, -0.4, 0, -0.00106 }, { -0.029, -0.48, 0.005, -0.0011 } }, { { -0.004, -0.99, 0, -0.00044 }, { 0.016, 0.24, 0, 0.00043 }, { 0, 0, 0, 0.00002 }, { -0.001, -0.01, 0, 0 } }, { { 0.102, 1.65, 0, 0.00067 }, { 0.072, 1.42, 0.14, 0.00029 }, { 0.12, 2.4, 0, 0.00058 }, { 0.125, 2.43, 0.001, 0.0006 } } };
	/**
	 * Transport has five option rows, each with one row per bread type.
	 */
	private static final double[][][] TRANSPORT_TYPE_CONST = { { { 0.312, 4.94, 0.01, -0.00591 }, { 0.322, 5.19, 0.01, -0.00612 }, { 0.31, 5, 0.01, -0.0059 }, { 0.326, 5.21, 0.007, -0.0062 } }, { { 0.049, 0.8, 0, -0.00194 }, { 0.05, 0.83, 0, -0.00202 }, { 0.05, 0.8, 0, -0.00194 }, { 0.048, 0.81, 0.003, -0.0039 } }, { { -0.028, -0.47, 0, -0.00067 }, { -0.029, -0.49, 0, -0.00071 }, { -0.03, -0.5, 0, -0.00067 }, { -0.03, -0.5, -0.002, -0.0007 } }, { { 0.004, 0.07, 0, -0.00102 }, { 0.021, 0.35, 0, 0.01973 }, { 0, 0.1, 0, -0.00102 }, { 0.004, 0.07, 0, -0.0011 } }, { { -0.006, -0.09, 0, 0.02012 }, { -0.007, -0.09, 0, 0.02493 }, { -0.01, -0.1, 0, -0.00085 }, { -0.007, -0.1, -0.001, -0.0009 } } };
	/**
	 * Distance has six option rows; for option 2 only wheat has nonzero values, so that choice
	 * changes nothing for the other bread types.
	 */
	private static final double[][][] DISTANCE_TYPE_CONST = { { { -0.004, -0.08, 0, 0.00025 }, { -0.007, -0.11, 0, 0.00017 }, { -0.01, -0.1, 0, 0.00018 }, { -0.007, -0.11, 0, 0.0002 } }, { { -0.001, -0.02, 0, 0.00027 }, { -0.005, -0.08, 0.0, 0.00013 }, { -0.01, -0.1, 0, 0.00013 }, { -0.005, -0.08, 0, 0.0002 } }, { { 0.01, 0.14, 0.002, 0.00036 }, { 0.0, 0.0, 0, 0.0 }, { 0.0, 0.0, 0, 0.0 }, { 0.0, 0.0, 0, 0.0 } }, { { 0.028, 0.41, 0, 0.00049 }, { 0.008, 0.14, 0, -0.00022 }, { 0.01, 0.1, 0, -0.00022 }, { 0.008, 0.14, 0.001, -0.0002 } }, { { 0.064, 0.96, 0.01, 0.00076 }, { 0.024, 0.41, 0.0, -0.00067 }, { 0.02, 0.4, 0, -0.00066 }, { 0.024, 0.41, 0.002, -0.0006 } }, { { 0.171, 2.59, 0.01, 0.00158 }, { 0.073, 1.23, 0.01, -0.00199 }, { 0.07, 1.2, 0, -0.00199 }, { 0.073, 1.23, 0.004, -0.002 } } };
	/**
	 * Baking time option 0 is all zeros, so choosing it adds the same as leaving the slot unset.
	 * Later options add increasing amounts, up to 7.482 for wheat CO2 at option 4.
	 */
	private static final double[][][] BAKING_TIME_CONST = { { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } }, { { 0.079, 1.32, 0, 0.00023 }, { 0.078, 1.32, 0, 0.00023 }, { 0.08, 1.3, 0, 0.00023 }, { 0.078, 1.32, 0, 0.0003 } }, { { 0.236, 3.95, 0, 0.00069 }, { 0.236, 3.95, 0, 0.00069 }, { 0.23, 3.9, 0, 0.00069 }, { 0.236, 3.95, 0.001, 0.0007 } }, { { 3.702, 61.94, 0.02, 0.01082 }, { 3.703, 61.89, 0.01, 0.01083 }, { 3.7, 61.9, 0.01, 0.01075 }, { 3.697, 61.87, 0.012, 0.0108 } }, { { 7.482, 124.74, 0.03, 0.02182 }, { 7.473, 124.69, 0.03, 0.02183 }, { 7.48, 125.2, 0.02, 0.02175 }, { 7.477, 125.57, 0.025, 0.0218 } } };
	/**
	 * Baking temperature option 3 is the zero row; options 0 to 2 subtract and option 4 adds.
	 */
	private static final double[][][] BAKING_TEMPERATURE_CONST = { { { -0.059, -0.98, 0, -0.00017 }, { -0.059, -0.99, 0.0, -0.00017 }, { -0.06, -1.0, 0, -0.00017 }, { -0.059, -0.99, 0, -0.0001 } }, { { -0.039, -0.66, 0, -0.00012 }, { -0.04, -0.66, 0, -0.00012 }, { -0.04, -0.7, 0, -0.00011 }, { -0.04, -0.66, 0, -0.0001 } }, { { -0.02, -0.33, 0, -0.00006 }, { -0.02, -0.33, 0, -0.00006 }, { -0.02, -0.3, 0, -0.00006 }, { -0.02, -0.33, 0, 0 } }, { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } }, { { 0.02, 0.33, 0, 0.00006 }, { 0.019, 0.33, 0, 0.00005 }, { 0.02, 0.3, 0.0, 0.00006 }, { 0.019, 0.33, 0, 0.0001 } } };
	/**
	 * Milling option 3 is the zero row; options 0 to 2 add and option 4 subtracts.
	 */
	private static final double[][][] MILLING_CONST = { { { 0.315, 5.24, 0, 0.04232 }, { 0.314, 5.29, 0, 0.00092 }, { 0.31, 5.3, 0, 0.00092 }, { 0.314, 5.27, 0.001, 0.0009 } }, { { 0.236, 3.95, 0, 0.00069 }, { 0.236, 3.95, 0, 0.00069 }, { 0.23, 3.9, 0, 0.00069 }, { 0.236, 3.95, 0.001, 0.0007 } }, { { 0.079, 1.32, 0, 0.00023 }, { 0.078, 1.32, 0.0, 0.00023 }, { 0.08, 1.3, 0, 0.00023 }, { 0.078, 1.32, 0, 0.0003 } }, { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } }, { { -0.039, -0.66, 0, -0.00012 }, { -0.04, -0.66, 0, -0.00012 }, { -0.04, -0.7, 0, -0.00011 }, { -0.04, -0.66, 0, -0.0001 } } };
	/**
	 * Agriculture has two options and the first is the zero row, so only the second changes the
	 * sum.
	 */
	private static final double[][][] AGRICULTURE_CONST = { { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } }, { { -0.268, -0.72, 0.6, 0.00005 }, { -0.093, 0.33, 1.44, 0.00013 }, { -2.15, -9.77, 0, -0.00023 }, { 0.213, 2.04, 0.29, -0.0166 } } };
	/**
	 * Geoscope Europe (index 1) is the zero row, so only North America changes the sum. Wheat CO2
	 * with paper and North America becomes 0.6036 + 0.089 = 0.6926.
	 */
	private static final double[][][] GEOSCOPE_CONST = { { { 0.089, 2.41, 0, -0.00054 }, { -0.151, -2.38, 0.0, -0.00058 }, { -0.1, -1.2, 0, -0.0003 }, { -0.11, -1.32, -0.002, -0.0003 } }, { { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 }, { 0, 0, 0, 0 } } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lca_bread_fragment, container, false);

		TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
		// The calculate control is a TextView with a click listener; clicks go straight to
		// calculateAndOpenResultFragment.
		calcButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculateAndOpenResultFragment();
			}
		});

		// Restores saved selections into radioButtonResults before any button is configured, so
		// the slots already hold their values when the config calls below run.
		initRbResults();

		// Mass, transport, distance and agriculture use setup methods that take only the slot. The
		// other slots pair each button id with an option constant here. The bread buttons are
		// listed in a different order from their option numbers; only the id-to-constant pairing
		// matters.
		configRadioButtonMassType(v, RBRS_MASS_TYPE);
		// data begin

		configRadioButtonType(v, RBRS_BREAD_TYPE, R.id.lca_bread_type_wheat, BREAD_TYPE_WHEAT);
		configRadioButtonType(v, RBRS_BREAD_TYPE, R.id.lca_bread_type_corn, BREAD_TYPE_CORN);
		configRadioButtonType(v, RBRS_BREAD_TYPE, R.id.lca_bread_type_Rye, BREAD_TYPE_RYE);
		configRadioButtonType(v, RBRS_BREAD_TYPE, R.id.lca_bread_type_buckwheat, BREAD_TYPE_BUCKWHEAT);

		// Packaging
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_bread_packaging_plastic, PACKAGING_TYPE_PLASTIC);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_bread_packaging_paper, PACKAGING_TYPE_PAPER);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_bread_packaging_cardboard, PACKAGING_TYPE_CARDBOARD);

		// processing
		configRadioButtonType(v, RBRS_PROCESS_TYPE, R.id.lca_bread_processing_dry, PROCESS_TYPE_DRY);
		configRadioButtonType(v, RBRS_PROCESS_TYPE, R.id.lca_bread_processing_whole_grain, PROCESS_TYPE_WHOLE_GRAIN);
		configRadioButtonType(v, RBRS_PROCESS_TYPE, R.id.lca_bread_processing_soda_bread, PROCESS_TYPE_SODA);
		configRadioButtonType(v, RBRS_PROCESS_TYPE, R.id.lca_bread_processing_sourdough, PROCESS_TYPE_SOUR);
		configRadioButtonType(v, RBRS_PROCESS_TYPE, R.id.lca_bread_processing_flat_bread, PROCESS_TYPE_FLAT);

		configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);

		configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);

		// Bread baking time
		configRadioButtonType(v, RBRS_BAKING_TIME, R.id.lca_bread_baking_time_1, BAKING_TIME_1);
		configRadioButtonType(v, RBRS_BAKING_TIME, R.id.lca_bread_baking_time_2, BAKING_TIME_2);
		configRadioButtonType(v, RBRS_BAKING_TIME, R.id.lca_bread_baking_time_3, BAKING_TIME_3);
		configRadioButtonType(v, RBRS_BAKING_TIME, R.id.lca_bread_baking_time_4, BAKING_TIME_4);
		configRadioButtonType(v, RBRS_BAKING_TIME, R.id.lca_bread_baking_time_5, BAKING_TIME_5);

		// Bread baking temperature
		configRadioButtonType(v, RBRS_BAKING_TEMPERATURE, R.id.lca_bread_baking_temperature_1, BAKING_TEMPERATURE_1);
		configRadioButtonType(v, RBRS_BAKING_TEMPERATURE, R.id.lca_bread_baking_temperature_2, BAKING_TEMPERATURE_2);
		configRadioButtonType(v, RBRS_BAKING_TEMPERATURE, R.id.lca_bread_baking_temperature_3, BAKING_TEMPERATURE_3);
		configRadioButtonType(v, RBRS_BAKING_TEMPERATURE, R.id.lca_bread_baking_temperature_4, BAKING_TEMPERATURE_4);
		configRadioButtonType(v, RBRS_BAKING_TEMPERATURE, R.id.lca_bread_baking_temperature_5, BAKING_TEMPERATURE_5);

		// Bread Milling
		configRadioButtonType(v, RBRS_MILLING_TYPE, R.id.lca_bread_milling_1, MILLING_1);
		configRadioButtonType(v, RBRS_MILLING_TYPE, R.id.lca_bread_milling_2, MILLING_2);
		configRadioButtonType(v, RBRS_MILLING_TYPE, R.id.lca_bread_milling_3, MILLING_3);
		configRadioButtonType(v, RBRS_MILLING_TYPE, R.id.lca_bread_milling_4, MILLING_4);
		configRadioButtonType(v, RBRS_MILLING_TYPE, R.id.lca_bread_milling_5, MILLING_5);

		configRadioButtonAgricultureType(v, RBRS_AGRICULTURE_TYPE);

		// Geoscope type
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_bread_geoscope_north_america, GEOSCOPE_NORTH_AMERICA);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_bread_geoscope_europe, GEOSCOPE_EUROPE);

		// data end
		return v;
	}

	/**
	 * Passes the slot count to the superclass, matching the eleven slot indices used throughout
	 * this class.
	 */
	public LcaBreadFragment() {
		super(NUMBER_OF_VARIABLES);
	}

	/**
	 * Loads choices only when the shared current result exists and is a bread result; otherwise
	 * the slots keep the values the superclass gave them.
	 */
	private void initRbResults() {
		LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		if (lcares != null && LcaProductTypeEnum.BREAD.equals(lcares.getProductType())) {
			// results are stored via Arrays.toString, so strip brackets and blanks before parsing
			String[] s = lcares.getResults().replaceAll("[\\[\\]\\s]", "").split(",");
			// Reads exactly radioButtonResults.length entries, so the stored string must hold at
			// least that many integers, and any extra entries are ignored. Example: "[0, 1, 2]" is
			// cut to "0,1,2" and yields 0, 1 and 2 for the first three slots.
			for (int i = 0; i < radioButtonResults.length; i++) {
				radioButtonResults[i] = Integer.parseInt(s[i]);
			}
		} else {
			return;
		}
	}

	private void calculateAndOpenResultFragment() {
		// Bread type and mass are the two required choices. calc indexes every three-level table
		// by bread type without a check, and the result is scaled by mass.
		if (radioButtonResults[RBRS_BREAD_TYPE] != NOT_SET && radioButtonResults[RBRS_MASS_TYPE] != NOT_SET) {
			LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
			// A new object gets id -1, the current time and type BREAD. A reused bread result keeps
			// its id and date, and only its results are overwritten.
			if (lcaRes == null || !LcaProductTypeEnum.BREAD.equals(lcaRes.getProductType())) {
				lcaRes = new LcaResultDbObject();
				lcaRes.setId(-1L);
				lcaRes.setDateTime(new Date());
				lcaRes.setProductType(LcaProductTypeEnum.BREAD);
			}
			// Stores the slot values in Arrays.toString form, the format initRbResults parses when
			// the screen is reopened.
			lcaRes.setResults(Arrays.toString(radioButtonResults));
			// result types: 0 = CO2, 1 = energy, 2 = land, 3 = water
			lcaRes.setCo2Result(calculateLca(RESULT_TYPE_CO2));
			lcaRes.setCo2Max(calculateMaxLca(RESULT_TYPE_CO2));
			lcaRes.setEnergyResult(calculateLca(RESULT_TYPE_ENERGY));
			lcaRes.setEnergyMax(calculateMaxLca(RESULT_TYPE_ENERGY));
			lcaRes.setLandResult(calculateLca(RESULT_TYPE_LAND));
			lcaRes.setLandMax(calculateMaxLca(RESULT_TYPE_LAND));
			lcaRes.setWaterResult(calculateLca(RESULT_TYPE_WATER));
			lcaRes.setWaterMax(calculateMaxLca(RESULT_TYPE_WATER));
			((LcaActivity) getActivity()).showResultInFragment(lcaRes, false);
		} else {
			// Shown when bread type or mass is missing; nothing is stored and no result is opened.
			Toast.makeText(getActivity(), getActivity().getString(R.string.lca_bread_error), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Multiplies the summed per-unit value by the chosen mass constant and divides by 1000. The
	 * unset-mass guard yields 0, though the only caller has already required mass.
	 */
	private double calculateLca(int resultType) {
		double calc = calc(resultType);
		return (radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0) * calc / 1000.0;
	}

	/**
	 * Same sum as calculateLca but always scaled by the MASS_TYPE_7 entry, giving a reference
	 * value that does not change with the user's mass choice.
	 */
	private double calculateMaxLca(int resultType) {
		return calc(resultType) * MASS_CONST[MASS_TYPE_7] / 1000.0;
	}

	/**
	 * Starts from the bread-type base row and adds one entry per optional slot. An unset slot adds
	 * 0, so unanswered questions leave the base unchanged. Bread type itself has no NOT_SET guard
	 * and must be set before calling. Example for wheat CO2 with paper packaging and baking time
	 * option 1: 0.578 + 0.0256 + 0.079 = 0.6826.
	 */
	private double calc(int resultType) {
		return BREAD_TYPE_CONST[radioButtonResults[RBRS_BREAD_TYPE]][resultType]//
				+ (radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0 : PACKAGING_TYPE_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_PROCESS_TYPE] == NOT_SET ? 0 : PROCESS_TYPE_CONST[radioButtonResults[RBRS_PROCESS_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET ? 0 : TRANSPORT_TYPE_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0 : DISTANCE_TYPE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_BAKING_TIME] == NOT_SET ? 0 : BAKING_TIME_CONST[radioButtonResults[RBRS_BAKING_TIME]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_BAKING_TEMPERATURE] == NOT_SET ? 0 : BAKING_TEMPERATURE_CONST[radioButtonResults[RBRS_BAKING_TEMPERATURE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_MILLING_TYPE] == NOT_SET ? 0 : MILLING_CONST[radioButtonResults[RBRS_MILLING_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_AGRICULTURE_TYPE] == NOT_SET ? 0 : AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType])//
				+ (radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0 : GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][radioButtonResults[RBRS_BREAD_TYPE]][resultType]);
	}
}

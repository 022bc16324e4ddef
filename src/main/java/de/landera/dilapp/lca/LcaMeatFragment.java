/*
 * Builds a meat life-cycle input form, turns the chosen options into four environmental results
 * and hands them to the activity's result view. The constructor fixes the meat type, headline and
 * product type. onCreateView restores earlier choices from the shared result object, then wires
 * each radio group to a slot of radioButtonResults. The calculate button checks that meat type and
 * mass are set, then reuses or creates the shared result object. It stores the choices as a
 * string, fills each result with calculateLca and calculateMaxLca, and passes it to LcaActivity.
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

public class LcaMeatFragment extends LcaCalcFragment {

	/**
	 * Passed to the superclass constructor; one slot per RBRS_ index, 0 through 10.
	 */
	private static final int NUMBER_OF_VARIABLES = 11;

	/**
	 * Indices into radioButtonResults, one per radio group; each slot holds the chosen option
	 * index or NOT_SET.
	 */
	private static final int RBRS_MASS_TYPE = 0;
	private static final int RBRS_MEAT_TYPE = 1;
	private static final int RBRS_PACKAGING_TYPE = 2;
	private static final int RBRS_PRODUCT_FORM = 3;
	private static final int RBRS_PRESERVATION_TYPE = 4;
	private static final int RBRS_TRANSPORT_TYPE = 5;
	private static final int RBRS_DISTANCE_TYPE = 6;
	private static final int RBRS_PRODUCTION_CAPACITY_TYPE = 7;
	private static final int RBRS_MEAT_FARM_CAPACITY = 8;
	private static final int RBRS_AGRICULTURE_TYPE = 9;
	private static final int RBRS_GEOSCOPE_TYPE = 10;

	/**
	 * Meat types index the rows of MEAT_TYPE_CONST and the second dimension of the
	 * three-dimensional tables below.
	 */
	protected static final int MEAT_TYPE_BEEF = 0;
	protected static final int MEAT_TYPE_PORK = 1;
	protected static final int MEAT_TYPE_POULTRY = 2;

	private static final int PACKAGING_TYPE_1 = 0;
	private static final int PACKAGING_TYPE_2 = 1;
	private static final int PACKAGING_TYPE_3 = 2;

	private static final int PRODUCT_FORM_1 = 0;
	private static final int PRODUCT_FORM_2 = 1;
	private static final int PRODUCT_FORM_3 = 2;

	private static final int PRESERVATION_TYPE_1 = 0;
	private static final int PRESERVATION_TYPE_2 = 1;
	private static final int PRESERVATION_TYPE_3 = 2;
	private static final int PRESERVATION_TYPE_4 = 3;

	private static final int MEAT_PRODUCTION_1 = 0;
	private static final int MEAT_PRODUCTION_2 = 1;
	private static final int MEAT_PRODUCTION_3 = 2;
	private static final int MEAT_PRODUCTION_4 = 3;
	private static final int MEAT_PRODUCTION_5 = 4;

	private static final int MEAT_FARM_1 = 0;
	private static final int MEAT_FARM_2 = 1;
	private static final int MEAT_FARM_3 = 2;
	private static final int MEAT_FARM_4 = 3;
	private static final int MEAT_FARM_5 = 4;

	private static final int GEOSCOPE_1 = 0;
	private static final int GEOSCOPE_2 = 1;
	private static final int GEOSCOPE_3 = 2;
	private static final int GEOSCOPE_4 = 3;
	private static final int GEOSCOPE_5 = 4;

	/**
	 * Base factors that every sum starts from: one row per meat type, one column per result type.
	 */
	private static final double[][] MEAT_TYPE_CONST = { { 23.8, 76.7, 63.3, 0.0196}, { 2.18, 14.90, 5.03, 0.00853}, { 2.35, 18.20, 1.33, 0.0242} };
	/**
	 * Indexed only by packaging option and result type, so packaging adds the same amount for
	 * every meat type.
	 */
	private static final double[][] PACKAGING_TYPE_CONST = { { 0.00928, 0.0319, 0.000127, -0.000276}, { 0.0256, 0.384, 0.0172, -0.000152}, { 0.0987, 1.48, 0.102, -0.00157} };
	/**
	 * Tables of this shape are indexed [option][meat type][result type]. Option 0 here is all
	 * zeros, so the first product form adds nothing.
	 */
	private static final double[][][] PRODUCT_FORM_CONST = {
		{ { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0} },
		{ {-10.7, -34.3, -28.6, -0.0087}, { 0.02, 0.1, 0.06, 0.00009}, { 0.0, 0.0, 0.0, -0.0001} },
		{ {-11.9, -38.1, -31.8, -0.00966}, { 0.04, 0.2, 0.09, 0.00014}, { 0.0, 0.0, 0.0, 0.0} }
	};
	/**
	 * Each option repeats one row for all three meat types, so only the option changes the added
	 * value.
	 */
	private static final double[][][] PRESERVATION_TYPE_CONST = {
		{ { 0.49, 6.50, 0.0, 0.002}, { 0.49, 6.50, 0.0, 0.002}, { 0.49, 6.50, 0.0, 0.002} },
		{ { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0} },
		{ { 0.1, 2.1, 0.0, -0.0043}, { 0.1, 2.1, 0.0, -0.0043}, { 0.1, 2.1, 0.0, -0.0043} },
		{ { 0.17, 264.0, 0.045, -0.00365}, { 0.17, 264.0, 0.045, -0.00365}, { 0.17, 264.0, 0.045, -0.00365} },
	};
	private static final double[][][] TRANSPORT_TYPE_CONST = {
		{ { 0.1, 1.8, 0.0, -0.0025}, { 0.1, 1.8, 0.0, -0.0025}, { 0.1, 1.8, 0.0, -0.0025} },
		{ { 0.0, 0.2, 0.0, -0.0009}, { 0.0, 0.2, 0.0, -0.0009}, { 0.0, 0.2, 0.0, -0.0009} },
		{ { 0.0,-0.3, 0.0, -0.0003}, { 0.0,-0.3, 0.0, -0.0003}, { 0.0,-0.3, 0.0, -0.0003} },
		{ { 0.0,-0.1, 0.0, -0.0006}, { 0.0,-0.1, 0.0, -0.0006}, { 0.0,-0.1, 0.0, -0.0006} },
		{ { 0.0,-0.2, 0.0, -0.0005}, { 0.0,-0.2, 0.0, -0.0005}, { 0.0,-0.2, 0.0, -0.0005} },
	};
	/**
	 * Holds six options, one more than the transport table, and must cover every index the
	 * distance radio group can store.
	 */
	private static final double[][][] DISTANCE_TYPE_CONST = {
		{ { 0.0,-0.3, 0.0, -0.0002}, { 0.0,-0.3, 0.0, -0.0002}, { 0.0,-0.3, 0.0, -0.0002} },
		{ { 0.0,-0.3, 0.0, -0.0001}, { 0.0,-0.3, 0.0, -0.0001}, { 0.0,-0.3, 0.0, -0.0001} },
		{ { 0.0,-0.1, 0.0, -0.0001}, { 0.0,-0.1, 0.0, -0.0001}, { 0.0,-0.1, 0.0, -0.0001} },
		{ { 0.0, 0.2, 0.0,  0.0001}, { 0.0, 0.2, 0.0,  0.0001}, { 0.0, 0.2, 0.0,  0.0001} },
		{ { 0.0, 0.7, 0.0,  0.0003}, { 0.0, 0.7, 0.0,  0.0003}, { 0.0, 0.7, 0.0,  0.0003} },
		{ { 0.1, 2.4, 0.0,  0.0012}, { 0.1, 2.4, 0.0,  0.0012}, { 0.1, 2.4, 0.0,  0.0012} },
	};
	private static final double[][][] MEAT_PRODUCTION_CAPACITY_CONST = {
		{ { 0.1, 1.4, 0.0, 0.0004}, { 0.1, 1.4, 0.0, 0.0004}, { 0.1, 1.4, 0.0, 0.0004} },
		{ { 0.0, 0.7, 0.0, 0.0002}, { 0.0, 0.7, 0.0, 0.0002}, { 0.0, 0.7, 0.0, 0.0002} },
		{ { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0} },
		{ {-0.1,-0.7, 0.0,-0.0002}, {-0.1,-0.7, 0.0,-0.0002}, {-0.1,-0.7, 0.0,-0.0002} },
		{ {-0.1,-0.8, 0.0,-0.0002}, {-0.1,-0.8, 0.0,-0.0002}, {-0.1,-0.8, 0.0,-0.0002} },
	};
	/**
	 * Unlike most tables, values differ by meat type, e.g. option 0 for poultry adds 70.67 in the
	 * third result column.
	 */
	private static final double[][][] MEAT_FARM_CAPACITY = {
		{ { 0.0, 0.0, 0.2, 0.0}, { 0.0, 0.0, 1.3, -0.00004}, { 0.0, 0.0, 70.67, 0.0} },
		{ { 0.0, 0.3, 0.1, -0.0005}, { 0.0, 0.0, 0.65, -0.00008}, { 0.01, 0.1, 35.27, -0.0001} },
		{ { 0.0, 0.6, 0.0, -0.001}, { 0.01, 0.0, 0.26, -0.00007567}, { 0.01, 0.1, 14.17, -0.0001} },
		{ { 0.0, 1.0, 0.0, -0.0015}, { 0.01, 0.1, 0.13, -0.00015}, { 0.01, 0.1, 7.07, -0.0002} },
		{ { 0.1, 1.6, 0.0, -0.0025}, { 0.01, 0.2, 0.02, -0.0003}, { 0.02, 0.3, 0.71, -0.0004} },
	};
	/**
	 * Only two options; option 0 adds nothing, so only option 1 changes the sum.
	 */
	private static final double[][][] AGRICULTURE_CONST = {
		{ { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0} },
		{ {-5.6, -48.5, 3.5, 0.0008}, { 0.2, -0.4, 3.06, 0.00607}, {-0.21, 3.6, 2.27, 0.0252} },
	};
	private static final double[][][] GEOSCOPE_CONST = {
		{ { 0.58, 7.9, 0.0, -0.0006}, { 0.58, 7.9, 0.0, -0.0006}, { 0.58, 7.9, 0.0, -0.0006} },
		{ { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0}, { 0.0, 0.0, 0.0, 0.0} },
		{ { 0.63, 8.6, 0.0, 0.0053}, { 0.63, 8.6, 0.0, 0.0053}, { 0.63, 8.6, 0.0, 0.0053} },
		{ { 0.72, 10.1, 0.0, 0.0004}, { 0.72, 10.1, 0.0, 0.0004}, { 0.72, 10.1, 0.0, 0.0004} },
		{ { 0.89, 12.1, 0.02, -0.02654}, { 0.89, 12.1, 0.02, -0.02654}, { 0.89, 12.1, 0.02, -0.02654} },
	};

	/**
	 * Decides whether the shared result object belongs to this form, both when restoring and when
	 * saving.
	 */
	private final LcaProductTypeEnum currentlcaProductType;
	private final int i18nHeadline;

	/**
	 * initRbResults must run before the radio groups are configured, so the restored choices are
	 * already in radioButtonResults when the config calls run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lca_meat_fragment, container, false);
		TextView meatHeadline = (TextView) v.findViewById(R.id.lca_meat_headline);
		meatHeadline.setText(i18nHeadline);
		TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
		// The anonymous listener's parameter shadows the outer view v; the click does not use it.
		calcButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				calculateAndOpenResultFragment();
			}
		});
		initRbResults();
		configRadioButtonMassType(v, RBRS_MASS_TYPE);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_meat_packaging_1, PACKAGING_TYPE_1);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_meat_packaging_2, PACKAGING_TYPE_2);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_meat_packaging_3, PACKAGING_TYPE_3);
		configRadioButtonType(v, RBRS_PRODUCT_FORM, R.id.lca_meat_product_form_1, PRODUCT_FORM_1);
		configRadioButtonType(v, RBRS_PRODUCT_FORM, R.id.lca_meat_product_form_2, PRODUCT_FORM_2);
		configRadioButtonType(v, RBRS_PRODUCT_FORM, R.id.lca_meat_product_form_3, PRODUCT_FORM_3);
		configRadioButtonType(v, RBRS_PRESERVATION_TYPE, R.id.lca_meat_preservation_type_1, PRESERVATION_TYPE_1);
		configRadioButtonType(v, RBRS_PRESERVATION_TYPE, R.id.lca_meat_preservation_type_2, PRESERVATION_TYPE_2);
		configRadioButtonType(v, RBRS_PRESERVATION_TYPE, R.id.lca_meat_preservation_type_3, PRESERVATION_TYPE_3);
		configRadioButtonType(v, RBRS_PRESERVATION_TYPE, R.id.lca_meat_preservation_type_4, PRESERVATION_TYPE_4);
		configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
		configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);
		configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_meat_production_capacity_1, MEAT_PRODUCTION_1);
		configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_meat_production_capacity_2, MEAT_PRODUCTION_2);
		configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_meat_production_capacity_3, MEAT_PRODUCTION_3);
		configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_meat_production_capacity_4, MEAT_PRODUCTION_4);
		configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_meat_production_capacity_5, MEAT_PRODUCTION_5);
		configRadioButtonType(v, RBRS_MEAT_FARM_CAPACITY, R.id.lca_meat_farm_capacity_1, MEAT_FARM_1);
		configRadioButtonType(v, RBRS_MEAT_FARM_CAPACITY, R.id.lca_meat_farm_capacity_2, MEAT_FARM_2);
		configRadioButtonType(v, RBRS_MEAT_FARM_CAPACITY, R.id.lca_meat_farm_capacity_3, MEAT_FARM_3);
		configRadioButtonType(v, RBRS_MEAT_FARM_CAPACITY, R.id.lca_meat_farm_capacity_4, MEAT_FARM_4);
		configRadioButtonType(v, RBRS_MEAT_FARM_CAPACITY, R.id.lca_meat_farm_capacity_5, MEAT_FARM_5);
		configRadioButtonAgricultureType(v, RBRS_AGRICULTURE_TYPE);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_meat_geoscope_1, GEOSCOPE_1);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_meat_geoscope_2, GEOSCOPE_2);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_meat_geoscope_3, GEOSCOPE_3);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_meat_geoscope_4, GEOSCOPE_4);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_meat_geoscope_5, GEOSCOPE_5);
		return v;
	}


	/**
	 * The meat type given here only stands until initRbResults finds a stored result of the same
	 * product type, which overwrites every slot including the meat type.
	 */
	public LcaMeatFragment(int headline, int rbrsMeatType, LcaProductTypeEnum type) {
		super(NUMBER_OF_VARIABLES);
		radioButtonResults[RBRS_MEAT_TYPE] = rbrsMeatType;
		i18nHeadline = headline;
		currentlcaProductType = type;
	}

	/**
	 * Does nothing when no shared result exists or it belongs to another product type, leaving the
	 * constructor's meat type and the other slots untouched.
	 */
	private void initRbResults() {
		LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		if (lcares == null || !currentlcaProductType.equals(lcares.getProductType())) {
			return;
		}

		// results are stored in the form of Arrays.toString, e.g. "[0, 1, -1]"
		String[] s = lcares.getResults().replace("[", "").replace("]", "").split(",");
		for (int i = 0; i < radioButtonResults.length; i++) {
			radioButtonResults[i] = Integer.parseInt(s[i].trim());
		}
	}

	private void calculateAndOpenResultFragment() {

	    // Meat type and mass are required because calc indexes tables by meat type without a
	    // NOT_SET check, and the result scales with the mass factor.
	    if (radioButtonResults[RBRS_MEAT_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET) {
	        Toast.makeText(getActivity(), getActivity().getString(R.string.lca_meat_error), Toast.LENGTH_LONG).show();
	        return;
	    }

	    // An existing shared result of this product type keeps its id and date; a new one gets id
	    // -1 and this fragment's product type.
	    LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
	    if (lcaRes == null || !currentlcaProductType.equals(lcaRes.getProductType())) {
	        lcaRes = new LcaResultDbObject();
	        lcaRes.setId(-1L);
	        lcaRes.setDateTime(new Date());
	        lcaRes.setProductType(currentlcaProductType);
	    }
	    // Stored in the Arrays.toString form, which is exactly what initRbResults parses back,
	    // e.g. "[0, 1, ...]".
	    lcaRes.setResults(Arrays.toString(radioButtonResults));
		// Each result and its maximum call calc separately, so the factor sum is computed twice
		// per result type.
		lcaRes.setCo2Result(calculateLca(RESULT_TYPE_CO2));
		lcaRes.setCo2Max(calculateMaxLca(RESULT_TYPE_CO2));
		lcaRes.setEnergyResult(calculateLca(RESULT_TYPE_ENERGY));
		lcaRes.setEnergyMax(calculateMaxLca(RESULT_TYPE_ENERGY));
		lcaRes.setLandResult(calculateLca(RESULT_TYPE_LAND));
		lcaRes.setLandMax(calculateMaxLca(RESULT_TYPE_LAND));
		lcaRes.setWaterResult(calculateLca(RESULT_TYPE_WATER));
		lcaRes.setWaterMax(calculateMaxLca(RESULT_TYPE_WATER));
		((LcaActivity) getActivity()).showResultInFragment(lcaRes, false);
	}

	/**
	 * Scales the factor sum by the chosen mass factor and divides by 1000; e.g. a sum of 23.8 with
	 * a mass factor of 500 gives 23.8 * 500 / 1000 = 11.9.
	 */
	private double calculateLca(int resultType) {
		double calc = calc(resultType);
		return ((radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0) * calc / 1000.0);
	}

	/**
	 * Uses the same factor sum as calculateLca but always scales by the MASS_TYPE_7 entry,
	 * ignoring the user's mass choice.
	 */
	private double calculateMaxLca(int resultType) {
		return (calc(resultType) * MASS_CONST[MASS_TYPE_7] / 1000.0);
	}

	// sums the factors of all chosen options for the selected meat type; unset options count as 0
	private double calc(int resultType) {
		// Example for beef with the first packaging option and the first product form, all else
		// unset, in result column 0: 23.8 + 0.00928 + 0.0 = 23.80928. Negative table entries can
		// lower the sum below the base value.
		return MEAT_TYPE_CONST[radioButtonResults[RBRS_MEAT_TYPE]][resultType] +
			(radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0.0 : PACKAGING_TYPE_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType]) +
			(radioButtonResults[RBRS_PRODUCT_FORM] == NOT_SET ? 0.0 : PRODUCT_FORM_CONST[radioButtonResults[RBRS_PRODUCT_FORM]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_PRESERVATION_TYPE] == NOT_SET ? 0.0 : PRESERVATION_TYPE_CONST[radioButtonResults[RBRS_PRESERVATION_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET ? 0.0 : TRANSPORT_TYPE_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0.0 : DISTANCE_TYPE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE] == NOT_SET ? 0.0 : MEAT_PRODUCTION_CAPACITY_CONST[radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_MEAT_FARM_CAPACITY] == NOT_SET ? 0.0 : MEAT_FARM_CAPACITY[radioButtonResults[RBRS_MEAT_FARM_CAPACITY]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_AGRICULTURE_TYPE] == NOT_SET ? 0.0 : AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]) +
			(radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0.0 : GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][radioButtonResults[RBRS_MEAT_TYPE]][resultType]);
	}
}

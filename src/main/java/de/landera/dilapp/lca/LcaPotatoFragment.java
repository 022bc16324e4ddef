/*
 * Turns nine potato-product choices made with radio buttons into four LCA figures: CO2, energy,
 * land and water. onCreateView first restores earlier choices from the shared current result if
 * that result is a potato result. It then wires each radio group to one slot of
 * radioButtonResults. Pressing calculate checks that potato type and mass are chosen, fills a
 * result object with mass-scaled and maximum values from calc, and hands it to LcaActivity. calc
 * adds one table entry per chosen option, picks the column by result type, and skips any option
 * that is still NOT_SET.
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

/**
 * Keeps its choices in the inherited radioButtonResults array, one slot per RBRS_ index, each
 * holding the chosen option value or NOT_SET.
 */
public class LcaPotatoFragment extends LcaCalcFragment {
	// Indexes in radioButtonResults
	private static final int	NUMBER_OF_VARIABLES			= 9;
	private static final int	RBRS_MASS_TYPE 				= 0;
	private static final int	RBRS_POTATO_TYPE 			= 1;
	private static final int	RBRS_PROCESSING_TYPE		= 2;
	private static final int	RBRS_PACKAGING_TYPE			= 3;
	private static final int	RBRS_TRANSPORT_TYPE			= 4;
	private static final int	RBRS_DISTANCE_TYPE			= 5;
	private static final int	RBRS_PROCESSING_CAPACITY_TYPE		= 6;
	private static final int	RBRS_AGRICULTURE_TYPE		= 7;
	private static final int	RBRS_GEOSCOPE_TYPE			= 8;
	// values of POTATO_TYPE
	private static final int	POTATO_TYPE_WHOLE			= 0;
	private static final int	POTATO_TYPE_FRENCH_FRIES	= 1;
	private static final int	POTATO_TYPE_CHIPS			= 2;
	// values of POTATO_PROCESSING
	private static final int	POTATO_PROCESSING_1			= 0;
	private static final int	POTATO_PROCESSING_2			= 1;
	private static final int	POTATO_PROCESSING_3			= 2;
	// values of POTATO_PROCESSING_CAPACITY
	private static final int	POTATO_PROCESSING_CAPACITY_1	= 0;
	private static final int	POTATO_PROCESSING_CAPACITY_2	= 1;
	private static final int	POTATO_PROCESSING_CAPACITY_3	= 2;
	private static final int	POTATO_PROCESSING_CAPACITY_4	= 3;
	private static final int	POTATO_PROCESSING_CAPACITY_5	= 4;
	// values of POTATO_PACKAGING
	private static final int	POTATO_PACKAGING_1			= 0;
	private static final int	POTATO_PACKAGING_2			= 1;
	private static final int	POTATO_PACKAGING_3			= 2;
	private static final int	POTATO_PACKAGING_4			= 3;
	private static final int	POTATO_PACKAGING_5			= 4;
	private static final int	POTATO_PACKAGING_6			= 5;
	private static final int	POTATO_PACKAGING_7			= 6;
	// values of GEOSCOPE
	private static final int	GEOSCOPE_1					= 0;
	private static final int	GEOSCOPE_2					= 1;
	private static final int	GEOSCOPE_3					= 2;
	private static final int	GEOSCOPE_4					= 3;
	private static final int	GEOSCOPE_5					= 4;

	// Calculation constants
	private static final double[][] POTATO_TYPE_CONST = { {0.302, 4.49, 0.278, 0.109}, {0.457, 6.7, 0.36, 0.119}, {1.287, 13.1, 1.96, 0.13}};
	/**
	 * Like POTATO_TYPE_CONST, each row belongs to one option value and holds four numbers in
	 * result-type order CO2, energy, land, water, so calc reads table[option][resultType]; the
	 * first processing option adds zero in every column.
	 */
	private static final double[][] POTATO_PROCESSING_CONST = { {0, 0, 0, 0}, {0.593, 4.4, 1.18, 0.0167}, {0.132, 2.27, 0.00341, -0.00321}};
	/**
	 * Seven rows for POTATO_PACKAGING_1 to 7; rows 0 and 3 hold identical values.
	 */
	private static final double[][] POTATO_PACKAGING_CONST = { {0.0136, 0.468, 0.000186, -0.000405},
		{0.0104, 0.174, 0.0263, -0.000359}, {0.105, 1.27, 0.0319, 0.00533}, {0.0136, 0.468, 0.000186, -0.000405},
		{0.0608, 1.07, 0.0941, -0.00504}, {0.0534, 1.79, 0.000744, -0.00152}, {0.133, 2.09, 0.157, -0.00978}};
	/**
	 * Five rows, so a transport slot value must be 0 to 4 to index this table.
	 */
	private static final double[][] POTATO_TRANSPORT_CONST = { {0.0957, 1.54, 0.00254, -0.00164, },
		{0.0234, 0.385, 0.00102, -0.000521}, {0.00259, 0.0435, 0.000114, -0.00000721}, {0.0111, 0.184, 0.000532, -0.000266},
		{0.00823, 0.14, 0.00044, -0.00022}};
	/**
	 * Indexed [distance][transport][resultType]: six distance rows of five transport rows each.
	 * Distance row 2 is all zero, rows 0 and 1 have negative first three columns and rows 3 to 5
	 * positive ones, so the distance term lowers or raises the base transport figure.
	 */
	private static final double[][][] POTATO_TRANSPORT_DISTANCE_CONST = { { {-0.0766, -1.232, -0.002032, 0.001313},
		{-0.01871, -0.3081, -0.000817, 0.000417}, {-0.002072, -0.0348, -0.00011172, 0.00000577}, {-0.00889, -0.1473, -0.000426, 0.00026068},
		{-0.00656, -0.1121, -0.0004312, 0.0002156}}, { {-0.0574, -0.924, -0.00152, 0.000985}, {-0.01402, -0.231, -0.000613, 0.000312},
		{-0.00155, -0.0261, -0.00010943, -0.00002159}, {-0.00667, -0.1106, -0.000319, 0.00016}, {-0.0049, -0.0842, -0.000264, 0.00021121}},
		{ {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}}, { {0.0953, 1.54, 0.00254, -0.00163},
		{0.0235, 0.384, 0.00101, -0.000519}, {0.00259, 0.0435, 0.000114, -0.00013679}, {0.0100, 0.183, 0.000528, -0.000266},
		{0.00847, 0.139, 0.00044, -0.00022}}, { {0.2873, 4.62, 0.00766, -0.00491}, {0.0704, 1.155, 0.00305, -0.001569},
		{0.00781, 0.1305, 0.000343, -0.00028079}, {0.0332, 0.55, 0.001598, -0.000794}, {0.02507, 0.418, 0.00132, -0.000659}},
		{ {0.8613, 13.86, 0.02286, -0.01476}, {0.2106, 3.465, 0.00918, -0.004689}, {0.02331, 0.3915, 0.001026, -0.00071379},
			{0.0999, 1.656, 0.004788, -0.002394}, {0.07507, 1.26, 0.00396, -0.00198}}};
	/**
	 * Indexed [capacity][processing][resultType]: five capacity rows of three processing rows.
	 * Capacity row 0 and every processing row 0 are all zero, so this term changes the sum only
	 * for processing options 1 and 2 combined with capacity options 1 to 4.
	 */
	private static final double[][][] POTATO_PROCESSING_TYPE_AND_CAPACITY_CONST = { { {0, 0, 0, 0}, {0, 0, 0, 0}, {0, 0, 0, 0}},
		{ {0, 0, 0, 0}, {-0.027, -0.465, -0.000697, 0.000658}, {-0.0511, -0.882, -0.00132, 0.00125}}, { {0, 0, 0, 0},
			{-0.0539, -0.93, -0.00139, 0.00132}, {-0.102, -1.76, -0.00264, 0.00249}},
		{ {0, 0, 0, 0}, {-0.135, -2.33, -0.00349, 0.00329}, {-0.256, -4.41, -0.00661, 0.00623}},
		{ {0, 0, 0, 0}, {-0.162, -2.79, -0.00418, 0.00395}, {-0.307, -5.29, -0.00793, 0.00748}}};
	/**
	 * Two agriculture rows; the first adds nothing.
	 */
	private static final double[][] POTATO_AGRICULTURE_CONST = { {0, 0, 0, 0}, {-0.03, -0.33, 0.002, 0.018}};
	/**
	 * Five geoscope rows; GEOSCOPE_2 adds nothing.
	 */
	private static final double[][] GEOSCOPE_CONST = { {0.07, 1.1, 0, -0.0005}, {0, 0, 0, 0}, {0.14, 2.2, 0, -0.001},
		{0.18, 2.7, 0, -0.0007}, {0.43, 6, 0.02, -0.0303}};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lca_potato_fragment, container, false);

		TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
		calcButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				calculateAndOpenResultFragment();
			}
		});

		// Restores saved choices before any radio group is set up.
		initRbResults();

		// Mass, transport, distance and agriculture groups use dedicated inherited helpers given
		// only the slot; every other group lists each layout id with the option value it stores in
		// its slot.
		configRadioButtonMassType(v, RBRS_MASS_TYPE);
		configRadioButtonType(v, RBRS_POTATO_TYPE, R.id.lca_potato_type_1, POTATO_TYPE_WHOLE);
		configRadioButtonType(v, RBRS_POTATO_TYPE, R.id.lca_potato_type_2, POTATO_TYPE_FRENCH_FRIES);
		configRadioButtonType(v, RBRS_POTATO_TYPE, R.id.lca_potato_type_3, POTATO_TYPE_CHIPS);
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_potato_processing_1, POTATO_PROCESSING_1);
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_potato_processing_2, POTATO_PROCESSING_2);
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_potato_processing_3, POTATO_PROCESSING_3);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_1, POTATO_PACKAGING_1);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_2, POTATO_PACKAGING_2);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_3, POTATO_PACKAGING_3);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_4, POTATO_PACKAGING_4);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_5, POTATO_PACKAGING_5);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_6, POTATO_PACKAGING_6);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_potato_packaging_7, POTATO_PACKAGING_7);

		configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
		configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);

		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_potato_capacity_1, POTATO_PROCESSING_CAPACITY_1);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_potato_capacity_2, POTATO_PROCESSING_CAPACITY_2);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_potato_capacity_3, POTATO_PROCESSING_CAPACITY_3);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_potato_capacity_4, POTATO_PROCESSING_CAPACITY_4);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_potato_capacity_5, POTATO_PROCESSING_CAPACITY_5);
		configRadioButtonAgricultureType(v, RBRS_AGRICULTURE_TYPE);

		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_potato_geoscope_1, GEOSCOPE_1);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_potato_geoscope_2, GEOSCOPE_2);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_potato_geoscope_3, GEOSCOPE_3);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_potato_geoscope_4, GEOSCOPE_4);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_potato_geoscope_5, GEOSCOPE_5);

		return v;
	}

	public LcaPotatoFragment() {
		// Passes the slot count to LcaCalcFragment.
		super(NUMBER_OF_VARIABLES);
	}

	/**
	 * Gets all results that are saved in a LcaResultDbObject and set them to this fragment.
	 */
	private void initRbResults() {
		LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		// With no current result, or one for another product, nothing is restored and the slots
		// keep the values the superclass gave them.
		if (lcares == null || !LcaProductTypeEnum.POTATO.equals(lcares.getProductType()))
			return; // only get it for this type

		// Splits the stored results string on commas and parses the first
		// radioButtonResults.length parts as integers, one per slot in RBRS_ order; a shorter list
		// or a part that is not a plain integer throws.
		String[] s = lcares.getResults().split(",");

		for (int i = 0; i < radioButtonResults.length; i++)
			radioButtonResults[i] = Integer.parseInt(s[i]);
	}

	/**
	 * Calculates the results and shows them via showResultInFragment() in the LcaActivity.
	 */
	private void calculateAndOpenResultFragment() {
		// Potato type and mass are required: calc indexes POTATO_TYPE_CONST without a NOT_SET
		// check, and with no mass calculateLca would return zero.
		if (radioButtonResults[RBRS_POTATO_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.lca_potato_error), Toast.LENGTH_LONG).show();
			return;
		}

		LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		// Id -1 marks a new result, so LcaResultFragment inserts it instead of updating it. An
		// existing potato result keeps its id and is updated.
		if (lcaRes == null || !LcaProductTypeEnum.POTATO.equals(lcaRes.getProductType())) {
			lcaRes = new LcaResultDbObject();
			lcaRes.setId(-1L);
			lcaRes.setDateTime(new Date());
			lcaRes.setProductType(LcaProductTypeEnum.POTATO);
		}
		// Keeps the current slot values as text next to the figures, in RBRS_ order.
		lcaRes.setResults(Arrays.toString(radioButtonResults));
		// Each result type is computed twice, once scaled by the chosen mass and once by the fixed
		// MASS_TYPE_7 mass.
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
	 * Calculates an Lca-value.
	 * 
	 * @param resultType
	 *            Type of Lca (0 = CO2, 1 = Energy, 2 = Land, 3 = Water).
	 * @return The result.
	 */
	private double calculateLca(int resultType) {
		double calc = calc(resultType);
		// Scales calc by the MASS_CONST entry of the chosen mass option and divides by 1000; a
		// NOT_SET mass gives zero. For example, calc 0.5 with a mass entry of 2000 gives 0.5 *
		// 2000 / 1000 = 1.0.
		return calc * (radioButtonResults[RBRS_MASS_TYPE] == NOT_SET ? 0 : MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]]) / 1000;
	}

	/**
	 * Calculates the maximum possible Lca-value.
	 * 
	 * @param resultType
	 *            Type of Lca (0 = CO2, 1 = Energy, 2 = Land, 3 = Water).
	 * @return The maximum possible result.
	 */
	private double calculateMaxLca(int resultType) {
		// Uses the MASS_TYPE_7 entry whatever mass was chosen, so the maximum follows the other
		// options but not the selected mass.
		return calc(resultType) * MASS_CONST[MASS_TYPE_7] / 1000;
	}

	/**
	 * Performs the calculation.
	 * 
	 * @param resultType
	 *            Type of Lca (0 = CO2, 1 = Energy, 2 = Land, 3 = Water).
	 * @return The result.
	 */
	private double calc(int resultType) {
		// Adds the potato-type base value and one term per other option, each term zero while its
		// slot is NOT_SET; the distance term also needs a transport choice and the capacity term
		// also needs a processing choice. For CO2 (resultType 0), French fries 0.457, processing
		// option 2 at 0.593 and packaging option 1 at 0.0136, with all other slots NOT_SET, give
		// 0.457 + 0.593 + 0.0136 = 1.0636.
		return POTATO_TYPE_CONST[radioButtonResults[RBRS_POTATO_TYPE]][resultType]
		// Processing
				+ (radioButtonResults[RBRS_PROCESSING_TYPE] == NOT_SET ? 0 : POTATO_PROCESSING_CONST[radioButtonResults[RBRS_PROCESSING_TYPE]][resultType])
				// Packaging
				+ (radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0 : POTATO_PACKAGING_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType])
				// Transport
				+ (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET ? 0 : POTATO_TRANSPORT_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][resultType])
				// Transport distance
				+ (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET || radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0
						: POTATO_TRANSPORT_DISTANCE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_TRANSPORT_TYPE]][resultType])
				// Processing capacity
				+ (radioButtonResults[RBRS_PROCESSING_TYPE] == NOT_SET || radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE] == NOT_SET ? 0
						: POTATO_PROCESSING_TYPE_AND_CAPACITY_CONST[radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE]][radioButtonResults[RBRS_PROCESSING_TYPE]][resultType])
				// Agriculture
				+ (radioButtonResults[RBRS_AGRICULTURE_TYPE] == NOT_SET ? 0 : POTATO_AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][resultType])
				// Geoscope
				+ (radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0 : GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][resultType]);
	}
}

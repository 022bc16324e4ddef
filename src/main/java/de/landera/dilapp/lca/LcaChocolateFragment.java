/*
 * Turns a user's radio button choices for chocolate into CO2, energy, land and water figures, each
 * given as a result and as a maximum. onCreateView inflates the layout, refills the shared
 * radioButtonResults slots from a stored chocolate result, then links each button to a slot and
 * the calculate button to calculateAndOpenResultFragment. That method requires a chosen chocolate
 * type and mass, reuses or creates the LcaResultDbObject, stores the choices and the four pairs of
 * figures, and passes the object to LcaActivity. Each figure comes from calc, which sums one row
 * from every constant table picked by the slot's index and, for most tables, by chocolate type,
 * then scales it by a mass entry from MASS_CONST.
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
 * LCA Calculator-Fragment for Chocolate
 */
@SuppressWarnings("deprecation")
public class LcaChocolateFragment extends LcaCalcFragment {

	// RadioButton ResultIndices
	private static final int RBRS_MASS_TYPE =0;
	/**
	 * Each index names one slot of the inherited radioButtonResults array and is also the group
	 * handed to the config methods, so the indices must stay distinct and below
	 * NUMBER_OF_VARIABLES.
	 */
	private static final int RBRS_CHOCOLATE_TYPE =1;
	private static final int RBRS_PACKAGING_TYPE =2;
	private static final int RBRS_PROCESS_TYPE =3;
	private static final int RBRS_TRANSPORT_TYPE =4;
	private static final int RBRS_DISTANCE_TYPE =5;
	private static final int RBRS_ROASTING_TIME =6;
	private static final int RBRS_ROASTING_TEMPERATURE =7;
	private static final int RBRS_PRODUCTION_CAPACITY_TYPE =8;
	private static final int RBRS_FERMENTATION_TIME =9;
	private static final int RBRS_AGRICULTURE_TYPE =10;
	private static final int RBRS_GEOSCOPE_TYPE =11;
	/**
	 * Number of Radio Groups = Number of variables = Number of RadioButtonResults
	 */
	private static final int NUMBER_OF_VARIABLES = 12;
	
	// RadioButton Indices
	private static final int CHOCOLATE_TYPE_WHITE = 0;
	/**
	 * Chocolate type values double as the middle index of every three-dimensional table below,
	 * which is why those tables hold exactly three rows per option.
	 */
	private static final int CHOCOLATE_TYPE_MILK = 1;
	private static final int CHOCOLATE_TYPE_DARK = 2;
	
	private static final int PACKAGING_TYPE_1 = 0;
	private static final int PACKAGING_TYPE_2 = 1;
	private static final int PACKAGING_TYPE_3 = 2;
	private static final int PACKAGING_TYPE_4 = 3;
	private static final int PACKAGING_TYPE_5 = 4;
		
	private static final int PROCESS_TYPE_1 = 0;
	private static final int PROCESS_TYPE_2 = 1;
	private static final int PROCESS_TYPE_3 = 2;
	private static final int PROCESS_TYPE_4 = 3;
	private static final int PROCESS_TYPE_5 = 4;
	
	private static final int ROASTING_TIME_1 = 0;
	private static final int ROASTING_TIME_2 = 1;
	private static final int ROASTING_TIME_3 = 2;
	
	private static final int ROASTING_TEMPERATURE_1 = 0;
	private static final int ROASTING_TEMPERATURE_2 = 1;
	private static final int ROASTING_TEMPERATURE_3 = 2;
	
	private static final int CHOCOLATE_PRODUCTION_1 = 0;
	private static final int CHOCOLATE_PRODUCTION_2 = 1;
	private static final int CHOCOLATE_PRODUCTION_3 = 2;
	private static final int CHOCOLATE_PRODUCTION_4 = 3;
	private static final int CHOCOLATE_PRODUCTION_5 = 4;
	
	private static final int FERMENTATION_1 = 0;
	private static final int FERMENTATION_2 = 1;
	private static final int FERMENTATION_3 = 2;
	
	private static final int GEOSCOPE_1 = 0;
	private static final int GEOSCOPE_2 = 1;
	private static final int GEOSCOPE_3 = 2;

	
	// Constants
	private static final double[][] CHOCOLATE_TYPE_CONST = new double[][] { // Constant co2, energy, land, water
		{2.56, 28.4, 0.516, -0.0272},
		{2.57, 24.9, 0.672, 0.00518},
		{3.7, 47.9, 0.18, -0.114},
	};
	
	/**
	 * Indexed by packaging option and indicator only, so packaging adds the same amount whatever
	 * the chocolate type.
	 */
	private static final double[][] PACKAGING_TYPE_CONST = new double[][] { // Constant co2, energy, land, water
		{0.03, 0.524, 0.023, -0.000884},
		{0.0468, 0.727, 0.0115, -0.0003516},
		{0.0542, 0.788, 0.00786, -0.0004146},
		{0.0468, 0.727, 0.0115, -0.0003516},
		{0.0273, 0.936, 0.000373, -0.00081},
	};
	
	/**
	 * Indexed as [process option][chocolate type][indicator]; the second option's rows are all
	 * zero, so picking it adds exactly what leaving the group unset adds.
	 */
	private static final double[][][] PROCESS_TYPE_CONST = new double[][][] { // Process Type, Chocolate Type, co2, energy, land, water
		{
			{-0.1, -1.7, -0.003, 0.0025}, // white
			{-0.1, -1.7, -0.002, 0.00246}, // milk
			{-0.1, -1.8, -0.003, 0.002}, // dark
		},
		{
			{0.0,0.0,0.0,0.0},	
			{0.0,0.0,0.0,0.0},	
			{0.0,0.0,0.0,0.0},				
		},
		{
			{0.12, 2.0, 0.003, -0.0028}, // white
			{0.11, 2.0, 0.003, -0.00282}, // milk
			{0.12, 1.9, 0.003, -0.003}, // dark
		},
		{
			{0.41, 7.0, 0.011, -0.0098}, // white
			{0.4, 7.0, 0.011, -0.00985}, // milk
			{0.4, 6.8, 0.01, -0.01}, // dark
		},
		{
			{0.84, 12.9, 0.019, -0.0183}, // white
			{0.74, 13.0, 0.02, -0.01828}, // milk
			{0.75, 12.8, 0.019, -0.018}, // dark
		},
	};
	
	/**
	 * Five option rows, so the index stored by configRadioButtonTransportType must lie in 0 to 4
	 * for calc to read it.
	 */
	private static final double[][][] TRANSPORT_TYPE_CONST = new double[][][] { // Transport Type, Chocolate Type, co2, energy, land, water
		{
			{0.19, 3.0, 0.005, -0.0032}, // white
			{0.18, 3.0, 0.006, -0.00327}, // milk
			{0.17, 2.8, 0.005, -0.003}, // dark
		},
		{
			{0.04, 0.7, 0.002, -0.001}, // white
			{0.04, 0.7, 0.003, -0.00103}, // milk
			{0.03, 0.4, 0.002, -0.001}, // dark
		},
		{
			{0.0, 0.0, 0.0, -0.0002}, // white
			{-0.01, 0.0, 0.001, -0.00019}, // milk
			{-0.01, -0.3, 0.0, 0.0}, // dark
		},
		{
			{0.02, 0.3, 0.001, -0.0005}, // white
			{0.01, 0.3, 0.002, -0.00053}, // milk
			{0.01, 0.0, 0.001, -0.001}, // dark
		},
		{
			{0.01, 0.2, 0.001, -0.0004}, // white
			{0.01, 0.2, 0.001, -0.00044}, // milk
			{0.0, -0.1, 0.0, 0.0}, // dark
		},
	};
	
	/**
	 * Six option rows, so the index stored by configRadioButtonDistanceType must lie in 0 to 5.
	 */
	private static final double[][][] DISTANCE_TYPE_CONST = new double[][][] { // Distance Type, Chocolate Type, co2, energy, land, water
		{
			{0.0, 0.1, 0.0, -0.0001}, // white
			{0.0, 0.1, 0.001, -0.00017}, // milk
			{-0.01, -0.2, 0.0, 0.0}, // dark
		},
		{
			{0.01, 0.2, 0.001, -0.0003}, // white
			{0.01, 0.2, 0.001, -0.00033}, // milk
			{0.0, 0.0, 0.0, 0.0}, // dark
		},
		{
			{0.04, 0.7, 0.001, -0.0008}, // white
			{0.04, 0.7, 0.002, -0.00083}, // milk
			{0.03, 0.5, 0.001, -0.001}, // dark
		},
		{
			{0.09, 1.5, 0.003, -0.0016}, // white
			{0.09, 1.5, 0.003, -0.00166}, // milk
			{0.08, 1.3, 0.002, -0.002}, // dark
		},
		{
			{0.19, 3.1, 0.005, -0.0033}, // white
			{0.19, 3.1, 0.006, -0.00332}, // milk
			{0.18, 2.8, 0.005, -0.003}, // dark
		},
		{
			{0.49, 7.8, 0.013, -0.0083}, // white
			{0.48, 7.8, 0.014, -0.00829}, // milk
			{0.48, 7.6, 0.013, -0.008}, // dark
		},
	};
	
	/**
	 * Three option rows matching ROASTING_TIME_1 to ROASTING_TIME_3.
	 */
	private static final double[][][] ROASTING_TIME_CONST = new double[][][] { // Roasting Time, Chocolate Type, co2, energy, land, water
		{
			{-0.01, -0.1, 0.0, 0.0001}, // white
			{-0.01, -0.1, 0.0, 0.00004}, // milk
			{-0.02, -0.4, -0.001, 0.0}, // dark
		},
		{
			{0.0, -0.1, 0.0, 0.0}, // white
			{-0.01, -0.1, 0.0, 0.0}, // milk
			{-0.02, -0.3, 0.0, 0.0}, // dark
		},
		{
			{0.0, -0.1, 0.0, -0.0001}, // white
			{-0.01, 0.0, 0.001, -0.00006}, // milk
			{-0.01, -0.2, 0.0, 0.0}, // dark
		},
	};
	
	/**
	 * Three option rows matching ROASTING_TEMPERATURE_1 to ROASTING_TEMPERATURE_3.
	 */
	private static final double[][][] ROASTING_TEMPERATURE_CONST = new double[][][] { // Roasting Temperature, Chocolate Type, co2, energy, land, water
		{
			{-0.01, -0.1, 0.0, 0.0}, // white
			{-0.01, -0.1, 0.0, 0.00001}, // milk
			{-0.02, -0.4, 0.0, 0.0}, // dark
		},
		{
			{-0.01, -0.1, 0.0, 0.0}, // white
			{-0.01, -0.1, 0.0, 0.00001}, // milk
			{-0.02, -0.3, 0.0, 0.0}, // dark
		},
		{
			{0.0, -0.1, 0.0, 0.0}, // white
			{-0.01, -0.1, 0.0, 0.0}, // milk
			{-0.02, -0.3, 0.0, 0.0}, // dark
		},
	};
	
	/**
	 * Five option rows matching CHOCOLATE_PRODUCTION_1 to CHOCOLATE_PRODUCTION_5; every entry
	 * except some water values is zero or negative, so a chosen capacity lowers or keeps the CO2,
	 * energy and land sums.
	 */
	private static final double[][][] CHOCOLATE_PRODUCTION_CAPACITY_CONST = new double[][][] { // Chocolate Production Capacity, Chocolate Type, co2, energy, land, water
		{
			{0.0, -0.1, 0.0, 0.0}, // white
			{-0.01, -0.1, 0.0, 0.0}, // milk
			{-0.02, -0.3, 0.0, 0.0}, // dark
		},
		{
			{-0.02, -0.3, 0.0, 0.0003}, // white
			{-0.02, -0.3, 0.0, 0.00031}, // milk
			{-0.03, -0.6, -0.001, 0.0}, // dark
		},
		{
			{-0.02, -0.4, 0.0, 0.0005}, // white
			{-0.03, -0.4, 0.0, 0.00042}, // milk
			{-0.04, -0.7, -0.001, 0.0}, // dark
		},
		{
			{-0.05, -1.0, -0.001, 0.0012}, // white
			{-0.06, -0.9, -0.001, 0.00119}, // milk
			{-0.07, -1.3, -0.002, 0.001}, // dark
		},
		{
			{-0.13, -2.2, -0.003, 0.003}, // white
			{-0.13, -2.2, -0.003, 0.00296}, // milk
			{-0.15, -2.6, -0.004, 0.003}, // dark
		},
	};
	
	/**
	 * The first and third option rows are equal and the second is all zero.
	 */
	private static final double[][][] FERMENTATION_CONST = new double[][][] { // Fermentation Time, Chocolate Type, co2, energy, land, water
		{
			{-0.01, -0.2, 0.0, 0.0001}, // white
			{-0.01, -0.1, 0.0, 0.00007}, // milk
			{-0.02, -0.5, -0.001, 0.0}, // dark
		},
		{
			{0.0,0.0,0.0,0.0}, // white
			{0.0,0.0,0.0,0.0}, // milk
			{0.0,0.0,0.0,0.0}, // dark
		},
		{
			{-0.01, -0.2, 0.0, 0.0001}, // white
			{-0.01, -0.1, 0.0, 0.00007}, // milk
			{-0.02, -0.5, -0.001, 0.0}, // dark
		},
	};
	
	/**
	 * Only two option rows, so configRadioButtonAgricultureType must store 0 or 1; index 0 adds
	 * nothing.
	 */
	private static final double[][][] AGRICULTURE_CONST = new double[][][] { // Agriculture Type, Chocolate Type, co2, energy, land, water
		{
			{0.0,0.0,0.0,0.0}, // white
			{0.0,0.0,0.0,0.0}, // milk
			{0.0,0.0,0.0,0.0}, // dark
		},
		{
			{0.47, 11.5, 0.313, 0.0533}, // white
			{0.35, 8.6, 0.235, 0.03992}, // milk
			{1.03, 25.2, 0.689, 0.1452}, // dark
		},
	};
	
	/**
	 * Three option rows matching GEOSCOPE_1 to GEOSCOPE_3.
	 */
	private static final double[][][] GEOSCOPE_CONST = new double[][][] { // Geoscope, Chocolate Type, co2, energy, land, water
		{
			{-0.02, -0.4, 0.0, 0.0002}, // white
			{-0.03, -0.3, 0.0, 0.00015}, // milk
			{-0.06, -1.0, -0.001, 0.0}, // dark
		},
		{
			{0.01, 0.1, 0.0, 0.0}, // white
			{0.0, 0.1, 0.0, -0.00002}, // milk
			{0.01, 0.1, 0.0, 0.0}, // dark
		},
		{
			{0.0, 0.0, 0.0, 0.0}, // white
			{-0.01, 0.0, 0.0, 0.00001}, // milk
			{0.0, -0.1, 0.0, 0.0}, // dark
		},
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lca_chocolate_fragment, container, false);
		
		TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
		// The listener captures this fragment, so the calculation reads whatever the slots hold at
		// the moment of the click.
		calcButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calculateAndOpenResultFragment();
			}
		});
		
		// Runs before the configRadioButton calls, so the slots already hold any restored choices
		// when the buttons are linked.
		initRbResults();

		// Each config call binds a button to a slot (first index) and to the value that slot takes
		// (last index); mass, transport, distance and agriculture use their own config methods.
		configRadioButtonMassType(v,RBRS_MASS_TYPE); //Mass
		configRadioButtonType(v,RBRS_CHOCOLATE_TYPE,R.id.lca_chocolate_type_white,CHOCOLATE_TYPE_WHITE);
		configRadioButtonType(v,RBRS_CHOCOLATE_TYPE,R.id.lca_chocolate_type_milk,CHOCOLATE_TYPE_MILK);
		configRadioButtonType(v,RBRS_CHOCOLATE_TYPE,R.id.lca_chocolate_type_dark,CHOCOLATE_TYPE_DARK);
		configRadioButtonType(v,RBRS_PACKAGING_TYPE,R.id.lca_chocolate_packaging_type_1,PACKAGING_TYPE_1);
		configRadioButtonType(v,RBRS_PACKAGING_TYPE,R.id.lca_chocolate_packaging_type_2,PACKAGING_TYPE_2);
		configRadioButtonType(v,RBRS_PACKAGING_TYPE,R.id.lca_chocolate_packaging_type_3,PACKAGING_TYPE_3);
		configRadioButtonType(v,RBRS_PACKAGING_TYPE,R.id.lca_chocolate_packaging_type_4,PACKAGING_TYPE_4);
		configRadioButtonType(v,RBRS_PACKAGING_TYPE,R.id.lca_chocolate_packaging_type_5,PACKAGING_TYPE_5);
		configRadioButtonType(v,RBRS_PROCESS_TYPE,R.id.lca_chocolate_processing_1,PROCESS_TYPE_1);
		configRadioButtonType(v,RBRS_PROCESS_TYPE,R.id.lca_chocolate_processing_2,PROCESS_TYPE_2);
		configRadioButtonType(v,RBRS_PROCESS_TYPE,R.id.lca_chocolate_processing_3,PROCESS_TYPE_3);
		configRadioButtonType(v,RBRS_PROCESS_TYPE,R.id.lca_chocolate_processing_4,PROCESS_TYPE_4);
		configRadioButtonType(v,RBRS_PROCESS_TYPE,R.id.lca_chocolate_processing_5,PROCESS_TYPE_5);
		configRadioButtonTransportType(v,RBRS_TRANSPORT_TYPE); //Transport
		configRadioButtonDistanceType(v,RBRS_DISTANCE_TYPE); //Distance
		configRadioButtonType(v,RBRS_ROASTING_TIME,R.id.lca_chocolate_roasting_time_1,ROASTING_TIME_1);
		configRadioButtonType(v,RBRS_ROASTING_TIME,R.id.lca_chocolate_roasting_time_2,ROASTING_TIME_2);
		configRadioButtonType(v,RBRS_ROASTING_TIME,R.id.lca_chocolate_roasting_time_3,ROASTING_TIME_3);
		configRadioButtonType(v,RBRS_ROASTING_TEMPERATURE,R.id.lca_chocolate_roasting_temperature_1,ROASTING_TEMPERATURE_1);
		configRadioButtonType(v,RBRS_ROASTING_TEMPERATURE,R.id.lca_chocolate_roasting_temperature_2,ROASTING_TEMPERATURE_2);
		configRadioButtonType(v,RBRS_ROASTING_TEMPERATURE,R.id.lca_chocolate_roasting_temperature_3,ROASTING_TEMPERATURE_3);
		configRadioButtonType(v,RBRS_PRODUCTION_CAPACITY_TYPE,R.id.lca_chocolate_production_1,CHOCOLATE_PRODUCTION_1);
		configRadioButtonType(v,RBRS_PRODUCTION_CAPACITY_TYPE,R.id.lca_chocolate_production_2,CHOCOLATE_PRODUCTION_2);
		configRadioButtonType(v,RBRS_PRODUCTION_CAPACITY_TYPE,R.id.lca_chocolate_production_3,CHOCOLATE_PRODUCTION_3);
		configRadioButtonType(v,RBRS_PRODUCTION_CAPACITY_TYPE,R.id.lca_chocolate_production_4,CHOCOLATE_PRODUCTION_4);
		configRadioButtonType(v,RBRS_PRODUCTION_CAPACITY_TYPE,R.id.lca_chocolate_production_5,CHOCOLATE_PRODUCTION_5);
		configRadioButtonType(v,RBRS_FERMENTATION_TIME,R.id.lca_chocolate_fermentation_1,FERMENTATION_1);
		configRadioButtonType(v,RBRS_FERMENTATION_TIME,R.id.lca_chocolate_fermentation_2,FERMENTATION_2);
		configRadioButtonType(v,RBRS_FERMENTATION_TIME,R.id.lca_chocolate_fermentation_3,FERMENTATION_3);
		configRadioButtonAgricultureType(v,RBRS_AGRICULTURE_TYPE);
		configRadioButtonType(v,RBRS_GEOSCOPE_TYPE,R.id.lca_chocolate_geoscope_1,GEOSCOPE_1);
		configRadioButtonType(v,RBRS_GEOSCOPE_TYPE,R.id.lca_chocolate_geoscope_2,GEOSCOPE_2);
		configRadioButtonType(v,RBRS_GEOSCOPE_TYPE,R.id.lca_chocolate_geoscope_3,GEOSCOPE_3);

		return v;
	}
	
	/**
	 * Constructor
	 */
	public LcaChocolateFragment() {
		// Passes the slot count to LcaCalcFragment, the class that owns radioButtonResults.
		super(NUMBER_OF_VARIABLES);
	}
	
	
	/**
	 * Read the current result and set Radio buttons if it belongs to this Product Type
	 */
	private void initRbResults() {
		// Returns early and keeps the slots as they are when there is no current result or when it
		// belongs to another product type.
		LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		if (lcares==null || !LcaProductTypeEnum.CHOCOLATE.equals(lcares.getProductType()))
			return;
		
		// Each comma-separated entry is parsed into the slot of the same index; extra entries are
		// ignored, while fewer entries than slots throw ArrayIndexOutOfBoundsException and a
		// non-integer entry throws NumberFormatException.
		String[] s = lcares.getResults().split(",");
		for (int i=0; i<radioButtonResults.length; i++) {
			radioButtonResults[i] = Integer.parseInt(s[i]);
		}
	}
	
	/**
	 * Save the result and open a new Fragment to show the results
	 */
	private void calculateAndOpenResultFragment() {
		// calc indexes every table by chocolate type without a NOT_SET check, and the mass scales
		// every figure, so both must be chosen before anything is computed.
		if (radioButtonResults[RBRS_CHOCOLATE_TYPE]==NOT_SET || radioButtonResults[RBRS_MASS_TYPE]==NOT_SET) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.lca_chocolate_error), Toast.LENGTH_LONG).show();
			// Nothing is stored and no result fragment opens.
			return;
		}
		
		LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		// Only a fresh result gets id -1, a new timestamp and the chocolate type; an existing
		// chocolate result is updated in place and keeps its own.
		if (lcaRes==null || !LcaProductTypeEnum.CHOCOLATE.equals(lcaRes.getProductType())) {
			lcaRes = new LcaResultDbObject();
			lcaRes.setId(-1L);
			lcaRes.setDateTime(new Date());
			lcaRes.setProductType(LcaProductTypeEnum.CHOCOLATE);
		}
		
		// The whole slot array, unset entries included, is kept as text alongside the figures.
		lcaRes.setResults( Arrays.toString(radioButtonResults));
		
		// Result and maximum share the same calc sum and differ only in mass entry, so for a
		// nonzero sum result divided by maximum equals MASS_CONST at the chosen mass divided by
		// MASS_CONST at MASS_TYPE_7.
		lcaRes.setCo2Result(calculateLca(RESULT_TYPE_CO2));
		lcaRes.setCo2Max(calculateMaxLca(RESULT_TYPE_CO2));
		
		// Energy uses the second column of every table.
		lcaRes.setEnergyResult(calculateLca(RESULT_TYPE_ENERGY));
		lcaRes.setEnergyMax(calculateMaxLca(RESULT_TYPE_ENERGY));
		
		// Land uses the third column of every table.
		lcaRes.setLandResult(calculateLca(RESULT_TYPE_LAND));
		lcaRes.setLandMax(calculateMaxLca(RESULT_TYPE_LAND));
		
		// Water uses the fourth column, where many entries are negative, so the water sum and its
		// maximum can fall below zero.
		lcaRes.setWaterResult(calculateLca(RESULT_TYPE_WATER));
		lcaRes.setWaterMax(calculateMaxLca(RESULT_TYPE_WATER));
		
		((LcaActivity)getActivity()).showResultInFragment(lcaRes,false);
	}
	
	/**
	 * Scales the summed per-unit figure by the chosen mass entry and divides by 1000; for example,
	 * a sum of 4.85 and a mass entry of 100 give 0.485.
	 */
	private double calculateLca(int k) {
		double res = calc(k);
		// An unset mass yields a factor of 0 and so a result of 0, though
		// calculateAndOpenResultFragment never reaches here without a mass.
		return res * (radioButtonResults[RBRS_MASS_TYPE]!=NOT_SET?MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]]:0) /1000;
	}
	
	/**
	 * Uses the same choices as calculateLca but always the MASS_TYPE_7 mass entry, giving the
	 * reference figure the result is compared with.
	 */
	private double calculateMaxLca(int k) {
		double res = calc(k);
		return res * MASS_CONST[MASS_TYPE_7] / 1000;
	}

	/**
	 * @param k 0=co2, 1=energy, 2=land, 3=water
	 */
	private double calc (int k) {
		// Starts at zero and adds one entry per group; for example, CO2 for dark chocolate with
		// the third processing option and the second agriculture option and nothing else set gives
		// 3.7 + 0.12 + 1.03 = 4.85.
		double sum = 0;
		// The chocolate type base value is added unconditionally, which is why the caller must
		// ensure this slot is set.
		sum += CHOCOLATE_TYPE_CONST[radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		// Every other group contributes 0 when unset, so leaving a question unanswered simply
		// drops its term.
		sum += radioButtonResults[RBRS_PACKAGING_TYPE]==NOT_SET?0:PACKAGING_TYPE_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][k];
		// From here on each table is read at [chosen option][chocolate type][k], so the same
		// option adds different amounts for white, milk and dark.
		sum += radioButtonResults[RBRS_PROCESS_TYPE]==NOT_SET?0:PROCESS_TYPE_CONST[radioButtonResults[RBRS_PROCESS_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_TRANSPORT_TYPE]==NOT_SET?0:TRANSPORT_TYPE_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_DISTANCE_TYPE]==NOT_SET?0:DISTANCE_TYPE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_ROASTING_TIME]==NOT_SET?0:ROASTING_TIME_CONST[radioButtonResults[RBRS_ROASTING_TIME]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_ROASTING_TEMPERATURE]==NOT_SET?0:ROASTING_TEMPERATURE_CONST[radioButtonResults[RBRS_ROASTING_TEMPERATURE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE]==NOT_SET?0:CHOCOLATE_PRODUCTION_CAPACITY_CONST[radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_FERMENTATION_TIME]==NOT_SET?0:FERMENTATION_CONST[radioButtonResults[RBRS_FERMENTATION_TIME]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		// Agriculture is the only term with large positive values across all four columns, so
		// choosing its second option moves the sum far more than most other groups.
		sum += radioButtonResults[RBRS_AGRICULTURE_TYPE]==NOT_SET?0:AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		sum += radioButtonResults[RBRS_GEOSCOPE_TYPE]==NOT_SET?0:GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][radioButtonResults[RBRS_CHOCOLATE_TYPE]][k];
		// The unscaled sum is returned; mass scaling and the division by 1000 happen in
		// calculateLca and calculateMaxLca.
		return sum;
	}
	
}

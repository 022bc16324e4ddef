/*
 * Collects nine radio-button choices describing a milk product and turns them into co2, energy,
 * land and water figures for a saved LCA result. The choices live in the inherited
 * radioButtonResults array, one slot per RBRS_ index. onCreateView restores earlier choices from
 * the shared current result if it is a milk result, then wires every radio group to its slot. The
 * calculate button runs calculateAndOpenResultFragment. That method adds up table rows picked by
 * the choices in calc, scales the sum by a mass factor, stores everything in an LcaResultDbObject
 * and hands it to LcaActivity for display.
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

public class LcaMilkFragment extends LcaCalcFragment{

	/**
	 * Passed to the base constructor; it matches the nine slot indexes RBRS_MASS_TYPE (0) through
	 * RBRS_GEOSCOPE_TYPE (8).
	 */
	private static final int NUMBER_OF_VARIABLES = 9;
	
	/**
	 * Row indexes into MILK_TYPE_CONST; all three rows exist, so any of these values is a valid
	 * first index there.
	 */
	protected static final int MILK_TYPE_WHOLE_FAT = 0;
	protected static final int MILK_TYPE_REDUCED_FAT = 1;
	protected static final int MILK_TYPE_LOW_FAT = 2;

	/**
	 * Used as the row index of MILK_PROCESSING_CONST and as the middle index of
	 * MILK_PROCESSING_TYPE_AND_CAPACITY_CONST, both of which have three entries at that level.
	 */
	protected static final int MILK_PROCESSING_TYPE_1 = 0;
	protected static final int MILK_PROCESSING_TYPE_2 = 1;
	protected static final int MILK_PROCESSING_TYPE_3 = 2;
	/**
	 * Used as the row index of MILK_PACKAGING_CONST and as the inner packaging index of both the
	 * transport and distance tables, each with four packaging rows per block.
	 */
	private static final int MILK_PACKAGING_TYPE_1 = 0;
	private static final int MILK_PACKAGING_TYPE_2 = 1;
	private static final int MILK_PACKAGING_TYPE_3 = 2;
	private static final int MILK_PACKAGING_TYPE_4 = 3;
	/**
	 * Outer index of MILK_PROCESSING_TYPE_AND_CAPACITY_CONST; its first block is all zeros, so
	 * capacity 1 adds nothing whatever the processing type.
	 */
	private static final int MILK_CAPACITY_TYPE_1 = 0;
	private static final int MILK_CAPACITY_TYPE_2 = 1;
	private static final int MILK_CAPACITY_TYPE_3 = 2;
	private static final int MILK_CAPACITY_TYPE_4 = 3;
	private static final int MILK_CAPACITY_TYPE_5 = 4;
	/**
	 * Row index of MILK_FARM_TYPE_CONST; farm type 2 maps to an all-zero row and so leaves the sum
	 * unchanged.
	 */
	private static final int MILK_FARM_TYPE_1 = 0;
	private static final int MILK_FARM_TYPE_2 = 1;
	private static final int MILK_FARM_TYPE_3 = 2;
	/**
	 * Row index of MILK_GEOSCOPE_CONST; geoscope 2 maps to an all-zero row.
	 */
	private static final int MILK_GEOSCOPE_1 = 0;
	private static final int MILK_GEOSCOPE_2 = 1;
	private static final int MILK_GEOSCOPE_3 = 2;
	private static final int MILK_GEOSCOPE_4 = 3;
	private static final int MILK_GEOSCOPE_5 = 4;

	/**
	 * Slot positions in radioButtonResults, and so also the position of each value in the
	 * comma-separated results string read back by initRbResults.
	 */
	private static final int RBRS_MASS_TYPE = 0;
	private static final int RBRS_MILK_TYPE = 1;
	private static final int RBRS_PROCESSING_TYPE = 2;
	private static final int RBRS_PACKAGING_TYPE = 3;
	private static final int RBRS_TRANSPORT_TYPE = 4;
	private static final int RBRS_DISTANCE_TYPE = 5;
	private static final int RBRS_PROCESSING_CAPACITY_TYPE = 6;
	private static final int RBRS_FARM_TYPE = 7;
	private static final int RBRS_GEOSCOPE_TYPE = 8;
	
	/**
	 * depends on RadioButtonResults[RBRS_MILK_TYPE].
	 * [MILK_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][] MILK_TYPE_CONST = {
		{2.15, 17.2, 1.44, -0.0638}, //WHOLE_FAT
		{2.15, 17.2, 1.44, -0.0638}, //REDUCED_FAT
		{2.16, 17.2, 1.44, -0.0638}  //LOW_FAT
	};
	
	/**
	 * depends on RadioButtonResults[RBRS_PROCESSING_TYPE].
	 * [MILK_PROCESSING_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][] MILK_PROCESSING_CONST = {
		{-0.21, -3.2, 0, 0.0001}, //MILK_PROCESSING_TYPE_1
		{0, 0, 0, 0.0002}, //MILK_PROCESSING_TYPE_2
		{-0.1, -1.6, 0, 0} //MILK_PROCESSING_TYPE_3
	};
	
	/**
	 * depends on RadioButtonResults[RBRS_PACKAGING_TYPE].
	 * [MILK_PACKAGING_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][] MILK_PACKAGING_CONST = {
		{0.05, 3, -0.02, 0}, //MILK_PACKAGING_TYPE_1
		{0, 0, 0, 0}, //MILK_PACKAGING_TYPE_2
		{-0.03, -0.03, -0.02, 0.0002}, //MILK_PACKAGING_TYPE_3
		{0.41, 5.9, 0, -0.0067} //MILK_PACKAGING_TYPE_4
	};


	/**
	 * depends on RadioButtonResults[RBRS_PACKAGING_TYPE],[RBRS_TRANSPORT_TYPE].
	 * [TRANSPORT_TYPE_x][MILK_PACKAGING_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][][] MILK_PACKAGING_TRANSPORT_TYPE_CONST = {
		{
			{0.13, 2, 0, -0.0019}, //MILK_PACKAGING_TYPE_1
			{0.13, 2, 0, -0.0019}, //MILK_PACKAGING_TYPE_2
			{0.13, 2, 0, -0.0019}, //MILK_PACKAGING_TYPE_3
			{0.18, 2.8, 0, -0.0029}  //MILK_PACKAGING_TYPE_4
		},
		
		{
			{0.03, 0.3, 0, -0.0004}, //MILK_PACKAGING_TYPE_1
			{0.03, 0.3, 0, -0.0004}, //MILK_PACKAGING_TYPE_2
			{0.03, 0.3, 0, -0.0004}, //MILK_PACKAGING_TYPE_3
			{0.04, 0.6, 0, -0.0007}, //MILK_PACKAGING_TYPE_4
		},
		
		{
			{0, -0.1, 0, 0.0002}, //MILK_PACKAGING_TYPE_1
			{0, -0.1, 0, 0.0002}, //MILK_PACKAGING_TYPE_2
			{0, -0.1, 0, 0.0002}, //MILK_PACKAGING_TYPE_3
			{0, -0.1, 0, 0.0002}, //MILK_PACKAGING_TYPE_4
		},
		
		{
			{0.01, 0.1, 0, -0.0001}, //MILK_PACKAGING_TYPE_1
			{0.01, 0.1, 0, -0.0001}, //MILK_PACKAGING_TYPE_2
			{0.01, 0.1, 0, -0.0001}, //MILK_PACKAGING_TYPE_3
			{0.01, 0.2, 0, -0.0002}, //MILK_PACKAGING_TYPE_4
		},
		
		{
			{0, 0, 0, 0}, //MILK_PACKAGING_TYPE_1
			{0, 0, 0, 0}, //MILK_PACKAGING_TYPE_2
			{0, 0, 0, 0}, //MILK_PACKAGING_TYPE_3
			{0.01, 0.1, 0, -0.0001}, //MILK_PACKAGING_TYPE_4
		},
	};
	
	/**
	 * depends on RadioButtonResults[RBRS_PACKAGING_TYPE],[RBRS_DISTANCE_TYPE].
	 * [DISTANCE_TYPE_x][MILK_PACKAGING_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][][] MILK_PACKAGING_DISTANCE_TYPE_CONST = {
		{
			{-0.01, -0.2, 0, 0.0003},// MILK_PACKAGING_TYPE_1
			{-0.01, -0.2, 0, 0.0003},// MILK_PACKAGING_TYPE_2
			{-0.01, -0.2, 0, 0.0003},// MILK_PACKAGING_TYPE_3
			{0, -0.1, 0, 0.0002},// MILK_PACKAGING_TYPE_4
		},
		
		{
			{0, -0.1, 0, 0.0002},// MILK_PACKAGING_TYPE_1
			{0, -0.1, 0, 0.0002},// MILK_PACKAGING_TYPE_2
			{0, -0.1, 0, 0.0002},// MILK_PACKAGING_TYPE_3
			{0, -0.1, 0, 0.0002},// MILK_PACKAGING_TYPE_4
		},
		
		{
			{0, 0, 0, 0.0001},// MILK_PACKAGING_TYPE_1
			{0, 0, 0, 0.0001},// MILK_PACKAGING_TYPE_2
			{0, 0, 0, 0.0001},// MILK_PACKAGING_TYPE_3
			{0.01, 0.1, 0, -0.0001},// MILK_PACKAGING_TYPE_4
		},
		
		{
			{0.01, 0.2, 0, -0.0002},// MILK_PACKAGING_TYPE_1
			{0.01, 0.2, 0, -0.0002},// MILK_PACKAGING_TYPE_2
			{0.01, 0.2, 0, -0.0002},// MILK_PACKAGING_TYPE_3
			{0.02, 0.3, 0, -0.0004},// MILK_PACKAGING_TYPE_4
		},
		
		{
			{0.04, 0.5, 0, -0.0007},// MILK_PACKAGING_TYPE_1
			{0.04, 0.5, 0, -0.0007},// MILK_PACKAGING_TYPE_2
			{0.04, 0.5, 0, -0.0007},// MILK_PACKAGING_TYPE_3
			{0.06, 0.8, 0, -0.0012},// MILK_PACKAGING_TYPE_4
		},
		
		{
			{0.1, 1.6, 0, -0.0023},// MILK_PACKAGING_TYPE_1
			{0.1, 1.6, 0, -0.0023},// MILK_PACKAGING_TYPE_2
			{0.1, 1.6, 0, -0.0023},// MILK_PACKAGING_TYPE_3
			{0.15, 2.4, 0.01, -0.0034},// MILK_PACKAGING_TYPE_4
		},
		
	};
	
	/**
	 * depends on
	 * RadioButtonResults[RBRS_PROCESSING_TYPE],[RBRS_PROCESSING_CAPACITY_TYPE].
	 * [CAPACITY_TYPE_x][PROCESSING_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][][] MILK_PROCESSING_TYPE_AND_CAPACITY_CONST = {
		{
			{0, 0, 0, 0},//PROCESSING_TYPE_x
			{0, 0, 0, 0},//PROCESSING_TYPE_x
			{0, 0, 0, 0},//PROCESSING_TYPE_x
		},
		
		{
			{-0.21, -3.2, 0, 0.0001},//PROCESSING_TYPE_x
			{-0.06, -1, 0, -0.0001},//PROCESSING_TYPE_x
			{-0.14, -2.1, 0, -0.0001},//PROCESSING_TYPE_x
		},
		
		{
			{-0.21, -3.2, 0, 0.0001},//PROCESSING_TYPE_x
			{-0.1, -1.5, 0, -0.0001},//PROCESSING_TYPE_x
			{-0.15, -2.4, 0, -0.0001},//PROCESSING_TYPE_x
		},
		
		{
			{-0.21, -3.2, 0, 0.0001},//PROCESSING_TYPE_x
			{-0.12, -1.9, 0, -0.0001},//PROCESSING_TYPE_x
			{-0.16, -2.5, 0, 0},//PROCESSING_TYPE_x
		},
		
		{
			{-0.21, -3.2, 0, 0},//PROCESSING_TYPE_x
			{-0.13, -2, 0, -0.0001},//PROCESSING_TYPE_x
			{-0.17, -2.6, 0, 0},//PROCESSING_TYPE_x
		},
	};
	
	/**
	 * depends on RadioButtonResults[RBRS_FARM_TYPE].
	 * [FARM_TYPE_x][co2/energy/land/water]
	 */
	private static final double[][] MILK_FARM_TYPE_CONST = {
		{-0.5, -3.6, 0.19, 0.05961}, //MILK_FARM_TYPE_1
		{0, 0, 0, 0}, //MILK_FARM_TYPE_2
		{-1.609, -10.4, 0.56, -0.0129}, //MILK_FARM_TYPE_3
	};
	
	/**
	 * depends on RadioButtonResults[RBRS_GEOSCOPE_TYPE].
	 * [MILK_GEOSCOPE_x][co2/energy/land/water]
	 */
	private static final double[][] MILK_GEOSCOPE_CONST = {
		{0.007, 1.1, 0, -0.0005}, //MILK_GEOSCOPE_1
		{0, 0, 0, 0}, //MILK_GEOSCOPE_2
		{0.14, 2.2, 0, -0.001}, //MILK_GEOSCOPE_3
		{0.18, 2.7, 0, -0.0007}, //MILK_GEOSCOPE_4
		{0.43, 6, 0.02, -0.0303}, //MILK_GEOSCOPE_5
	};
	
	/**
	 * Hands the slot count to the base class, which owns radioButtonResults and the shared
	 * constants such as NOT_SET and MASS_CONST.
	 */
	public LcaMilkFragment() {
		super(NUMBER_OF_VARIABLES);
	}
	
	/**
	 * Restores stored choices before any radio group is wired, then registers each group with its
	 * slot.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    
		View v = inflater.inflate(R.layout.lca_milk_fragment, container, false);
		
		TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
		
		calcButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads radioButtonResults at click time, so it uses whatever the radio groups
				// hold when the button is pressed.
				calculateAndOpenResultFragment();
				
			}
		});
		
		initRbResults();
		
		// The mass, transport and distance groups use dedicated helpers that take only the slot.
		// Every other group is wired one button at a time, each button id paired with the table
		// index it stands for.
		configRadioButtonMassType(v,RBRS_MASS_TYPE);
		configRadioButtonType(v,RBRS_MILK_TYPE,R.id.lca_milk_type_1, MILK_TYPE_WHOLE_FAT);
		configRadioButtonType(v,RBRS_MILK_TYPE,R.id.lca_milk_type_2, MILK_TYPE_REDUCED_FAT);
		configRadioButtonType(v,RBRS_MILK_TYPE,R.id.lca_milk_type_3, MILK_TYPE_LOW_FAT);
		
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_milk_processing_1, MILK_PROCESSING_TYPE_1);
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_milk_processing_2, MILK_PROCESSING_TYPE_2);
		configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_milk_processing_3, MILK_PROCESSING_TYPE_3);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_milk_packaging_1, MILK_PACKAGING_TYPE_1);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_milk_packaging_2, MILK_PACKAGING_TYPE_2);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_milk_packaging_3, MILK_PACKAGING_TYPE_3);
		configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_milk_packaging_4, MILK_PACKAGING_TYPE_4);
		configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
		configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_milk_capacity_1, MILK_CAPACITY_TYPE_1);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_milk_capacity_2, MILK_CAPACITY_TYPE_2);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_milk_capacity_3, MILK_CAPACITY_TYPE_3);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_milk_capacity_4, MILK_CAPACITY_TYPE_4);
		configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_milk_capacity_5, MILK_CAPACITY_TYPE_5);
		configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_milk_farm_type_1, MILK_FARM_TYPE_1);
		configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_milk_farm_type_2, MILK_FARM_TYPE_2);
		configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_milk_farm_type_3, MILK_FARM_TYPE_3);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_milk_geoscope_1, MILK_GEOSCOPE_1);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_milk_geoscope_2, MILK_GEOSCOPE_2);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_milk_geoscope_3, MILK_GEOSCOPE_3);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_milk_geoscope_4, MILK_GEOSCOPE_4);
		configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_milk_geoscope_5, MILK_GEOSCOPE_5);

		
		
        return v;
	}
	
	/**
	 * Restores choices only when the shared current result exists and is a MILK result, so other
	 * product types leave the slots untouched. Its results string is split on commas and slot i
	 * gets the i-th piece, so the string needs at least nine pieces in RBRS_ order.
	 */
	private void initRbResults() {
		LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
		if( lcares != null &&
				LcaProductTypeEnum.MILK.equals(lcares.getProductType()) ) {
			String[] s = lcares.getResults().split(",");
			for( int i=0; i< radioButtonResults.length; i++ ) {
				radioButtonResults[i] = Integer.parseInt(s[i]);
			}
		}
	}
	
	/**
	 * Milk type and mass are required. calc indexes MILK_TYPE_CONST with the milk type slot
	 * without a check, and without a mass the scaled results would be zero. If either is missing,
	 * only a toast is shown.
	 */
	private void calculateAndOpenResultFragment() {
		
		if( radioButtonResults[RBRS_MILK_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET ) {
			Toast.makeText(getActivity(), getActivity().getString(R.string.lca_milk_error), Toast.LENGTH_LONG).show();
		} else {
			
			LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
			// With no current milk result, a new milk result is created with id -1 and the
			// current time. An existing milk result is updated in place and keeps its id and
			// date.
			if( lcaRes == null || !LcaProductTypeEnum.MILK.equals(lcaRes.getProductType()) ) {
				lcaRes = new LcaResultDbObject();
				lcaRes.setId(-1L);
				lcaRes.setDateTime(new Date());
				lcaRes.setProductType(LcaProductTypeEnum.MILK);
			}
			// Stores the raw choices alongside the computed values so that initRbResults can
			// restore this form for the same result later.
			lcaRes.setResults(Arrays.toString(radioButtonResults));
			// Each indicator gets a result for the chosen mass and a maximum for the fixed largest
			// mass. calc runs twice per indicator with the same inputs.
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
	}
	
	/**
	 * The mass factor is 0 when mass is unset. For a mass entry m and calc sum s, the result is m
	 * * s / 1000 / 2. With a whole-fat-only co2 sum of 2.15 and m = 500, that gives 500 * 2.15 /
	 * 2000 = 0.5375.
	 */
	private double calculateLca(int resultType) {
		double calc = calc(resultType);
		return (radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0) * calc / 1000.0 / 2.0;
	}
	
	/**
	 * Ignores the chosen mass and always scales by MASS_CONST[MASS_TYPE_7]. Result and max for an
	 * indicator therefore differ only in the mass factor.
	 */
	private double calculateMaxLca(int resultType) {
		return calc(resultType) * MASS_CONST[MASS_TYPE_7] / 1000.0 / 2.0;
	}
	
	/**
	 * resultType picks the column (co2/energy/land/water). The milk type term is always added.
	 * Each other term is added only when its slot is set, and the three paired tables need both of
	 * their slots set. Transport and distance are outer indexes with packaging inner. Example for
	 * co2 with whole fat, processing 1, capacity 2, farm 2 and the rest unset: 2.15 + (-0.21) +
	 * (-0.21) + 0 = 1.73.
	 */
	private double calc(int resultType) {
		return MILK_TYPE_CONST[radioButtonResults[RBRS_MILK_TYPE]][resultType]+
				(radioButtonResults[RBRS_PROCESSING_TYPE] != NOT_SET ?  MILK_PROCESSING_CONST[radioButtonResults[RBRS_PROCESSING_TYPE]][resultType] : 0) +
				(radioButtonResults[RBRS_PACKAGING_TYPE] != NOT_SET ? MILK_PACKAGING_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType] : 0) +
				( radioButtonResults[RBRS_PACKAGING_TYPE] != NOT_SET && radioButtonResults[RBRS_TRANSPORT_TYPE] != NOT_SET ? MILK_PACKAGING_TRANSPORT_TYPE_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][radioButtonResults[RBRS_PACKAGING_TYPE]][resultType] : 0) +
				( radioButtonResults[RBRS_PACKAGING_TYPE] != NOT_SET && radioButtonResults[RBRS_DISTANCE_TYPE] != NOT_SET ? MILK_PACKAGING_DISTANCE_TYPE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_PACKAGING_TYPE]][resultType] : 0 ) +		
				(radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE] != NOT_SET && radioButtonResults[RBRS_PROCESSING_TYPE] != NOT_SET ? 						MILK_PROCESSING_TYPE_AND_CAPACITY_CONST[radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE]][radioButtonResults[RBRS_PROCESSING_TYPE]][resultType] : 0 ) +
				(radioButtonResults[RBRS_FARM_TYPE] != NOT_SET ?  MILK_FARM_TYPE_CONST[radioButtonResults[RBRS_FARM_TYPE]][resultType] : 0) +
				(radioButtonResults[RBRS_GEOSCOPE_TYPE] != NOT_SET  ?  MILK_GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][resultType] : 0);
	}
	
}

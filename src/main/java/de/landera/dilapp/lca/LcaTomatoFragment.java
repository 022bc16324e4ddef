/*
 * Computes a tomato life-cycle estimate from radio-button choices and hands it to the host
 * activity for display. Each choice is a row index kept in the inherited radioButtonResults array
 * at one RBRS_* slot. onCreateView restores earlier choices from the shared current result, then
 * wires the groups and the calculate button. calc sums a base value for the tomato type and one
 * value per set group for a single indicator, and two of its terms are looked up by a pair of
 * choices and count only when both are set. calculateLca scales the sum by the chosen mass
 * constant over 1000, and the figures go into the shared LcaResultDbObject, which is reused when
 * it already holds a tomato result.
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

public class LcaTomatoFragment extends LcaCalcFragment {

    /**
     * Slot indices 0 to 8 into radioButtonResults; each radio group writes its chosen row index to
     * one slot, and calc reads it back from there.
     */
    private static final int RBRS_MASS_TYPE = 0;
    private static final int RBRS_TOMATO_TYPE = 1;
    private static final int RBRS_PROCESSING_TYPE = 2;
    private static final int RBRS_PACKAGING_TYPE = 3;
    private static final int RBRS_TRANSPORT_TYPE = 4;
    private static final int RBRS_DISTANCE_TYPE = 5;
    private static final int RBRS_PROCESSING_CAPACITY_TYPE = 6;
    private static final int RBRS_AGRICULTURE_TYPE = 7;
    private static final int RBRS_GEOSCOPE_TYPE = 8;

    /**
     * Passed to the superclass constructor; it matches the nine RBRS_* slots 0 to 8, and
     * initRbResults walks radioButtonResults by its length.
     */
    private static final int NUMBER_OF_VARIABLES = 9;

    /**
     * Row indices for the tomato-type group, picking a row of TOMATO_TYPE_CONST.
     */
    private static final int TOMATO_TYPE_BUSH = 0;
    private static final int TOMATO_TYPE_VINE = 1;

    /**
     * Processing choices pick a row of TOMATO_PROCESSING_CONST and the middle index of
     * TOMATO_PROCESSING_TYPE_AND_CAPACITY_CONST; index 0 is the fresh row, which is all zeros in
     * both.
     */
    private static final int TOMATO_PROCESSING_1 = 0;
    private static final int TOMATO_PROCESSING_2 = 1;
    private static final int TOMATO_PROCESSING_3 = 2;

    /**
     * Seven packaging choices, one for each row of TOMATO_PACKAGING_CONST in order.
     */
    private static final int TOMATO_PACKAGING_1 = 0;
    private static final int TOMATO_PACKAGING_2 = 1;
    private static final int TOMATO_PACKAGING_3 = 2;
    private static final int TOMATO_PACKAGING_4 = 3;
    private static final int TOMATO_PACKAGING_5 = 4;
    private static final int TOMATO_PACKAGING_6 = 5;
    private static final int TOMATO_PACKAGING_7 = 6;

    /**
     * Capacity choices pick the outer row of TOMATO_PROCESSING_TYPE_AND_CAPACITY_CONST.
     */
    private static final int TOMATO_PROCESSING_CAPACITY_1 = 0;
    private static final int TOMATO_PROCESSING_CAPACITY_2 = 1;
    private static final int TOMATO_PROCESSING_CAPACITY_3 = 2;
    private static final int TOMATO_PROCESSING_CAPACITY_4 = 3;
    private static final int TOMATO_PROCESSING_CAPACITY_5 = 4;

    /**
     * Five region choices, one for each row of GEOSCOPE_CONST.
     */
    private static final int GEOSCOPE_1 = 0;
    private static final int GEOSCOPE_2 = 1;
    private static final int GEOSCOPE_3 = 2;
    private static final int GEOSCOPE_4 = 3;
    private static final int GEOSCOPE_5 = 4;

    /**
     * Base values per tomato type, always added by calc; this is the only unconditional term, so
     * the tomato type must be chosen before calc runs.
     */
    private static final double[][] TOMATO_TYPE_CONST = {		// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {1.56, 15.2, 0.0598, -0.00397},		// bush
            {1.48, 14.6, 0.0571, -0.00363}		// vine
    };
    /**
     * Added for a processing choice; the fresh row is all zeros, so fresh gives the same sum as
     * leaving processing unset, while canned outweighs every other term.
     */
    private static final double[][] TOMATO_PROCESSING_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0, 0, 0, 0},						// fresh
            {15.74, 155.8, 0.86, -0.0472},		// canned
            {0.132, 2.27, 0.00341, -0.00321}	// drying
    };
    /**
     * Rows 0 and 3 hold identical values, so the plastic and can choices give the same figures.
     */
    private static final double[][] TOMATO_PACKAGING_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0.0136, 0.468, 0.000186, -0.000405},	// plastic
            {0.0104, 0.174, 0.0263, -0.000359},		// carton
            {0.105, 1.27, 0.0319, 0.00533},			// glass
            {0.0136, 0.468, 0.000186, -0.000405},	// can
            {0.0608, 1.07, 0.0941, -0.00504},		// paper
            {0.0534, 1.79, 0.000744, -0.00152},		// freeze-dried
            {0.133, 2.09, 0.157, -0.00978}			// dried
    };
    /**
     * Flat transport values added whenever a transport mode is set, before any distance
     * adjustment.
     */
    private static final double[][] TOMATO_TRANSPORT_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0.0957, 1.54, 0.00254, -0.00164},		// electricity
            {0.0234, 0.385, 0.00102, -0.000521},	// truck
            {0.00259, 0.0435, 0.000114, -0.00000721},// ship
            {0.0111, 0.184, 0.000532, -0.000266},	// airplane
            {0.00823, 0.14, 0.00044, -0.00022}		// mixed
    };
    /**
     * Indexed as [distance choice][transport mode][indicator] and added only when both are set.
     * Row 2 is all zeros; rows before it lower CO2 and energy and rows after it raise them, so it
     * acts as the neutral distance. Example: truck (1) at distance 3 adds 0.0235 to the flat
     * 0.0234, giving 0.0469 CO2.
     */
    private static final double[][][] TOMATO_TRANSPORT_DISTANCE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {
                    {-0.0766, -1.232, -0.002032, 0.001313},		// electricity
                    {-0.01871, -0.3081, -0.000817, 0.000417},	// truck
                    {-0.002072, -0.0348, -0.00011172, 0.00000577},// ship
                    {-0.00889, -0.1473, -0.000426, 0.00026068},	// airplane
                    {-0.00656, -0.1121, -0.0004312, 0.0002156}	// mixed
            },{
                    {-0.0574, -0.924, -0.00152, 0.000985},		// electricity
                    {-0.01402, -0.231, -0.000613, 0.000312},	// truck
                    {-0.00155, -0.0261, -0.00010943, -0.00002159},// ship
                    {-0.00667, -0.1106, -0.000319, 0.00016},	// airplane
                    {-0.0049, -0.0842, -0.000264, 0.00021121}	// mixed
            },{
                    {0, 0, 0, 0},		// electricity
                    {0, 0, 0, 0},		// truck
                    {0, 0, 0, 0},		// ship
                    {0, 0, 0, 0},		// airplane
                    {0, 0, 0, 0}		// mixed
            },{
                    {0.0953, 1.54, 0.00254, -0.00163},	// electricity
                    {0.0235, 0.384, 0.00101, -0.000519},// truck
                    {0.00259, 0.0435, 0.000114, -0.00013679},// ship
                    {0.01, 0.183, 0.000528, -0.000266},	// airplane
                    {0.00847, 0.139, 0.00044, -0.00022}	// mixed
            },{
                    {0.2873, 4.62, 0.00766, -0.00491},	// electricity
                    {0.0704, 1.155, 0.00305, -0.001569},// truck
                    {0.00781, 0.1305, 0.000343, -0.00028079},// ship
                    {0.0332, 0.55, 0.001598, -0.000794},// airplane
                    {0.02507, 0.418, 0.00132, -0.000659}// mixed
            },{
                    {0.8613, 13.86, 0.02286, -0.01476},	// electricity
                    {0.2106, 3.465, 0.00918, -0.004689},// truck
                    {0.02331, 0.3915, 0.001026, -0.00071379},// ship
                    {0.0999, 1.656, 0.004788, -0.002394},// airplane
                    {0.07507, 1.26, 0.00396, -0.00198}	// mixed
            }
    };
    /**
     * Indexed as [capacity choice][processing choice][indicator], with capacity first, and added
     * only when both are set. Fresh rows are zero, and the drying rows for the last two capacities
     * are equal. Example: canned (1) at capacity 1 subtracts 0.102 CO2 from canned's 15.74.
     */
    private static final double[][][] TOMATO_PROCESSING_TYPE_AND_CAPACITY_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {					// 1
                    {0, 0, 0, 0},						// fresh
                    {-0.0511, -0.882, -0.00132, 0.00125},// canned
                    {-0.027, -0.465, -0.000697, 0.000658}// drying
            },{					// 10
                    {0, 0, 0, 0},						// fresh
                    {-0.102, -1.76, -0.00264, 0.00249},	// canned
                    {-0.0539, -0.93, -0.00139, 0.00132}	// drying
            },{					// 25
                    {0, 0, 0, 0},						// fresh
                    {-0.256, -4.41, -0.00661, 0.00623},	// canned
                    {-0.135, -2.33, -0.00349, 0.00329}	// drying
            },{					// 30
                    {0, 0, 0, 0},						// fresh
                    {-0.307, -5.29, -0.00793, 0.00748},	// canned
                    {-0.162, -2.79, -0.00418, 0.00395}	// drying
            },{					// 50
                    {0, 0, 0, 0},						// fresh
                    {-0.5, -7.29, -0.009, 0.008},		// canned
                    {-0.162, -2.79, -0.00418, 0.00395}	// drying
            }
    };
    /**
     * Row 0 adds nothing; row 1 lowers CO2 and energy and raises land and water.
     */
    private static final double[][] TOMATO_AGRICULTURE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0, 0, 0, 0},
            {-0.03, -0.33, 0.002, 0.018}
    };
    /**
     * One flat row per region, not split by tomato type; row 1 is all zeros.
     */
    private static final double[][] GEOSCOPE_CONST = {			// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0.07, 1.1, 0, -0.0005},			// EU vine(freshmarket) or bush(processing)
            {0, 0, 0, 0},						// EU vine(processing)
            {0.14, 2.2, 0, -0.001},				// US vine(processing) or bush(processing)
            {0.18, 2.7, 0, -0.0007},			// ZA, ZW, LY vine(processing)
            {0.43, 6, 0.02, -0.0303}			// MU vine(freshmarket)
    };

    /**
     * Hands the slot count to LcaCalcFragment; radioButtonResults, NOT_SET, MASS_CONST and the
     * configure helpers used below are inherited, not declared here.
     */
    public LcaTomatoFragment() {
        super(NUMBER_OF_VARIABLES);
    }

    /**
     * Builds the tomato form in a fixed order: inflate, hook up the button, restore saved choices,
     * then one configure call per radio group or button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.lca_tomato_fragment, container, false);

        // config and register button listener
        TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
        // The listener only delegates; the checks and sums run at click time in
        // calculateAndOpenResultFragment, so they use the latest choices.
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateAndOpenResultFragment();
            }
        });

        // load current lca result if available
        initRbResults();

        // config RadioButtonMassType
        configRadioButtonMassType(v, RBRS_MASS_TYPE);

        // config RadioButtonGroups
        configRadioButtonType(v, RBRS_TOMATO_TYPE, R.id.lca_tomato_type_1, TOMATO_TYPE_BUSH);
        // Both tomato-type buttons write to slot RBRS_TOMATO_TYPE, which picks the row of the base
        // table in calc.
        configRadioButtonType(v, RBRS_TOMATO_TYPE, R.id.lca_tomato_type_2, TOMATO_TYPE_VINE);
        // Processing buttons store 0 to 2 in RBRS_PROCESSING_TYPE; calc uses that value for the
        // flat processing row and, when a capacity is also set, for the combined table.
        configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_tomato_processing_1, TOMATO_PROCESSING_1);
        configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_tomato_processing_2, TOMATO_PROCESSING_2);
        configRadioButtonType(v, RBRS_PROCESSING_TYPE, R.id.lca_tomato_processing_3, TOMATO_PROCESSING_3);
        // Button n stores TOMATO_PACKAGING_n, which is n minus one, so button 4 selects row 3 with
        // the same values as row 0.
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_1, TOMATO_PACKAGING_1);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_2, TOMATO_PACKAGING_2);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_3, TOMATO_PACKAGING_3);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_4, TOMATO_PACKAGING_4);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_5, TOMATO_PACKAGING_5);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_6, TOMATO_PACKAGING_6);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_tomato_packaging_7, TOMATO_PACKAGING_7);
        // The transport and distance helpers only take the slot; the indices they store have to
        // fit the 5 transport modes and 6 distance rows of TOMATO_TRANSPORT_CONST and
        // TOMATO_TRANSPORT_DISTANCE_CONST.
        configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
        configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);
        // The five capacity buttons map in order to the five outer rows of
        // TOMATO_PROCESSING_TYPE_AND_CAPACITY_CONST.
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_tomato_capacity_1, TOMATO_PROCESSING_CAPACITY_1);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_tomato_capacity_2, TOMATO_PROCESSING_CAPACITY_2);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_tomato_capacity_3, TOMATO_PROCESSING_CAPACITY_3);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_tomato_capacity_4, TOMATO_PROCESSING_CAPACITY_4);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_tomato_capacity_5, TOMATO_PROCESSING_CAPACITY_5);
        // The agriculture helper's stored value has to be 0 or 1 to fit the two rows of
        // TOMATO_AGRICULTURE_CONST.
        configRadioButtonAgricultureType(v, RBRS_AGRICULTURE_TYPE);
        // The five region buttons map in order to the five rows of GEOSCOPE_CONST.
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_tomato_geoscope_1, GEOSCOPE_1);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_tomato_geoscope_2, GEOSCOPE_2);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_tomato_geoscope_3, GEOSCOPE_3);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_tomato_geoscope_4, GEOSCOPE_4);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_tomato_geoscope_5, GEOSCOPE_5);

        return v;
    }

    /**
     * Restores choices only when a shared current result exists and is a tomato result; otherwise
     * the array is left as it is. The results text is split at commas and each piece is parsed
     * into the slot at the same position, so it needs at least nine pieces, or the loop throws.
     */
    private void initRbResults() {
        // init radio button state
        LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
        if (lcares == null || !LcaProductTypeEnum.TOMATO.equals(lcares.getProductType())) {
            return;
        }

        String[] s = lcares.getResults().split(",");
        for (int i = 0; i < radioButtonResults.length; i++) {
            radioButtonResults[i] = Integer.parseInt(s[i]);
        }
    }

    /**
     * Requires the tomato type and the mass to be chosen; without either it shows the error toast
     * and stores nothing. The tomato-type check keeps calc from indexing TOMATO_TYPE_CONST with an
     * unset slot.
     */
    private void calculateAndOpenResultFragment() {
        if (radioButtonResults[RBRS_TOMATO_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET) {
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.lca_tomato_error),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // get or create and fill LcaResultDbObject
        LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
        // An existing tomato result is updated in place and keeps its id and date. A new one gets
        // id -1.
        if (lcaRes == null || !LcaProductTypeEnum.TOMATO.equals(lcaRes.getProductType())) {
            lcaRes = new LcaResultDbObject();
            lcaRes.setId(-1L);
            lcaRes.setDateTime(new Date());
            lcaRes.setProductType(LcaProductTypeEnum.TOMATO);
        }

        // Saves the raw choices as the text Arrays.toString builds, then each of the four
        // indicators twice: once for the chosen mass and once for the MASS_TYPE_7 mass.
        lcaRes.setResults(Arrays.toString(radioButtonResults));
        lcaRes.setCo2Result(calculateLca(RESULT_TYPE_CO2));
        lcaRes.setCo2Max(calculateMaxLca(RESULT_TYPE_CO2));
        lcaRes.setEnergyResult(calculateLca(RESULT_TYPE_ENERGY));
        lcaRes.setEnergyMax(calculateMaxLca(RESULT_TYPE_ENERGY));
        lcaRes.setLandResult(calculateLca(RESULT_TYPE_LAND));
        lcaRes.setLandMax(calculateMaxLca(RESULT_TYPE_LAND));
        lcaRes.setWaterResult(calculateLca(RESULT_TYPE_WATER));
        lcaRes.setWaterMax(calculateMaxLca(RESULT_TYPE_WATER));

        // show it
        ((LcaActivity) getActivity()).showResultInFragment(lcaRes, false);
    }

    /**
     * Scales the sum from calc by the chosen mass constant over 1000, in floating point since calc
     * is a double. Example: vine (1.48) with drying (0.132) and nothing else gives 1.612 CO2, and
     * with a mass constant of 250 the result is 1.612 * 250 / 1000 = 0.403.
     */
    private double calculateLca(int resultType) {
        double calc = calc(resultType);
        int massVal = radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0;
        return calc * massVal / 1000;
    }

    /**
     * Uses the same sum as calculateLca but always scales it by the MASS_TYPE_7 mass constant,
     * whatever mass was chosen, giving the upper figure stored beside each result.
     */
    private double calculateMaxLca(int resultType) {
        return calc(resultType) * MASS_CONST[MASS_TYPE_7] / 1000;
    }

    /**
     * Adds the tomato-type base value and, for each set group, its row value; unset groups add 0.
     * A distance choice without a transport mode, or a capacity choice without a processing
     * choice, is ignored. Example for bush, CO2, canned, capacity 2 and region 2: 1.56 + 15.74 -
     * 0.256 + 0.14 = 17.184.
     */
    private double calc(int resultType) {
        return	TOMATO_TYPE_CONST[radioButtonResults[RBRS_TOMATO_TYPE]][resultType] +
                (radioButtonResults[RBRS_PROCESSING_TYPE] == NOT_SET ? 0 :
                        TOMATO_PROCESSING_CONST[radioButtonResults[RBRS_PROCESSING_TYPE]][resultType]) +
                (radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0 :
                        TOMATO_PACKAGING_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType]) +
                (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET ? 0 :
                        TOMATO_TRANSPORT_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][resultType]) +
                (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET  ||
                        radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0 :
                        TOMATO_TRANSPORT_DISTANCE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_TRANSPORT_TYPE]][resultType]) +
                (radioButtonResults[RBRS_PROCESSING_TYPE] == NOT_SET  ||
                        radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE] == NOT_SET ? 0 :
                        TOMATO_PROCESSING_TYPE_AND_CAPACITY_CONST[radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE]][radioButtonResults[RBRS_PROCESSING_TYPE]][resultType]) +
                (radioButtonResults[RBRS_AGRICULTURE_TYPE] == NOT_SET ? 0 :
                        TOMATO_AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][resultType]) +
                (radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0 :
                        GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][resultType]);
    }
}

/*
 * Computes a sugar life-cycle estimate from radio-button choices and hands it to the host activity
 * for display. Each choice is kept as a row index in the inherited radioButtonResults array, one
 * slot per RBRS_* constant. onCreateView first restores earlier choices from the shared current
 * result, then wires the groups and the calculate button. On calculate, calc adds a base value for
 * the sugar type and one value from each other group that is set, for one indicator at a time.
 * calculateLca scales that sum by the chosen mass constant over 1000, and the eight figures go
 * into the shared LcaResultDbObject, which is reused when it already holds a sugar result.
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

public class LcaSugarFragment extends LcaCalcFragment {

    /**
     * Slot indices into radioButtonResults: each group of radio buttons writes its chosen row
     * index into one slot, and calc reads it back from the same slot.
     */
    private static final int RBRS_MASS_TYPE = 0;
    private static final int RBRS_SUGAR_TYPE = 1;
    private static final int RBRS_PACKAGING_TYPE = 2;
    private static final int RBRS_TRANSPORT_TYPE = 3;
    private static final int RBRS_DISTANCE_TYPE = 4;
    private static final int RBRS_PRODUCTION_CAPACITY_TYPE = 5;
    private static final int RBRS_AGRICULTURE_TYPE = 6;
    private static final int RBRS_GEOSCOPE_TYPE = 7;

    /**
     * Passed to the superclass constructor; it matches the eight RBRS_* slots 0 to 7, and
     * initRbResults walks radioButtonResults by its length.
     */
    private static final int NUMBER_OF_VARIABLES = 8;

    /**
     * Row indices for the sugar-type group; the chosen value picks a row of SUGAR_TYPE_CONST and
     * the middle index of every three-level table below.
     */
    private static final int SUGAR_TYPE_BEET = 0;
    private static final int SUGAR_TYPE_CANE = 1;

    private static final int PACKAGING_TYPE_PLASTIC_1 = 0;
    private static final int PACKAGING_TYPE_PAPER = 1;
    private static final int PACKAGING_TYPE_PLASTIC_2 = 2;
    private static final int PACKAGING_TYPE_PLASTIC_3 = 3;

    private static final int SUGAR_PRODUCTION_1 = 0;
    private static final int SUGAR_PRODUCTION_2 = 1;
    private static final int SUGAR_PRODUCTION_3 = 2;
    private static final int SUGAR_PRODUCTION_4 = 3;
    private static final int SUGAR_PRODUCTION_5 = 4;

    private static final int GEOSCOPE_SOUTH_AMERICA = 0;
    private static final int GEOSCOPE_EUROPE = 1;

    /**
     * Base values per sugar type, always added by calc. This is the only term that does not depend
     * on an optional choice, so the sugar type must be set before calc runs. Some water entries
     * are negative, so a total can fall below its base.
     */
    private static final double[][] SUGAR_TYPE_CONST = {		// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0.673, 9.51, 0.705, -0.00968},		// beet
            {0.391, 5.31, 0.962, 0.0895}		// cane
    };
    private static final double[][] PACKAGING_TYPE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {0.00493, 0.166, 6.87E-05, -0.00014},	// plastic 1
            {0.0511, 0.769, 0.0344, -3.04E-05},		// paper
            {0.0801, 2.69, 0.00112, -0.00228},		// plastic 2
            {0.00928, 0.319, 0.000127, -0.000276}	// plastic 3
    };
    /**
     * Indexed as [transport choice][sugar type][indicator]. Example: truck (1), cane (1), energy
     * (1) gives 1.6.
     */
    private static final double[][][] TRANSPORT_TYPE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {			// electricity
                    {0.68, 10.86, 0.017, -0.01082},		// beet
                    {0.679, 10.86, 0.018, -0.0108},		// cane
            },{			// truck
                    {0.0975, 1.599, 0.005, -0.00202},	// beet
                    {0.099, 1.6, 0.008, -0.0015},		// cane
            },{			// ship
                    {-0.073, -1.23, -0.003, 0.00088},	// beet
                    {-0.071, -1.23, -0.002, 0.0009},	// cane
            },{			// airplane
                    {-0.003, -0.02, 0, 0.000015},		// beet
                    {-0.001, -0.01, -0.002, 0.0001},	// cane
            },{			// mixed
                    {-0.0246, -0.374, 0, 0.00038},		// beet
                    {-0.021, -0.38, -0.002, 0.0005},	// cane
            }
    };
    /**
     * Indexed as [distance choice][sugar type][indicator] over six distance rows; the first row
     * has negative CO2 and energy, so the shortest choice lowers the total while later rows raise
     * it more and more.
     */
    private static final double[][][] DISTANCE_TYPE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {
                    {-0.019, -0.3, 0, 0.00028},			// beet
                    {-0.021, -0.3, 0, 0.0003},			// cane
            },{
                    {0, 0.01, 0, -0.00002},				// beet
                    {0, 0.01, 0, 0},					// cane
            },{
                    {0.058, 0.93, 0.002, -0.00032},		// beet
                    {0.059, 0.93, 0.002, -0.0005},		// cane
            },{
                    {0.154, 2.47, 0.004, -0.00232},		// beet
                    {0.154, 2.47, 0.008, -0.0025},		// cane
            },{
                    {0.347, 5.54, 0.009, -0.00532},		// beet
                    {0.349, 5.54, 0.008, -0.0058},		// cane
            },{
                    {0.917, 14.75, 0.024, -0.01532},	// beet
                    {0.919, 14.75, 0.028, -0.0155},		// cane
            }
    };
    /**
     * Indexed as [capacity choice][sugar type][indicator]; values shrink as capacity grows, and
     * the last row is all zeros, so the largest capacity gives the same sum as leaving the group
     * unset.
     */
    private static final double[][][] SUGAR_PRODUCTION_CAPACITY_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {			// 40-120 ktonnes
                    {0.272, 4.09, 0.002, 0.00036},		// beet
                    {0.098, 1.46, 0.001, 0.0002},		// cane
            },{			// 120-240 ktonnes
                    {0.204, 3.09, 0.002, 0.00027},		// beet
                    {0.078, 1.17, 0.001, 0.0001},		// cane
            },{			// 240-720 ktonnes
                    {0.136, 1.99, 0.001, 0.00018},		// beet
                    {0.039, 0.58, 0.001, 0.0001},		// cane
            },{			// 720-1440 ktonnes
                    {0.068, 0.99, 0.001, 0.00009},		// beet
                    {0.019, 0.29, 0.001, 0.0001},		// cane
            },{			// +1440 ktonnes
                    {0, 0, 0, 0},			// beet
                    {0, 0, 0, 0},			// cane
            }
    };
    /**
     * Indexed as [agriculture choice][sugar type][indicator]; option 0 only changes beet and
     * option 1 only changes cane, and the other sugar type gets zeros.
     */
    private static final double[][][] AGRICULTURE_CONST = {	// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {
                    {0.133, 1.29, -0.417, -0.00102},	// beet
                    {0, 0, 0, 0},						// cane
            },{
                    {0, 0, 0, 0},						// beet
                    {-0.166, -1.09, 0.138, 0.0022},		// cane
            }
    };
    /**
     * Indexed as [region][sugar type][indicator]; beet in South America adds nothing.
     */
    private static final double[][][] GEOSCOPE_CONST = {		// 0=CO2, 1=ENERGY, 2=LAND, 3=WATER
            {													// South America
                    {0, 0, 0, 0},						// beet
                    {-0.014, -0.27, 0.001, -0.08148},	// cane
            },{													// Europe
                    {0, 0.01, 0, 0.00062},				// beet
                    {0.019, 0.37, 0, 0.1105},			// cane
            }
    };


    /**
     * Hands the slot count to LcaCalcFragment; radioButtonResults, NOT_SET, MASS_CONST and the
     * configure helpers used below are inherited, not declared here.
     */
    public LcaSugarFragment() {
        super(NUMBER_OF_VARIABLES);
    }

    /**
     * Builds the sugar form in a fixed order: inflate, hook up the button, restore saved choices,
     * then one configure call per radio group or button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.lca_sugar_fragment, container, false);

        // config and register button listener
        TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
        // The listener does no work itself; all checks and sums run in
        // calculateAndOpenResultFragment at click time, so choices made after inflation are
        // included.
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
        configRadioButtonType(v, RBRS_SUGAR_TYPE, R.id.lca_sugar_type_beet, SUGAR_TYPE_BEET);
        // Both sugar-type buttons write to slot RBRS_SUGAR_TYPE; the value stored there also picks
        // the sugar-type index of every three-level table in calc.
        configRadioButtonType(v, RBRS_SUGAR_TYPE, R.id.lca_sugar_type_sugarcane, SUGAR_TYPE_CANE);
        // Each call passes the slot, the button id and the row index that button stores; for
        // example, the paper button stores PACKAGING_TYPE_PAPER = 1, which selects the paper row
        // of PACKAGING_TYPE_CONST.
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_sugar_packaging_plastic_1, PACKAGING_TYPE_PLASTIC_1);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_sugar_packaging_paper, PACKAGING_TYPE_PAPER);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_sugar_packaging_plastic_2, PACKAGING_TYPE_PLASTIC_2);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_sugar_packaging_plastic_3, PACKAGING_TYPE_PLASTIC_3);
        // Transport, distance and agriculture use helpers that only take the slot; the indices
        // they store have to fit the 5 rows of TRANSPORT_TYPE_CONST, the 6 of DISTANCE_TYPE_CONST
        // and the 2 of AGRICULTURE_CONST.
        configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
        configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);
        // The five capacity buttons map in order to the five rows of
        // SUGAR_PRODUCTION_CAPACITY_CONST.
        configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_sugar_production_1, SUGAR_PRODUCTION_1);
        configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_sugar_production_2, SUGAR_PRODUCTION_2);
        configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_sugar_production_3, SUGAR_PRODUCTION_3);
        configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_sugar_production_4, SUGAR_PRODUCTION_4);
        configRadioButtonType(v, RBRS_PRODUCTION_CAPACITY_TYPE, R.id.lca_sugar_production_5, SUGAR_PRODUCTION_5);
        configRadioButtonAgricultureType(v, RBRS_AGRICULTURE_TYPE);
        // Row 0 is South America and row 1 is Europe, matching the outer rows of GEOSCOPE_CONST.
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_sugar_geoscope_south_america, GEOSCOPE_SOUTH_AMERICA);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_sugar_geoscope_europe, GEOSCOPE_EUROPE);

        return v;
    }

    /**
     * Restores choices only when a shared current result exists and is a sugar result; otherwise
     * the array keeps the values it already holds. The stored results text is split at commas and
     * each piece is parsed into the slot at the same position, so it needs at least as many pieces
     * as there are slots, or the loop throws.
     */
    private void initRbResults() {
        // init radio button state
        LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
        if (lcares == null || !LcaProductTypeEnum.SUGAR.equals(lcares.getProductType())) {
            return;
        }

        String[] s = lcares.getResults().split(",");
        for (int i = 0; i < radioButtonResults.length; i++) {
            radioButtonResults[i] = Integer.parseInt(s[i]);
        }
    }

    /**
     * Requires the sugar type and the mass to be chosen; without either it shows the error toast
     * and stores nothing. The sugar-type check is what keeps calc from indexing its tables with an
     * unset slot.
     */
    private void calculateAndOpenResultFragment() {
        if (radioButtonResults[RBRS_SUGAR_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET) {
            Toast.makeText(getActivity(),
                    getActivity().getString(R.string.lca_sugar_error),
                    Toast.LENGTH_LONG).show();
            return;
        }

        // get or create and fill LcaResultDbObject
        LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
        // An existing sugar result is updated in place and keeps its id and date. A new one gets
        // id -1.
        if (lcaRes == null || !LcaProductTypeEnum.SUGAR.equals(lcaRes.getProductType())) {
            lcaRes = new LcaResultDbObject();
            lcaRes.setId(-1L);
            lcaRes.setDateTime(new Date());
            lcaRes.setProductType(LcaProductTypeEnum.SUGAR);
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
     * Scales the sum from calc by the chosen mass constant over 1000; calc is a double, so this is
     * not integer division. Example: beet (0.673) with paper packaging (0.0511) and nothing else
     * gives a CO2 sum of 0.7241, and with a mass constant of 500 the result is 0.7241 * 500 / 1000
     * = 0.36205. An unset mass would give 0, but the caller has already rejected that case.
     */
    private double calculateLca(int resultType) {
        double calc = calc(RBRS_SUGAR_TYPE, resultType);
        int massVal = radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0;
        return calc * massVal / 1000;
    }

    /**
     * Uses the same sum as calculateLca but always scales it by the MASS_TYPE_7 mass constant,
     * whatever mass was chosen, giving the upper figure stored beside each result.
     */
    private double calculateMaxLca(int resultType) {
        return calc(RBRS_SUGAR_TYPE, resultType) * MASS_CONST[MASS_TYPE_7] / 1000;
    }

    /**
     * Adds the sugar-type base value and, for each optional group that is set, the value of its
     * chosen row; unset groups add 0. productType is the slot holding the sugar type, always
     * RBRS_SUGAR_TYPE here. Example for cane, CO2, truck and Europe with nothing else: 0.391 +
     * 0.099 + 0.019 = 0.509.
     */
    private double calc(int productType, int resultType) {
        return	SUGAR_TYPE_CONST[radioButtonResults[productType]][resultType] +
                (radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0 :
                        PACKAGING_TYPE_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][resultType]) +
                (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET ? 0 :
                        TRANSPORT_TYPE_CONST[radioButtonResults[RBRS_TRANSPORT_TYPE]][radioButtonResults[productType]][resultType]) +
                (radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0 :
                        DISTANCE_TYPE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[productType]][resultType]) +
                (radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE] == NOT_SET ? 0 :
                        SUGAR_PRODUCTION_CAPACITY_CONST[radioButtonResults[RBRS_PRODUCTION_CAPACITY_TYPE]][radioButtonResults[productType]][resultType]) +
                (radioButtonResults[RBRS_AGRICULTURE_TYPE] == NOT_SET ? 0 :
                        AGRICULTURE_CONST[radioButtonResults[RBRS_AGRICULTURE_TYPE]][radioButtonResults[productType]][resultType]) +
                (radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0 :
                        GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][radioButtonResults[productType]][resultType]);
    }
}

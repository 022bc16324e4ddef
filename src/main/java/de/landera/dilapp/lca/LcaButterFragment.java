/*
 * Collects radio-button choices for a butter product, adds up coefficient rows for four result
 * types and hands the figures to the host activity in an LcaResultDbObject. onCreateView first
 * restores earlier choices through initRbResults, then binds each button to a slot of the
 * inherited radioButtonResults array. The calculate button runs calculateAndOpenResultFragment,
 * which checks the required slots and fills the record from calculateLca and calculateMaxLca, both
 * built on calc. The RBRS_* constants name the slots; the other int constants are the values a
 * slot can hold and also serve as row indices into the tables.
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

public class LcaButterFragment extends LcaCalcFragment {

    /**
     * Slot indices into radioButtonResults. The slot order is also the order of the entries in the
     * stored results string.
     */
    private static final int RBRS_MASS_TYPE = 0;
    private static final int RBRS_BUTTER_TYPE = 1;
    private static final int RBRS_PACKAGING_TYPE = 2;
    private static final int RBRS_TRANSPORT_TYPE = 3;
    private static final int RBRS_DISTANCE_TYPE = 4;
    private static final int RBRS_PROCESSING_CAPACITY_TYPE = 5;
    private static final int RBRS_FARM_TYPE = 6;
    private static final int RBRS_GEOSCOPE_TYPE = 7;

    /**
     * Array length passed to the base class; it must stay one more than the highest RBRS_* index,
     * or slot reads and writes go out of bounds.
     */
    private static final int NUMBER_OF_VARIABLES = 8;

    /**
     * Butter-type values; they are the first index of BUTTER_TYPE_CONST and
     * BUTTER_TYPE_AND_FARM_TYPE_CONST and the second index of BUTTER_TYPE_AND_CAPACITY_CONST.
     */
    private static final int BUTTER_TYPE_BUTTER = 0;
    private static final int BUTTER_TYPE_MARGARINE = 1;
    private static final int BUTTER_TYPE_SPREAD = 2;

    private static final int BUTTER_PACKAGING_TYPE_1 = 0;
    private static final int BUTTER_PACKAGING_TYPE_2 = 1;
    private static final int BUTTER_PACKAGING_TYPE_3 = 2;
    private static final int BUTTER_PACKAGING_TYPE_4 = 3;

    /**
     * Capacity values, the outer index of BUTTER_TYPE_AND_CAPACITY_CONST, which has five rows.
     */
    private static final int BUTTER_PROCESSING_CAPACITY_1 = 0;
    private static final int BUTTER_PROCESSING_CAPACITY_2 = 1;
    private static final int BUTTER_PROCESSING_CAPACITY_3 = 2;
    private static final int BUTTER_PROCESSING_CAPACITY_4 = 3;
    private static final int BUTTER_PROCESSING_CAPACITY_5 = 4;

    /**
     * Farm-type values, the inner index of BUTTER_TYPE_AND_FARM_TYPE_CONST.
     */
    private static final int BUTTER_FARM_TYPE_1 = 0;
    private static final int BUTTER_FARM_TYPE_2 = 1;
    private static final int BUTTER_FARM_TYPE_3 = 2;

    private static final int BUTTER_GEOSCOPE_1 = 0;
    private static final int BUTTER_GEOSCOPE_2 = 1;
    private static final int BUTTER_GEOSCOPE_3 = 2;
    private static final int BUTTER_GEOSCOPE_4 = 3;
    private static final int BUTTER_GEOSCOPE_5 = 4;


    /**
     * calc reads column r of each row, so column 0 serves RESULT_TYPE_CO2, 1 ENERGY, 2 LAND and 3
     * WATER, and every table here keeps that order. This table is the only term calc adds without
     * a NOT_SET check.
     */
    private static final double[][] BUTTER_TYPE_CONST = {
            {3.87, 29.4, 4.02, -0.00667},
            {1.79, 8.55, 2.2, -0.00246},
            {2.24, 14.4, 2.49, -0.00339}
    };

    private static final double[][] BUTTER_PACKAGING_CONST = {
            {0.0608, 1.07, 0.0941, -0.00504},
            {0.0534, 1.79, 0.000744, -0.00152},
            {0.00928, 0.319, 0.000127, -0.000276},
            {0.0234, 0.364, 0.00574, -0.000176}
    };

    /**
     * Indexed [distance][transport][r]: six distance rows, each with five transport rows for
     * TRANSPORT_TYPE_VAN through TRUCK_16. Swapping the two indices in calc would read the wrong
     * cell or run past the five-entry inner arrays.
     */
    private static final double[][][] BUTTER_TRANSPORT_DISTANCE_CONST = {
            {{0.0191, 0.308, 0.000508, -0.000327},
                    {0.00469, 0.0769, 0.000203, -0.000104},
                    {0.000518, 0.00870, 0.00000228, -0.00000144},
                    {0.00221, 0.0367, 0.000106, -0.00000532},
                    {0.00167, 0.0279, 0.0000088, -0.0000044}},
            {{0.0383, 0.616, 0.00102, -0.000655},
                    {0.00938, 0.154, 0.000407, -0.000209},
                    {0.00104, 0.0174, 0.00000457, -0.0000288},
                    {0.00443, 0.0734, 0.000213, -0.000106},
                    {0.00333, 0.0558, 0.000176, -0.00000879}},
            {{0.0957, 1.54, 0.00254, -0.00164},
                    {0.0234, 0.385, 0.00102, -0.000521},
                    {0.00259, 0.0435, 0.000114, -0.0000721},
                    {0.0111, 0.184, 0.000532, -0.000266},
                    {0.00833, 0.14, 0.00044, -0.00022}},
            {{0.191, 3.08, 0.00508, -0.00327},
                    {0.0469, 0.769, 0.00203, -0.00104},
                    {0.00518, 0.087, 0.000228, -0.000144},
                    {0.0211, 0.367, 0.00106, -0.000532},
                    {0.0167, 0.279, 0.00088, -0.00044}},
            {{0.383, 6.16, 0.0102, -0.00655},
                    {0.0938, 1.54, 0.00407, -0.00209},
                    {0.0104, 0.174, 0.000457, -0.000288},
                    {0.0443, 0.734, 0.00213, -0.00106},
                    {0.0333, 0.558, 0.00176, -0.000879}},
            {{0.957, 15.4, 0.0254, -0.0164},
                    {0.234, 3.85, 0.0102, -0.00521},
                    {0.0259, 0.435, 0.00114, -0.000721},
                    {0.111, 1.84, 0.00532, -0.00266},
                    {0.0833, 1.4, 0.0044, -0.0022}}
    };


    /**
     * Indexed [capacity][butter type][r], with capacity outermost, the reverse of the farm-type
     * table below.
     */
    private static final double[][][] BUTTER_TYPE_AND_CAPACITY_CONST = {
            {{0.0700, 1.400, 0.0000, -0.00041},
                    {0.390, 7.650, 0.000, -0.00343},
                    {0.240, 4.500, 0.000, -0.00213}},
            {{0.0500, 0.900, 0.0000, -0.00027},
                    {0.260, 5.150, 0.000, -0.00229},
                    {0.160, 3.000, 0.000, -0.00142}},
            {{0.0400, 0.700, 0.0000, -0.00020},
                    {0.200, 3.850, 0.000, -0.00171},
                    {0.120, 2.200, 0.000, -0.00107}},
            {{0.0200, 0.400, 0.0000, -0.00010},
                    {0.100, 1.950, 0.000, -0.00086},
                    {0.060, 1.100, 0.000, -0.00054}},
            {{0.0100, 0.200, 0.0000, -0.00006},
                    {0.070, 1.280, 0.000, -0.00057},
                    {0.040, 0.800, 0.000, -0.00036}},

    };

    /**
     * Indexed [butter type][farm type][r].
     */
    private static final double[][][] BUTTER_TYPE_AND_FARM_TYPE_CONST = {
            {{0.01, 0.2, 0, -0.00006},
                    {0.05, 0.9, 0, -0.00027},
                    {-2.73, -16.2, 0.91, -0.00893}},
            {{0.07, 1.28, 0, -0.00057},
                    {0.26, 5.15, 0, -0.00229},
                    {0.32, 4.35, 0.13, -0.00176}},
            {{0.04, 0.8, 0, -0.00036},
                    {0.16, 3.0, 0, -0.00142},
                    {-0.760, -3.3, 0.38, -0.00405}}
    };

    private static final double[][] BUTTER_GEOSCOPE_CONST = {
            {0.0565, 0.879, 0.000286, -0.0004},
            {0.383, 6.16, 0.0102, -0.00655},
            {0.0905, 1.41, 0.000458, -0.000639},
            {0.124, 1.93, 0.00063, -0.000879},
            {0.415, 6.96, 0.0183, -0.0115}
    };


    /**
     * Eight slots, all NOT_SET once the base constructor has run.
     */
    public LcaButterFragment() {
        super(NUMBER_OF_VARIABLES);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.lca_butter_fragment, container, false);

        TextView calcButton = (TextView) v.findViewById(R.id.lca_button_calculate);
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculateAndOpenResultFragment();
            }
        });


        // Must run before the configRadioButton* calls, because they check each button whose value
        // is already in its slot. Restoring afterwards would leave the values set but the buttons
        // unchecked.
        initRbResults();

        configRadioButtonMassType(v, RBRS_MASS_TYPE);

        // Butter type
        configRadioButtonType(v, RBRS_BUTTER_TYPE, R.id.lca_butter_type_1, BUTTER_TYPE_BUTTER);
        configRadioButtonType(v, RBRS_BUTTER_TYPE, R.id.lca_butter_type_2, BUTTER_TYPE_MARGARINE);
        configRadioButtonType(v, RBRS_BUTTER_TYPE, R.id.lca_butter_type_3, BUTTER_TYPE_SPREAD);

        // Packaging type
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_butter_packaging_1, BUTTER_PACKAGING_TYPE_1);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_butter_packaging_2, BUTTER_PACKAGING_TYPE_2);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_butter_packaging_3, BUTTER_PACKAGING_TYPE_3);
        configRadioButtonType(v, RBRS_PACKAGING_TYPE, R.id.lca_butter_packaging_4, BUTTER_PACKAGING_TYPE_4);

        // These helpers use button ids fixed in the base class, so the layout must contain them.
        configRadioButtonTransportType(v, RBRS_TRANSPORT_TYPE);
        configRadioButtonDistanceType(v, RBRS_DISTANCE_TYPE);

        // Processing capacity
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_butter_capacity_1, BUTTER_PROCESSING_CAPACITY_1);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_butter_capacity_2, BUTTER_PROCESSING_CAPACITY_2);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_butter_capacity_3, BUTTER_PROCESSING_CAPACITY_3);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_butter_capacity_4, BUTTER_PROCESSING_CAPACITY_4);
        configRadioButtonType(v, RBRS_PROCESSING_CAPACITY_TYPE, R.id.lca_butter_capacity_5, BUTTER_PROCESSING_CAPACITY_5);

        // Farm type
        configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_butter_farm_type_1, BUTTER_FARM_TYPE_1);
        configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_butter_farm_type_2, BUTTER_FARM_TYPE_2);
        configRadioButtonType(v, RBRS_FARM_TYPE, R.id.lca_butter_farm_type_3, BUTTER_FARM_TYPE_3);

        // Geoscope
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_butter_geoscope_1, BUTTER_GEOSCOPE_1);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_butter_geoscope_2, BUTTER_GEOSCOPE_2);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_butter_geoscope_3, BUTTER_GEOSCOPE_3);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_butter_geoscope_4, BUTTER_GEOSCOPE_4);
        configRadioButtonType(v, RBRS_GEOSCOPE_TYPE, R.id.lca_butter_geoscope_5, BUTTER_GEOSCOPE_5);

        return v;
    }

    /**
     * Copies the stored choices only when the current result is a butter result; otherwise the
     * slots stay NOT_SET. Example: "[2, 0, -1, -1, -1, -1, -1, 3]" gives mass index 2, butter type
     * 0 and geoscope 3, with the rest unset. The string must hold at least eight comma-separated
     * integers, or the indexing or parseInt throws.
     */
    private void initRbResults() {
        LcaResultDbObject lcares = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();
        if (lcares != null && LcaProductTypeEnum.BUTTER.equals(lcares.getProductType())) {
            // results are stored in the Arrays.toString format, e.g. "[0, 1, -1]"
            String[] s = lcares.getResults().replace("[", "").replace("]", "").split(",");
            for (int i = 0; i < radioButtonResults.length; i++) {
                radioButtonResults[i] = Integer.parseInt(s[i].trim());
            }
        }
    }

    /**
     * Butter type and mass are the only required choices. calc indexes BUTTER_TYPE_CONST without a
     * NOT_SET check, so it must not run while that slot is -1.
     */
    private void calculateAndOpenResultFragment() {
        if (radioButtonResults[RBRS_BUTTER_TYPE] == NOT_SET || radioButtonResults[RBRS_MASS_TYPE] == NOT_SET) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lca_butter_error), Toast.LENGTH_LONG).show();
        } else {
            LcaResultDbObject lcaRes = DataShareSingleton.getInstance().getCurrentLcaResultDbObject();

            // An existing butter result is reused and keeps its id and date. A new one gets id
            // -1L.
            if (lcaRes == null || !LcaProductTypeEnum.BUTTER.equals(lcaRes.getProductType())) {
                lcaRes = new LcaResultDbObject();
                lcaRes.setId(-1L);
                lcaRes.setDateTime(new Date());
                lcaRes.setProductType(LcaProductTypeEnum.BUTTER);
            }
            // Arrays.toString writes the format that initRbResults parses back when this result is
            // reopened.
            lcaRes.setResults(Arrays.toString(radioButtonResults));
            // Each result type gets one figure for the chosen mass and one for the mass at
            // MASS_TYPE_7.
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
     * Scales calc's figure by the chosen mass over 1000. Example: with butter type 0, packaging 0
     * and the other optional slots unset, the CO2 figure is (3.87 + 0.0608) / 2 = 1.9654; mass
     * index 2 (300) then gives 1.9654 * 300 / 1000 = 0.58962. An unset mass gives 0, although the
     * caller already rejects that case.
     */
    private double calculateLca(int r) {
        double calc = calc(r);
        int mass = radioButtonResults[RBRS_MASS_TYPE] != NOT_SET ? MASS_CONST[radioButtonResults[RBRS_MASS_TYPE]] : 0;
        return calc * mass / 1000.0;
    }

    /**
     * Uses MASS_CONST[MASS_TYPE_7] = 2000 whatever mass was chosen, so the result is calc * 2; the
     * 1.9654 above becomes 3.9308.
     */
    private double calculateMaxLca(int r) {
        double calc = calc(r);
        return calc * MASS_CONST[MASS_TYPE_7] / 1000.0;
    }

    /**
     * Adds one entry from each table and halves the sum. A term counts as 0 when any slot it needs
     * is NOT_SET. Transport and distance count only together, and the two paired tables also need
     * the butter type. The butter-type term has no check and throws ArrayIndexOutOfBoundsException
     * on -1.
     */
    private double calc(int r) {
        return (BUTTER_TYPE_CONST[radioButtonResults[RBRS_BUTTER_TYPE]][r] +
                (radioButtonResults[RBRS_PACKAGING_TYPE] == NOT_SET ? 0 : BUTTER_PACKAGING_CONST[radioButtonResults[RBRS_PACKAGING_TYPE]][r]) +
                (radioButtonResults[RBRS_TRANSPORT_TYPE] == NOT_SET || radioButtonResults[RBRS_DISTANCE_TYPE] == NOT_SET ? 0 :
                        BUTTER_TRANSPORT_DISTANCE_CONST[radioButtonResults[RBRS_DISTANCE_TYPE]][radioButtonResults[RBRS_TRANSPORT_TYPE]][r]) +
                (radioButtonResults[RBRS_BUTTER_TYPE] == NOT_SET || radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE] == NOT_SET ? 0 :
                        BUTTER_TYPE_AND_CAPACITY_CONST[radioButtonResults[RBRS_PROCESSING_CAPACITY_TYPE]][radioButtonResults[RBRS_BUTTER_TYPE]][r]) +
                (radioButtonResults[RBRS_BUTTER_TYPE] == NOT_SET || radioButtonResults[RBRS_FARM_TYPE] == NOT_SET ? 0 :
                        BUTTER_TYPE_AND_FARM_TYPE_CONST[radioButtonResults[RBRS_BUTTER_TYPE]][radioButtonResults[RBRS_FARM_TYPE]][r]) +
                (radioButtonResults[RBRS_GEOSCOPE_TYPE] == NOT_SET ? 0 : BUTTER_GEOSCOPE_CONST[radioButtonResults[RBRS_GEOSCOPE_TYPE]][r])) / 2.0;
    }


}

/*
 * Base for calculator fragments. It holds the radioButtonResults array, whose slots all start at
 * NOT_SET, and links radio buttons to those slots. A subclass passes its slot count to the
 * constructor, calls configRadioButtonType or a grouped helper for each button in onCreateView,
 * and later reads the slots as indices into its coefficient tables. The shared constants give the
 * values for the mass, transport, distance and agriculture groups and the column order of the
 * result figures.
 */
package de.landera.dilapp.lca;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;

public class LcaCalcFragment extends Fragment {
    /**
     * Column index into each coefficient row, passed as r by subclasses.
     */
    protected static final int RESULT_TYPE_CO2 = 0;
    protected static final int RESULT_TYPE_ENERGY = 1;
    protected static final int RESULT_TYPE_LAND = 2;
    protected static final int RESULT_TYPE_WATER = 3;

    /**
     * Mass slot values; each one indexes MASS_CONST.
     */
    protected static final int MASS_TYPE_1 = 0;
    protected static final int MASS_TYPE_2 = 1;
    protected static final int MASS_TYPE_3 = 2;
    protected static final int MASS_TYPE_4 = 3;
    protected static final int MASS_TYPE_5 = 4;
    protected static final int MASS_TYPE_6 = 5;
    protected static final int MASS_TYPE_7 = 6;
    protected static final int MASS_TYPE_8 = 7;

    /**
     * In LcaButterFragment these values index the inner level of BUTTER_TRANSPORT_DISTANCE_CONST.
     */
    protected static final int TRANSPORT_TYPE_VAN = 0;
    protected static final int TRANSPORT_TYPE_TRUCK_3_5 = 1;
    protected static final int TRANSPORT_TYPE_RAIL = 2;
    protected static final int TRANSPORT_TYPE_TRUCK_7_5 = 3;
    protected static final int TRANSPORT_TYPE_TRUCK_16 = 4;

    protected static final int DISTANCE_TYPE_1 = 0;
    protected static final int DISTANCE_TYPE_2 = 1;
    protected static final int DISTANCE_TYPE_3 = 2;
    protected static final int DISTANCE_TYPE_4 = 3;
    protected static final int DISTANCE_TYPE_5 = 4;
    protected static final int DISTANCE_TYPE_6 = 5;



    protected static final int AGRICULTURE_CONVENTIONAL = 0; // konventionell
    protected static final int AGRICULTURE_ORGANIC = 1; // organisch

    /**
     * Marks a slot with no button checked. As -1 it can never be an array index, so every table
     * lookup must test for it first.
     */
    protected static final int NOT_SET = -1;

    /**
     * Mass per MASS_TYPE_* index. LcaButterFragment divides it by 1000, so index 5 (1000) gives a
     * factor of 1.
     */
    protected static final int[] MASS_CONST = {100, 200, 300, 400, 500, 1000, 2000, 1000000};



    /**
     * One int per choice group, addressed by the subclass's slot constants. The field is final, so
     * only its contents change.
     */
    protected final int[] radioButtonResults;

    /**
     * Registers this instance as the current calculator fragment and sets every slot to NOT_SET
     * before any subclass code runs.
     */
    public LcaCalcFragment(int numberOfVariables) {
        DataShareSingleton.getInstance().setCurrentLcaCalcFragment(this);
        radioButtonResults = new int[numberOfVariables];
        clearRbResults();

    }

    @Override
    public void onResume() {
        // The cast below assumes the host is an LcaActivity; any other host throws
        // ClassCastException.
        super.onResume();
        ((LcaActivity)getActivity()).selectTabCalc();

    }

    protected void configRadioButtonMassType(View v, int rbrsMassType) {
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_1, MASS_TYPE_1);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_2, MASS_TYPE_2);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_3, MASS_TYPE_3);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_4, MASS_TYPE_4);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_5, MASS_TYPE_5);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_6, MASS_TYPE_6);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_7, MASS_TYPE_7);
        configRadioButtonType(v, rbrsMassType, R.id.lca_calc_mass_8, MASS_TYPE_8);
    }

    protected void configRadioButtonTransportType(View v, int rbrsTransportType) {
        configRadioButtonType(v, rbrsTransportType, R.id.lca_calc_transport_van, TRANSPORT_TYPE_VAN);
        configRadioButtonType(v, rbrsTransportType, R.id.lca_calc_transport_truck_3_5, TRANSPORT_TYPE_TRUCK_3_5);
        configRadioButtonType(v, rbrsTransportType, R.id.lca_calc_transport_rail, TRANSPORT_TYPE_RAIL);
        configRadioButtonType(v, rbrsTransportType, R.id.lca_calc_transport_truck_7_5, TRANSPORT_TYPE_TRUCK_7_5);
        configRadioButtonType(v, rbrsTransportType, R.id.lca_calc_transport_truck_16, TRANSPORT_TYPE_TRUCK_16);
    }

    protected void configRadioButtonDistanceType(View v, int rbrsDistanceType) {
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_1, DISTANCE_TYPE_1);
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_2, DISTANCE_TYPE_2);
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_3, DISTANCE_TYPE_3);
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_4, DISTANCE_TYPE_4);
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_5, DISTANCE_TYPE_5);
        configRadioButtonType(v, rbrsDistanceType, R.id.lca_calc_distance_6, DISTANCE_TYPE_6);
    }



    protected void configRadioButtonAgricultureType(View v, int rbrsAgricultureType) {
        configRadioButtonType(v, rbrsAgricultureType, R.id.lca_calc_agriculture_con, AGRICULTURE_CONVENTIONAL);
        configRadioButtonType(v, rbrsAgricultureType, R.id.lca_calc_agriculture_org, AGRICULTURE_ORGANIC);
    }

    /**
     * Checks the button when its value equals the stored slot value, which restores an earlier
     * choice, and then attaches a listener that writes value into slot type when the button is
     * checked. The first setChecked runs before the listener exists, so it writes nothing. Uncheck
     * events are ignored, so a slot is never reset to NOT_SET here and changes only when another
     * button bound to it gets checked.
     */
    protected void configRadioButtonType(View v, final int type, final int id, final int value) {
        RadioButton rb = (RadioButton) v.findViewById(id);
        if (value == radioButtonResults[type]) {
            rb.setChecked(true);
        }
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radioButtonResults[type] = value;
                }
            }
        });
    }



    /**
     * Sets every slot back to NOT_SET, the state calc and the callers treat as "no choice".
     */
    protected void clearRbResults() {
        for (int i = 0; i < radioButtonResults.length; i++) {
            radioButtonResults[i] = NOT_SET;
        }
    }
}

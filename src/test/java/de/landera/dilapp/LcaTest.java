package de.landera.dilapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import de.landera.dilapp.home.HomeActivity;
import de.landera.dilapp.lca.LcaActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The LCA calculator: a calculation, its result, and the results saved in "my data".
 */
@RunWith(RobolectricTestRunner.class)
public class LcaTest {

    private LcaActivity lca;

    @Before
    public void openLca() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_button_lca).performClick();
        lca = Robolectric.buildActivity(LcaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private void tap(int id) {
        lca.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) lca.findViewById(id)).getText().toString();
    }

    private View savedRow(int position) {
        ListView list = (ListView) lca.findViewById(R.id.lca_my_data_table);
        return list.getAdapter().getView(position, null, list);
    }

    private List<String> saved() {
        ListView list = (ListView) lca.findViewById(R.id.lca_my_data_table);
        List<String> products = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            products.add(((TextView) savedRow(i).findViewById(R.id.lca_type)).getText().toString());
        }
        return products;
    }

    private void calculateAndSave() {
        tap(R.id.lca_button_calculate);
        tap(R.id.lca_button_save);
        // the next save gets a later time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void calculateSaveEditAndDelete() {
        tap(R.id.lca_all_button_bread);
        tap(R.id.lca_calc_mass_5);
        tap(R.id.lca_button_calculate);
        assertEquals("Please choose a bread type and a mass.", ShadowToast.getTextOfLatestToast());
        tap(R.id.lca_bread_type_wheat);
        tap(R.id.lca_button_calculate);
        // wheat 0.578 kg CO2 per kg, 500 g
        assertEquals("0.289", text(R.id.lca_result_co2_value));
        assertEquals("2.63", text(R.id.lca_result_energy_value));
        tap(R.id.lca_button_back);
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_bread_type_wheat)).isChecked());
        tap(R.id.lca_button_calculate);
        tap(R.id.lca_button_save);
        assertEquals(List.of("Bread"), saved());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        tap(R.id.lca_tab_all);
        tap(R.id.lca_all_button_sugar);
        tap(R.id.lca_sugar_type_beet);
        tap(R.id.lca_calc_mass_6);
        calculateAndSave();
        assertEquals(List.of("Sugar", "Bread"), saved());

        // edit reopens the calculator with the saved choices; saving updates that row
        savedRow(1).findViewById(R.id.lca_button_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_bread_type_wheat)).isChecked());
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_calc_mass_5)).isChecked());
        tap(R.id.lca_calc_mass_6);
        calculateAndSave();
        assertEquals(List.of("Bread", "Sugar"), saved());
        savedRow(0).findViewById(R.id.lca_button_show).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0.578", text(R.id.lca_result_co2_value));
        assertEquals(View.INVISIBLE, lca.findViewById(R.id.lca_button_save).getVisibility());
        tap(R.id.lca_button_back);

        View sugar = savedRow(1);
        sugar.findViewById(R.id.lca_button_delete).performClick();
        assertEquals(View.VISIBLE, sugar.findViewById(R.id.lca_delete_question).getVisibility());
        sugar.findViewById(R.id.lca_button_delete_no).performClick();
        assertEquals(View.GONE, sugar.findViewById(R.id.lca_delete_question).getVisibility());
        assertEquals(2, saved().size());
        sugar.findViewById(R.id.lca_button_delete).performClick();
        sugar.findViewById(R.id.lca_button_delete_yes).performClick();
        assertEquals(List.of("Bread"), saved());
    }
}

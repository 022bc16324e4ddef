/*
 * Drives the LCA calculator screen, opened through its home button, with taps that
 * AppTestSupport.tap allows only on shown views that have a size. A calculation reads the chosen
 * product, type and mass, and save stores the result in the my-data list. Each saved row offers
 * show, edit and delete. The list is read back through its adapter with the newest row first, so
 * each save is followed by a two-second idle that gives the next save a later time.
 * DataShareSingleton holds the current result, which the second test sets by hand.
 */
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
import de.landera.dilapp.sql.LcaResultDbObject;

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

    /**
     * Rebuilt before each test from the intent that the home screen's LCA button starts, so it
     * gets whatever that button puts in.
     */
    private LcaActivity lca;

    @Before
    public void openLca() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.main_button_lca).performClick();
        lca = Robolectric.buildActivity(LcaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private void tap(int id) {
        AppTestSupport.tap(lca.findViewById(id));
    }

    private String text(int id) {
        return ((TextView) lca.findViewById(id)).getText().toString();
    }

    private ListView savedList() {
        return (ListView) lca.findViewById(R.id.lca_my_data_table);
    }

    /** The row of the saved list on the screen. */
    private View savedRow(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return savedList().getChildAt(position - savedList().getFirstVisiblePosition());
    }

    private List<String> saved() {
        // Binds each item afresh through getView with no recycled view. This reads every item,
        // rows off screen included, in adapter order.
        List<String> products = new ArrayList<>();
        for (int i = 0; i < savedList().getAdapter().getCount(); i++) {
            View row = savedList().getAdapter().getView(i, null, savedList());
            products.add(((TextView) row.findViewById(R.id.lca_type)).getText().toString());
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
        // A mass without a bread type gives this toast; the type is chosen only afterwards.
        assertEquals("Please choose a bread type and a mass.", ShadowToast.getTextOfLatestToast());
        tap(R.id.lca_bread_type_wheat);
        tap(R.id.lca_button_calculate);
        // wheat 0.578 kg CO2 per kg, 500 g
        assertEquals("0.289", text(R.id.lca_result_co2_value));
        assertEquals("2.63", text(R.id.lca_result_energy_value));
        // Back returns to the choices and keeps them: wheat stays checked, so calculating again
        // needs no new taps.
        tap(R.id.lca_button_back);
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_bread_type_wheat)).isChecked());
        tap(R.id.lca_button_calculate);
        tap(R.id.lca_button_save);
        assertEquals(List.of("Bread"), saved());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The all tab brings back the product buttons so that a second product can be picked.
        tap(R.id.lca_tab_all);
        tap(R.id.lca_all_button_sugar);
        tap(R.id.lca_sugar_type_beet);
        tap(R.id.lca_calc_mass_6);
        calculateAndSave();
        assertEquals(List.of("Sugar", "Bread"), saved());

        // edit reopens the calculator with the saved choices; saving updates that row
        AppTestSupport.tap(savedRow(1).findViewById(R.id.lca_button_edit));
        // The bread row is at position 1 because the sugar saved after it comes first.
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_bread_type_wheat)).isChecked());
        assertTrue(((RadioButton) lca.findViewById(R.id.lca_calc_mass_5)).isChecked());
        tap(R.id.lca_calc_mass_6);
        calculateAndSave();
        // Saving the edit updates the bread row rather than adding one, so the count stays at two.
        // The save also gives the row the latest time, which moves it to the top.
        assertEquals(List.of("Bread", "Sugar"), saved());
        AppTestSupport.tap(savedRow(0).findViewById(R.id.lca_button_show));
        // At 0.578 kg CO2 per kg of wheat, a value of 0.578 shows that the row now holds the mass
        // of lca_calc_mass_6, 1 kg. Show mode hides the save button.
        assertEquals("0.578", text(R.id.lca_result_co2_value));
        assertEquals(View.INVISIBLE, lca.findViewById(R.id.lca_button_save).getVisibility());
        tap(R.id.lca_button_back);

        // The same row view is kept across the taps below: the delete question opens inside it,
        // and No hides it again without removing anything.
        View sugar = savedRow(1);
        AppTestSupport.tap(sugar.findViewById(R.id.lca_button_delete));
        assertEquals(View.VISIBLE, sugar.findViewById(R.id.lca_delete_question).getVisibility());
        AppTestSupport.tap(sugar.findViewById(R.id.lca_button_delete_no));
        assertEquals(View.GONE, sugar.findViewById(R.id.lca_delete_question).getVisibility());
        assertEquals(2, saved().size());
        AppTestSupport.tap(sugar.findViewById(R.id.lca_button_delete));
        AppTestSupport.tap(sugar.findViewById(R.id.lca_button_delete_yes));
        assertEquals(List.of("Bread"), saved());

        // a row that the list binds again starts without the delete question
        View bread = savedRow(0);
        AppTestSupport.tap(bread.findViewById(R.id.lca_button_delete));
        // The row is bound again through getView with itself as the recycled view. This must reset
        // the question that the tap above opened.
        savedList().getAdapter().getView(0, bread, savedList());
        assertEquals(View.GONE, bread.findViewById(R.id.lca_delete_question).getVisibility());
        assertEquals(View.VISIBLE, bread.findViewById(R.id.lca_button_delete).getVisibility());
    }

    /**
     * Each calculator saves a result of its own product, whatever result is current, and its edit
     * opens with the saved choices; the water factors keep their sign.
     */
    @Test
    public void everyCalculatorSavesAndReopensItsOwnResult() {
        tap(R.id.lca_all_button_bread);
        tap(R.id.lca_bread_type_wheat);
        tap(R.id.lca_calc_mass_5);
        calculateAndSave();
        // The first saved bread is made current below before each other product is calculated, to
        // check that saves don't take its product.
        LcaResultDbObject bread = (LcaResultDbObject) savedList().getAdapter().getItem(0);
        // Each row lists the product button first and then the choices tapped after it. The edit
        // check expects each of those choices to be checked again.
        int[][] choices = {
                {R.id.lca_all_button_sugar, R.id.lca_sugar_type_beet, R.id.lca_calc_mass_5},
                {R.id.lca_all_button_chocolate, R.id.lca_chocolate_type_milk, R.id.lca_calc_mass_5},
                {R.id.lca_all_button_milk, R.id.lca_milk_type_1, R.id.lca_calc_mass_5},
                {R.id.lca_all_button_potato, R.id.lca_potato_type_1, R.id.lca_calc_mass_5},
                {R.id.lca_all_button_tomato, R.id.lca_tomato_type_1, R.id.lca_calc_mass_5},
                {R.id.lca_all_button_butter, R.id.lca_butter_type_1, R.id.lca_calc_mass_8,
                        R.id.lca_calc_transport_truck_16, R.id.lca_calc_distance_3},
                {R.id.lca_all_button_pork, R.id.lca_calc_mass_8, R.id.lca_meat_farm_capacity_3}};
        // water per kg times 1000 kg: butter (-0.00667 - 0.00022) / 2, pork 0.00853 - 0.00007567
        String[] water = {null, null, null, null, null, "-3.445", "8.45433"};
        for (int i = 0; i < choices.length; i++) {
            tap(R.id.lca_tab_all);
            tap(choices[i][0]);
            // the saved bread is current, as after its result was shown
            DataShareSingleton.getInstance().setCurrentLcaResultDbObject(bread);
            for (int j = 1; j < choices[i].length; j++) {
                tap(choices[i][j]);
            }
            tap(R.id.lca_button_calculate);
            // Butter gives (-0.00667 - 0.00022) / 2 = -0.003445 per kg, times 1000 is -3.445, so
            // the minus sign must survive; pork gives 0.00845433 times 1000, which is 8.45433.
            // Null entries skip the check.
            if (water[i] != null) {
                assertEquals(water[i], text(R.id.lca_result_water_value));
            }
            tap(R.id.lca_button_save);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // Each turn adds one row, so the list holds i + 2 in all. Bread, the oldest, stays
            // last at index i + 1, so the current bread result was not overwritten.
            assertEquals(i + 2, saved().size());
            assertEquals("Bread", saved().get(i + 1));

            // Edit on the newest row must reopen the calculator with that product's own choices,
            // not the bread's.
            AppTestSupport.tap(savedRow(0).findViewById(R.id.lca_button_edit));
            for (int j = 1; j < choices[i].length; j++) {
                assertTrue(((RadioButton) lca.findViewById(choices[i][j])).isChecked());
            }
        }
    }
}

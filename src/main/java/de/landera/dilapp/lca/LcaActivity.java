/*
 * Hosts a row of four tab labels over one fragment container and swaps fragments into that
 * container as the user picks a product, opens a saved result or edits one. Click handlers and the
 * open and show methods each replace the current fragment with a new instance. The record a
 * fragment works on is passed through DataShareSingleton, not fragment arguments, so the open and
 * show methods set or clear it before the replace. The clicks do not change tab highlighting: a
 * fragment calls a select method, as LcaAllProductsFragment does in onResume.
 */
package de.landera.dilapp.lca;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;
import de.landera.dilapp.sql.LcaResultDbObject;

public class LcaActivity extends BaseNavigationDrawerActivity {

    /**
     * Indices into tabs; NUMBER_OF_TABS sizes the array, and each POSITION constant names the slot
     * that onResume fills and the select methods colour.
     */
    private final static int NUMBER_OF_TABS = 4;
    private final static int POSITION_TAB_ALL = 0;
    private final static int POSITION_TAB_CALC = 1;
    private final static int POSITION_TAB_RESULT = 2;
    private final static int POSITION_TAB_SAVE = 3;
    private static int currentPosition = POSITION_TAB_ALL;

    private final TextView[] tabs;
    private TextView lcaTabAll;
    private TextView lcaTabCalc;
    private TextView lcaTabResult;
    private TextView lcaTabMyData;

    public LcaActivity() {
        tabs = new TextView[NUMBER_OF_TABS];
        // The layout id is handed over in the constructor, so it is already set when
        // super.onCreate runs; the tabs slots stay null until onResume.
        setContentViewId(R.layout.lca_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle(R.string.lca_actionbar_title);
        // The fragment is added only when the layout has the container. On recreation
        // savedInstanceState is non-null and the fragment manager restores earlier fragments
        // itself, so adding one here would put a second fragment in the container.
        if (findViewById(R.id.fragment_container) != null) {
            if (savedInstanceState != null) {
                return;
            }
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new LcaAllProductsFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Views are looked up again on every resume and stored by position in tabs, which
        // resetAllTabs and the select methods index.
        lcaTabAll = (TextView) findViewById(R.id.lca_tab_all);
        lcaTabCalc = (TextView) findViewById(R.id.lca_tab_calc);
        lcaTabResult = (TextView) findViewById(R.id.lca_tab_result);
        lcaTabMyData = (TextView) findViewById(R.id.lca_tab_my_data);
        tabs[POSITION_TAB_ALL] = lcaTabAll;
        tabs[POSITION_TAB_CALC] = lcaTabCalc;
        tabs[POSITION_TAB_RESULT] = lcaTabResult;
        tabs[POSITION_TAB_SAVE] = lcaTabMyData;
    }

    /**
     * Gives every tab the unselected colours, then overrides the calc and result backgrounds with
     * lca_not_active while their text keeps the unselected colour. A null slot, before onResume
     * has run, throws here.
     */
    private void resetAllTabs() {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setBackgroundColor(getResources().getColor(R.color.lca_tab_unselected));
            tabs[i].setTextColor(getResources().getColor(R.color.lca_tab_text_unselected));
        }
        tabs[POSITION_TAB_CALC].setBackgroundColor(getResources().getColor(R.color.lca_not_active));
        tabs[POSITION_TAB_RESULT].setBackgroundColor(getResources().getColor(R.color.lca_not_active));
    }

    public void selectTabAll() {
        resetAllTabs();
        tabs[POSITION_TAB_ALL].setBackgroundColor(getResources().getColor(R.color.lca_tab_selected));
        tabs[POSITION_TAB_ALL].setTextColor(getResources().getColor(R.color.lca_tab_text_selected));
    }

    public void selectTabCalc() {
        // Example: after the reset, all and save are unselected, result is not-active, and calc's
        // not-active background is replaced by the selected one.
        resetAllTabs();
        tabs[POSITION_TAB_CALC].setBackgroundColor(getResources().getColor(R.color.lca_tab_selected));
        tabs[POSITION_TAB_CALC].setTextColor(getResources().getColor(R.color.lca_tab_text_selected));
    }

    public void selectTabResult() {
        resetAllTabs();
        tabs[POSITION_TAB_RESULT].setBackgroundColor(getResources().getColor(R.color.lca_tab_selected));
        tabs[POSITION_TAB_RESULT].setTextColor(getResources().getColor(R.color.lca_tab_text_selected));
    }

    public void selectTabSave() {
        resetAllTabs();
        tabs[POSITION_TAB_SAVE].setBackgroundColor(getResources().getColor(R.color.lca_tab_selected));
        tabs[POSITION_TAB_SAVE].setTextColor(getResources().getColor(R.color.lca_tab_text_selected));
    }

    /**
     * The View parameter gives this method the signature Android requires of a click handler named
     * in a layout's onClick attribute. No transaction here calls addToBackStack, so Back does not
     * step through these swaps.
     */
    public void onLcaTabAllClick(View v) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaAllProductsFragment()).commit();
    }

    public void onLcaTabMyDataClick(View v) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaMyDataFragment()).commit();
    }

    public void showResultInFragment(LcaResultDbObject obj, boolean fromMyDataFragment) {
        // The record is stored before the fragment is committed, because LcaResultFragment
        // receives only the flag and not the record itself.
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(obj);
        LcaResultFragment f = new LcaResultFragment();
        f.setFromMyDataFragment(fromMyDataFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, f).commit();

    }

    public void openItemInEditFragment(LcaResultDbObject obj) {
        // obj must not be null, since getProductType is called on it, and a null product type
        // makes the switch throw.
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(obj);
        Fragment f = null;
        switch (obj.getProductType()) {
            case BREAD:
                f = new LcaBreadFragment();
                break;
            case SUGAR:
                f = new LcaSugarFragment();
                break;
            case CHOCOLATE:
                f = new LcaChocolateFragment();
                break;
            case BEEF:
                f = new LcaBeefFragment();
                break;
            case PORK:
                f = new LcaPorkFragment();
                break;
            case POULTRY:
                f = new LcaPoultryFragment();
                break;
            case BUTTER:
                f = new LcaButterFragment();
                break;
            case MILK:
                f = new LcaMilkFragment();
                break;
            case POTATO:
                f = new LcaPotatoFragment();
                break;
            case TOMATO:
                f = new LcaTomatoFragment();
                break;
            // A product type without a case gets an empty Fragment, so the container shows no
            // form.
            default:
                f = new Fragment();
                break;
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, f).commit();
    }

    public void openBread(View v) {
        // Clearing the shared record keeps one left by showResultInFragment or
        // openItemInEditFragment from reaching the new form; the other open methods repeat these
        // steps.
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaBreadFragment()).commit();
    }

    public void openSugar(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaSugarFragment()).commit();
    }

    public void openChocolate(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaChocolateFragment()).commit();
    }

    public void openBeef(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaBeefFragment()).commit();
    }

    public void openPork(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaPorkFragment()).commit();
    }

    public void openPoultry(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaPoultryFragment()).commit();
    }

    public void openMilk(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaMilkFragment()).commit();
    }

    public void openPotato(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaPotatoFragment()).commit();
    }

    public void openTomato(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaTomatoFragment()).commit();
    }

    /**
     * openItemInEditFragment maps BUTTER to this same fragment class.
     */
    public void openButter(View v) {
        DataShareSingleton.getInstance().setCurrentLcaResultDbObject(null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LcaButterFragment()).commit();
    }
}

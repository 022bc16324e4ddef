package de.landera.dilapp.approach;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.home.BaseNavigationDrawerActivity;

/**
 * A four-page pager with clickable tab labels. The tab TextViews and the pager fragments are both
 * indexed by the POSITION_TAB constants.
 */
public class OurApproachActivity extends BaseNavigationDrawerActivity {

	private static final int NUMBER_OF_TABS = 4;

	private TextView approachTabContribution;
	private TextView approachTabPeople;
	private TextView approachTabPlanet;
	private TextView approachTabValue;

	/**
	 * The order of this values is the same order as the tabs are arranged in
	 * the title bar
	 */
	private static final int POSITION_TAB_CONTRIBUTION = 0;
	private static final int POSITION_TAB_PEOPLE = 1;
	private static final int POSITION_TAB_PLANET = 2;
	private static final int POSITION_TAB_VALUE = 3;

	/**
	 * Array for easy access by tab position
	 */
	private final TextView[] tabs = new TextView[NUMBER_OF_TABS];

	/**
	 * Remembers the selected tab so it is restored on resume
	 */
	private static int currentPosition = POSITION_TAB_CONTRIBUTION;
	private ViewPager approachViewPager;

	public OurApproachActivity() {
		setContentViewId(R.layout.approach_activity);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Set action bar title
		getActionBar().setTitle(R.string.approach_actionbar_title);

		/*
		 * Initialize the tabs and fill them into the array
		 */
		approachTabContribution = (TextView) findViewById(R.id.approach_tab_contribution);
		approachTabPeople = (TextView) findViewById(R.id.approach_tab_people);
		approachTabPlanet = (TextView) findViewById(R.id.approach_tab_planet);
		approachTabValue = (TextView) findViewById(R.id.approach_tab_value);

		// The array order must match the page order, so that tabs[position] is the label for pager
		// page position.
		tabs[POSITION_TAB_CONTRIBUTION] = approachTabContribution;
		tabs[POSITION_TAB_PEOPLE] = approachTabPeople;
		tabs[POSITION_TAB_PLANET] = approachTabPlanet;
		tabs[POSITION_TAB_VALUE] = approachTabValue;

		// Set PagerAdapter
		approachViewPager = ((ViewPager) findViewById(R.id.approach_pager));
		// A new adapter, and with it four new fragments, is created on every resume.
		approachViewPager
				.setAdapter(new OurApproachTabAdapter(getSupportFragmentManager()));

		// currentPosition is static, so the last tab selected carries over to later instances of
		// this activity in the same process. The page listener is attached only after this call,
		// so the initial highlight is applied explicitly below.
		approachViewPager.setCurrentItem(currentPosition);

		// Set the listener for swiping the view (for tab highlighting)
		approachViewPager
				.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						markTabSelected(position);
					}
				});

		// Init tab highlighting
		markTabSelected(approachViewPager.getCurrentItem());

	}

	private void markTabSelected(final int position) {
		// Resetting every tab first leaves exactly one tab highlighted.
		resetAllTabs();

		tabs[position].setBackgroundColor(getResources().getColor(
				R.color.approach_tab_selected));
		tabs[position].setTextColor(getResources().getColor(
				R.color.approach_tab_text_selected));

		currentPosition = position;
	}

	/**
	 * Resets the tab backgrounds to their default colors
	 */
	private void resetAllTabs() {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setBackgroundColor(getResources().getColor(
					R.color.approach_tab_unselected));
			tabs[i].setTextColor(getResources().getColor(
					R.color.approach_tab_text_unselected));

		}
	}

	/**
	 * Function which will be used in xml layout onClick. Changes the
	 * corresponding page in the pager
	 * 
	 * @param v
	 */
	public void changeToPage(final View v) {
		if (v instanceof TextView) {
			approachViewPager.setCurrentItem(findCurrentTab((TextView) v));
		}
	}

	/**
	 * Finds the position of the given tab, or -1 if it is not one of the tabs
	 * 
	 * @param t
	 */
	private int findCurrentTab(final TextView t) {
		int position = -1;
		for (int i = 0; i < tabs.length; i++) {
			// There is no break, so the last match wins. With distinct views there is at most one
			// match.
			if (tabs[i].equals(t)) {
				position = i;
			}
		}
		return position;
	}

	class OurApproachTabAdapter extends FragmentStatePagerAdapter {

		/**
		 * The fragments are created once per adapter and reused for their position. Valid
		 * positions are 0 to NUMBER_OF_TABS - 1.
		 */
		private final Fragment[] fragments = new Fragment[NUMBER_OF_TABS];

		public OurApproachTabAdapter(FragmentManager fm) {
			super(fm);
			fillFragmentArray();
		}

		private void fillFragmentArray() {
			fragments[POSITION_TAB_CONTRIBUTION] = new ApproachContributionFragment();
			fragments[POSITION_TAB_PEOPLE] = new ApproachPeopleFragment();
			fragments[POSITION_TAB_PLANET] = new ApproachPlanetFragment();
			fragments[POSITION_TAB_VALUE] = new ApproachValueFragment();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments[position];
		}

		@Override
		public int getCount() {
			return NUMBER_OF_TABS;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are 1-based: position 0 gives "Page 1".
			return "Page " + (position + 1);
		}

	}
}

/*
 * Base activity for screens that share one side navigation drawer. A subclass first sets its
 * layout id, and onCreate then installs the crash handler, inflates that layout, attaches the
 * drawer toggle to the action bar and fills the drawer list. The layout must contain views with
 * the ids drawer_layout and navdrawerlist. A tap on a list item closes the drawer and starts the
 * matching screen, chosen only by the item's position.
 */
package de.landera.dilapp.home;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import de.landera.dilapp.R;
import de.landera.dilapp.about.AboutActivity;
import de.landera.dilapp.adapter.NavDrawerListAdapter;
import de.landera.dilapp.contact.ContactActivity;
import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.license.LicenseActivity;

import java.util.Arrays;

public class BaseNavigationDrawerActivity extends FragmentActivity implements
		OnItemClickListener {

	/**
	 * This stays 0 until a subclass sets it, and 0 names no layout, so it must be set before
	 * onCreate runs, as HomeActivity does in its constructor.
	 */
	private int contentViewId;

	private DrawerLayout mDrawerLayout;
	private ListView navdrawerlist;

	private ActionBarDrawerToggle mDrawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This replaces the default handler for the whole process, so each new activity installs a
		// handler holding itself as the context.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));

		// Both lookups below depend on this layout; if either id is missing, findViewById returns
		// null and the next call on it throws.
		setContentView(contentViewId);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		navdrawerlist = (ListView) findViewById(R.id.navdrawerlist);

		// The empty anonymous subclass adds no behaviour to the stock toggle.
		mDrawerToggle = new ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.icon_topmenue, /*
								 * nav drawer icon to replace 'Up' caret
								 */
		R.string.app_name, /* "open drawer" description */
		R.string.app_name) /* "close drawer" description */
		{
		};

		// As the drawer's listener, the toggle follows open and close events, which syncState and
		// the options handling rely on.
		mDrawerLayout.setDrawerListener(mDrawerToggle);

		populateNavDrawer();

		// Enabling the home button makes the action bar icon send a home item to
		// onOptionsItemSelected, where the toggle handles it.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		// Remove Logo
		getActionBar().setIcon(
				new ColorDrawable(getResources().getColor(
						android.R.color.transparent)));
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Pass any configuration change to the drawer toggle
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The toggle consumes only the home item and opens or closes the drawer; every other item
		// goes on to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void populateNavDrawer() {
		// The labels come from the navdrawer_text array, and their order must match the position
		// cases in onItemClick.
		NavDrawerListAdapter adapter = new NavDrawerListAdapter(this,
				android.R.layout.simple_list_item_1, Arrays.asList(getResources()
						.getStringArray(R.array.navdrawer_text)));

		navdrawerlist.setAdapter(adapter);
		navdrawerlist.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The drawer is closed first, so it is already shut if this activity is shown again.
		mDrawerLayout.closeDrawer(Gravity.START);
		// The position picks the target. For example, tapping the third label (position 2) opens
		// the contact screen, while positions above 3 only close the drawer.
		switch (position) {
		case 0:
			goToHomeScreen();
			break;
		case 1:
			openAbout();
			break;
		case 2:
			openContact();
			break;
		case 3:
			openLicence();
			break;

		default:
			break;
		}
	}
	
	private void goToHomeScreen() {
		Intent homeIntent = new Intent(this, HomeActivity.class);
		// SINGLE_TOP reuses the target when it is already on top instead of stacking a second
		// copy; the other three openers use the same flags.
		homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(homeIntent);
	}

	private void openAbout() {
		Intent aboutIntent = new Intent(this, AboutActivity.class);
		aboutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(aboutIntent);
	}

	private void openContact() {
		Intent contactIntent = new Intent(this, ContactActivity.class);
		contactIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(contactIntent);
	}

	private void openLicence() {
		Intent licenceIntent = new Intent(this, LicenseActivity.class);
		licenceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(licenceIntent);
	}

	protected int getContentViewId() {
		return contentViewId;
	}

	protected void setContentViewId(int contentViewId) {
		this.contentViewId = contentViewId;
	}

}

/*
 * Shows the projects of one group chosen on the committee or start tab. The headline and item list
 * come from the singleton and must be set before launch. onResume renders the headline as HTML and
 * refills the list. Search filters that list the same way as on the all-projects tab. The search
 * and reset menu items swap visibility, so doSearch and onClearClick rely on onCreateOptionsMenu
 * having run.
 */
package de.landera.dilapp.projects;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.ProjectsDetailsAdapter;
import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.helper.search.SearchableActivity;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.List;

public class ProjectsDetailActivity extends Activity implements SearchableActivity {

	private TextView projetcsDetailCategory;
	private ListView projectsTable;
	private String searchPhrase = "";
	private List<ProjectsItem> projectsItems;

	private MenuItem searchItem;
	private MenuItem searchResetItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installs a process-wide default handler for uncaught exceptions, replacing any earlier
		// default each time onCreate runs.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		setContentView(R.layout.projects_details_activity);

		projetcsDetailCategory = (TextView) findViewById(R.id.projects_details_category);
		projectsTable = (ListView) findViewById(R.id.projects_table);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.options_menu, menu);

		SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		searchItem = menu.findItem(R.id.search);
		searchResetItem = menu.findItem(R.id.search_reset);
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				doSearch(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String arg0) {
				return false;
			}
		});

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.projects_actionbar_title);
		// A transparent drawable as icon leaves the icon slot blank.
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		// Html.fromHtml interprets any markup in the group key used as headline.
		projetcsDetailCategory.setText(Html.fromHtml(DataShareSingleton.getInstance().getProjectDetailsHeadline()));
		findSearchPhraseAndRefillList();
	}

	@Override
	public void doSearch(String sp) {
		searchItem.collapseActionView();
		searchResetItem.setVisible(true);
		searchItem.setVisible(false);
		searchPhrase = sp;
		findSearchPhraseAndRefillList();
	}

	@Override
	public void onClearClick(MenuItem menuItem) {
		searchItem.setVisible(true);
		searchResetItem.setVisible(false);
		searchPhrase = "";
		findSearchPhraseAndRefillList();
	}

	/**
	 * Keeps items where any of ten lowercased fields contains the lowercased phrase, in the order
	 * of the singleton's detail list. A whitespace-only phrase counts as empty and shows all
	 * items.
	 */
	private void findSearchPhraseAndRefillList() {
		final String searchPhraseLow = searchPhrase.toLowerCase();

		if (searchPhrase != null && !"".equals(searchPhrase.trim())) {
			// Nach Suchbegriff filtern
			projectsItems = new ArrayList<ProjectsItem>();
			for (ProjectsItem projectsItem : DataShareSingleton.getInstance().getProjectDetailsItemList()) {
				// Suche in allen Feldern des Projekts
				String dilidLow = projectsItem.getDilid().toLowerCase();
				String kurztitelLow = projectsItem.getKurztitel().toLowerCase();
				String projektleiterLow = projectsItem.getProjektleiter().toLowerCase();
				String startLow = projectsItem.getStart().toLowerCase();
				String laufzeitLow = projectsItem.getLaufzeit().toLowerCase();
				String endeLow = projectsItem.getEnde().toLowerCase();
				String foerderprogrammLow = projectsItem.getFoerderprogramm().toLowerCase();
				String themaLow = projectsItem.getThema().toLowerCase();
				String statusnummerLow = projectsItem.getStatusnummer().toLowerCase();
				String statusLow = projectsItem.getStatus().toLowerCase();
				if (dilidLow.contains(searchPhraseLow) || kurztitelLow.contains(searchPhraseLow) || projektleiterLow.contains(searchPhraseLow)
						|| startLow.contains(searchPhraseLow) || laufzeitLow.contains(searchPhraseLow) || endeLow.contains(searchPhraseLow)
						|| foerderprogrammLow.contains(searchPhraseLow) || themaLow.contains(searchPhraseLow) || statusnummerLow.contains(searchPhraseLow)
						|| statusLow.contains(searchPhraseLow)) {
					projectsItems.add(projectsItem);
				}
			}
		} else {
			projectsItems = new ArrayList<ProjectsItem>(DataShareSingleton.getInstance().getProjectDetailsItemList());
		}

		// The adapter's context is the ProjectsActivity held by the singleton, not this activity.
		final ProjectsDetailsAdapter adapter = new ProjectsDetailsAdapter(DataShareSingleton.getInstance().getCurrentProjectsActivity(), R.layout.projects_list_details_item,
				projectsItems);
		projectsTable.setAdapter(adapter);
	}

	/**
	 * Click handler for the back button; calls onBackPressed().
	 * 
	 * @param v the clicked view
	 */
	public void onBackPressed(final View v) {
		super.onBackPressed();
	}
}

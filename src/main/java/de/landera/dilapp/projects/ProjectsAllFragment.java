/*
 * Lists all projects from the singleton's name-sorted list, optionally filtered by a search
 * phrase. onResume registers this fragment as the current searchable fragment, so
 * ProjectsActivity's doSearch and onClearClick reach it. Both are ignored unless onCreateView
 * found a sorted list. Every refill builds a new list and a new ProjectsDetailsAdapter for the
 * ListView.
 */
package de.landera.dilapp.projects;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.ProjectsDetailsAdapter;
import de.landera.dilapp.helper.search.SearchableFragment;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.ArrayList;
import java.util.List;

public class ProjectsAllFragment extends Fragment implements SearchableFragment {

	private String hintText;

	private ListView projectsTable;
	/**
	 * Starts empty so the first fill shows every project.
	 */
	private String searchPhrase = "";
	private List<ProjectsItem> sortedProjectList;
	private List<ProjectsItem> projectsItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hintText = getString(R.string.projects_hint_all);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.projects_table_fragment, container, false);
		projectsTable = (ListView) v.findViewById(R.id.projects_table);

		// Read once per view creation. If it is null, no adapter is set and later search calls are
		// skipped.
		sortedProjectList = DataShareSingleton.getInstance().getNameSortedProjectsAllList();
		if (sortedProjectList != null) {
			findSearchPhraseAndRefillList();
		}

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		DataShareSingleton.getInstance().setCurrentSearchableFragment(this);
	}

	@Override
	public void doSearch(String sp) {
		if (sortedProjectList != null) {
			searchPhrase = sp;
			findSearchPhraseAndRefillList();
		}
	}

	@Override
	public void onClearClick() {
		if (sortedProjectList != null) {
			searchPhrase = "";
			findSearchPhraseAndRefillList();
		}
	}

	/**
	 * Case-insensitive substring filter. An item is kept if any of its ten text fields contains
	 * the phrase, and the kept items stay in name-sorted order. A blank or whitespace-only phrase
	 * shows the full list. Example: phrase "ab" keeps an item whose thema is "Lab Setup" and drops
	 * one where no field contains "ab".
	 */
	private void findSearchPhraseAndRefillList() {
		final String searchPhraseLow = searchPhrase.toLowerCase();

		if (searchPhrase != null && !"".equals(searchPhrase.trim())) {
			// Nach Suchbegriff filtern
			projectsItems = new ArrayList<ProjectsItem>();
			for (ProjectsItem projectsItem : DataShareSingleton.getInstance().getNameSortedProjectsAllList()) {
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
			projectsItems = new ArrayList<ProjectsItem>(DataShareSingleton.getInstance().getNameSortedProjectsAllList());
		}

		// The adapter's context is the current ProjectsActivity taken from the singleton.
		final ProjectsDetailsAdapter adapter = new ProjectsDetailsAdapter(DataShareSingleton.getInstance().getCurrentProjectsActivity(), R.layout.projects_list_details_item,
				projectsItems);
		projectsTable.setAdapter(adapter);
	}

	@Override
	public String getHintText() {
		return hintText;
	}
}

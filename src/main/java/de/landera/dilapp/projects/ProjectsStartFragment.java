/*
 * Shows the sorted keys of the singleton's start map as a list. Keys are reloaded and sorted on
 * each onResume. Tapping a key stores it as the detail headline, stores that key's project list as
 * the detail item list, and opens ProjectsDetailActivity. Keys are sorted as plain strings, so
 * their order is lexicographic.
 */
package de.landera.dilapp.projects;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.adapter.ProjectsStartAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectsStartFragment extends Fragment implements AdapterView.OnItemClickListener {

	private String hintText;

	private ListView projectsTable;
	private final String searchPhrase = "";
	private List<String> projectsStarts;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hintText = getString(R.string.projects_hint_all);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.projects_table_fragment, container, false);
		projectsTable = (ListView) v.findViewById(R.id.projects_table);
		// Row clicks go to onItemClick.
		projectsTable.setOnItemClickListener(this);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hole Startdaten
		projectsStarts = new ArrayList<String>(DataShareSingleton.getInstance().getProjectsStartMap().keySet());
		Collections.sort(projectsStarts);
		findSearchPhraseAndRefillList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The same projectsStarts instance backs the adapter, so position indexes the key shown in
		// that row.
		final String startDate = projectsStarts.get(position);
		DataShareSingleton.getInstance().setProjectDetailsHeadline(startDate);
		DataShareSingleton.getInstance().setProjectDetailsItemList(DataShareSingleton.getInstance().getProjectsStartMap().get(startDate));

		final Intent detailIntent = new Intent(getActivity(), ProjectsDetailActivity.class);
		// SINGLE_TOP reuses a detail activity already on top. Its onResume then rereads the
		// singleton.
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(detailIntent);
	}

	private void findSearchPhraseAndRefillList() {
		final ProjectsStartAdapter adapter = new ProjectsStartAdapter(getActivity(), R.layout.projects_list_all_item, projectsStarts);
		projectsTable.setAdapter(adapter);
	}
}

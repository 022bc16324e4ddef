/*
 * Shows the sorted keys of the singleton's committee map, which SortCommitteeTask builds by
 * grouping projects on getFoerderprogramm. Keys are reloaded and sorted on each onResume. Tapping
 * a key stores it as the detail headline, stores its project list as the detail item list, and
 * opens ProjectsDetailActivity, which reads both from the singleton.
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
import de.landera.dilapp.adapter.ProjectsCommitteeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjectsCommitteeFragment extends Fragment implements AdapterView.OnItemClickListener {

	private String hintText;

	private ListView projectsTable;
	private final String searchPhrase = "";
	private List<String> projectsCommittees;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hintText = getString(R.string.projects_hint_all);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.projects_table_fragment, container, false);
		projectsTable = (ListView) v.findViewById(R.id.projects_table);
		// Clicks are handled by onItemClick, which indexes the same list the adapter shows.
		projectsTable.setOnItemClickListener(this);

		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hole Committees
		projectsCommittees = new ArrayList<String>(DataShareSingleton.getInstance().getProjectsCommitteeMap().keySet());
		Collections.sort(projectsCommittees);
		findSearchPhraseAndRefillList();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// The same projectsCommittees instance backs the adapter, so position maps directly to the
		// key shown in that row.
		final String committee = projectsCommittees.get(position);
		DataShareSingleton.getInstance().setProjectDetailsHeadline(committee);
		DataShareSingleton.getInstance().setProjectDetailsItemList(DataShareSingleton.getInstance().getProjectsCommitteeMap().get(committee));

		final Intent detailIntent = new Intent(getActivity(), ProjectsDetailActivity.class);
		// SINGLE_TOP reuses a detail activity already on top. Its onResume then reloads headline
		// and list from the singleton.
		detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(detailIntent);
	}

	private void findSearchPhraseAndRefillList() {
		final ProjectsCommitteeAdapter adapter = new ProjectsCommitteeAdapter(getActivity(), R.layout.projects_list_all_item, projectsCommittees);
		projectsTable.setAdapter(adapter);
	}
}

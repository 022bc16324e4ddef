/*
 * Shows a list of category strings, putting each one into the title text of a row and inflating a
 * new row only when no recycled view is given.
 */
package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.landera.dilapp.R;

import java.util.List;

public class ServicesCategoryAdapter extends ArrayAdapter<String> {

	private final List<String> currentCategories;
	private final int layoutResourceId;

	public ServicesCategoryAdapter(final Context context,
			final int layoutResourceId, List<String> objects) {
		super(context, layoutResourceId, objects);
		this.currentCategories = objects;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The context must be an Activity because its inflater is taken through this cast.
			final LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
		}

		final String category = this.currentCategories.get(position);

		final TextView titleView = (TextView) convertView
				.findViewById(R.id.services_list_item_title);
		titleView.setText(category);

		return convertView;
	}
}

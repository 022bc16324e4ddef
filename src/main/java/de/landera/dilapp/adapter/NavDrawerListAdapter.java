package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class NavDrawerListAdapter extends ArrayAdapter<String> {
	
	// member variables
	private final int layoutResourceId;
	
	private final Context context;
	
	private final List<String> navDrawerItems;
	
	
	public NavDrawerListAdapter(Context context, int resource,
			List<String> objects) {
		super(context, resource, objects);
		this.context = context;
		this.layoutResourceId = resource;
		this.navDrawerItems = objects;
	}

	@Override
	public View getView(int position, View rowView, ViewGroup parent) { 
		// get the item for the current position
		String currentItem = navDrawerItems.get(position);
		// take the view and set layout to our own
		if (rowView == null) {
			// The context passed in must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			rowView = inflater.inflate(layoutResourceId, parent, false);
		}
		// and change the interior textview
		TextView textView1 = (TextView) rowView.findViewById(android.R.id.text1);
		textView1.setText(currentItem);
		return rowView;
	}
}

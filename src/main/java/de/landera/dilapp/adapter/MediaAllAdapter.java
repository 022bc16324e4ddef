package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.rss.items.MediaItem;

import java.util.List;

/**
 * Rows of media items, each showing only the title.
 */
public class MediaAllAdapter extends ArrayAdapter<MediaItem> {
	
	/* member variables	*/
	private final List<MediaItem> currentMediaList;
	private final int layoutResourceId;
	
	
	public MediaAllAdapter(Context context, int resource,
			List<MediaItem> objects) {
		super(context, resource, objects);
		this.currentMediaList = objects;
		this.layoutResourceId = resource;
	}
	
	
	/**
	 * Get a view for a row containing a single media item.
	 * @param position
	 * 		An index <code>[0..currentMediaList.size()-1]</code>
	 * @param convertView
	 * @param parent
	 * @return The view for the media item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		View listItem = convertView;
		// Inflate only when no recycled row is given; the context must be an Activity for the cast
		// below.
		if(listItem==null){
			// create a new view
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			listItem = inflater.inflate(layoutResourceId, parent, false);
		}
		
		// get current media item
		MediaItem mediaItem = currentMediaList.get(position);
		// and change the interior text views
		TextView titleView = (TextView)listItem.findViewById(R.id.media_list_item_title);
		// String.valueOf shows "null" for a missing title instead of throwing.
		titleView.setText(String.valueOf(mediaItem.getTitle()));

		return listItem;
		
	}
	
	
}

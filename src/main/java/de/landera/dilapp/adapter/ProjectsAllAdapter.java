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

/**
 * Rows of years. The layout must contain publications_list_item_title.
 */
public class ProjectsAllAdapter extends ArrayAdapter<Integer> {

    /* member variables	*/
    private final List<Integer> currentPublicationsYearList;
    private final int layoutResourceId;

    public ProjectsAllAdapter(Context context, int resource,
                                      List<Integer> objects) {
        super(context, resource, objects);
        this.currentPublicationsYearList = objects;
        this.layoutResourceId = resource;
    }


    /**
     * Get a view for a row containing a single year.
     * @param position
     * 		An index <code>[0..currentPublicationsYearList.size()-1]</code>
     * @param convertView
     * @param parent
     * @return The view for the year.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){

        View listItem = convertView;
        // Inflate only when no recycled row is given; the context must be an Activity.
        if(listItem==null){
            // create a new view
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            listItem = inflater.inflate(layoutResourceId, parent, false);
        }

        // get current year
        Integer year = currentPublicationsYearList.get(position);
        // and change the interior text views
        TextView titleView = (TextView)listItem.findViewById(R.id.publications_list_item_title);
        // String.valueOf is needed: passing the Integer would unbox it to setText(int), which
        // treats the year as a resource id.
        titleView.setText(String.valueOf(year));

        return listItem;

    }


}

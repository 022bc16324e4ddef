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
 * Rows of committee names. The layout must contain projects_list_item_title, the same id the
 * category and start adapters use.
 */
public class ProjectsCommitteeAdapter extends ArrayAdapter<String> {

    /* member variables	*/
    private final List<String> committeeList;
    private final int layoutResourceId;

    public ProjectsCommitteeAdapter(Context context, int resource,
                                      List<String> objects) {
        super(context, resource, objects);
        this.committeeList = objects;
        this.layoutResourceId = resource;
    }


    /**
     * Get a view for a row containing a single project committee.
     * @param position
     * 		An index <code>[0..committeeList.size()-1]</code>
     * @param convertView
     * @param parent
     * @return The view for the committee item.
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

        // get current item
        String title = committeeList.get(position);
        // and change the interior text views
        TextView titleView = (TextView)listItem.findViewById(R.id.projects_list_item_title);
        titleView.setText(title);

        return listItem;

    }


}

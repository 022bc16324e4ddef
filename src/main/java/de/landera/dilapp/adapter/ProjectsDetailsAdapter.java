/*
 * Binds each ProjectsItem of the given list to a detail row, turning the HTML of its eight text
 * fields into styled text with Html.fromHtml. Recycled row views are reused when the list supplies
 * them; otherwise the layout is inflated. Each row's hardcopy view gets a click listener. The
 * listener builds a send intent naming the chosen project and passes it to ExternalApps.openMail.
 */
package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.rss.items.ProjectsItem;

import java.util.List;

public class ProjectsDetailsAdapter extends ArrayAdapter<ProjectsItem> {


    /* member variables	*/
    private final int layoutResourceId;
    private final List<ProjectsItem> projectsItems;


    public ProjectsDetailsAdapter(Context context, int resource,
                                      List<ProjectsItem> objects) {
        super(context, resource, objects);
        this.projectsItems = objects;
        this.layoutResourceId = resource;
    }


    /**
     * Get a view for a row containing a single project.
     * @param position
     * 		An index <code>[0..projectsItems.size()-1]</code>
     * @param convertView
     * @param parent
     * @return The view for the item.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // get a current layout
        View listItem = convertView;
        // A null convertView means no row can be reused, so the layout is inflated with
        // attachToRoot false and the list attaches it itself.
        if(listItem==null){
            // create a new view
            LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
            listItem = inflater.inflate(layoutResourceId, parent, false);
        }

        // get current item
        final ProjectsItem currentItem = projectsItems.get(position);

        // get all text views
        TextView projectsDetailsListItemShortTitle = (TextView)listItem.findViewById(R.id.projects_details_list_item_short_title);
        TextView projectsDetailsListItemProjectLeader = (TextView)listItem.findViewById(R.id.projects_details_list_item_project_leader);
        TextView projectsDetailsListItemStart = (TextView)listItem.findViewById(R.id.projects_details_list_item_start);
        TextView projectsDetailsListItemRuntime = (TextView)listItem.findViewById(R.id.projects_details_list_item_runtime);
        TextView projectsDetailsListItemEnd = (TextView)listItem.findViewById(R.id.projects_details_list_item_end);
        TextView projectsDetailsListItemCommittee = (TextView)listItem.findViewById(R.id.projects_details_list_item_committee);
        TextView projectsDetailsListItemTopic = (TextView)listItem.findViewById(R.id.projects_details_list_item_topic);
        TextView projectsDetailsListItemStatus = (TextView)listItem.findViewById(R.id.projects_details_list_item_status);

        // change them in content
        projectsDetailsListItemShortTitle.setText(Html.fromHtml(currentItem.getKurztitel()));
        // Every field goes through Html.fromHtml, so markup in the item text shows as styling
        // rather than as raw tags.
        projectsDetailsListItemProjectLeader.setText(Html.fromHtml(currentItem.getProjektleiter()));
        projectsDetailsListItemStart.setText(Html.fromHtml(currentItem.getStart()));
        projectsDetailsListItemRuntime.setText(Html.fromHtml(currentItem.getLaufzeit()));
        projectsDetailsListItemEnd.setText(Html.fromHtml(currentItem.getEnde()));
        projectsDetailsListItemCommittee.setText(Html.fromHtml(currentItem.getFoerderprogramm()));
        projectsDetailsListItemTopic.setText(Html.fromHtml(currentItem.getThema()));
        projectsDetailsListItemStatus.setText(Html.fromHtml(currentItem.getStatus()));

        // set hardcopy click event
        View projectsDetailsListItemHardcopy = listItem.findViewById(R.id.projects_details_list_item_hardcopy);

        // A new listener replaces any listener left on a recycled row, so a click always refers to
        // the item bound last, captured through the final currentItem.
        projectsDetailsListItemHardcopy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                orderHardcopy(currentItem);
            }
        });

        return listItem;

    }

    /**
     * Opens a mailing activity.
     */
    private void orderHardcopy(ProjectsItem item) {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        // The recipient is passed as a one-element array, the form EXTRA_EMAIL takes.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@verein.example"});
        // Give a subject
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.hardcopy_title));
        // Give a text
        StringBuffer mailText = new StringBuffer();
        // The body is built as text, space, quote, title, semicolon, space, topic, quote, space,
        // end. For example, hardcopy_text "Please send", title "<b>Soil</b>", topic "Erosion" and
        // hardcopy_end "Thanks" give: Please send "Soil; Erosion" Thanks.
        mailText.append(getContext().getString(R.string.hardcopy_text));
        // add the project title
        mailText.append(" ");
        mailText.append("\"");
        // Converting with fromHtml drops the markup, and trim removes leading and trailing
        // whitespace, such as line breaks from block tags, so the title and topic sit tight inside
        // the quotes.
        mailText.append(Html.fromHtml(item.getKurztitel()).toString().trim());
        mailText.append(";");
        mailText.append(" ");
        mailText.append(Html.fromHtml(item.getThema()).toString().trim());
        mailText.append("\"");
        mailText.append(" ");
        mailText.append(getContext().getString(R.string.hardcopy_end));

        emailIntent.putExtra(Intent.EXTRA_TEXT, mailText.toString());
        // The finished intent is handed to ExternalApps.openMail together with the adapter's
        // context; this adapter does not start the activity itself.
        ExternalApps.openMail(emailIntent, getContext());
    }


}

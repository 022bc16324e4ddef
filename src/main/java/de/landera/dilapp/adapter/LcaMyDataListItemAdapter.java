package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.lca.LcaActivity;
import de.landera.dilapp.lca.LcaMyDataFragment;
import de.landera.dilapp.sql.LcaResultDbObject;

import java.util.List;

/**
 * Lists stored LCA results, each row with show, edit and a two-step delete confirmation.
 */
public class LcaMyDataListItemAdapter extends ArrayAdapter<LcaResultDbObject> {
	
	/* member variables	*/
	private final int layoutResourceId;
	
	private final List<LcaResultDbObject> dataItems;
	
	/**
	 * Not set by the constructor. setLcaMyDataFragment must be called before a delete is
	 * confirmed, since onYesClick uses it directly.
	 */
	private LcaMyDataFragment lcaMyDataFragment;
	
	private final LcaActivity lcaActivity;
	
	
	
	public LcaMyDataListItemAdapter(Context context, int resource,
			List<LcaResultDbObject> objects) {
		super(context, resource, objects);
		// The context must be an LcaActivity; any other context throws ClassCastException here.
		this.lcaActivity = (LcaActivity)context;
		this.layoutResourceId = resource;
		this.dataItems = objects;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View listItem = convertView;
		// Inflate only when the list gives no recycled row; otherwise the old row is refilled.
		if(listItem==null){
			// inflate new view
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			listItem = inflater.inflate(layoutResourceId, parent, false);
		}
		
		// get current item for the position
		final LcaResultDbObject currentItem = dataItems.get(position);
		
		// and fill each field
		// product type
		TextView lcaType = (TextView)listItem.findViewById(R.id.lca_type);
		lcaType.setText(currentItem.getProductType().getI18nStringId());
		// date of product
		TextView lcaDate = (TextView)listItem.findViewById(R.id.lca_date);
		// The date is shown in German date-time format.
		String date = Utils.dateToGermanDateTimeString(currentItem.getDateTime());
		lcaDate.setText(date);
		
		// set interaction elements
		final TextView lcaDeleteQuestion = (TextView)listItem.findViewById(R.id.lca_delete_question);
		
		TextView lcaButtonShow = (TextView)listItem.findViewById(R.id.lca_button_show);
		// Listeners are set again on every bind so a recycled row acts on its current item, not on
		// the item it was first inflated for.
		lcaButtonShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openResultView(currentItem);
			}
		});
		// listen to edit view event
		TextView lcaButtonEdit = (TextView)listItem.findViewById(R.id.lca_button_edit);
		lcaButtonEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openEditView(currentItem);
			}
		});
		// listen to delete event
		final TextView lcaButtonDelete = (TextView)listItem.findViewById(R.id.lca_button_delete);
		final TextView lcaButtonDeleteNo = (TextView)listItem.findViewById(R.id.lca_button_delete_no);
		final TextView lcaButtonDeleteYes = (TextView)listItem.findViewById(R.id.lca_button_delete_yes);
		lcaButtonDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shows the question and the yes and no buttons in place of the delete button;
				// onNoClick reverses this.
				onDeleteClick(lcaDeleteQuestion, lcaButtonDeleteYes, lcaButtonDeleteNo, lcaButtonDelete);
			}
		});
		lcaButtonDeleteNo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onNoClick(lcaDeleteQuestion, lcaButtonDeleteYes, lcaButtonDeleteNo, lcaButtonDelete);
			}
		});
		// A recycled row may still show the delete question of another item, so every bind starts
		// with the question, yes and no hidden and the delete button shown.
		onNoClick(lcaDeleteQuestion, lcaButtonDeleteYes, lcaButtonDeleteNo, lcaButtonDelete);
		lcaButtonDeleteYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes the item, then fillList rebuilds the list from the stored data.
				onYesClick(currentItem);
			}
		});
		
		
		return listItem;
	}
	
	
	/**
	 * Show question and yes and no buttons.
	 * @param qestionView
	 * @param yesView
	 * @param noView
	 * @param deleteView
	 */
	private void onDeleteClick(View qestionView, View yesView, View noView, View deleteView) {
		// set visible
		yesView.setVisibility(View.VISIBLE);
		noView.setVisibility(View.VISIBLE);
		qestionView.setVisibility(View.VISIBLE);
		// hide delete button
		deleteView.setVisibility(View.GONE);
	}
	
	/**
	 * Hide yes and no buttons.
	 * @param qestionView
	 * @param yesView
	 * @param noView
	 * @param deleteView
	 */
	private void onNoClick(View qestionView, View yesView, View noView, View deleteView) {
		// hide yes and no views
		yesView.setVisibility(View.GONE);
		noView.setVisibility(View.GONE);
		qestionView.setVisibility(View.GONE);
		// show delete button
		deleteView.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * Delete item and refresh fragment.
	 * @param item
	 */
	private void onYesClick(LcaResultDbObject item) {
		// delete item
		lcaMyDataFragment.deleteItem(item);
		// update fragment
		lcaMyDataFragment.fillList();
	}
	
	
	private void openResultView(LcaResultDbObject item) {
		lcaActivity.showResultInFragment(item, true);
	}
	
	private void openEditView(LcaResultDbObject item) {
		lcaActivity.openItemInEditFragment(item);
	}
	
	

	public LcaMyDataFragment getLcaMyDataFragment() {
		return lcaMyDataFragment;
	}

	public void setLcaMyDataFragment(LcaMyDataFragment lcaMyDataFragment) {
		this.lcaMyDataFragment = lcaMyDataFragment;
	}
	

}

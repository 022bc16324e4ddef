/*
 * Lists service items with their title and description. A subcategory or sub-subcategory headline
 * appears only on the first item of each run. The constructor precomputes one visibility flag per
 * position for each headline level. getView reads these flags by position and caches the row's
 * text views in a ViewHolder stored as the view tag.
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
import de.landera.dilapp.rss.items.ServicesItem;

import java.util.List;

public class ServicesDetailsAdapter extends ArrayAdapter<ServicesItem> {

	private final List<ServicesItem> currentServicesCategoryItemList;
	private final int layoutResourceId;
	/**
	 * Both flag arrays are sized from the list at construction, so getView positions must stay
	 * below that size.
	 */
	private final boolean[] subCategoryHeadlineVisible;
	private final boolean[] subSubCategoryHeadlineVisible;

	public ServicesDetailsAdapter(Context context, int layoutResourceId,
			List<ServicesItem> objects) {
		super(context, layoutResourceId, objects);
		this.currentServicesCategoryItemList = objects;
		this.layoutResourceId = layoutResourceId;
		subCategoryHeadlineVisible = new boolean[currentServicesCategoryItemList
				.size()];
		subSubCategoryHeadlineVisible = new boolean[currentServicesCategoryItemList
				.size()];

		calculateSubCategoryVisiblity();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

		if (convertView == null) {
			final LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);

			holder = new ViewHolder();

			holder.subCategoryText = (TextView) convertView
					.findViewById(R.id.services_details_sub_category);
			holder.subSubCategoryText = (TextView) convertView
					.findViewById(R.id.services_details_sub_sub_category);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.services_details_title_text);
			holder.descriptionText = (TextView) convertView
					.findViewById(R.id.services_details_description_text);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServicesItem currentItem = currentServicesCategoryItemList
				.get(position);

		// Sub category
		if (subCategoryHeadlineVisible[position]) {
			holder.subCategoryText.setVisibility(TextView.VISIBLE);
			holder.subCategoryText.setText(currentItem.getSubcategory());
		} else {
			holder.subCategoryText.setVisibility(TextView.GONE);
		}

		// Sub sub category
		if (subSubCategoryHeadlineVisible[position]) {
			holder.subSubCategoryText.setVisibility(TextView.VISIBLE);
			holder.subSubCategoryText.setText(currentItem.getSubsubcategory());
		} else {
			holder.subSubCategoryText.setVisibility(TextView.GONE);
		}

		holder.titleText.setText(currentItem.getTitle());
		holder.descriptionText.setText(currentItem.getDescription());

		return convertView;
	}

	/**
	 * A headline is shown when its value is non-empty and differs from the last shown value at
	 * that level. Blank items do not reset that value, so subcategories A, A, "", A, B give flags
	 * true, false, false, false, true. The two levels are tracked separately, so items (A, x) and
	 * (B, x) show only the first x.
	 */
	private void calculateSubCategoryVisiblity() {
		String currentSubCategory = null;
		String currentSubSubCategory = null;
		for (int i = 0; i < currentServicesCategoryItemList.size(); i++) {
			final ServicesItem currentItem = currentServicesCategoryItemList
					.get(i);
			if (currentItem.getSubcategory().equals("")
					|| currentItem.getSubcategory().equals(currentSubCategory)) {
				subCategoryHeadlineVisible[i] = false;
			} else {
				subCategoryHeadlineVisible[i] = true;
				currentSubCategory = currentItem.getSubcategory();
			}

			if (currentItem.getSubsubcategory().equals("")
					|| currentItem.getSubsubcategory().equals(
							currentSubSubCategory)) {
				subSubCategoryHeadlineVisible[i] = false;
			} else {
				subSubCategoryHeadlineVisible[i] = true;
				currentSubSubCategory = currentItem.getSubsubcategory();
			}
		}
	}

	/**
	 * Holds the row's text views, so recycled rows skip repeated findViewById lookups.
	 */
	private static class ViewHolder {
		public TextView subCategoryText;
		public TextView subSubCategoryText;
		public TextView titleText;
		public TextView descriptionText;
	}
}

/*
 * Binds each NewsItem of the given list to a row of the news list, reusing a recycled row view
 * when the list supplies one and inflating the layout otherwise. getView parses the item's
 * publication date and splits it into a day field and a month-as-word field, then fills in the
 * category and title and makes the day and category bold.
 */
package de.landera.dilapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.landera.dilapp.R;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.rss.items.NewsItem;

import java.util.Date;
import java.util.List;

public class NewsListItemAdapter extends ArrayAdapter<NewsItem> {
	
	/* member variables	*/
	private final int layoutResourceId;
	
	private final List<NewsItem> newsItems;
	
	
	/**
	 * These four fields are reassigned on every getView call, so they only hold the views of the
	 * row bound most recently; each call reads them only after it has just set them.
	 */
	private TextView newsListItemDateDay;
	private TextView newsListItemDateMonth;
	private TextView newsListItemCategory;
	private TextView newsListItemSubTitle;

	
	
	
	public NewsListItemAdapter(Context context, int resource,
			List<NewsItem> objects) {
		super(context, resource, objects);
		this.layoutResourceId = resource;
		this.newsItems = objects;
	}
	
	
	/**
	 * Get a view for a row containing a single news item.
	 * @param position
	 * 		An index <code>[0..newsItems.size()-1]</code>
	 * @param convertView
	 * @param parent
	 * @return The view for the item.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// get a current layout
		View listItem = convertView;
		if(listItem==null){
			// create a new view
			LayoutInflater inflater = ((Activity)getContext()).getLayoutInflater();
			listItem = inflater.inflate(layoutResourceId, parent, false);
		}
		
		// get current item
		NewsItem currentItem = newsItems.get(position);
		
		// get all text views
		newsListItemDateDay = (TextView)listItem.findViewById(R.id.news_list_item_date_day);
		newsListItemDateMonth = (TextView)listItem.findViewById(R.id.news_list_item_date_month);
		newsListItemCategory = (TextView)listItem.findViewById(R.id.news_list_item_category);
		newsListItemSubTitle = (TextView)listItem.findViewById(R.id.news_list_item_sub_title);

		// change them in content
		String dateString = currentItem.getPubdate();
		Date d = Utils.dateFormatParser(dateString);
		// When the parser gives null, the raw pubdate text goes into both the day and the month
		// field, so the row is still filled when the date cannot be parsed.
		if(d!=null){
			newsListItemDateDay.setText(Utils.dayOfDate(d));
			newsListItemDateMonth.setText(Utils.monthOfDateAsWord(d));
		} else {
			newsListItemDateDay.setText(dateString);
			newsListItemDateMonth.setText(dateString);
		}
		
		newsListItemCategory.setText(currentItem.getCategory());
		
		newsListItemSubTitle.setText(currentItem.getTitle());
		
		
		// Bold is applied again on each bind, with the view's current typeface as the base, so a
		// recycled row keeps the same look.
		newsListItemDateDay.setTypeface(newsListItemDateDay.getTypeface(), Typeface.BOLD);
		newsListItemCategory.setTypeface(newsListItemCategory.getTypeface(), Typeface.BOLD);
		
		return listItem;
		
	}

}

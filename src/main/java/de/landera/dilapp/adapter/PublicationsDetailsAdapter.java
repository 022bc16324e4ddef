/*
 * Fills one row per publication with its title, author, year, category, language and abstract.
 * Each row also gets a hardcopy control. The language is shown as a localized German or English
 * label when its lowercased text contains "de" or "en", and is shown unchanged otherwise. Tapping
 * the hardcopy control calls orderHardcopy, which builds a send intent from string resources and
 * the publication's HTML-stripped title, author and year, then passes it to ExternalApps.openMail.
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
import de.landera.dilapp.rss.items.PublicationsItem;

import java.util.List;

public class PublicationsDetailsAdapter extends ArrayAdapter<PublicationsItem> {
	private final List<PublicationsItem> currentPublicationYearItemList;
	private final int layoutResourceId;

	public PublicationsDetailsAdapter(Context context, int layoutResourceId,
			List<PublicationsItem> objects) {
		super(context, layoutResourceId, objects);

		this.currentPublicationYearItemList = objects;
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The context is cast to Activity to get its inflater, so the adapter must be built
			// with an Activity context.
			LayoutInflater inflater = ((Activity) getContext())
					.getLayoutInflater();
			convertView = inflater.inflate(layoutResourceId, parent, false);
		}

		final PublicationsItem publication = this.currentPublicationYearItemList
				.get(position);

		TextView pub_title = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_title);
		pub_title.setText(publication.getTitle());

		TextView pub_author = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_author);
		pub_author.setText(publication.getAuthor());

		TextView pub_year = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_year);
		pub_year.setText(publication.getYear());

		TextView pub_category = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_category);
		pub_category.setText(publication.getCategory());

		TextView pub_language = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_language);
		// "de" is tested first, so a value such as "de, en" is labelled German.
		String langLow = publication.getLanguage().toLowerCase();
		if (langLow.contains("de")) {
			pub_language
					.setText(R.string.publications_details_list_item_pub_language_de);
		} else if (langLow.contains("en")) {
			pub_language
					.setText(R.string.publications_details_list_item_pub_language_en);
		} else {
			pub_language.setText(publication.getLanguage());
		}

		TextView pub_abstract = (TextView) convertView
				.findViewById(R.id.publications_details_list_item_pub_abstract);
		pub_abstract.setText(publication.getPubAbstract());

		View pub_hardcopy = convertView
				.findViewById(R.id.publications_details_list_item_hardcopy);
		// The listener is replaced on every bind, so a recycled row always orders the publication
		// it currently shows.
		pub_hardcopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				orderHardcopy(publication);
			}
		});

		return convertView;
	}

	/**
	 * The body reads hardcopy_text, then the quoted title, author and year joined by "; ", then
	 * hardcopy_end, for example: text "Title; Author; 2010" end.
	 */
	private void orderHardcopy(final PublicationsItem item) {
		final Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { "info@publisher.example" });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT,
				getContext().getString(R.string.hardcopy_title));
		StringBuffer mailText = new StringBuffer();
		mailText.append(getContext().getString(R.string.hardcopy_text));
		mailText.append(" ");
		mailText.append("\"");
		// Html.fromHtml turns markup and entities into plain text, and trim drops surrounding
		// whitespace, so the mail holds readable values.
		mailText.append(Html.fromHtml(item.getTitle()).toString().trim());
		mailText.append(";");
		mailText.append(" ");
		mailText.append(Html.fromHtml(item.getAuthor()).toString().trim());
		mailText.append(";");
		mailText.append(" ");
		mailText.append(Html.fromHtml(item.getYear()).toString().trim());
		mailText.append("\"");
		mailText.append(" ");
		mailText.append(getContext().getString(R.string.hardcopy_end));
		emailIntent.putExtra(Intent.EXTRA_TEXT, mailText.toString());
		ExternalApps.openMail(emailIntent, getContext());
	}

}

/*
 * Shows the news item that a list tab stored in the singleton as selected: its type as the
 * category, the date, title, abstract and HTML description, and an image loaded in the background.
 * Views are looked up in onCreate and filled in onResume. Tapping the image first checks the
 * storage-write permission, then opens an already downloaded copy or starts a download; the
 * permission callback continues the same path once access is granted. Event items show a register
 * control that composes an email with the item title as subject.
 */
package de.landera.dilapp.news;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.landera.dilapp.DataShareSingleton;
import de.landera.dilapp.R;
import de.landera.dilapp.helper.ExternalApps;
import de.landera.dilapp.helper.Utils;
import de.landera.dilapp.helper.exceptions.MyUncaughtExceptionHandler;
import de.landera.dilapp.rss.items.NewsItem;
import de.landera.dilapp.rss.tasks.DownloadImageTask;

import java.util.Date;

public class NewsDetailActivity extends Activity {

	private NewsItem currentNewsItem;
	private TextView newsDetailCategory;
	private TextView newsDetailTextTitle;
	private TextView newsDetailTextSubTitle;
	private TextView newsDetailText;
	private ImageView newsDetailImage;
	private static final int NEWS_DETAIL_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD = 2;

	private TextView newsListItemDateDay;
	private TextView newsListItemDateMonth;
	private TextView newsEventsRegister;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the default uncaught-exception handler for every thread of the process, and does so
		// on each creation of this activity.
		Thread.setDefaultUncaughtExceptionHandler(new MyUncaughtExceptionHandler(this));
		setContentView(R.layout.news_details_activity);

		newsDetailCategory = (TextView) this
				.findViewById(R.id.news_details_category);
		newsDetailTextTitle = (TextView) this
				.findViewById(R.id.news_details_title);
		newsDetailTextSubTitle = (TextView) this
				.findViewById(R.id.news_details_sub_title);
		newsDetailText = (TextView) this.findViewById(R.id.news_details_text);
		newsListItemDateDay = (TextView) this
				.findViewById(R.id.news_list_item_date_day);
		newsListItemDateMonth = (TextView) this
				.findViewById(R.id.news_list_item_date_month);
		newsDetailImage = (ImageView) this.findViewById(R.id.news_detail_image);
		newsEventsRegister = (TextView) this
				.findViewById(R.id.news_events_register);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getActionBar().setTitle(R.string.news_actionbar_title);
		getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
		currentNewsItem = DataShareSingleton.getInstance()
				.getSelectedNewsItem();
		// Without a selected item all views keep their layout defaults.
		if (currentNewsItem != null) {
			if ("event".equalsIgnoreCase(currentNewsItem.getType())) {
				newsEventsRegister.setVisibility(View.VISIBLE);
			} else {
				newsEventsRegister.setVisibility(View.GONE);
			}

			String thumbPath = null;
			// The preview source is the first non-empty value among the thumb URL, the image URL
			// and the image path. If all three are empty, nothing is downloaded and the image gets
			// no click listener.
			if (currentNewsItem.getThumbUrl().length() > 0) {
				thumbPath = currentNewsItem.getThumbUrl();
			} else if (currentNewsItem.getImgUrl().length() > 0) {
				thumbPath = currentNewsItem.getImgUrl();
			} else if (currentNewsItem.getImagepath().length() > 0) {
				thumbPath = currentNewsItem.getImagepath();
			}

			if (thumbPath != null) {
				DownloadImageTask downloadImageTask = new DownloadImageTask(
						newsDetailImage, this);
				downloadImageTask.execute(new String[]{thumbPath});
				newsDetailImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						openFullScreenPicture();
					}
				});
			}
			// The type is stripped of HTML markup and upper-cased, e.g. "event" becomes "EVENT".
			newsDetailCategory.setText(Html
					.fromHtml(currentNewsItem.getType()).toString().toUpperCase());

			String dateString = currentNewsItem.getPubdate();
			// If parsing fails, the day and month views both show the raw pubdate string.
			Date d = Utils.dateFormatParser(dateString);
			if (d != null) {
				newsListItemDateDay.setText(Utils.dayOfDate(d));
				newsListItemDateMonth.setText(Utils.monthOfDateAsWord(d));
			} else {
				newsListItemDateDay.setText(dateString);
				newsListItemDateMonth.setText(dateString);
			}

			newsDetailTextTitle.setText(Html.fromHtml(currentNewsItem
					.getTitle()));
			newsDetailTextSubTitle.setText(Html.fromHtml(currentNewsItem
					.getAbstractText()));
			newsDetailText.setText(Html.fromHtml(currentNewsItem
					.getDescription()));
			// LinkMovementMethod makes links inside the HTML description respond to taps.
			newsDetailText.setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	private void openFullScreenPicture() {
		// The permission request is asynchronous, so the download continues in
		// onRequestPermissionsResult rather than here. The rationale toast appears only when the
		// system says one should be shown.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				Toast.makeText(this, R.string.download_permission_toast,
						Toast.LENGTH_LONG).show();
			}
			ActivityCompat
					.requestPermissions(
							this,
							new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
							NEWS_DETAIL_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD);
		} else {
			allowedDownload();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   @NonNull
										   String[] permissions,
										   @NonNull
										   int[] grantResults) {
		switch (requestCode) {
			case NEWS_DETAIL_ACTIVITY_MY_PERMISSIONS_REQUEST_DOWNLOAD: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					allowedDownload();
				}
			}
		}
	}

	private void allowedDownload() {
		// The full picture uses a different order from the preview: the image URL, then the image
		// path. The thumb URL is never used here.
		String url = currentNewsItem.getImgUrl();
		if (url == null || url.length() < 1) {
			url = currentNewsItem.getImagepath();
		}
		// An existing downloaded file is opened instead of being fetched again.
		if (Utils.fileAlreadyLoaded(url, this)) {
			ExternalApps.openDownloadedPicture(url, this);
		} else {
			ExternalApps.startDownload(url, this);
		}
	}

	public void onRegisterButtonClick(@SuppressWarnings("unused") View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		// set the type to 'email'
		emailIntent.setType("plain/text");
		// The recipient is fixed, and the subject is the item's title.
		String to[] = {"info@news.example"};
		emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
		// the mail subject
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, currentNewsItem.getTitle());
		ExternalApps.openMail(emailIntent, this);
	}

	/**
	 * handles the [back] button's click event.
	 */
	public void onBackPressed(@SuppressWarnings("unused") View v) {
		// This is an overload taking a View, not an override, so it can act as a view click
		// handler; it runs the normal back behaviour.
		super.onBackPressed();
	}

	public void onHeaderButtonAllNewsClick(@SuppressWarnings("unused") View v) {
		// Opens the tab screen, with SINGLE_TOP reusing an instance already on top, and finishes
		// this screen. The category button below does exactly the same.
		Intent newsIntent = new Intent(this, NewsActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(newsIntent);
		finish();
	}

	public void onHeaderButtonCategoryNewsClick(@SuppressWarnings("unused") View v) {
		Intent newsIntent = new Intent(this, NewsActivity.class);
		newsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(newsIntent);
		finish();
	}
}

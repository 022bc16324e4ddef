package de.landera.dilapp.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import de.landera.dilapp.R;

import java.io.File;

/**
 * Hands mails, web pages, phone numbers, downloads and files to other apps. Where no app takes
 * the intent, the user is told so.
 */
public class ExternalApps {

	/**
	 * Opens a mail to the address in the view's tag.
	 */
	public static void openMail(View view, Context context) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(Intent.EXTRA_EMAIL,
				new String[] { String.valueOf(view.getTag()) });
		openMail(emailIntent, context);
	}

	public static void openMail(Intent emailIntent, Context context) {
		start(emailIntent, R.string.error_no_mail, context);
	}

	/**
	 * Opens the URL in the view's tag.
	 */
	public static void openWeb(View view, Context context) {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(view
				.getTag()))), R.string.error_no_browser, context);
	}

	/**
	 * Dials the number in the view's tag.
	 */
	public static void openPhone(View view, Context context) {
		start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ view.getTag())), R.string.error_no_phone, context);
	}

	/**
	 * Downloads the URL into the public Downloads folder under its file name. The title and MIME
	 * type given here are what HomeActivity's receiver reads when the download is complete.
	 */
	public static void startDownload(String url, Context context) {
		String fileName = Utils.getFileNameFromURL(url);
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setTitle(fileName);
		request.setMimeType(Utils.getMimeType(url));
		request.setDestinationInExternalPublicDir(
				Environment.DIRECTORY_DOWNLOADS, fileName);
		((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
				.enqueue(request);
		Toast.makeText(context, R.string.download_start, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Opens the file of the URL that is already in the Downloads folder, by the MIME type of its
	 * name.
	 */
	public static void openDownloadedFileByMimeType(String url, Context context) {
		openFile(downloadedFile(url), Utils.getMimeType(url),
				R.string.error_open_intent, context);
	}

	public static void openDownloadedPicture(String url, Context context) {
		openFile(downloadedFile(url), "image/*", R.string.error_open_intent,
				context);
	}

	public static void openPDF(File pdf, Context context) {
		openFile(pdf, "application/pdf", R.string.error_no_pdf_viewer, context);
	}

	private static File downloadedFile(String url) {
		return new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				Utils.getFileNameFromURL(url));
	}

	private static void openFile(File file, String mimeType, int errorId,
			Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		start(intent, errorId, context);
	}

	private static void start(Intent intent, int errorId, Context context) {
		if (intent.resolveActivity(context.getPackageManager()) != null) {
			context.startActivity(intent);
		} else {
			Toast.makeText(context, errorId, Toast.LENGTH_LONG).show();
		}
	}
}

package de.landera.dilapp.helper;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helper class that contains useful static methods.
 */
public class Utils {

	private static final String GERMAN_DATE_FORMAT = "dd.MM.yyyy";
	private static final String GERMAN_DATE_TIME_FORMAT = "dd.MM.yyyy HH:mm";

	/**
	 * Helper method to convert a value in DP to a pixel value.
	 * @param dp the value in DP.
	 * @param resources the resources instance to access display metrics.
	 * @return the converted value.
	 */
	public static int dpToPx(float dp, Resources resources) {
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				resources.getDisplayMetrics());
		return (int) px;
	}

	public static Date dateFormatParser(String strDate) {
		Date parsedDate = null;
		SimpleDateFormat formatter = new SimpleDateFormat(GERMAN_DATE_FORMAT,
				Locale.GERMANY);
		try {
			parsedDate = formatter.parse(strDate.trim());
		} catch (ParseException e) {
			// Silently ignore
		}
		return parsedDate;
	}

	public static String dateToGermanDateTimeString(Date d) {
		String s = "";
		try {
			s = new SimpleDateFormat(GERMAN_DATE_TIME_FORMAT, Locale.GERMANY)
					.format(d);
		} catch (Throwable e) {
		}
		return s;
	}

	public static String monthOfDateAsWord(Date d) {
		return d == null ? null : new SimpleDateFormat("MMM",
				Locale.getDefault()).format(d).replaceAll("\\.", "")
				.toUpperCase(Locale.getDefault());
	}

	public static String dayOfDate(Date d) {
		return d == null ? null : new SimpleDateFormat("dd",
				Locale.getDefault()).format(d);
	}

	public static String yearOfDate(Date d) {
		return d == null ? null : new SimpleDateFormat("yyyy",
				Locale.getDefault()).format(d);
	}

	/**
	 * Returns the mime type for a URL
	 * 
	 * @param url the URL whose file extension is looked up.
	 * @return the mime type as type/subtype. Returns the empty string if the
	 *         type is not recognized.
	 * @see android.webkit.MimeTypeMap
	 */
	public static String getMimeType(String url) {
		String type = "";
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		if (extension != null) {
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String mimeType = mime.getMimeTypeFromExtension(extension);
			if (mimeType != null) {
				type = mimeType;
			}
		}
		return type.toLowerCase();
	}

	public static String getFileNameFromURL(String url) {
		return url.substring(url.lastIndexOf('/') + 1, url.length());
	}
	
	public static boolean fileAlreadyLoaded(String url, Context context) {
		boolean found = false;
		File downloadDir = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS);

		String fileName = getFileNameFromURL(url);
		// A missing or unreadable folder lists nothing.
		String[] names = downloadDir.list();
		for (String name : names != null ? names : new String[0]) {

			if (name.equals(fileName)) {
				found = true;
				break;
			}
		}
		return found;
	}
}

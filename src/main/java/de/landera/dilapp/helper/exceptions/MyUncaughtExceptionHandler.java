package de.landera.dilapp.helper.exceptions;

import android.content.Context;
import android.content.Intent;

import de.landera.dilapp.home.HomeActivity;

/**
 * Every activity should set this in it's onCreate-Method after calling
 * super.onCreate().
 */
public class MyUncaughtExceptionHandler implements
		Thread.UncaughtExceptionHandler {

	public static final String MESSAGE_KEY = "de.landera.dilapp.helper.MyUncaughtExceptionHandler.EXIT";

	private final Context myContext;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the context of the current activity.
	 */
	public MyUncaughtExceptionHandler(Context context) {
		myContext = context;
	}

	/**
	 * Will be called whenever an uncaught Throwable occurs.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable exception) {
		exception.printStackTrace();
		// close this activity and start the main activity (which is going to
		// exit the app afterwards due to the given extra)
		Intent intent = new Intent(myContext, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(MESSAGE_KEY, true);
		myContext.startActivity(intent);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(0);
	}
}

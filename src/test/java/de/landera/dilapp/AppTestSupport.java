package de.landera.dilapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuItemImpl;

import de.landera.dilapp.helper.login.LoginDialogFragment;
import de.landera.dilapp.home.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the feed stand-in of stubs/ once per test run, points the JVM's plain HTTP at it, and
 * waits for the app's background tasks.
 */
public final class AppTestSupport {

    public static final String USER = "dil";
    public static final String PASSWORD = "secret";

    /** A step of a test that may throw. */
    public interface Action {
        void run() throws Exception;
    }

    private AppTestSupport() {
    }

    public static synchronized void startFeedStandIn() throws Exception {
        if (System.getProperty("http.proxyPort") != null) {
            return;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/feedserver/FeedServer.java", String.valueOf(port), USER, PASSWORD)
                .redirectErrorStream(true).redirectOutput(new File("target/feedserver.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", port)) {
                break;
            } catch (IOException e) {
                if (!server.isAlive() || System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Points the JVM's HTTP at a port where nothing answers while the action runs. */
    public static void withServerUnreachable(Action action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            action.run();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** A URL on this machine whose one answer breaks off halfway through the stand-in's file of that name. */
    public static String cutOffDownload(String name) throws IOException {
        byte[] file = Files.readAllBytes(Paths.get("stubs/feedserver/files", name));
        ServerSocket server = new ServerSocket(0);
        new Thread(() -> {
            try (ServerSocket listening = server; Socket socket = listening.accept()) {
                socket.getInputStream().read(new byte[8192]);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n"
                        + Integer.toHexString(file.length / 2) + "\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(file, 0, file.length / 2);
                out.flush();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }).start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/files/" + name;
    }

    /** Runs the main looper, where the background tasks hand on their results, until the condition holds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The URLs of the downloads handed to the DownloadManager, in their order. */
    public static List<String> downloads(Context context) {
        List<String> urls = new ArrayList<>();
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                .query(new DownloadManager.Query());
        for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
            urls.add(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
        return urls;
    }

    /**
     * Taps a view as a user can: only one that is shown with a width and a height, on an activity
     * built with setup(), which makes it visible; then runs what the tap posted.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("can't be tapped: shown " + view.isShown() + ", " + view.getWidth() + " x "
                    + view.getHeight() + " px");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a home button and returns the login dialog it opens. */
    public static LoginDialogFragment openLogin(HomeActivity home, int button) {
        home.findViewById(button).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        return (LoginDialogFragment) home.getSupportFragmentManager().findFragmentByTag("loginDialog");
    }

    /** Fills in the login dialog of a home button and taps OK; returns the dialog. */
    public static LoginDialogFragment submitLogin(HomeActivity home, int button, String user, String password,
            boolean remember) {
        LoginDialogFragment dialog = openLogin(home, button);
        View view = dialog.getView();
        ((TextView) view.findViewById(R.id.login_username)).setText(user);
        ((TextView) view.findViewById(R.id.login_password)).setText(password);
        ((CheckBox) view.findViewById(R.id.login_checkbox)).setChecked(remember);
        tap(view.findViewById(R.id.login_ok));
        return dialog;
    }

    /** Logs in through the dialog of a home button and returns the screen it opens. */
    public static Intent login(HomeActivity home, int button, String user, String password) throws InterruptedException {
        submitLogin(home, button, user, password, false);
        await(() -> shadowOf(home).peekNextStartedActivity() != null);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The screen's menu item that its onCreateOptionsMenu keeps in a field of that name; the
     * screens' own onCreateOptionsMenu hides the menu from Robolectric.
     */
    private static MenuItem menuItem(Activity activity, String name) throws ReflectiveOperationException {
        Field field = activity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (MenuItem) field.get(activity);
    }

    /** Submits a query in the screen's search view. */
    public static void search(Activity activity, String query) throws ReflectiveOperationException {
        ((SearchView) menuItem(activity, "searchItem").getActionView()).setQuery(query, true);
    }

    /** Taps the screen's reset search item; false while it is hidden. */
    public static boolean resetSearch(Activity activity) throws ReflectiveOperationException {
        MenuItem reset = menuItem(activity, "searchResetItem");
        return reset.isVisible() && ((MenuItemImpl) reset).invoke();
    }
}

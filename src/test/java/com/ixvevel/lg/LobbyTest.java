/*
 * Gives Robolectric tests a running app and server to work against. Before each test it starts
 * LobbyServer on a free loopback port and points the app's config at it. It also sets the static
 * announcement flag. After each test it stops the server and resets Glide. Subclasses open screens
 * through startHome or startMember. Both rely on idleUntil, which runs the main looper while real
 * background threads answer. The remaining helpers tap list rows, register a browser and look up
 * shown dialogs.
 */
package com.ixvevel.lg;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import org.robolectric.shadows.ShadowPackageManager;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.lobby.app.ConfigManager;
import com.lobby.app.SessionManager;
import com.lobby.app.network.ApiClient;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.support.LoginDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import com.sun.net.httpserver.HttpServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.LobbyServer;

/** Runs the app against the stand-in server, started in-process on a free port. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public abstract class LobbyTest {
    /**
     * One server per test, created in startServer and stopped in stopServer.
     */
    HttpServer server;
    /**
     * Root URL without a trailing slash, so tests append paths that begin with "/", such as
     * "/api/device".
     */
    String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 asks the OS for any free port, and the line below reads back the port it actually
        // got.
        server = LobbyServer.start(0, "stubs/lobby-data.json");
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The config object is edited in place before any activity is built. base_url gets a
        // trailing slash that base itself lacks.
        JSONObject config = ConfigManager.getInstance().getConfig();
        config.put("base_url", base + "/");
        config.put("jackpot", false);
        AppDelegate.announcementShown = true;
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once, without waiting for exchanges still in progress.
        server.stop(0);
        // Clears Glide's global instance so the next test does not reuse one bound to this test's
        // application.
        Glide.tearDown();
    }

    /**
     * Polls done for at most 8 seconds of wall-clock time, running queued main-looper work on each
     * pass. If done is still false after the final idle, the test fails with "timed out". A
     * condition that is already true skips the loop and costs one idle.
     */
    static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives real background threads, such as calls to the server, time to
            // finish and post their results.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        // One last idle runs callbacks posted by work that finished during the final sleep, before
        // the condition is checked again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the launcher and the home screen it hands on to, and waits for the landing. */
    MainActivity startHome() {
        // setup() takes the splash through create, start and resume. Robolectric records the
        // intent it starts but does not launch it, so the next line builds MainActivity from that
        // intent by hand.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-empty groups list means the landing response has arrived and been applied.
        idleUntil(() -> home.groups != null && !home.groups.isEmpty());
        return home;
    }

    /** Saves a member session from the server's login, as the login dialog does, then starts. */
    MainActivity startMember(String country, String code) throws Exception {
        // Calls the login endpoint synchronously, bypassing the dialog. The server wraps every
        // answer in a "results" object, and the token is read from there.
        JSONObject results = new JSONObject(ApiClient.getInstance().getService().login(country, code)
                .execute().body().string()).getJSONObject("results");
        SessionManager.getInstance().saveToken(results.getString("token"), RuntimeEnvironment.getApplication());
        MainActivity home = startHome();
        // A filled user ID field shows that the member landing has loaded, not just the guest one.
        idleUntil(() -> home.binding.userIDTV.getText().length() > 0);
        return home;
    }

    /**
     * The list may never have been laid out in a test. Without measure and layout,
     * findViewHolderForAdapterPosition returns null and the click throws. The 800 by 480 bound
     * matches the test's w800dp-h480dp qualifiers, so only rows that fit on that screen can be
     * tapped.
     */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 480);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app that views http(s) links, as a phone's browser does. */
    static ComponentName installBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
        return browser;
    }

    /** The last shown dialog of the given type, or null. */
    static <T> T shown(Class<T> type) {
        // Walks every dialog shown so far and overwrites found on each match, so the last match
        // wins. isInstance also accepts subclasses of type.
        T found = null;
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) found = type.cast(dialog);
        }
        return found;
    }

    static String latestMessage() {
        LoginDialog dialog = shown(LoginDialog.class);
        // Returns an empty string when no LoginDialog is shown, so callers can call contains
        // without a null check.
        return dialog == null ? "" : dialog.content;
    }
}

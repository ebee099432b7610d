/*
 * Robolectric tests for the in-app browser fragment and LoginDialog, covering how links are
 * routed, how outside pages are opened, and how windows are sized and closed. The shadow package
 * manager adds apps, services and intent filters step by step, so each assertion depends on what
 * is installed at that point.
 */
package com.ixvevel.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import app.browser.InAppBrowserFragment;
import app.ui.support.LoginDialog;

import com.live.tas.R;
import com.lobby.app.ConfigManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

public class BrowserTest extends LobbyTest {
    MainActivity home;
    InAppBrowserFragment browser;

    /**
     * Shows the browser on the config's jackpotUrl under the tag "Webview" and idles so the page
     * load is requested.
     */
    void open() {
        home = startHome();
        browser = new InAppBrowserFragment(ConfigManager.getInstance().getConfig().optString("jackpotUrl"));
        browser.show(home.getSupportFragmentManager(), "Webview");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next activity start recorded by the shadow, or null when none is queued. Each check
     * therefore sees only the start caused by the step before it.
     */
    Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void handleUrlRoutesLinks() throws Exception {
        installBrowser();
        open();
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        InAppBrowserFragment.InAppWebViewClient client = browser.new InAppWebViewClient();
        // The page requested on show is the fragment's own URL.
        assertEquals(browser.url, shadowOf(browser.binding.webView).getLastLoadedUrl());
        // false means the WebView loads the URL itself. true means the client handled it, and for
        // these two game hosts no activity starts.
        assertFalse(client.handleUrl(browser.url + "?page=2"));
        assertTrue(client.handleUrl("https://games-main.example/home") && client.handleUrl("https://h5.games-portal.example/x"));
        assertNull(started());
        // A link to another site leaves the app as a view intent carrying the same URL.
        client.handleUrl("https://www.instagram.com/lobby");
        assertEquals("https://www.instagram.com/lobby", started().getDataString());
        // Nothing handles the tg scheme, yet the link still counts as handled and the install_app
        // message is shown.
        assertTrue(client.handleUrl("tg://resolve?domain=lobby"));
        assertEquals(home.getString(R.string.install_app), latestMessage());
        // A market link first fails with "App is not installed". Once the store package is
        // present, the same link starts an activity with the market URL.
        client.handleUrl("market://details?id=com.game");
        assertEquals("App is not installed", latestMessage());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        pm.installPackage(store);
        client.handleUrl("market://details?id=com.game");
        assertEquals("market://details?id=com.game", started().getDataString());
        ComponentName game = new ComponentName("com.game", "com.game.Main");
        pm.addActivityIfNotPresent(game);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("lobbygame");
        pm.addIntentFilterForActivity(game, filter);
        assertTrue(client.handleUrl("intent://play#Intent;scheme=lobbygame;end"));
        assertEquals("lobbygame://play", started().getDataString());
        // An .apk download is passed on as a view intent for the file's URL.
        shadowOf(browser.binding.webView).getDownloadListener().onDownloadStart(base + "/f.apk", "", "", "", 1);
        assertEquals(base + "/f.apk", started().getDataString());
        // With checkActivities on, starting an activity that nothing can handle throws
        // ActivityNotFoundException. The blob download must then end in the install_app message
        // instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(browser.binding.webView).getDownloadListener().onDownloadStart("blob:" + base + "/f.pdf", "", "", "", 1);
        assertEquals(home.getString(R.string.install_app), latestMessage());
        // The settings must refuse file-URL access to other origins and must allow no mixed
        // content.
        assertFalse(browser.webSettings.getAllowFileAccessFromFileURLs() || browser.webSettings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, browser.webSettings.getMixedContentMode());
    }

    @Test
    public void openUrlPrefersCustomTabThenViewThenMessage() {
        open();
        // With no browser installed, nothing can open the URL and the install_app message shows.
        browser.openUrl("https://pay.tngdigital.com.my/x", false);
        assertEquals(home.getString(R.string.install_app), latestMessage());
        ComponentName chrome = installBrowser();
        browser.openUrl("https://pay.tngdigital.com.my/x", false);
        // A browser without a custom-tabs service gets a plain view intent, without the session
        // extra.
        assertFalse(started().hasExtra("android.support.customtabs.extra.SESSION"));
        ShadowPackageManager pm = shadowOf(home.getPackageManager());
        ComponentName service = new ComponentName(chrome.getPackageName(), "com.android.browser.Tabs");
        pm.addServiceIfNotPresent(service);
        // Once the same package offers the CustomTabsService action, the URL opens as a custom
        // tab, marked by the session extra.
        pm.addIntentFilterForService(service, new IntentFilter("android.support.customtabs.action.CustomTabsService"));
        browser.openUrl("https://pay.tngdigital.com.my/x", false);
        Intent tab = started();
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertEquals("https://pay.tngdigital.com.my/x", tab.getDataString());
    }

    @Test
    public void windowsAreSizedToTheirImageAndClose() {
        open();
        DisplayMetrics metrics = new DisplayMetrics();
        home.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The expected height is half the screen height, for example 960 on a 1920-pixel screen.
        long height = Math.round(metrics.heightPixels * 0.5);
        // For this 400 x 800 image the expected width is half the height plus the -50 offset: 960
        // / 2 - 50 = 430 on that screen.
        browser.sizeWindowToImage(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888), 0.5, -50);
        WindowManager.LayoutParams fragmentWindow = browser.getDialog().getWindow().getAttributes();
        assertEquals(height, fragmentWindow.height);
        assertEquals(Math.round(metrics.heightPixels * 0.5 / 2 - 50), fragmentWindow.width);
        // The fragment must also be non-cancelable and use the dialogAnimation style.
        assertFalse(browser.isCancelable());
        assertEquals(R.style.dialogAnimation, fragmentWindow.windowAnimations);
        LoginDialog dialog = new LoginDialog(home, "t", "c");
        dialog.show();
        // The dialog version takes no offset. The test expects half the height plus 90, which is
        // 570 on a 1920-pixel screen.
        dialog.sizeWindowToImage(Bitmap.createBitmap(400, 800, Bitmap.Config.ARGB_8888), 0.5);
        assertEquals(height, dialog.getWindow().getAttributes().height);
        assertEquals(Math.round(metrics.heightPixels * 0.5 / 2 + 90), dialog.getWindow().getAttributes().width);
        // setLoadingVisible shows and hides the dialog's own loadingDialog.
        dialog.setLoadingVisible(true);
        assertTrue(dialog.loadingDialog.isShowing());
        dialog.setLoadingVisible(false);
        assertFalse(dialog.loadingDialog.isShowing());
        // The close button dismisses, so the fragment has no dialog once the looper is idle.
        browser.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(browser.getDialog());
    }
}

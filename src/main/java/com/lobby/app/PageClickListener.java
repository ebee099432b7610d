/*
 * Base listener for taps that open a web page named in config. It tracks the tap, checks the saved
 * token, and then either opens the page or asks for a login. Subclasses only pass the page key,
 * and RegisterClickListener overrides onClick to skip the check.
 */
package com.lobby.app;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

// Opens the config page named by the subclass for a member; a guest is sent to log in.
public class PageClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final String page;

    public PageClickListener(MainActivity activity, String page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.getInstance().track(view);
        // Logged in means that SessionManager finds a non-empty token.
        if (SessionManager.getInstance().isLoggedIn(activity)) {
            openPage();
        } else {
            activity.openLogin();
        }
    }

    // Pages play in the in-app browser with no fixed orientation.
    public void openPage() {
        // The page key looks up a URL inside the config's "pages" object; reading the config
        // throws IllegalStateException when config.json cannot be loaded.
        activity.openLink(AppHelper.getJsonString(ConfigManager.getInstance().getConfig().optJSONObject("pages"), page), "WebView", "");
    }
}

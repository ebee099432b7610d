/*
 * A tap is tracked and then the configured jackpotUrl opens in an InAppBrowserFragment shown under
 * the tag "Webview".
 */
package com.lobby.app;

import android.view.View;

import app.browser.InAppBrowserFragment;
import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class JackpotClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public JackpotClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        // optString gives "" when jackpotUrl is absent, so the browser still opens, with an empty
        // URL.
        String url = ConfigManager.getInstance().getConfig().optString("jackpotUrl");
        new InAppBrowserFragment(url).show(activity.getSupportFragmentManager(), "Webview");
    }
}

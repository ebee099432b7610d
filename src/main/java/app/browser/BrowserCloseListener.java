/*
 * Dismisses InAppBrowserFragment when its close button is tapped, after recording the click with
 * ClickTracker.
 */
package app.browser;

import android.view.View;

import app.core.widget.ClickTracker;

public final class BrowserCloseListener implements View.OnClickListener {
    public final InAppBrowserFragment fragment;

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        fragment.dismiss();
    }

    public BrowserCloseListener(InAppBrowserFragment fragment) {
        this.fragment = fragment;
    }
}

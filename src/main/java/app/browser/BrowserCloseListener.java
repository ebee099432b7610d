package app.browser;

import android.view.View;

import app.core.widget.ClickTracker;

import androidx.fragment.app.DialogFragment;

import java.util.Objects;

public final class BrowserCloseListener implements View.OnClickListener {
    public final InAppBrowserFragment fragment;

    @Override
    public final void onClick(View view) {
        DialogFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ClickTracker.getInstance().track(view);
        fragment.dismiss();
    }

    public BrowserCloseListener(InAppBrowserFragment fragment) {
        this.fragment = fragment;
    }
}

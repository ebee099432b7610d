package app.browser;

import android.view.View;

import app.main.core.util.ClickTracker;

import b.m.a.c_2;

import java.util.Objects;

public final class BrowserCloseListener implements View.OnClickListener {
    public final InAppBrowserFragment fragment;

    @Override
    public final void onClick(View view) {
        c_2 fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ClickTracker.getInstance().track(view);
        fragment.r0(false, false);
    }

    public BrowserCloseListener(InAppBrowserFragment fragment) {
        this.fragment = fragment;
    }
}

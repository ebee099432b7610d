/*
 * A tap is tracked and then the language list panel switches between shown and hidden.
 */
package com.lobby.app;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class LanguageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LanguageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        View list = activity.binding.languageListLayout;
        // Switches between VISIBLE and GONE, so the hidden panel takes no space; an INVISIBLE
        // panel counts as hidden and becomes VISIBLE.
        list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

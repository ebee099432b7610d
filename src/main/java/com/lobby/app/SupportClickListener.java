/*
 * A tracked tap calls the activity's onCustomerServiceClick, which BaseActivity declares abstract.
 */
package com.lobby.app;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class SupportClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SupportClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        activity.onCustomerServiceClick();
    }
}

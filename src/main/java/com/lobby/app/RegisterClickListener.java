/*
 * Reuses PageClickListener's lookup for the "register" key but overrides onClick to leave out the
 * session check.
 */
package com.lobby.app;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

// Register sits only in the guest header: it opens the register page without a login.
public final class RegisterClickListener extends PageClickListener {

    public RegisterClickListener(MainActivity activity) {
        super(activity, "register");
    }

    @Override
    public void onClick(View view) {
        ClickTracker.getInstance().track(view);
        // Calls openPage directly, so the page opens whatever the login state.
        openPage();
    }
}

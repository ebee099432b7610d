/*
 * Logs the tap, then shows a new AnnouncementFragment for the activity's userInfo under the
 * fragment tag "Announcement".
 */
package com.lobby.app;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;
import com.lobby.app.ui.announcement.AnnouncementFragment;

public final class AnnouncementClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AnnouncementClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        // userInfo is read at click time, not when the listener is built.
        new AnnouncementFragment(activity.userInfo).show(activity.getSupportFragmentManager(), "Announcement");
    }
}

/*
 * A tap is tracked and then puts the user ID shown in the header on the clipboard as plain text.
 */
package com.lobby.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class CopyIdClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CopyIdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read from userIDTV at tap time, so the clip, labelled "userID", holds
        // whatever the view shows, including an empty string.
        clipboard.setPrimaryClip(ClipData.newPlainText("userID", activity.binding.userIDTV.getText()));
    }
}

/*
 * Each tracked tap scrolls the side menu up by half its current height.
 */
package com.lobby.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class ScrollUpClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ScrollUpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        RecyclerView menu = activity.binding.lobbySideMenu;
        // Unary minus binds first, so a height of 601 gives -601 / 2 = -300, the same size as the
        // 300 px step down.
        menu.scrollBy(0, -menu.getHeight() / 2);
    }
}

/*
 * On each scroll event of the RecyclerView it is attached to, the activity's up and down arrows
 * are shown or hidden.
 */
package com.lobby.app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.lg.MainActivity;

// Shows each side-menu arrow only while the menu can scroll that way.
public final class SideMenuScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public SideMenuScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // INVISIBLE keeps each arrow's space, so the layout does not shift. RecyclerView also
        // calls onScrolled with dx and dy of 0 after a layout change, so the arrows are right
        // before any drag.
        activity.binding.scrollUpIV.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        activity.binding.scrollDownIV.setVisibility(recyclerView.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
    }
}

/*
 * Binds a list of GroupItem entries to rows of the shared row layout and reports taps to a
 * SideMenuListener. The listener owns the selection and updates each item's selected flag. The
 * adapter then rebinds every row so the highlight follows that flag.
 */
package com.lobby.app.home;

import android.content.Context;

import java.util.ArrayList;

public class SideMenuAdapter extends RowAdapter {
    public Context context;
    public ArrayList<GroupItem> items;
    public SideMenuListener listener;
    public boolean showImages;

    /**
     * Keeps the caller's list reference, so later edits to that list show only after setItems or a
     * notify call.
     */
    public SideMenuAdapter(Context context, ArrayList<GroupItem> items, SideMenuListener listener, boolean showImages) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.showImages = showImages;
    }

    public void setItems(ArrayList<GroupItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GroupItem item = items.get(position);
        // With showImages false an empty image URL is passed, so rows show text only. The position
        // captured here stays valid because every change goes through a full rebind. Notifying
        // after the listener means the rebind sees the flags it just moved.
        holder.bind(item.name, showImages ? item.imageUrl : "", item.selected, () -> {
            listener.onSideMenuClick(item, position);
            // The listener moved the selected flag.
            notifyDataSetChanged();
        });
    }

    public interface SideMenuListener {
        void onSideMenuClick(GroupItem item, int position);
    }
}

/*
 * Gives home lists a shared way to create rows: subclasses supply the item count and binding, and
 * every row is a RowHolder inflated from list_item_home with the parent's context.
 */
package com.lobby.app.home;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.tas.R;

// Base of the lists whose rows are list_item_home.
public abstract class RowAdapter extends RecyclerView.Adapter<RowHolder> {
    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.inflate(parent.getContext(), parent, R.layout.list_item_home);
    }
}

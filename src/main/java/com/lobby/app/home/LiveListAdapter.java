/*
 * Shows live game items in rows built by RowAdapter and passes a tapped item and its position to a
 * LiveItemListener.
 */
package com.lobby.app.home;

import android.content.Context;

import com.lobby.app.games.GameItem;

import java.util.ArrayList;

public class LiveListAdapter extends RowAdapter {
    public Context context;
    /**
     * The caller's list object is kept as it is, so the caller's later edits show once the adapter
     * is notified.
     */
    public ArrayList<GameItem> items;
    public LiveItemListener listener;

    public LiveListAdapter(Context context, ArrayList<GameItem> items, LiveItemListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GameItem item = items.get(position);
        // Each bind replaces the row's tap action, so a recycled row reports its current item and
        // position.
        holder.bind(item.name, item.imageUrl, item.selected, () -> listener.onLiveItemClick(item, position));
    }

    public interface LiveItemListener {
        void onLiveItemClick(GameItem item, int position);
    }
}

/*
 * Binds a list of GameItem objects into RowHolder cards from list_item_game, sizes each card from
 * the content list's height, and sends taps to a GameItemListener with the item and its position.
 * Highlighting follows each item's selected flag, so callers change the flag and notify the
 * adapter to redraw. The list is the caller's own object, not a copy.
 */
package com.lobby.app.games;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.tas.R;
import com.lobby.app.binding.MainBinding;
import com.lobby.app.home.RowHolder;

import java.util.ArrayList;

public class GameListAdapter extends RecyclerView.Adapter<RowHolder> {
    public Context context;
    public ArrayList<GameItem> items;
    public MainBinding binding;
    public String groupCode;
    public GameItemListener listener;

    public GameListAdapter(Context context, ArrayList<GameItem> items, MainBinding binding, String groupCode, GameItemListener listener) {
        this.context = context;
        this.items = items;
        this.binding = binding;
        this.groupCode = groupCode;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowHolder holder = RowHolder.inflate(context, parent, R.layout.list_item_game);
        // Square cards fill the list's height, in two rows for HG1 and FG1 (setupGameList).
        int rows = groupCode.equals("HG1") || groupCode.equals("FG1") ? 2 : 1;
        // For example, a 480 px list gives 240 px cards for HG1 and FG1 and 480 px cards
        // elsewhere. Before layout the height is 0, so the check below keeps the size from the
        // XML. A null groupCode throws NullPointerException in the comparisons above.
        int size = binding.contentItemList.getHeight() / rows;
        if (size > 0) {
            holder.itemView.getLayoutParams().width = size;
            holder.itemView.getLayoutParams().height = size;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GameItem item = items.get(position);
        // Each bind sets a new tap action, so a recycled card reports the item and position it was
        // last bound to.
        holder.bind(item.name, item.imageUrl, item.selected, () -> listener.onGameItemClick(item, position));
    }

    public interface GameItemListener {
        /**
         * Position is boxed to Integer here, while LiveListAdapter's listener takes an int.
         */
        void onGameItemClick(GameItem item, Integer position);
    }
}

/*
 * Binds each GroupItem to a RowHolder, passing its name, image URL, selected flag and a click
 * action. The list is held by reference, not copied.
 */
package app.main.core.group;

import com.lobby.app.home.GroupItem;
import com.lobby.app.home.RowAdapter;
import com.lobby.app.home.RowHolder;

import java.util.ArrayList;

// Side menu of the bonus dialog: one home-style row per promotion group.
public class GroupAdapter extends RowAdapter {
    public ArrayList<GroupItem> groups;
    public GroupSelectListener listener;

    public GroupAdapter(ArrayList<GroupItem> groups, GroupSelectListener listener) {
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        GroupItem group = groups.get(position);
        // The lambda captures the position at bind time, and the listener receives only that
        // index, not the GroupItem.
        holder.bind(group.name, group.imageUrl, group.selected, () -> listener.onGroupSelected(position));
    }

    public interface GroupSelectListener {
        void onGroupSelected(int position);
    }
}

/*
 * Shows languages as text-only rows and keeps the chosen row's index itself. The row whose
 * position equals selectedIndex is bound as selected.
 */
package com.lobby.app.language;

import com.lobby.app.home.RowAdapter;
import com.lobby.app.home.RowHolder;

import java.util.ArrayList;

public class LanguageAdapter extends RowAdapter {
    public ArrayList<Language> items;
    public LanguageListener listener;
    /**
     * -1 matches no position, so no row is highlighted until the first tap.
     */
    public int selectedIndex = -1;

    public LanguageAdapter(ArrayList<Language> items, LanguageListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Language language = items.get(position);
        holder.bind(language.name, "", position == selectedIndex, () -> {
            // The selection moves before the listener runs, so the new highlight is already
            // requested when the listener is called. For example, tapping row 1 sets selectedIndex
            // to 1, and the full rebind clears the old row.
            selectedIndex = position;
            notifyDataSetChanged();
            listener.onLanguageSelected(language, position);
        });
    }

    public interface LanguageListener {
        void onLanguageSelected(Language language, int position);
    }
}

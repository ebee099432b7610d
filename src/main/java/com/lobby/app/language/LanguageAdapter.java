package com.lobby.app.language;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.live.tas.R;
import com.lobby.app.home.RowHolder;

import java.util.ArrayList;

public class LanguageAdapter extends RecyclerView.Adapter<RowHolder> {
    public ArrayList<Language> items;
    public LanguageListener listener;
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
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RowHolder.inflate(parent.getContext(), parent, R.layout.list_item_home);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Language language = items.get(position);
        holder.bind(language.name, "", position == selectedIndex, () -> {
            selectedIndex = position;
            notifyDataSetChanged();
            listener.onLanguageSelected(language, position);
        });
    }

    public interface LanguageListener {
        void onLanguageSelected(Language language, int position);
    }
}

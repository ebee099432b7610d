/*
 * Wraps one list row, finding its image and name views once when the row is created. bind then
 * sets the text, image, background and tap action every time the row is reused. RowAdapter
 * subclasses and GameListAdapter create rows through inflate and fill them through bind.
 */
package com.lobby.app.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.widget.ClickTracker;

import com.live.tas.R;
import com.lobby.app.AppHelper;

// A row of the home lists: image and name on item_bg (item_bg_selected when selected).
public class RowHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;

    public RowHolder(View view) {
        super(view);
        image = view.findViewById(R.id.rowImage);
        name = view.findViewById(R.id.rowName);
    }

    public static RowHolder inflate(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because RecyclerView attaches the view itself, while the parent
        // still supplies the layout params.
        return new RowHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    // An empty imageUrl hides the image.
    public void bind(String text, String imageUrl, boolean selected, Runnable onTap) {
        name.setText(text);
        // A null URL also hides the image.
        image.setVisibility(imageUrl == null || imageUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // The image load is requested even when the image is hidden, with the null or empty URL
        // passed on to AppHelper.
        AppHelper.getInstance().loadImage(imageUrl, image, itemView.getContext());
        // Set on every bind, since a recycled row would otherwise keep the previous item's
        // highlight.
        itemView.setBackgroundResource(selected ? R.drawable.item_bg_selected : R.drawable.item_bg);
        // The listener is replaced on every bind, so a recycled row runs the current onTap after
        // tracking the tap.
        itemView.setOnClickListener(v -> {
            ClickTracker.getInstance().track(v);
            onTap.run();
        });
    }
}

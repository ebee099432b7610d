/*
 * Lists promotion items from a JSONArray, one row per element, each with an image and a button.
 * Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. A button tap reaches
 * BonusItemSelectListener through BonusItemClickListener. Callers may swap items and call
 * notifyDataSetChanged.
 */
package app.bonus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lobby.app.AppHelper;
import app.main.core.databinding.BonusItemBinding;

import com.live.tas.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonusListAdapter extends RecyclerView.Adapter {
    public BonusItemSelectListener listener;
    public Context context;
    /**
     * Each element is expected to be an object wrapping an "article" object. The array may be
     * null.
     */
    public JSONArray items;

    public BonusListAdapter(Context context, BonusItemSelectListener selectListener, JSONArray items) {
        this.listener = selectListener;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null array shows zero rows, so the adapter can exist before data arrives.
        return items == null ? 0 : items.length();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BonusItemViewHolder thisHolder = (BonusItemViewHolder) holder;

        // The nested "article" object is what a tap passes on and what supplies the image.
        JSONObject item = items.optJSONObject(position).optJSONObject("article");

        // A new listener is set on each bind because holders are recycled, so the button always
        // carries the article of the row now shown.
        thisHolder.binding.getNowBtn.setOnClickListener(new BonusItemClickListener(this, item));
        // A missing "img" key passes an empty string to loadImage.
        AppHelper.getInstance().loadImage(item.optString("img", ""), thisHolder.binding.bonusItemIV, context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_bonus, parent, false);
        // viewId names the view being looked up, so the exception reports the first one missing.
        int viewId = R.id.bonus_item_IV;
        ImageView bonusItemIV = (ImageView) view.findViewById(R.id.bonus_item_IV);
        if (bonusItemIV != null) {
            viewId = R.id.getNowBtn;
            Button getNowBtn = (Button) view.findViewById(R.id.getNowBtn);
            if (getNowBtn != null) {
                // The layout root must be a RelativeLayout for this cast to succeed.
                BonusItemBinding itemBinding = new BonusItemBinding((RelativeLayout) view, bonusItemIV, getNowBtn);
                return new BonusItemViewHolder(itemBinding);
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public interface BonusItemSelectListener {
        void onBonusSelected(JSONObject article);
    }

    public class BonusItemViewHolder extends RecyclerView.ViewHolder {
        public BonusItemBinding binding;

        public BonusItemViewHolder(BonusItemBinding aBinding) {
            super(aBinding.rootView);
            this.binding = aBinding;
        }
    }
}

/*
 * Forwards a tap on a bonus item's button to the adapter's listener, passing the article object
 * the row was bound to, after recording the click with ClickTracker.
 */
package app.bonus;

import android.view.View;

import app.core.widget.ClickTracker;

import org.json.JSONObject;

public final class BonusItemClickListener implements View.OnClickListener {
    public final BonusListAdapter adapter;
    public final JSONObject article;

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        adapter.listener.onBonusSelected(article);
    }

    public BonusItemClickListener(BonusListAdapter adapter, JSONObject article) {
        this.adapter = adapter;
        this.article = article;
    }
}

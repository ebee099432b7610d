/*
 * Handles the back button in BonusDetailFragment by recording the click with ClickTracker and then
 * calling the fragment's listener onDetailClosed.
 */
package app.bonus;

import android.view.View;

import app.core.widget.ClickTracker;

public final class BonusDetailBackListener implements View.OnClickListener {
    public final BonusDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        fragment.listener.onDetailClosed();
    }

    public BonusDetailBackListener(BonusDetailFragment fragment) {
        this.fragment = fragment;
    }
}

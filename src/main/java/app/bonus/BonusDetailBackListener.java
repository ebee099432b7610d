package app.bonus;

import android.view.View;

import app.core.widget.ClickTracker;

import java.util.Objects;

public final class BonusDetailBackListener implements View.OnClickListener {
    public final BonusDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        BonusDetailFragment fragment = this.fragment;
        Objects.requireNonNull(fragment);
        ClickTracker.getInstance().track(view);
        fragment.listener.onDetailClosed();
    }

    public BonusDetailBackListener(BonusDetailFragment fragment) {
        this.fragment = fragment;
    }
}

package app.bonus;

import android.view.View;

import app.main.core.util.ClickTracker;

import b.m.a.c_2;

import com.ixvevel.lg.AppDelegate;

import java.util.Objects;

public final class BonusDialogCloseListener implements View.OnClickListener {
    public final BonusDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        c_2 dialog = this.dialog;
        Objects.requireNonNull(dialog);
        ClickTracker.getInstance().track(view);
        ClickTracker.getInstance().track(view);
        AppDelegate.playSound("click");
        dialog.r0(false, false);
    }

    public BonusDialogCloseListener(BonusDialogFragment dialog) {
        this.dialog = dialog;
    }
}

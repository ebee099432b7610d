/*
 * Closes BonusDialogFragment when its close button is tapped: it records the click with
 * ClickTracker, plays the click sound, then dismisses the dialog.
 */
package app.bonus;

import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.AppDelegate;

public final class BonusDialogCloseListener implements View.OnClickListener {
    public final BonusDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        AppDelegate.playSound("click");
        dialog.dismiss();
    }

    public BonusDialogCloseListener(BonusDialogFragment dialog) {
        this.dialog = dialog;
    }
}

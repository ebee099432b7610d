package app.bonus;

import android.view.View;

import app.core.widget.ClickTracker;

import androidx.fragment.app.DialogFragment;

import com.ixvevel.lg.AppDelegate;

import java.util.Objects;

public final class BonusDialogCloseListener implements View.OnClickListener {
    public final BonusDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        DialogFragment dialog = this.dialog;
        Objects.requireNonNull(dialog);
        ClickTracker.getInstance().track(view);
        AppDelegate.playSound("click");
        dialog.dismiss();
    }

    public BonusDialogCloseListener(BonusDialogFragment dialog) {
        this.dialog = dialog;
    }
}

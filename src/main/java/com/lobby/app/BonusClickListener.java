/*
 * A tap is tracked and then opens a new BonusDialogFragment with the argument "bonus" under the
 * tag "Bonus"; MissionClickListener builds the same fragment with "mission".
 */
package com.lobby.app;

import android.view.View;

import app.bonus.BonusDialogFragment;
import app.core.widget.ClickTracker;

import com.ixvevel.lg.MainActivity;

public final class BonusClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BonusClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        new BonusDialogFragment("bonus").show(activity.getSupportFragmentManager(), "Bonus");
    }
}

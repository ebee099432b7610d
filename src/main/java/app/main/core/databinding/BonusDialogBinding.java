/*
 * Holds the bonus dialog's views: a content list and a side-menu list, a frame, a close button, a
 * title image, two guidelines and two constraint layouts. Nothing is inflated or looked up here.
 */
package app.main.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

public final class BonusDialogBinding {
    public final ConstraintLayout rootView, dialogBackground;
    public final RecyclerView bonusContentRV, bonusSideMenuRV;
    public final FrameLayout bonusFL;
    public final LinearLayout closeButton;
    public final Guideline headerGL, leftSideGL;
    public final ImageView titleIV;

    /**
     * The arguments do not follow the field order: the content list comes before the frame, and
     * the frame before the side menu. Callers must pass views in exactly this order.
     */
    public BonusDialogBinding(ConstraintLayout rootView, RecyclerView bonusContentRV, FrameLayout bonusFL, RecyclerView bonusSideMenuRV, ConstraintLayout dialogBackground, LinearLayout closeButton, Guideline headerGL, Guideline leftSideGL, ImageView titleIV) {
        this.rootView = rootView;
        this.bonusContentRV = bonusContentRV;
        this.bonusFL = bonusFL;
        this.bonusSideMenuRV = bonusSideMenuRV;
        this.dialogBackground = dialogBackground;
        this.closeButton = closeButton;
        this.headerGL = headerGL;
        this.leftSideGL = leftSideGL;
        this.titleIV = titleIV;
    }
}

/*
 * Holds one bonus item's views: its root, an image and a get-now button. The caller finds the
 * views, and the constructor only stores them.
 */
package app.main.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class BonusItemBinding {
    public final RelativeLayout rootView;
    public final ImageView bonusItemIV;
    public final Button getNowBtn;

    public BonusItemBinding(RelativeLayout rootView, ImageView bonusItemIV, Button getNowBtn) {
        this.rootView = rootView;
        this.bonusItemIV = bonusItemIV;
        this.getNowBtn = getNowBtn;
    }
}

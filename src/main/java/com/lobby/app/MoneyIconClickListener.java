/*
 * A RefreshClickListener with no changes: a tap calls the activity's refreshHome.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class MoneyIconClickListener extends RefreshClickListener {

    public MoneyIconClickListener(MainActivity activity) {
        super(activity);
    }
}

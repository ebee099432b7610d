/*
 * A RefreshClickListener with no changes: a tap calls the activity's refreshHome.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class BalanceClickListener extends RefreshClickListener {

    public BalanceClickListener(MainActivity activity) {
        super(activity);
    }
}

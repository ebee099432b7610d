/*
 * Opens the "rebate" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class RebateClickListener extends PageClickListener {

    public RebateClickListener(MainActivity activity) {
        super(activity, "rebate");
    }
}

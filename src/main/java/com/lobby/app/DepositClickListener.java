/*
 * Opens the "deposit" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class DepositClickListener extends PageClickListener {

    public DepositClickListener(MainActivity activity) {
        super(activity, "deposit");
    }
}

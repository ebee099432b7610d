/*
 * Opens the "withdraw" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class WithdrawClickListener extends PageClickListener {

    public WithdrawClickListener(MainActivity activity) {
        super(activity, "withdraw");
    }
}

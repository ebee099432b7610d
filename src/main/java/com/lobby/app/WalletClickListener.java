/*
 * Opens the "wallet" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class WalletClickListener extends PageClickListener {

    public WalletClickListener(MainActivity activity) {
        super(activity, "wallet");
    }
}

/*
 * Opens the "refer" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class ReferClickListener extends PageClickListener {

    public ReferClickListener(MainActivity activity) {
        super(activity, "refer");
    }
}

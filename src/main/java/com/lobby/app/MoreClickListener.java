/*
 * Opens the "more" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class MoreClickListener extends PageClickListener {

    public MoreClickListener(MainActivity activity) {
        super(activity, "more");
    }
}

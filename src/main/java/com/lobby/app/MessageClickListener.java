/*
 * Opens the "message" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class MessageClickListener extends PageClickListener {

    public MessageClickListener(MainActivity activity) {
        super(activity, "message");
    }
}

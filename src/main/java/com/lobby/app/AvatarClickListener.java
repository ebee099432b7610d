/*
 * Opens the "avatar" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class AvatarClickListener extends PageClickListener {

    public AvatarClickListener(MainActivity activity) {
        super(activity, "avatar");
    }
}

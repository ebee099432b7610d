/*
 * Opens the "settings" config page for a member and sends a guest to log in.
 */
package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class SettingsClickListener extends PageClickListener {

    public SettingsClickListener(MainActivity activity) {
        super(activity, "settings");
    }
}

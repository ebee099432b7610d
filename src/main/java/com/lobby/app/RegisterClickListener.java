package com.lobby.app;

import com.ixvevel.lg.MainActivity;

public final class RegisterClickListener extends PageClickListener {

    public RegisterClickListener(MainActivity activity) {
        super(activity, "register");
    }
}

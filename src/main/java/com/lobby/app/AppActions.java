/*
 * openLogin first lets the activity run prepareDialog and then shows a new CountryPickerFragment
 * for its userInfo. logEvent writes debug lines such as "click: 42".
 */
package com.lobby.app;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ui.support.CountryPickerFragment;

// Opens the login dialog and logs the app's events.
public class AppActions {

    public static void openLogin(Context context, BaseActivity activity, CountryPickerFragment.CountryListener listener, Activity owner) {
        activity.prepareDialog(owner);
        new CountryPickerFragment(context, activity.userInfo, listener).show();
    }

    public static void logEvent(String event, int value, String tag) {
        Log.d(tag, event + ": " + value);
    }
}

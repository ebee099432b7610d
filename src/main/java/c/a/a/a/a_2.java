package c.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.ui.support.CountryPickerFragment;

import com.lobby.app.BaseActivity;

// The app's own helper under the name the files give it.
public class a_2 {

    public static void q(Context context, BaseActivity activity, CountryPickerFragment.CountryListener listener, Activity owner) {
        activity.prepareDialog(owner);
        new CountryPickerFragment(context, activity.userInfo, listener).show();
    }

    public static void t(String event, int value, String tag) {
        Log.d(tag, event + ": " + value);
    }
}

/*
 * A single instance, created when the class loads, sends the view's id to AppActions.logEvent as
 * event "click" under the tag ClickTracker.
 */
package app.core.widget;

import android.view.View;

import com.lobby.app.AppActions;

// Logs each tracked click with the tapped view's id.
public class ClickTracker {

    private static final ClickTracker instance = new ClickTracker();

    public static ClickTracker getInstance() {
        return instance;
    }

    public void track(View v) {
        AppActions.logEvent("click", v.getId(), "ClickTracker");
    }
}

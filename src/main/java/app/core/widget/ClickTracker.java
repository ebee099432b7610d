package app.core.widget;

import android.view.View;

import c.a.a.a.a_2;

// Logs each tracked click with the tapped view's id.
public class ClickTracker {

    private static final ClickTracker instance = new ClickTracker();

    public static ClickTracker getInstance() {
        return instance;
    }

    public void track(View v) {
        a_2.t("click", v.getId(), "ClickTracker");
    }
}

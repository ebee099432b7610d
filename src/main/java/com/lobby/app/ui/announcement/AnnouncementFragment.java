/*
 * Shows a full-screen list of announcements for one country. The list frame is set up before the
 * request, so rows have a container to go into. ResultsCallback shows the loading dialog while the
 * request runs. On success, each announcement becomes one text row with no tap action. The close
 * button tracks the click and dismisses the fragment.
 */
package com.lobby.app.ui.announcement;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.core.widget.ClickTracker;
import app.ui.support.FullscreenFragment;

import com.live.tas.R;
import com.lobby.app.network.ApiClient;
import com.lobby.app.ui.country.UserInfo;
import com.lobby.app.ui.support.ResultsCallback;

import org.json.JSONArray;
import org.json.JSONObject;

// The country's announcements, one row (title, description) each.
public class AnnouncementFragment extends FullscreenFragment {
    public UserInfo country;

    public AnnouncementFragment(UserInfo country) {
        this.country = country;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_list, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayout container = ResultsCallback.setUpList(view, getString(R.string.announcement), v -> {
            ClickTracker.getInstance().track(v);
            dismiss();
        });
        // Only the country's code is sent. The error resource becomes the prefix of any failure
        // message.
        ApiClient.getInstance().getService().getAnnouncements(country.code).enqueue(new ResultsCallback(requireContext(), loadingDialog, R.string.announcements_error) {
            @Override
            public void onResults(JSONObject results) throws Exception {
                // getJSONArray throws when "announcements" is missing, and ResultsCallback turns
                // that into the error message. optString turns a missing title or description into
                // an empty string, so {"title":"A"} shows as "A" with an empty second line.
                JSONArray announcements = results.getJSONArray("announcements");
                for (int i = 0; i < announcements.length(); i++) {
                    JSONObject announcement = announcements.getJSONObject(i);
                    ResultsCallback.addRow(container, announcement.optString("title") + "\n" + announcement.optString("description"), null);
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The background must be a BitmapDrawable or the cast throws. BrowserTest's window test
        // shows that the first number scales the screen height: 0.9 on a 2000-pixel-high screen
        // gives an 1800-pixel window, with 0 added to the width. This runs on every start, so the
        // size is reapplied whenever the fragment comes back.
        sizeWindowToImage(((BitmapDrawable) rootView.getBackground()).getBitmap(), 0.9, 0);
    }
}

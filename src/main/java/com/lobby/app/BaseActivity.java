/*
 * Holds the landing data that the home activity and its listeners share as public fields, and
 * offers small UI helpers: a loading dialog created on first use, full-screen immersive flags,
 * list setup, keyboard hiding and opening links in another app. Subclasses supply login, message
 * display and customer service. The static openExternalUrl lets any Activity open a link with the
 * same fallback message when no app can handle it.
 */
package com.lobby.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.widget.LoadingDialog;

import com.live.tas.R;
import com.lobby.app.language.Language;
import com.lobby.app.ui.country.UserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

// Base of the home screen: the landing data it holds and the helpers its listeners call.
public abstract class BaseActivity extends FragmentActivity {

    /**
     * All these reference fields start as null until subclass code assigns them, so readers must
     * handle null before the landing data arrives.
     */
    public JSONArray languagesJson, announcementsJson, groupsJson;
    public JSONObject resultsJson, userCountry, userProfile;
    public UserInfo userInfo;
    public Language selectedLanguage;
    /**
     * Both indices start at 0.
     */
    public int selectedGroupIndex, selectedLiveIndex;
    public LoadingDialog loadingDialog;

    public void showLoading(boolean show) {
        // The dialog is built on first use and then reused, so every show and dismiss acts on one
        // instance; a first call with false still creates it before dismissing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (show) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    public JSONObject getUserProfile(Activity a) {
        return SessionManager.getInstance().getUserInfo(a);
    }

    public void updateViews() {
        // Lays content out under the system bars and hides both bars, and IMMERSIVE_STICKY lets a
        // swipe show them briefly before they hide again. The call replaces all earlier visibility
        // flags instead of adding to them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void prepareRecyclerView(RecyclerView rv) {
        // With no item animator, updates redraw in place without change animations; with nested
        // scrolling off, the list does not pass its scrolling on to a parent.
        rv.setItemAnimator(null);
        rv.setNestedScrollingEnabled(false);
    }

    public void prepareDialog(Activity a) {
        // The window token comes from the focused view, so when nothing has focus there is no
        // keyboard to hide and the call is skipped.
        View focus = a.getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void openExternalUrl(String url, boolean newTask) {
        openExternalUrl(this, url, newTask);
    }

    public static void openExternalUrl(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Checks that some app can handle the link before starting it, since startActivity throws
        // ActivityNotFoundException when none can; in that case the user is told to install an
        // app.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            AppHelper.getInstance().showMessage(activity, false, activity.getString(R.string.install_app));
        }
    }

    public abstract void openLogin();

    public abstract void showMessage(String title, String content);

    public abstract void onCustomerServiceClick();
}

/*
 * A single eagerly created instance gives every screen shared helpers. All messages go through
 * showDialog, which builds and shows a LoginDialog. showMessage picks the success or error title,
 * showAlert is the same call, and showNotice uses the notice title and returns the dialog. The
 * error handlers build a text, log it and show it. The token and language come from shared
 * preferences.
 */
package com.lobby.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import app.ui.support.LoginDialog;

import com.bumptech.glide.Glide;
import com.live.tas.R;

import e.a.z2;

import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONObject;

// Helpers shared by every screen: message dialogs, error handling, images, prefs.
public class AppHelper {

    private static final AppHelper instance = new AppHelper();

    public static AppHelper getInstance() {
        return instance;
    }

    public void showMessage(Context ctx, boolean success, String message) {
        showDialog(ctx, ctx.getString(success ? R.string.success : R.string.error), message);
    }

    public void showAlert(Context ctx, boolean success, String message) {
        showMessage(ctx, success, message);
    }

    public Dialog showNotice(Activity activity, String message) {
        return showDialog(activity, activity.getString(R.string.notice), message);
    }

    private Dialog showDialog(Context ctx, String title, String message) {
        LoginDialog dialog = new LoginDialog(ctx, title, message);
        dialog.show();
        return dialog;
    }

    public void handleErrorResponse(Context ctx, ResponseBody errorBody, int status, String message) {
        handleErrorResponse(ctx, errorBody, "AppHelper", status, message);
    }

    public void handleErrorResponse(Context ctx, ResponseBody errorBody, String tag, int status, String message) {
        // For example, message "Login failed", status 401 and a body of {"message":"Bad code"}
        // give "Login failed (401) Bad code". Without a usable body, the text ends after the
        // status and a space.
        String serverMessage = "";
        try {
            // string() consumes the body, so it can be read only once.
            serverMessage = new JSONObject(errorBody.string()).optString("message", "");
        } catch (Exception e) {
            // no body or not JSON: no server message
        }
        String text = message + " (" + status + ") " + serverMessage;
        Log.e(tag, text);
        showMessage(ctx, false, text);
    }

    public void handleFailure(String message, Activity activity, Throwable t) {
        showMessage(activity, false, message + " " + t.getLocalizedMessage());
        z2.a(t);
    }

    public void loadImage(String url, ImageView view, Context ctx) {
        // Null or empty URLs are skipped, so the view keeps whatever image it had.
        if (url != null && !url.isEmpty()) {
            Glide.with(ctx).load(url).into(view);
        }
    }

    public String getToken(Context ctx) {
        // A missing token gives an empty string, never null.
        return ctx.getSharedPreferences("AUTH_PREFERENCES", Context.MODE_PRIVATE).getString("token", "");
    }

    public String getLanguage(Context ctx) {
        String locale = ctx.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).getString("LANGUAGELOCALE", "");
        // An empty saved locale falls back to the device language, for example "en".
        return locale.isEmpty() ? Locale.getDefault().getLanguage() : locale;
    }

    public void setupWebView(WebView w) {
        w.getSettings().setJavaScriptEnabled(true);
        w.getSettings().setDomStorageEnabled(true);
        w.getSettings().setUseWideViewPort(true);
        w.getSettings().setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside the WebView instead of handing it to
        // another app.
        w.setWebViewClient(new WebViewClient());
    }

    public static String getJsonString(JSONObject json, String key) {
        // A null object and a missing key both give an empty string.
        return json == null ? "" : json.optString(key, "");
    }
}

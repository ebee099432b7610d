/*
 * Reads four string extras, treating missing ones as empty, and locks the orientation when screen
 * asks for it. It then loads url into a configured WebView. The close button and back both call
 * closeBrowser. With no fromPW, closeBrowser finishes at once. Otherwise it shows the loading
 * dialog, requests the wallet transfer and finishes when the call ends, whatever the outcome.
 */
package com.ixvevel.lg;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;

import app.core.widget.ClickTracker;
import app.core.widget.LoadingDialog;

import com.live.tas.R;
import com.lobby.app.AppHelper;
import com.lobby.app.network.ApiClient;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Plays a game page (extras url, screen, fromPW, toPW); closing moves fromPW back to toPW, then finishes.
public class InAppBrowserActivity extends Activity {
    public String url, screen, fromPW, toPW;
    public WebView webView;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = extra("url");
        screen = extra("screen");
        fromPW = extra("fromPW");
        toPW = extra("toPW");
        // Any other screen value, including empty, leaves the orientation unchanged.
        if (screen.equalsIgnoreCase("landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (screen.equalsIgnoreCase("portrait")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_in_app_browser);
        webView = findViewById(R.id.browserWebView);
        AppHelper.getInstance().setupWebView(webView);
        webView.loadUrl(url);
        findViewById(R.id.browserCloseBtn).setOnClickListener(v -> {
            ClickTracker.getInstance().track(v);
            closeBrowser();
        });
        loadingDialog = new LoadingDialog(this);
    }

    public String extra(String name) {
        String value = getIntent().getStringExtra(name);
        // Null becomes empty, so the later equalsIgnoreCase and isEmpty calls never see null.
        return value == null ? "" : value;
    }

    @Override
    public void onBackPressed() {
        closeBrowser();
    }

    public void closeBrowser() {
        // Stops the page so it doesn't keep loading while the transfer runs.
        webView.stopLoading();
        if (fromPW.isEmpty()) {
            finish();
            return;
        }
        loadingDialog.show();
        ApiClient.getInstance().getService().transferWallet(fromPW, toPW).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                loadingDialog.dismiss();
                finish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure is treated like a response: it passes null, which onResponse
                // ignores, so the screen always closes.
                onResponse(call, null);
            }
        });
    }
}

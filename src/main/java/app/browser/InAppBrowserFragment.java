/*
 * Shows a fullscreen dialog with a WebView browser for the URL given at construction. onCreateView
 * sets up the WebView and installs InAppWebViewClient, whose handleUrl decides for each navigation
 * whether to hand the URL to another app, block it, or let the WebView load it. It then loads the
 * URL, sends downloads to external apps and keeps the system bars hidden. onStart sizes the window
 * from the background bitmap.
 */
package app.browser;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lobby.app.AppHelper;
import com.lobby.app.ConfigManager;
import app.main.core.databinding.InAppBrowserBinding;
import app.ui.support.FullscreenFragment;

import com.live.tas.R;

import java.net.URISyntaxException;

public class InAppBrowserFragment extends FullscreenFragment {
    public String url;
    public InAppBrowserBinding binding;
    public WebSettings webSettings;

    public class InAppWebViewClient extends WebViewClient {

        /**
         * Returning true stops the WebView from navigating; only a URL containing the configured
         * jackpotUrl returns false and loads in place. Branches are tried in order: a non-http URL
         * ending in .apk goes to openUrl before any scheme test, and an https URL containing
         * tngdigital goes to openUrl before the host checks.
         */
        public final boolean handleUrl(String url) {
            Log.d("DEBUG_IN_APP_BROWSER", "IN_APP_WEBVIEW Uri = " + url);
            if (!url.startsWith("http") && (url.endsWith(".apk") || url.endsWith(".pdf"))) {
                openUrl(url, false);
                return true;
            } else if (url.contains("tngdigital")) {
                openUrl(url, false);
                return true;
            } else if (url.startsWith("tg")) {
                openUrl(url, false);
                return true;
            } else if (url.startsWith("market")) {
                // Opens market links only if the com.android.vending package is installed. After
                // launching it, the page is blanked, WebView timers are paused, the context menu
                // listener is removed and the dialog is dismissed. This branch falls through to
                // the final return true.
                PackageManager packageManager = getContext().getPackageManager();
                boolean appInstalled;
                try {
                    packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
                    appInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                    appInstalled = false;
                }
                if (appInstalled) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    binding.webView.loadUrl("about:blank");
                    binding.webView.pauseTimers();
                    binding.webView.setOnCreateContextMenuListener(null);
                    dismiss();
                } else {
                    AppHelper.getInstance().showMessage(getContext(), false, "App is not installed");
                }

            } else if (url.contains("fb://")) {
                openUrl(url, false);
                return true;
            } else if (url.startsWith("intent://")) {
                try {
                    // The parsed intent loses its explicit component and selector and gains
                    // CATEGORY_BROWSABLE, so only activities that accept browsable intents can
                    // receive it. resolveActivity is checked first, so startActivity runs only
                    // when a target exists.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (getContext().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent);
                        } else {
                            AppHelper.getInstance().showMessage(getContext(), false, getResources().getString(R.string.install_app));
                        }
                        return true;
                    }
                } catch (URISyntaxException e) {
                    // A malformed intent URI is logged and falls through to the final return true,
                    // so it is still not loaded.
                    e.printStackTrace();
                }
            } else {
                // Any URL here that matches none of the hosts below is not loaded either, because
                // the method ends with return true.
                if (url.contains(ConfigManager.getInstance().getConfig().optString("jackpotUrl"))) {
                    return false;
                } else if (url.contains("https://games-main.example/")) {
                    // These two hosts are stopped without opening anything.
                    return true;
                } else if (url.contains("https://h5.games-portal.example/")) {
                    return true;
                } else if (url.contains("https://www.instagram.com")) {
                    // Social and video hosts go to openUrl with true, unlike the app-scheme
                    // branches above, which pass false.
                    openUrl(url, true);
                } else if (url.contains("https://www.facebook.com")) {
                    openUrl(url, true);
                } else if (url.contains("https://www.youtube.com")) {
                    openUrl(url, true);
                }
            }

            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both overloads route to handleUrl, so the same rules apply on older and newer API
            // levels.
            return handleUrl(url);
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return handleUrl(request.getUrl().toString());

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Only logging is added here; the base class decides how the SSL error is handled.
            super.onReceivedSslError(view, handler, error);
            Log.d("DEBUG_IN_APP_BROWSER", "SSL_ERROR : " + error.toString());

        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Log.d("DEBUG_IN_APP_BROWSER", "HTTP_ERROR : " + errorResponse.toString());
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.d("DEBUG_IN_APP_BROWSER", "RECEIVED_ERRROR : " + error.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("DEBUG_IN_APP_BROWSER", "PAGE_STARTED_URL : " + url);
        }

        @Override
        public void onPageFinished(WebView view, String webUrl) {
            // After the page loads, a viewport meta tag is added and then the first viewport tag
            // in the document is rewritten to a 1024-pixel layout scaled to fit. With a
            // clientWidth of 512, for example, initial-scale becomes 0.5.
            super.onPageFinished(view, webUrl);
            //add viewport meta tag of width=device-width
            view.loadUrl("javascript:(function(){var meta=document.createElement('meta');meta.name='viewport';meta.content='width=device-width, initial-scale=1.0';document.getElementsByTagName('head')[0].appendChild(meta);})()");

            //modify viewport meta tag
            view.evaluateJavascript("document.querySelector('meta[name=\"viewport\"]').setAttribute('content', 'width=1024px, initial-scale=' + (document.documentElement.clientWidth / 1024));", null);
            Log.d("DEBUG_IN_APP_BROWSER", "PAGE_FINISHED_URL : " + webUrl);
        }
    }

    public InAppBrowserFragment(String url) {
        this.url = url;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = InAppBrowserBinding.inflate(inflater);
        binding.closeButton.setOnClickListener(new BrowserCloseListener(this));
        webSettings = binding.webView.getSettings();
        webSettings.setAllowContentAccess(true);
        // Mixed content is blocked, file URLs cannot reach other origins, JavaScript and DOM
        // storage are on, and media may autoplay without a user gesture.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);

        // The fragment supplies the WebView's context menu; the market branch clears this again
        // before dismissing.
        binding.webView.setOnCreateContextMenuListener(this);

        // Wide viewport plus overview mode lets the 1024-pixel viewport set in onPageFinished be
        // zoomed out to the screen, with zoom controls off.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        // Every request reports a desktop Linux Chrome user agent, and LOAD_NO_CACHE below makes
        // each load go to the network.
        webSettings.setUserAgentString("Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/37.0.2049.0 Safari/537.36");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts may open new windows without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);


        // The client is installed before the first load, so navigations started by the page pass
        // through handleUrl.
        binding.webView.setWebViewClient(new InAppWebViewClient());
        binding.webView.loadUrl(url);
        binding.webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                // Downloads are never saved by the WebView; the URL goes to an external
                // ACTION_VIEW activity, and if none exists the install_app message is shown.
                Uri source = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, source);

                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    AppHelper.getInstance().showMessage(getContext(), false, getResources().getString(R.string.install_app));
                }
            }
        });

        // getDialog must already return the dialog here, since this runs inside onCreateView.
        View decorView = getDialog().getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // hideSystemBars is run again on every system UI visibility change.
                hideSystemBars(decorView);
            }
        });

        return binding.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        //SIZE THE DIALOG ACCORDING TO BACKGROUND
        BitmapDrawable stretchedImage = (BitmapDrawable) binding.backgroundView.getBackground();
        // The background must be a BitmapDrawable for this cast. 0.95 and -50 are passed on to
        // sizeWindowToImage.
        sizeWindowToImage(stretchedImage.getBitmap(), 0.95, -50);
    }
}

/*
 * Holds a detail page's root, its back button and a web view. The caller looks the views up, and
 * the constructor only stores them.
 */
package app.main.core.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public final class BonusDetailBinding {
    public final RelativeLayout rootView;
    public final LinearLayout backBtn;
    public final WebView mWebView;

    public BonusDetailBinding(RelativeLayout rootView, LinearLayout backBtn, WebView mWebView) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.mWebView = mWebView;
    }
}

/*
 * Inflates the in-app browser layout and wraps its root, close button, web view and background
 * view. The layout's top element must be a RelativeLayout for the cast to work. If an id is
 * missing, findViewById returns null and that field stays null.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.live.tas.R;

// View binding of layout in_app_browser; backgroundView carries the browser_bg bitmap.
public final class InAppBrowserBinding {
    public final RelativeLayout rootView;
    public final ImageView closeButton;
    public final WebView webView;
    public final View backgroundView;

    public InAppBrowserBinding(RelativeLayout rootView, ImageView closeButton, WebView webView, View backgroundView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.webView = webView;
        this.backgroundView = backgroundView;
    }

    public static InAppBrowserBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent so the caller can pass the root to setContentView.
        View view = inflater.inflate(R.layout.in_app_browser, null, false);
        return new InAppBrowserBinding((RelativeLayout) view, view.findViewById(R.id.closeButton),
                view.findViewById(R.id.webView), view.findViewById(R.id.backgroundView));
    }
}

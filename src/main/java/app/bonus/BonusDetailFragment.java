/*
 * Shows one promotion article as HTML in a WebView, with a back button that reports closing to a
 * BonusDetailListener. onCreateView binds the inflated views, and onViewCreated wires the back
 * button and loads the article's htmlContent.
 */
package app.bonus;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lobby.app.AppHelper;
import app.main.core.BaseDetailFragment;
import app.main.core.databinding.BonusDetailBinding;

import com.live.tas.R;

import org.json.JSONObject;

public class BonusDetailFragment extends BaseDetailFragment {
    public BonusDetailBinding binding;
    public BonusDetailListener listener;
    public JSONObject content;

    public BonusDetailFragment(BonusDetailListener listener, JSONObject content) {
        this.listener = listener;
        this.content = content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bonus_detail, container, false);
        // viewId always holds the ID being looked up, so the exception names the first missing
        // view. If mWebView is absent, for example, the message carries R.id.mWebView.
        int viewId = R.id.backBtn;
        LinearLayout backBtn = (LinearLayout) view.findViewById(R.id.backBtn);
        if (backBtn != null) {
            viewId = R.id.mWebView;
            WebView mWebView = (WebView) view.findViewById(R.id.mWebView);
            if (mWebView != null) {
                binding = new BonusDetailBinding((RelativeLayout) view, backBtn, mWebView);
                return view;
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.backBtn.setOnClickListener(new BonusDetailBackListener(this));

        // The back listener is attached before this check, so a null article still gives a working
        // back button over an empty WebView.
        if (content == null ) return;

        AppHelper.getInstance().setupWebView(binding.mWebView);
        // The HTML is loaded with a base URL, so relative links and embeds resolve against that
        // host and the page takes its origin. No history URL is given.
        binding.mWebView.loadDataWithBaseURL("https://www.youtube.com", AppHelper.getJsonString(content, "htmlContent"), "text/html; charset=UTF-8", "utf-8", null);
        binding.mWebView.setBackgroundColor(Color.TRANSPARENT);
        // A transparent background drawn on a software layer lets the dialog background show
        // through the article.
        binding.mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    public interface BonusDetailListener {
        void onDetailClosed();
    }
}

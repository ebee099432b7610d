/*
 * Shown for app-type games with the launch results. It fills in the username and password from the
 * results JSON and sizes the window to its background image. On Open it starts the installed app
 * named by "package", or else passes "url" to the callback with target External. Both Open and
 * Close dismiss the dialog.
 */
package app.ui.support;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.live.tas.R;

import org.json.JSONObject;

// App games: shows the game account; Open starts the game's app, or else opens its URL outside.
public class AppLaunchDialog extends FullscreenDialog {
    public LaunchCallback callback;
    public JSONObject results;

    public AppLaunchDialog(Context context, LaunchCallback callback, JSONObject results) {
        super(context);
        this.callback = callback;
        this.results = results;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_launch);
        ((TextView) findViewById(R.id.appLaunchUsernameTV)).setText(context.getString(R.string.app_launch_username, results.optString("username")));
        ((TextView) findViewById(R.id.appLaunchPasswordTV)).setText(context.getString(R.string.app_launch_password, results.optString("password")));
        findViewById(R.id.appLaunchOpenBtn).setOnClickListener(v -> {
            onTrackedClick(v);
            openGame();
        });
        findViewById(R.id.appLaunchCloseBtn).setOnClickListener(v -> {
            onTrackedClick(v);
            dismiss();
        });
        // The root's background must be a BitmapDrawable or the cast throws. Its bitmap goes to
        // sizeWindowToImage with factor 0.6.
        sizeWindowToImage(((BitmapDrawable) findViewById(R.id.appLaunchRoot).getBackground()).getBitmap(), 0.6);
    }

    public void openGame() {
        String packageName = results.optString("package");
        // An empty package skips the lookup. getLaunchIntentForPackage returns null when no such
        // app is installed. Both cases fall back to the link.
        Intent launch = packageName.isEmpty() ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            context.startActivity(launch);
        } else {
            callback.openLink(results.optString("url"), "External", results.optString("screen"));
        }
        dismiss();
    }

    public interface LaunchCallback {
        void openLink(String url, String target, String screen);
    }
}

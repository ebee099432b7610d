/*
 * Base dialog that runs full screen with the system bars hidden and cannot be cancelled. When
 * created, it applies the app's stored language to its context's resources. Bars are hidden again
 * on create, on every show and whenever the window regains focus. setLoadingVisible has no effect
 * until onCreate has built the loading dialog.
 */
package app.ui.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import c.e.a4;
import c.e.d1;

import com.lobby.app.AppHelper;
import com.lobby.app.SessionManager;
import app.core.widget.ClickTracker;
import app.core.widget.LoadingDialog;

import com.live.tas.R;
import com.ixvevel.lg.AppDelegate;

import e.a.z2;

import java.util.Locale;

import org.json.JSONObject;

public abstract class FullscreenDialog extends Dialog {

    public LoadingDialog loadingDialog;
    /**
     * Kept from the constructor. sizeWindowToImage casts it to Activity, so that method needs an
     * Activity context.
     */
    public Context context;

    public FullscreenDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Parses the session's device info string into JSON, adds onesignal_id and device_token, then
     * sends it. Any exception, including a JSON parse failure, goes to z2.a and is printed, not
     * thrown.
     */
    public void reportDeviceInfo(){
        try {
            JSONObject device_info = new JSONObject(SessionManager.getInstance().getDeviceInfo(context));
            d1 state = a4.q();
            // When state is null or state.a is false, the key is still sent, with an empty string.
            if (state != null && state.a) {
                device_info.put("onesignal_id", state.b);
            } else {
                device_info.put("onesignal_id", "");
            }
            device_info.put("device_token",
                    AppDelegate.appContext.getSharedPreferences("AUTH_PREFERENCES", Context.MODE_PRIVATE).getString("device_token", "dummy_android"));
            SessionManager.getInstance().sendDeviceInfo(device_info, context);
        } catch (Exception e) {
            z2.a(e);
            e.printStackTrace();
        }
    }

    public void hideSystemBars() {
        View _rootView = getWindow().getDecorView();

        // API 30 added WindowInsetsController. Older releases fall back to the deprecated system
        // UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= 30) {
            getWindow().setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.statusBars());
                controller.hide(WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            _rootView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Height is ratio times the screen height. Width keeps the bitmap's aspect ratio, plus 90
     * pixels. Example: a 2000 px screen, ratio 0.5 and a 400x800 bitmap give height 1000, width
     * 1000/800*400 = 500, and a layout of 590 x 1000.
     */
    public void sizeWindowToImage(Bitmap bitmap, double ratio) {
        Activity activity = (Activity) context;

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        double windowHeight = screenHeight * ratio;

        double windowWidth = windowHeight / height * width;

        Window w = this.getWindow();
        w.setLayout((int) Math.round(windowWidth + 90), (int) Math.round(windowHeight));
    }

    public void onTrackedClick(View view) {
        ClickTracker.getInstance().track(view);
        AppDelegate.playSound("click");
    }

    /**
     * A null status throws on unboxing. Show is skipped if the loading dialog is already visible,
     * while a false status always calls dismiss.
     */
    public void setLoadingVisible(Boolean status) {
        if (loadingDialog != null) {
            if (status && !loadingDialog.isShowing()) {
                loadingDialog.show();
            } else if (!status) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature only works before content is added, so subclasses must call
        // setContentView after this super call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().getAttributes().windowAnimations = R.style.dialogAnimation;

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // Locale.setDefault changes the process-wide default, and updateConfiguration rewrites the
        // context's shared resources.
        Locale locale = new Locale(AppHelper.getInstance().getLanguage(context));
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        // Saves the resolved language only when none is stored yet, so an existing choice is kept.
        if(!SessionManager.getInstance().hasLanguage(context)){
            SessionManager.getInstance().setLanguage(AppHelper.getInstance().getLanguage(context), context);
        }

        hideSystemBars();

        loadingDialog = new LoadingDialog(getContext());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if(hasFocus) {
            hideSystemBars();
        }
    }

    @Override
    public void show() {
        hideSystemBars();

        // Set the dialog to not focusable.
        Window window = getWindow();
        // FLAG_NOT_FOCUSABLE is held only while super.show() adds the window. The window becomes
        // focusable again right after.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Show the dialog!
        super.show();

        // Set the dialog to may focusable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}

/*
 * DialogFragment base that keeps its dialog full screen and non-cancellable, and opens URLs either
 * through any ACTION_VIEW handler or in a custom tab. Lifecycle order matters. onViewCreated
 * stores rootView, installs the bar-hiding listener, creates the loading dialog and applies the
 * app language. After that, onStart and onResume hide the bars again through the dialog window or
 * rootView.
 */
package app.ui.support;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.lobby.app.AppHelper;
import app.core.widget.LoadingDialog;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.live.tas.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fragment base that keeps its dialog's window full screen and not cancellable. System bars are
 * hidden again whenever their visibility changes.
 */
public abstract class FullscreenFragment extends DialogFragment {

    public View rootView;
    public LoadingDialog loadingDialog;

    @Override
    public void onResume() {
        super.onResume();
        // Below API 30 this needs rootView, so onViewCreated must already have run.
        hideSystemBars(rootView);
    }

    @Override
    public void onStart() {

        // getDialog() must be non-null on entry, since it is dereferenced here.
        Window window = getDialog().getWindow();
        hideSystemBars(rootView);
        // Not-focusable is held while super.onStart() shows the dialog, then cleared, as in
        // FullscreenDialog.show.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.onStart();

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Touch-outside cancelling is turned off on the dialog. The fragment's
        // setCancelable(false) is also passed on to its dialog, so back does not cancel it either.
        getDialog().setCanceledOnTouchOutside(false);
        // not cancelable
        setCancelable(false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getAttributes().windowAnimations = R.style.dialogAnimation;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        rootView = view;

        // Re-hides the bars every time their visibility changes, for example after a swipe shows
        // them.
        rootView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                hideSystemBars(rootView);
            }
        });

        // loadingDialog exists only after onViewCreated. Calling setLoadingVisible earlier does nothing.
        loadingDialog = new LoadingDialog(requireContext());

        // Changes the process-wide default locale and this fragment's resource configuration, so
        // resources read after this resolve in the app language.
        Locale locale = new Locale(AppHelper.getInstance().getLanguage(requireContext()));
        Locale.setDefault(locale);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * On API 30 and up only getDialog()'s window is used and _rootView is ignored. Below that, _rootView
     * must be non-null.
     */
    public void hideSystemBars(View _rootView){
        if (Build.VERSION.SDK_INT >= 30) {
            // Throws if getDialog() is null, as happens when the fragment is not shown as a
            // dialog.
            getDialog().
                    getWindow()
                    .setDecorFitsSystemWindows(false);

            WindowInsetsController controller = getDialog()
                    .getWindow()
                    .getInsetsController();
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
     * With external_browser set, the URL goes straight to any activity handling ACTION_VIEW.
     * Otherwise, an http or https URL opens in a custom tab if an installed browser offers the
     * custom tabs service. Other URLs, or no such browser, take the plain ACTION_VIEW path. When
     * no activity resolves, the localized install_app message is shown.
     */
    public void openUrl(String url, boolean external_browser){
        if(external_browser){
            Intent in = new Intent(Intent.ACTION_VIEW);
            in.setData(Uri.parse(url));
            if (in.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(in);
            } else {
                AppHelper.getInstance().showMessage(getContext(), false, getResources().getString(R.string.install_app));
            }
        }
        else {
            boolean chrome_tab = false;

            // startsWith("http") matches both http and https. Any other scheme skips the browser
            // query.
            if(url.startsWith("http")) {
                PackageManager packageManager = getContext().getPackageManager();
                // Lists browsable activities for a bare http URI, then keeps those whose package
                // answers the custom tabs service action.
                List<ResolveInfo> list = packageManager.queryIntentActivities(new Intent()
                        .setAction(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.fromParts("http","", null)), 0);

                ArrayList<ResolveInfo> packagesSupportingCustomTabs = new ArrayList<>();
                for (ResolveInfo info : list) {
                    Intent serviceIntent = new Intent();
                    serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
                    serviceIntent.setPackage(info.activityInfo.packageName);
                    if (packageManager.resolveService(serviceIntent, 0) != null) {
                        packagesSupportingCustomTabs.add(info);
                    }
                }

                // Only whether at least one package qualifies matters. No package is set on the
                // intent, so the system picks the handler.
                chrome_tab = packagesSupportingCustomTabs.size() > 0;
            }

            if(chrome_tab) {

                Intent customTabIntent = new Intent(Intent.ACTION_VIEW);

                // closeActivityBundle is the enter animation given to startActivity. The exit
                // animation travels in the intent extra, for use when the tab closes.
                Bundle closeActivityBundle = ActivityOptions.makeCustomAnimation(getContext(), R.anim.push_left_in, R.anim.push_left_out).toBundle();
                customTabIntent.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE",
                        ActivityOptions.makeCustomAnimation(getContext(), R.anim.push_right_in, R.anim.push_right_out).toBundle());
                // Under the custom tabs protocol, the session extra marks the intent as a custom
                // tab request, even with a null binder.
                if (!customTabIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
                    Bundle extra = new Bundle();
                    extra.putBinder("android.support.customtabs.extra.SESSION", null);
                    customTabIntent.putExtras(extra);
                }
                customTabIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                customTabIntent.putExtras(new Bundle());
                customTabIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                Context context = getContext();
                customTabIntent.setData(Uri.parse(url));
                ContextCompat.startActivity(context, customTabIntent, closeActivityBundle);
            }
            else{
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse(url));
                if (in.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(in);
                } else {
                    AppHelper.getInstance().showMessage(getContext(), false, getResources().getString(R.string.install_app));
                }
            }
        }
    }

    /**
     * Same sizing as the dialog base, but with a caller-chosen extra width. Example: a 1080 px
     * screen, ratio 0.8, a 300x600 bitmap and extra 40 give height 864, width 864/600*300 = 432,
     * and a layout of 472 x 864. Needs an attached activity and a dialog.
     */
    public void sizeWindowToImage(Bitmap bitmap, double ratio, int extra_width) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;

        double windowHeight = screenHeight * ratio;

        // The division is done in double, so the aspect ratio keeps its fraction and is not cut to
        // an integer.
        double windowWidth = windowHeight / height * width;

        getDialog().getWindow().setLayout((int) Math.round(windowWidth + extra_width), (int) Math.round(windowHeight));

    }

    /**
     * Does nothing until onViewCreated has created loadingDialog. A null status throws on unboxing.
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
}

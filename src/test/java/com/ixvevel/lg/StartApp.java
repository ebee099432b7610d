/*
 * Run by hand rather than as a check. It starts no server and relies on whatever base_url the
 * app's config already holds. It builds the splash and home screens, waits for the groups and then
 * two more seconds, and prints every visible non-empty text with its view's resource name. It also
 * draws the decor view to target/home.png. NATIVE graphics mode makes drawing produce real pixels.
 */
package com.ixvevel.lg;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the launcher against the stand-in server the config points at
 * (start it first), prints the home screen's visible texts and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        LobbyTest.idleUntil(() -> home.groups != null && !home.groups.isEmpty());
        // Keeps running the looper for 2 more seconds so late callbacks and images settle before
        // the capture. This stays inside idleUntil's 8-second limit.
        long end = System.currentTimeMillis() + 2000;
        LobbyTest.idleUntil(() -> System.currentTimeMillis() > end);
        View screen = home.getWindow().getDecorView();
        print(screen);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/home.png");
    }

    static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A view with no id prints an empty name, giving lines such as ": text". Tabs in the
            // text become spaces.
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(id + ": " + ((TextView) view).getText().toString().replace("\t", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

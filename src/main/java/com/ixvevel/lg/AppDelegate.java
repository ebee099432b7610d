/*
 * Stores the application context in a static field during onCreate. playSound reads that field, so
 * it needs onCreate to have run first.
 */
package com.ixvevel.lg;

import android.app.Application;
import android.content.Context;
import android.media.MediaPlayer;

// The application: app context and the once-per-process announcement flag.
public class AppDelegate extends Application {

    public static Context appContext;
    public static boolean announcementShown;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static void playSound(String name) {
        int id = appContext.getResources().getIdentifier(name, "raw", appContext.getPackageName());
        // An unknown name gives id 0 and plays nothing. Each call makes its own player, which
        // releases itself when playback ends.
        MediaPlayer player = id == 0 ? null : MediaPlayer.create(appContext, id);
        if (player != null) {
            player.setOnCompletionListener(MediaPlayer::release);
            player.start();
        }
    }
}

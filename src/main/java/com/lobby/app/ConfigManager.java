/*
 * Loads the app's JSON settings from assets on the first request and caches them in one shared
 * instance, so every caller sees the same object.
 */
package com.lobby.app;

import com.ixvevel.lg.AppDelegate;

import java.util.Scanner;

import org.json.JSONObject;

// The app's settings, parsed once from assets/config.json.
public class ConfigManager {

    private static final ConfigManager instance = new ConfigManager();
    private JSONObject config;

    public static ConfigManager getInstance() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls read the file only once. A missing, empty or
     * malformed file throws IllegalStateException, and because config stays null the next call
     * tries again.
     */
    public synchronized JSONObject getConfig() {
        if (config == null) {
            try (Scanner in = new Scanner(AppDelegate.appContext.getAssets().open("config.json"), "UTF-8")) {
                // \A matches only the start of input, so next() returns the whole file as one
                // token.
                config = new JSONObject(in.useDelimiter("\\A").next());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return config;
    }
}

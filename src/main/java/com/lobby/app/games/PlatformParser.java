/*
 * Reads a platform's name from its JSON object through AppHelper's shared string lookup.
 */
package com.lobby.app.games;

import com.lobby.app.AppHelper;

import org.json.JSONObject;

public final class PlatformParser {
    // The platform's name, or "" without a platform.
    public static String parse(JSONObject platform) {
        return AppHelper.getJsonString(platform, "name");
    }
}

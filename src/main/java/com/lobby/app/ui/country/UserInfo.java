/*
 * Describes the user's country, built either directly or from a country JSON object.
 */
package com.lobby.app.ui.country;

import org.json.JSONObject;

// The user's country: code, flag image, name and whether in-app customer service is offered.
public class UserInfo {
    public String code, imageUrl, name;
    public boolean supportEnabled;

    public UserInfo(String code, String imageUrl, String name) {
        this.code = code;
        this.imageUrl = imageUrl;
        this.name = name;
    }

    /**
     * Missing fields become empty strings. supportEnabled is true only when the caller allows it
     * and the JSON has "support_enabled": true. So {"code":"TH","support_enabled":false} gives
     * false either way.
     */
    public static UserInfo fromJson(JSONObject country, boolean withSupport) {
        UserInfo info = new UserInfo(country.optString("code", ""), country.optString("img", ""), country.optString("name", ""));
        info.supportEnabled = withSupport && country.optBoolean("support_enabled", false);
        return info;
    }
}

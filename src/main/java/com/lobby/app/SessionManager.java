/*
 * Keeps session state in two private SharedPreferences files: the auth file holds the token and
 * cached device info, and the user file holds the country, the language locale and the profile
 * JSON. Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background. Login status comes from AppHelper's getToken. Device info is built once, cached, and
 * can be posted to the server by a callback that only logs the status code.
 */
package com.lobby.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.lobby.app.network.ApiCallback;
import com.lobby.app.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// The saved session, in USER_PREFERENCES and AUTH_PREFERENCES.
public class SessionManager {

    /**
     * Created eagerly and holding no fields, so all state lives in preferences and every method
     * needs a Context.
     */
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    private SharedPreferences user(Context ctx) {
        return ctx.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE);
    }

    private SharedPreferences auth(Context ctx) {
        return ctx.getSharedPreferences("AUTH_PREFERENCES", Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn(Context ctx) {
        // Any non-empty token string counts as logged in.
        return !AppHelper.getInstance().getToken(ctx).isEmpty();
    }

    public void saveToken(String token, Context ctx) {
        // Passing null removes the key, as remove() would.
        auth(ctx).edit().putString("token", token).apply();
    }

    // A null country keeps the saved one.
    public void saveCountry(JSONObject country, Context ctx) {
        if (country != null) {
            user(ctx).edit().putString("COUNTRY", country.toString()).apply();
        }
    }

    public String getCountry(Context ctx) {
        // Returns the JSON text saved by saveCountry, or "" before any save.
        return user(ctx).getString("COUNTRY", "");
    }

    public void saveLanguage(String locale, Context ctx) {
        user(ctx).edit().putString("LANGUAGELOCALE", locale).apply();
    }

    /**
     * Only stores the locale, exactly as saveLanguage does.
     */
    public void setLanguage(String locale, Context ctx) {
        saveLanguage(locale, ctx);
    }

    public boolean hasLanguage(Context ctx) {
        // An empty saved locale counts as none.
        return !user(ctx).getString("LANGUAGELOCALE", "").isEmpty();
    }

    public void saveUserInfo(JSONObject info, Context ctx) {
        // null is stored as "{}", so getUserInfo then returns an empty object.
        user(ctx).edit().putString("USERINFO", info == null ? "{}" : info.toString()).apply();
    }

    public JSONObject getUserInfo(Context ctx) {
        try {
            // Text that is corrupt or not a JSON object falls back to an empty object, so this
            // never returns null.
            return new JSONObject(user(ctx).getString("USERINFO", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public String getDeviceInfo(Context ctx) {
        // Built once and cached in the auth file, so later calls return the stored text even after
        // the OS version changes.
        String stored = auth(ctx).getString("device_info", "");
        if (stored.isEmpty()) {
            Map<String, String> info = new HashMap<>();
            info.put("device_model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("app_package", ctx.getPackageName());
            // HashMap order is unspecified, so the key order in this text can vary between builds,
            // but once stored the same string is reused.
            stored = new JSONObject(info).toString();
            auth(ctx).edit().putString("device_info", stored).apply();
        }
        return stored;
    }

    public void sendDeviceInfo(JSONObject info, Context ctx) {
        // A null info throws NullPointerException here, before any request is made.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), info.toString());
        // enqueue sends the request in the background. Only handleResponse is overridden, so
        // failures take ApiCallback's default path.
        ApiClient.getInstance().getService().sendDeviceInfo(body).enqueue(new ApiCallback<ResponseBody>(ctx) {
            @Override
            public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("SessionManager", "Device info sent: " + response.code());
            }
        });
    }
}

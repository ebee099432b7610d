/*
 * Supplies one shared ApiService whose base is read from ConfigManager's base_url on every
 * getService call. Every request passes through addHeaders, which adds the member token and the
 * chosen locale at send time. Changes to either therefore apply to the next request without a
 * rebuild. Calls are synchronized, so two threads never build a service at once.
 */
package com.lobby.app.network;

import android.content.Context;

import com.ixvevel.lg.AppDelegate;
import com.lobby.app.AppHelper;
import com.lobby.app.ConfigManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

// Retrofit service on the configured base_url, rebuilt when that URL changes.
public class ApiClient {

    private static final ApiClient instance = new ApiClient();
    private ApiService service;
    private String baseUrl;

    public static ApiClient getInstance() {
        return instance;
    }

    public synchronized ApiService getService() {
        // When base_url is absent, optString gives an empty string and the URL becomes "/", which
        // Retrofit does not accept as a base.
        String url = ConfigManager.getInstance().getConfig().optString("base_url");
        if (!url.endsWith("/")) {
            url += "/"; // Retrofit needs the trailing slash
        }
        if (!url.equals(baseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ApiClient::addHeaders).build();
            service = new Retrofit.Builder().baseUrl(url).client(client).build().create(ApiService.class);
            baseUrl = url;
        }
        return service;
    }

    /**
     * An empty token or locale leaves that header off; a token "abc" is sent as "Bearer abc".
     * header() replaces any earlier value with the same name. The locale comes from LANGUAGELOCALE
     * in USER_PREFERENCES, read fresh for each request.
     */
    private static Response addHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        Context ctx = AppDelegate.appContext;
        String token = AppHelper.getInstance().getToken(ctx);
        if (!token.isEmpty()) {
            builder.header("Authorization", "Bearer " + token);
        }
        String locale = ctx.getSharedPreferences("USER_PREFERENCES", Context.MODE_PRIVATE).getString("LANGUAGELOCALE", "");
        if (!locale.isEmpty()) {
            builder.header("Accept-Language", locale);
        }
        return chain.proceed(builder.build());
    }
}

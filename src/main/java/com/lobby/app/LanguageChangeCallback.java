/*
 * Handles the reply to a language-change request. Both paths hide the loading dialog first. A
 * status from 200 to 203 reloads the landing, and any other reply goes to AppHelper's error
 * handler with the language-update error string.
 */
package com.lobby.app;

import android.content.Context;

import com.ixvevel.lg.MainActivity;
import com.live.tas.R;
import com.lobby.app.network.ApiCallback;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

// The member's language update: on success the landing is reloaded in the new language.
public final class LanguageChangeCallback extends ApiCallback<ResponseBody> {
    public final MainActivity activity;

    public LanguageChangeCallback(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.showLoading(false);
        int code = response.code();
        // Only 200 to 203 count as success; 204 and every other code take the error branch.
        if (code >= 200 && code <= 203) {
            activity.loadLanding();
        } else {
            AppHelper.getInstance().handleErrorResponse(context, response.errorBody(), code, context.getString(R.string.language_update_error));
        }
    }

    @Override
    public void handleFailure(Call<ResponseBody> call, Throwable t, Response<ResponseBody> response, String tag, String message) {
        activity.showLoading(false);
        // The caller's message is replaced by the language-failure string before the base class
        // handles the failure.
        super.handleFailure(call, t, response, tag, context.getString(R.string.language_update_fail));
    }
}

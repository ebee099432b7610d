/*
 * Base for Retrofit callbacks. Any HTTP reply, including an error status, goes to the subclass's
 * handleResponse, while transport failures become a shown message. Subclasses such as
 * ResultsCallback override handleFailure and call back into it with their own text. On Android,
 * Retrofit delivers both callbacks on the main thread, so handlers can update views.
 */
package com.lobby.app.network;

import android.content.Context;

import com.lobby.app.AppHelper;

import e.a.z2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Hands every answer to handleResponse and shows failures as an error message.
public abstract class ApiCallback<T> implements Callback<T> {

    public Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Retrofit calls onFailure only when no HTTP reply arrived, so there is no response to
        // pass and the tag is empty.
        handleFailure(call, t, null, "", t.getLocalizedMessage());
    }

    public abstract void handleResponse(Call<T> call, Response<T> response);

    public void handleFailure(Call<T> call, Throwable t, Response<T> response, String tag, String message) {
        AppHelper.getInstance().showMessage(context, false, message);
        // The guard lets callers report a failure that has no throwable.
        if (t != null) {
            z2.a(t);
        }
    }
}

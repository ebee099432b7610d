/*
 * Wraps one server call for a screen: the loading dialog appears when the callback is built and
 * goes away on any outcome. A successful reply must be a JSON object holding a "results" object,
 * which goes to onResults. Error statuses go to AppHelper.handleErrorResponse. Anything that
 * throws along the way, including onResults itself, is shown with the screen's error text in
 * front. The static helpers fill the dialog_list layout these screens share.
 */
package com.lobby.app.ui.support;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.widget.ClickTracker;

import com.live.tas.R;
import com.lobby.app.AppHelper;
import com.lobby.app.network.ApiCallback;

import e.a.z2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// The screens' server calls: shows loading, hands on "results" or shows errorRes; plus the dialog_list helpers.
public abstract class ResultsCallback extends ApiCallback<ResponseBody> {
    public Dialog loading;
    public String error;

    /**
     * Build this on the main thread just before enqueueing. The constructor shows the dialog at
     * once, and only the reply or the failure dismisses it.
     */
    public ResultsCallback(Context context, Dialog loading, int errorRes) {
        super(context);
        this.loading = loading;
        this.error = context.getString(errorRes);
        loading.show();
    }

    public abstract void onResults(JSONObject results) throws Exception;

    @Override
    public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissed first, so the dialog is gone whichever branch follows.
        loading.dismiss();
        try {
            if (response.isSuccessful()) {
                // The catch below reports the error when the body is not JSON, lacks "results", or
                // is absent, since Retrofit gives no body for a 204 reply. In that case the shown
                // text is the error string, a space, and the exception's message.
                onResults(new JSONObject(response.body().string()).getJSONObject("results"));
            } else {
                AppHelper.getInstance().handleErrorResponse(context, response.errorBody(), response.code(), error);
            }
        } catch (Exception e) {
            AppHelper.getInstance().showMessage(context, false, error + " " + e.getLocalizedMessage());
            z2.a(e);
        }
    }

    @Override
    public void handleFailure(Call<ResponseBody> call, Throwable t, Response<ResponseBody> response, String tag, String message) {
        loading.dismiss();
        // Keeps the base class's message display and throwable handling, but puts this screen's
        // error text first.
        super.handleFailure(call, t, response, tag, error + " " + message);
    }

    // Fills layout dialog_list's title and close button; returns its row container.
    public static LinearLayout setUpList(View root, String title, View.OnClickListener onClose) {
        ((TextView) root.findViewById(R.id.listTitleTV)).setText(title);
        // root must contain listTitleTV, listCloseBtn and listContainer.
        root.findViewById(R.id.listCloseBtn).setOnClickListener(onClose);
        return root.findViewById(R.id.listContainer);
    }

    // Adds a text row; a tap (tracked) runs onTap when given.
    public static void addRow(LinearLayout container, String text, final Runnable onTap) {
        // Inflated without attaching, so the row takes the container's layout params, then added
        // below. A row without onTap gets no click listener.
        TextView row = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.list_item_text, container, false);
        row.setText(text);
        if (onTap != null) {
            row.setOnClickListener(v -> {
                ClickTracker.getInstance().track(v);
                onTap.run();
            });
        }
        container.addView(row);
    }
}

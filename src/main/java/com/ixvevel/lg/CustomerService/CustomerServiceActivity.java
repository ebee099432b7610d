/*
 * Lists customer-service contacts for the intent's country code in the shared list layout.
 * onCreate sets up the list, makes the close button track the click and finish, and then calls
 * loadCustomerService. That method fetches the contacts and adds one tappable row per contact.
 * Both static methods take any Context and container, so other screens can fill their own list the
 * same way.
 */
package com.ixvevel.lg.CustomerService;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.widget.ClickTracker;
import app.core.widget.LoadingDialog;

import com.live.tas.R;
import com.lobby.app.AppHelper;
import com.lobby.app.network.ApiClient;
import com.lobby.app.ui.support.ResultsCallback;

import org.json.JSONArray;
import org.json.JSONObject;

// Customer-service contacts of extra "selectedCountryCode"; loadCustomerService also fills CustomerServiceDialog.
public class CustomerServiceActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        LinearLayout container = ResultsCallback.setUpList(getWindow().getDecorView(), getString(R.string.customer_service_title), v -> {
            ClickTracker.getInstance().track(v);
            finish();
        });
        // A fresh LoadingDialog goes to the call, and ResultsCallback receives it with the error
        // message id.
        loadCustomerService(this, getIntent().getStringExtra("selectedCountryCode"), container, new LoadingDialog(this));
    }

    // One row (name, link) per contact; tapping a row opens its link.
    public static void loadCustomerService(final Context context, String countryCode, final LinearLayout container, Dialog loading) {
        ApiClient.getInstance().getService().getCustomerService(countryCode).enqueue(new ResultsCallback(context, loading, R.string.customer_service_error) {
            @Override
            public void onResults(JSONObject results) throws Exception {
                JSONArray contacts = results.getJSONArray("customer_service");
                for (int i = 0; i < contacts.length(); i++) {
                    // Each row captures its own final link. For example, the third row opens
                    // contacts[2].link. A missing link gives an empty string.
                    final String link = contacts.getJSONObject(i).optString("link");
                    ResultsCallback.addRow(container, contacts.getJSONObject(i).optString("name") + "\n" + link, () -> openLink(context, link));
                }
            }
        });
    }

    public static void openLink(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            AppHelper.getInstance().showMessage(context, false, context.getString(R.string.install_app));
        }
    }
}

/*
 * Opens the shared list layout as a dialog for one country and sizes it to its background image.
 * It then hands the row container and the loading dialog to
 * CustomerServiceActivity.loadCustomerService, which fills them.
 */
package com.lobby.app.ui.support;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import app.ui.support.FullscreenDialog;

import com.ixvevel.lg.CustomerService.CustomerServiceActivity;
import com.live.tas.R;
import com.lobby.app.ui.country.UserInfo;

// The country's customer-service contacts in a dialog, filled by CustomerServiceActivity.
public class CustomerServiceDialog extends FullscreenDialog {
    public UserInfo country;

    public CustomerServiceDialog(Context context, UserInfo country) {
        super(context);
        this.country = country;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        View root = findViewById(R.id.listRoot);
        // The background must be a BitmapDrawable. 0.9 makes the window 90% of the screen height.
        sizeWindowToImage(((BitmapDrawable) root.getBackground()).getBitmap(), 0.9);
        // The title joins customer_service_title and the country name with " - ", for example
        // "<title> - Thailand". The close button tracks the click and dismisses.
        CustomerServiceActivity.loadCustomerService(context, country.code, ResultsCallback.setUpList(root,
                context.getString(R.string.customer_service_title) + " - " + country.name, v -> {
                    onTrackedClick(v);
                    dismiss();
                }), loadingDialog);
    }
}

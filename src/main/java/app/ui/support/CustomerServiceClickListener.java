/*
 * Click handler that tracks the click through the picker, then opens CustomerServiceActivity with
 * the picker's current country code in the selectedCountryCode extra.
 */
package app.ui.support;

import android.content.Intent;
import android.view.View;

import app.core.widget.ClickTracker;

import com.ixvevel.lg.CustomerService.CustomerServiceActivity;

public final class CustomerServiceClickListener implements View.OnClickListener {

    public CustomerServiceClickListener(CountryPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        ClickTracker.getInstance().track(view);
        picker.onTrackedClick(view);

        Intent in = new Intent(picker.getContext(), CustomerServiceActivity.class);
        // picker.country must be non-null here, or reading its code throws.
        in.putExtra("selectedCountryCode", picker.country.code);
        picker.getContext().startActivity(in);
    }

    public final CountryPickerFragment picker;

}

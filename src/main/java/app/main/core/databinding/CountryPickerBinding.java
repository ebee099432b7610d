/*
 * Inflates the country-picker login layout and looks each view up by id once, so dialog code reads
 * fields instead of calling findViewById. inflate is the usual entry point. The constructor also
 * accepts an already inflated view, but its root must be a LinearLayout or the cast throws
 * ClassCastException. codeFields builds a new array on each call, so callers can loop over it, but
 * changes to that array are not kept.
 */
package app.main.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevel.lg.Customs.TacEditText;
import com.live.tas.R;

// Hand-written view binding of layout dialog_country_picker (root background dialog_bg).
public final class CountryPickerBinding {
    public final LinearLayout rootView;
    public final ImageView countryFlagIV, closeBtn, loginBtn;
    public final TextView countryNameTV, customerServiceTV;
    public final RecyclerView countryRV;
    public final TacEditText firstField, secondField, thirdField, fourthField, fifthField, sixthField;

    public CountryPickerBinding(View view) {
        rootView = (LinearLayout) view;
        countryFlagIV = view.findViewById(R.id.countryFlagIV);
        countryNameTV = view.findViewById(R.id.countryNameTV);
        // Two fields differ from their ids: closeBtn is countryPickerCloseBtn and loginBtn is
        // countryPickerLoginBtn.
        closeBtn = view.findViewById(R.id.countryPickerCloseBtn);
        countryRV = view.findViewById(R.id.countryRV);
        firstField = view.findViewById(R.id.firstField);
        secondField = view.findViewById(R.id.secondField);
        thirdField = view.findViewById(R.id.thirdField);
        fourthField = view.findViewById(R.id.fourthField);
        fifthField = view.findViewById(R.id.fifthField);
        sixthField = view.findViewById(R.id.sixthField);
        loginBtn = view.findViewById(R.id.countryPickerLoginBtn);
        customerServiceTV = view.findViewById(R.id.customerServiceTV);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    // The six code boxes in order, positions 1 to 6.
    public TacEditText[] codeFields() {
        return new TacEditText[]{firstField, secondField, thirdField, fourthField, fifthField, sixthField};
    }

    public static CountryPickerBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root comes back unattached and ready for setContentView.
        return new CountryPickerBinding(inflater.inflate(R.layout.dialog_country_picker, null, false));
    }
}

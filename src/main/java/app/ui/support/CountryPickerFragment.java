/*
 * A full-screen login dialog for guests. It shows the current country, loads the country list into
 * a CountryAdapter and reads a six-box code. Both the adapter's PlatformCallback and a successful
 * login end in onLoginSuccess.
 */
package app.ui.support;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.main.core.databinding.CountryPickerBinding;

import com.ixvevel.lg.Customs.TacEditText;
import com.live.tas.R;
import com.lobby.app.AppHelper;
import com.lobby.app.SessionManager;
import com.lobby.app.network.ApiClient;
import com.lobby.app.ui.country.CountryAdapter;
import com.lobby.app.ui.country.UserInfo;
import com.lobby.app.ui.support.ResultsCallback;

import org.json.JSONObject;

// The guest's login dialog: a chosen country goes to the listener; or log in with the six-digit code.
public class CountryPickerFragment extends FullscreenDialog implements CountryAdapter.PlatformCallback {
    public UserInfo country;
    public CountryListener listener;
    public CountryPickerBinding binding;
    public CountryAdapter adapter;

    public CountryPickerFragment(Context context, UserInfo country, CountryListener listener) {
        super(context);
        this.country = country;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CountryPickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The root background must be a BitmapDrawable. Its bitmap sizes the window at factor 0.9,
        // wider than the 0.6 the message dialogs use.
        sizeWindowToImage(((BitmapDrawable) binding.rootView.getBackground()).getBitmap(), 0.9);
        binding.countryNameTV.setText(country.name);
        AppHelper.getInstance().loadImage(country.imageUrl, binding.countryFlagIV, context);

        // Backspace in an empty box goes back one box; a typed digit goes on to the next one.
        TacEditText[] fields = binding.codeFields();
        for (int i = 0; i < fields.length; i++) {
            // Positions are one-based: i = 0 gives position 1 for firstField, and i = 5 gives
            // position 6 for sixthField.
            fields[i].setKeyDispatchListener(new BackspaceFocusListener(this, fields[i], i + 1));
            // Each box is chained to the following one. The sixth gets null, so typing there keeps
            // focus in place.
            fields[i].next = i + 1 < fields.length ? fields[i + 1] : null;
        }
        binding.firstField.requestFocus();

        binding.countryRV.setLayoutManager(new LinearLayoutManager(context));
        binding.customerServiceTV.setOnClickListener(new CustomerServiceClickListener(this));
        binding.loginBtn.setOnClickListener(v -> {
            onTrackedClick(v);
            login();
        });
        binding.closeBtn.setOnClickListener(v -> {
            onTrackedClick(v);
            dismiss();
        });
        // The list arrives asynchronously. Until then countryRV has a layout manager but no
        // adapter. The callback is given the loading dialog and the countries_error message.
        ApiClient.getInstance().getService().getCountries().enqueue(new ResultsCallback(context, loadingDialog, R.string.countries_error) {
            @Override
            public void onResults(JSONObject results) throws Exception {
                adapter = new CountryAdapter(results.getJSONArray("countries"), CountryPickerFragment.this);
                // Tells the adapter which code is the current country.
                adapter.selectedCode = country.code;
                binding.countryRV.setAdapter(adapter);
            }
        });
    }

    // Logs in with the six boxes joined; a wrong code shows the server's message.
    public void login() {
        StringBuilder code = new StringBuilder();
        for (TacEditText field : binding.codeFields()) {
            // Each box is trimmed, and an empty box adds nothing. For example, boxes 1, 2, 3,
            // empty, 5, 6 send "12356".
            code.append(field.getText().toString().trim());
        }
        ApiClient.getInstance().getService().login(country.code, code.toString()).enqueue(new ResultsCallback(context, loadingDialog, R.string.login_error) {
            @Override
            public void onResults(JSONObject results) {
                // The token and user info are stored before reportDeviceInfo runs and before the
                // dialog closes.
                SessionManager.getInstance().saveToken(results.optString("token"), context);
                SessionManager.getInstance().saveUserInfo(results.optJSONObject("user_info"), context);
                reportDeviceInfo();
                // A missing user_country makes optJSONObject return null, and that null reaches
                // the listener.
                onLoginSuccess(results.optJSONObject("user_country"));
            }
        });
    }

    // A country was chosen or the login worked: the listener saves it and reloads the landing.
    @Override
    public void onLoginSuccess(JSONObject chosenCountry) {
        // The dialog is closed before the listener runs, so the listener works with it already
        // gone.
        dismiss();
        listener.onLoginSuccess(chosenCountry);
    }

    public interface CountryListener {
        void onLoginSuccess(JSONObject country);
    }
}

/*
 * Runs once at launch with no UI. It saves the config's default_country only when no country is
 * stored yet. It then passes the languages array to MainActivity as a JSON string and finishes, so
 * back from MainActivity does not return here.
 */
package com.ixvevel.lg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lobby.app.ConfigManager;
import com.lobby.app.SessionManager;

import org.json.JSONObject;

// Launcher: gives a guest the default country, then opens MainActivity with the languages.
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject config = ConfigManager.getInstance().getConfig();
        if (SessionManager.getInstance().getCountry(this).isEmpty()) {
            SessionManager.getInstance().saveCountry(config.optJSONObject("default_country"), this);
        }
        startActivity(new Intent(this, MainActivity.class)
                .putExtra("languageData", config.optJSONArray("languages").toString()));
        finish();
    }
}

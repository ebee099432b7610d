/*
 * Turns a JSON array of countries into rows and leaves the choice to the owner through
 * PlatformCallback.
 */
package com.lobby.app.ui.country;

import com.lobby.app.home.RowAdapter;
import com.lobby.app.home.RowHolder;

import org.json.JSONArray;
import org.json.JSONObject;

// Rows (flag + name) of the server's countries; a tapped row's JSON goes to the callback.
public class CountryAdapter extends RowAdapter {
    /**
     * Read by position; each entry is a JSON object with name, img and code.
     */
    public JSONArray countries;
    public PlatformCallback callback;
    /**
     * The adapter never changes this itself. The owner sets it and rebinds to move the highlight.
     */
    public String selectedCode = "";

    public CountryAdapter(JSONArray countries, PlatformCallback callback) {
        this.countries = countries;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        JSONObject country = countries.optJSONObject(position);
        // A tap passes the tapped country's JSON object on unchanged.
        holder.bind(country.optString("name"), country.optString("img"), country.optString("code").equals(selectedCode),
                () -> callback.onLoginSuccess(country));
    }

    @Override
    public int getItemCount() {
        return countries.length();
    }

    public interface PlatformCallback {
        void onLoginSuccess(JSONObject country);
    }
}

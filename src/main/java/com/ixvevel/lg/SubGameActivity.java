package com.ixvevel.lg;

import android.app.Activity;
import android.content.Intent;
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

// Games of one game type (extras "mainCode", "gameTypeId"); a tapped game plays in InAppBrowserActivity, RESULT_OK set.
public class SubGameActivity extends Activity {
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_list);
        loadingDialog = new LoadingDialog(this);
        final LinearLayout container = ResultsCallback.setUpList(getWindow().getDecorView(), getString(R.string.sub_games_title), v -> {
            ClickTracker.getInstance().track(v);
            finish();
        });
        ApiClient.getInstance().getService().getSubGames(getIntent().getStringExtra("mainCode"), getIntent().getIntExtra("gameTypeId", 0))
                .enqueue(new ResultsCallback(this, loadingDialog, R.string.sub_games_error) {
            @Override
            public void onResults(JSONObject results) throws Exception {
                JSONArray games = results.getJSONArray("games");
                for (int i = 0; i < games.length(); i++) {
                    final JSONObject game = games.getJSONObject(i);
                    ResultsCallback.addRow(container, game.optString("name"), () -> onGameClick(game));
                }
            }
        });
    }

    public void onGameClick(JSONObject game) {
        if (game.optBoolean("maintenance")) {
            AppHelper.getInstance().showMessage(this, false, game.optString("maintenance_text"));
            return;
        }
        ApiClient.getInstance().getService().getGameLaunch(String.valueOf(game.optInt("game_type_id")), game.optString("code"))
                .enqueue(new ResultsCallback(this, loadingDialog, R.string.sub_game_launch_error) {
            @Override
            public void onResults(JSONObject results) {
                JSONObject user = results.optJSONObject("user");
                Intent intent = new Intent(SubGameActivity.this, InAppBrowserActivity.class);
                intent.putExtra("url", results.optString("url"));
                intent.putExtra("screen", results.optString("screen"));
                intent.putExtra("fromPW", AppHelper.getJsonString(results.optJSONObject("platform_wallet"), "wallet_code"));
                intent.putExtra("toPW", AppHelper.getJsonString(user == null ? null : user.optJSONObject("wallet"), "wallet_code"));
                startActivity(intent);
                setResult(RESULT_OK);
            }
        });
    }
}

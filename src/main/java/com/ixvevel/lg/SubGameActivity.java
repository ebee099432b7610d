/*
 * Lists a game type's games, fetched with the intent's mainCode and gameTypeId (0 when absent).
 * Tapping a game shows its maintenance text or requests launch data, and the response's wallet
 * codes are kept in fromPW and toPW. h5 games go to openLink. App games go to AppLaunchDialog,
 * which calls back into openLink. openLink forwards the wallets to InAppBrowserActivity for
 * WebView targets.
 */
package com.ixvevel.lg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import app.core.widget.ClickTracker;
import app.core.widget.LoadingDialog;
import app.ui.support.AppLaunchDialog;

import com.live.tas.R;
import com.lobby.app.AppHelper;
import com.lobby.app.BaseActivity;
import com.lobby.app.network.ApiClient;
import com.lobby.app.ui.support.ResultsCallback;

import org.json.JSONArray;
import org.json.JSONObject;

// Games of one game type (extras "mainCode", "gameTypeId"); a tapped game launches by its platform, RESULT_OK set.
public class SubGameActivity extends Activity implements AppLaunchDialog.LaunchCallback {
    public LoadingDialog loadingDialog;
    public String fromPW, toPW;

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
                    // game is final per iteration, so each row's click gets its own JSON object.
                    ResultsCallback.addRow(container, game.optString("name"), () -> onGameClick(game));
                }
            }
        });
    }

    public void onGameClick(JSONObject game) {
        // A game under maintenance stops here with its maintenance_text, and no launch request is
        // made.
        if (game.optBoolean("maintenance")) {
            AppHelper.getInstance().showMessage(this, false, game.optString("maintenance_text"));
            return;
        }
        ApiClient.getInstance().getService().getGameLaunch(String.valueOf(game.optInt("game_type_id")), game.optString("code"))
                .enqueue(new ResultsCallback(this, loadingDialog, R.string.sub_game_launch_error) {
            @Override
            public void onResults(JSONObject results) {
                JSONObject user = results.optJSONObject("user");
                // getJsonString turns a missing object or key into an empty string. So fromPW is
                // empty when no platform wallet comes back, and InAppBrowserActivity then closes
                // without a transfer.
                fromPW = AppHelper.getJsonString(results.optJSONObject("platform_wallet"), "wallet_code");
                // The user's wallet sits two levels down, so a missing user is checked before the
                // lookup.
                toPW = AppHelper.getJsonString(user == null ? null : user.optJSONObject("wallet"), "wallet_code");
                // Dispatched as MainActivity.launchGame does.
                String platformType = results.optString("platform_type");
                // Any other platform type launches nothing but still sets RESULT_OK below.
                if (platformType.equalsIgnoreCase("h5")) {
                    openLink(results.optString("url"), results.optString("redirect"), results.optString("screen"));
                } else if (platformType.equalsIgnoreCase("app")) {
                    new AppLaunchDialog(SubGameActivity.this, SubGameActivity.this, results).show();
                }
                // Set on every successful response, whichever branch ran.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public void openLink(String url, String target, String screen) {
        // Targets are compared case-sensitively, and any other target does nothing. For h5 games
        // the target is the response's redirect value.
        if (target.equals("WebView")) {
            Intent intent = new Intent(this, InAppBrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("screen", screen);
            intent.putExtra("fromPW", fromPW);
            intent.putExtra("toPW", toPW);
            startActivity(intent);
        } else if (target.equals("External")) {
            BaseActivity.openExternalUrl(this, url, false);
        }
    }
}

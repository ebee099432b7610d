/*
 * Receives the promotions response for BonusDialogFragment and turns it into the dialog's groups
 * and item lists. On a 2xx status it parses results.promotions and builds one GroupItem per group.
 * It fills the "ALL" group with every group's items and then calls populateGroups. Failures and
 * other statuses hide the loading indicator and show a promotions error message.
 */
package app.bonus;

import android.content.Context;

import com.lobby.app.AppHelper;
import com.lobby.app.home.GroupItem;
import com.lobby.app.network.ApiCallback;

import com.live.tas.R;

import e.a.z2;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PromotionsCallback extends ApiCallback<ResponseBody> {
    public final BonusDialogFragment dialog;

    public PromotionsCallback(BonusDialogFragment dialog, Context context) {
        super(context);
        this.dialog = dialog;
    }

    @Override
    public void handleFailure(Call<ResponseBody> call, Throwable t, Response<ResponseBody> response, String tag, String message) {
        dialog.setLoadingVisible(false);
        // The incoming message is replaced: promotions_fail when there is no response at all,
        // promotions_server_error when the server answered.
        super.handleFailure(call, t, response, tag, response == null ? dialog.getContext().getResources().getString(R.string.promotions_fail) : dialog.getContext().getResources().getString(R.string.promotions_server_error));
    }

    @Override
    public void handleResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        dialog.setLoadingVisible(false);
        try {
            int code = response.code();
            // Only statuses 200 to 203 are parsed; every other code goes to handleErrorResponse
            // below.
            if (code == 200 || code == 201 || code == 202 || code == 203) {
                JSONObject responseObject = new JSONObject(response.body().string());
                if (responseObject.has("results")) {
                    JSONObject resWrapper = responseObject.optJSONObject("results");

                    if (resWrapper != null && resWrapper.has("promotions")) {
                        // promotions is replaced before the emptiness check. An empty or missing
                        // array leaves groups untouched and the lists are never built.
                        dialog.promotions = resWrapper.optJSONArray("promotions");
                        if (dialog.promotions != null && dialog.promotions.length() > 0) {
                            dialog.groups = new ArrayList<>();
                            JSONObject allItem = new JSONObject();
                            JSONArray allData = new JSONArray();

                            for (int i = 0; i < dialog.promotions.length(); i++) {
                                JSONObject item = dialog.promotions.optJSONObject(i);

                                if (item != null) {
                                    // The first group is marked selected, matching the dialog's
                                    // starting selectedIndex of 0. A missing name shows as "-".
                                    dialog.groups.add(new GroupItem(item.optString("group_name", "-"), i == 0));
                                }

                                // Remembers the group whose code is "ALL". If several match, the
                                // last one is kept.
                                if (item.optString("code").equals("ALL")) {
                                    allItem = item;
                                }

                                // Gathers every group's items in order, including the ALL group's
                                // own. For example, group A with 2 items, B with 3 and ALL with 0
                                // give allData 5 items.
                                JSONArray items = item.optJSONArray("items");
                                for (int j = 0; items != null && j < items.length(); j++) {
                                    allData.put(items.get(j));
                                }
                            }

                            //put all the items combined
                            if (!allItem.toString().isEmpty()) {
                                // The combined array replaces the ALL group's own items.
                                allItem.put("items", allData);
                            }

                            // Stores allItem at the first index whose code is "ALL"; the break
                            // stops after that one.
                            for (int i = 0; i < dialog.promotions.length(); i++) {
                                if (dialog.promotions.optJSONObject(i).optString("code").equals("ALL")) {
                                    dialog.promotions.put(i, allItem);
                                    break;
                                }
                            }

                            //and let's set the adapters
                            BonusDialogFragment.populateGroups(dialog, dialog.groups);
                            return;
                        }
                    }
                }
                // A 2xx body without results, promotions or any entries ends here without building
                // the lists.
                return;
            }

            AppHelper.getInstance().handleErrorResponse(dialog.getContext(), response.errorBody(), "Promo", code, dialog.getContext().getResources().getString(R.string.promotions_server_error));
        } catch (Exception e) {
            AppHelper.getInstance().showMessage(dialog.requireContext(), false, dialog.getContext().getResources().getString(R.string.promotions_server_error) + e.getLocalizedMessage());
            z2.a(e);
        }
    }
}

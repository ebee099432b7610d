/*
 * Robolectric tests for the bonus dialog against the local test server, driven through LobbyTest's
 * helpers. After showing a dialog, each test idles the main looper so its lifecycle and request
 * run. It then waits with idleUntil until the reply has been bound.
 */
package com.ixvevel.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.bonus.BonusDialogFragment;
import app.bonus.BonusListAdapter;

import com.live.tas.R;
import com.lobby.app.ConfigManager;

import org.junit.Test;

public class BonusTest extends LobbyTest {

    /**
     * Shows a BonusDialogFragment for one category under the tag "Bonus" and runs pending
     * main-thread work, so the request is under way when it returns.
     */
    BonusDialogFragment open(MainActivity home, String category) {
        BonusDialogFragment dialog = new BonusDialogFragment(category);
        dialog.show(home.getSupportFragmentManager(), "Bonus");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void promotionsFillGroupsAndAllGroup() {
        MainActivity home = startHome();
        // Opening through the home screen's button must register the fragment under "Bonus", which
        // is how the next line finds it.
        home.binding.bonusBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BonusDialogFragment dialog = (BonusDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Bonus");
        idleUntil(() -> dialog.contentAdapter != null);
        // The reply gives three groups with group 0 selected and three content items. Group 2 has
        // one item, so tapping side row 2 must move both the flag and the content.
        assertEquals(3, dialog.sideMenuAdapter.getItemCount());
        assertEquals("New Member", dialog.groups.get(1).name);
        assertTrue(dialog.groups.get(0).selected);
        assertEquals(3, dialog.contentAdapter.getItemCount());
        tapRow(dialog.binding.bonusSideMenuRV, 2);
        assertEquals(2, dialog.selectedIndex);
        assertTrue(dialog.groups.get(2).selected && !dialog.groups.get(0).selected);
        assertEquals(1, dialog.contentAdapter.getItemCount());
    }

    @Test
    public void getNowOpensDetailAndBackReturns() {
        BonusDialogFragment dialog = open(startHome(), "mission");
        idleUntil(() -> dialog.contentAdapter != null);
        assertEquals(3, dialog.contentAdapter.getItemCount());
        // Row 0 is tapped before its get-now button is pressed. The detail view hides the content
        // list and loads the promotion text as HTML data. Back must restore the list and remove
        // the detail fragment.
        tapRow(dialog.binding.bonusContentRV, 0);
        ((BonusListAdapter.BonusItemViewHolder) dialog.binding.bonusContentRV.findViewHolderForAdapterPosition(0)).binding.getNowBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, dialog.binding.bonusContentRV.getVisibility());
        assertTrue(shadowOf(dialog.detailFragment.binding.mWebView).getLastLoadDataWithBaseURL().data.contains("7 days in a row."));
        dialog.detailFragment.binding.backBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.binding.bonusContentRV.getVisibility());
        assertFalse(dialog.detailFragment.isAdded());
        // Side row 3 is an empty group, so the content adapter drops to zero items.
        tapRow(dialog.binding.bonusSideMenuRV, 3);
        assertEquals(0, dialog.contentAdapter.getItemCount());
        dialog.binding.closeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(dialog.getDialog());
    }

    @Test
    public void errorsShowTheirMessages() throws Exception {
        MainActivity home = startHome();
        open(home, "unknown");
        // An unknown category is answered with 404, shown as the server-error text followed by the
        // status in brackets.
        idleUntil(() -> latestMessage().startsWith(home.getString(R.string.promotions_server_error) + " (404)"));
        // Changing base_url makes ApiClient build a new service, so the next request goes under
        // /pages/. That reply cannot be parsed and gives an org.json message beginning "Value".
        // The change stays for the rest of the test.
        ConfigManager.getInstance().getConfig().put("base_url", base + "/pages/");
        open(home, "bonus");
        idleUntil(() -> latestMessage().startsWith(home.getString(R.string.promotions_server_error) + "Value"));
        // Stopping the server comes last because every later call then fails, which shows
        // promotions_fail alone.
        server.stop(0);
        open(home, "bonus");
        idleUntil(() -> latestMessage().equals(home.getString(R.string.promotions_fail)));
    }
}

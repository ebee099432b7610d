/*
 * Robolectric tests for the lobby home screen against the local test server, as a guest through
 * startHome and as a member through startMember with a country and a code. Each test drives real
 * views through their bindings and waits for replies with idleUntil. It then checks texts,
 * visibility, started intents, shown dialogs and the latest message. Some tests stop the server or
 * change the shared config midway, so the steps that follow see only failures or the new setting.
 */
package com.ixvevel.lg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.bonus.BonusDialogFragment;
import app.browser.InAppBrowserFragment;
import app.ui.support.AppLaunchDialog;
import app.ui.support.CountryPickerFragment;

import com.live.tas.R;
import com.lobby.app.ConfigManager;
import com.lobby.app.SessionManager;
import com.lobby.app.ui.announcement.AnnouncementFragment;
import com.lobby.app.ui.support.CustomerServiceDialog;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends LobbyTest {

    @Test
    public void guestLandingFillsHome() {
        // The language is saved before the screen starts, so ApiClient's interceptor sends "ms" as
        // Accept-Language and the label reads Bahasa Melayu. Clearing announcementShown makes the
        // announcement open on its own again.
        SessionManager.getInstance().saveLanguage("ms", RuntimeEnvironment.getApplication());
        AppDelegate.announcementShown = false;
        MainActivity home = startHome();
        // The marquee joins the announcements in order, each as its title, two tabs, its text and
        // three tabs.
        assertEquals("Welcome\t\tDeposit bonus 100% for new members this week.\t\t\tMaintenance\t\tShark Hunt is down for upgrades until 06:00 (GMT+8).\t\t\t",
                home.binding.marquee.getText().toString());
        assertEquals("MY", home.binding.countryNameLbl.getText().toString());
        // The guest landing gives four side-menu groups, the first with code HG1, and three items
        // for the first group.
        assertEquals(4, home.sideMenuAdapter.getItemCount());
        assertEquals("HG1", home.groups.get(0).code);
        assertEquals(3, home.binding.contentItemList.getAdapter().getItemCount());
        assertEquals("Bahasa Melayu", home.binding.languageTV.getText().toString());
        // A guest sees a 0.00 balance but still the profile header. With the default config the
        // jackpot button is hidden.
        assertEquals("0.00", home.binding.userBalanceTV.getText().toString());
        assertEquals(View.VISIBLE, home.binding.headerProfileContainer.getVisibility());
        assertEquals(View.INVISIBLE, home.binding.jackpotBtn.getVisibility());
        // The announcement must be shown under the tag "Announcement", and the flag must be set
        // afterwards.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Announcement"));
        assertTrue(AppDelegate.announcementShown);
    }

    @Test
    public void memberLandingShowsProfile() throws Exception {
        // The member with code 123456 in MY gets an id, a balance, a level name and a level bar at
        // 35. The unread dot shows while the mission dot stays gone.
        MainActivity home = startMember("MY", "123456");
        assertEquals("alice88", home.binding.userIDTV.getText().toString());
        assertEquals("1520.50", home.binding.userBalanceTV.getText().toString());
        assertEquals("Gold", home.binding.userLvlTV.getText().toString());
        assertEquals(35, home.binding.userLvlBar.getProgress());
        assertEquals(View.VISIBLE, home.binding.unreadDotIV.getVisibility());
        assertEquals(View.GONE, home.binding.unreadMissionDotIV.getVisibility());
        // The avatar is matched by the drawable resource it was created from.
        assertEquals(R.drawable.avatar_a2, shadowOf(home.binding.HeaderIconImage.getDrawable()).getCreatedFromResId());
        // For members the country button is hidden, and this member's language label is English.
        assertEquals(View.INVISIBLE, home.binding.countryBtn.getVisibility());
        assertEquals("English", home.binding.languageTV.getText().toString());
    }

    @Test
    public void maxLevelFillsBarAndProfileLocaleIsSaved() throws Exception {
        // This member's bar is full at 100 and the mission dot shows. The profile's locale "ms" is
        // applied and saved, as AppHelperLocale reads back.
        MainActivity home = startMember("TH", "654321");
        assertEquals(100, home.binding.userLvlBar.getProgress());
        assertEquals(View.VISIBLE, home.binding.unreadMissionDotIV.getVisibility());
        assertEquals("Bahasa Melayu", home.binding.languageTV.getText().toString());
        assertEquals("ms", AppHelperLocale());
    }

    /**
     * Reads the language AppHelper has stored for the application.
     */
    static String AppHelperLocale() {
        return com.lobby.app.AppHelper.getInstance().getLanguage(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sideMenuSwitchesGroups() {
        MainActivity home = startHome();
        // Group 1 sets mainCode to LC1, shows the live list in place of the content list, and
        // switches the background to live_bg.
        tapRow(home.binding.lobbySideMenu, 1);
        assertEquals(1, home.selectedGroupIndex);
        assertEquals("LC1", home.mainCode);
        assertEquals(View.VISIBLE, home.binding.liveListLayout.getVisibility());
        assertEquals(View.GONE, home.binding.contentItemList.getVisibility());
        assertEquals(R.drawable.live_bg, shadowOf(home.binding.homeBG.getDrawable()).getCreatedFromResId());
        // Only the tapped group keeps its selected flag.
        assertTrue(home.groups.get(1).selected && !home.groups.get(0).selected);
        tapRow(home.binding.lobbySideMenu, 2);
        // Group 2 uses the slot_bg background and a one-column list. Returning to group 0 restores
        // a two-column grid.
        assertEquals(R.drawable.slot_bg, shadowOf(home.binding.homeBG.getDrawable()).getCreatedFromResId());
        assertTrue(home.binding.contentItemList.getLayoutManager() instanceof LinearLayoutManager);
        tapRow(home.binding.lobbySideMenu, 0);
        assertEquals(2, ((GridLayoutManager) home.binding.contentItemList.getLayoutManager()).getSpanCount());
        // tapping the selected group only closes the language list
        home.binding.languageListLayout.setVisibility(View.VISIBLE);
        tapRow(home.binding.lobbySideMenu, 0);
        assertEquals(View.GONE, home.binding.languageListLayout.getVisibility());
        // The selection stays at 0.
        assertEquals(0, home.selectedGroupIndex);
    }

    @Test
    public void scrollArrowsFollowTheSideMenu() {
        MainActivity home = startHome();
        // Shrinking the side menu to 60 pixels makes it scroll. The layout pass must run before
        // the arrows can react.
        home.binding.lobbySideMenu.getLayoutParams().height = 60;
        home.binding.lobbySideMenu.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // One step down reveals the up arrow. Two steps up return to the top, which hides the up
        // arrow and leaves the down arrow visible.
        home.binding.scrollDownIV.performClick();
        assertEquals(View.VISIBLE, home.binding.scrollUpIV.getVisibility());
        home.binding.scrollUpIV.performClick();
        home.binding.scrollUpIV.performClick();
        assertFalse(home.binding.scrollUpIV.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.binding.scrollDownIV.getVisibility());
    }

    @Test
    public void guestGameTapOpensLogin() {
        MainActivity home = startHome();
        // When a guest taps a game, the country picker opens instead of a launch.
        tapRow(home.binding.contentItemList, 0);
        assertTrue(shown(CountryPickerFragment.class) != null);
    }

    @Test
    public void memberGameTapLaunchesByPlatform() throws Exception {
        installBrowser();
        MainActivity home = startMember("MY", "123456");
        // The first game opens InAppBrowserActivity with the game page URL and the toPW and fromPW
        // values from the launch reply.
        tapRow(home.binding.contentItemList, 0);
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").contains("/pages/game?code=HG-DRAGON"));
        assertEquals("W1001", web.getStringExtra("toPW"));
        assertEquals("WVP", web.getStringExtra("fromPW"));
        // Each game id gets a different launch reply: 102 opens an outside view intent, 401 shows
        // AppLaunchDialog, and 999 ends in the server-error message.
        home.launchGame("102", "HG-TIGER");
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        home.launchGame("401", "FG-OCEAN");
        idleUntil(() -> shown(AppLaunchDialog.class) != null);
        home.launchGame("999", "NOPE");
        idleUntil(() -> latestMessage().startsWith(home.getString(R.string.launch_game_home_server_error)));
    }

    @Test
    public void maintenanceAndNetworkFailureShowMessages() throws Exception {
        MainActivity home = startMember("MY", "123456");
        tapRow(home.binding.lobbySideMenu, 3);
        // The maintenance message for the second item of group 3 is checked straight after the
        // tap, with no idleUntil.
        tapRow(home.binding.contentItemList, 1);
        assertEquals("Shark Hunt is under maintenance until 06:00.", latestMessage());
        // With the server stopped, the launch request fails and the launch_game_home_fail text is
        // shown.
        server.stop(0);
        home.launchGame("101", "HG-DRAGON");
        idleUntil(() -> latestMessage().startsWith(home.getString(R.string.launch_game_home_fail)));
    }

    @Test
    public void gameTypeOpensSubGamesAndItsOkResultReloadsOnce() throws Exception {
        MainActivity home = startMember("MY", "123456");
        tapRow(home.binding.lobbySideMenu, 2);
        tapRow(home.binding.contentItemList, 1);
        // Game type 300 in SL1 opens SubGameActivity instead of launching a game. The intent
        // carries both values for the sub-games request.
        Intent sub = shadowOf(home).getNextStartedActivity();
        assertEquals(SubGameActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals("SL1", sub.getStringExtra("mainCode"));
        assertEquals(300, sub.getIntExtra("gameTypeId", 0));
        // The activity is built from the recorded intent, and its list fills with two rows from
        // the server.
        SubGameActivity games = Robolectric.buildActivity(SubGameActivity.class, sub).setup().get();
        LinearLayout rows = games.findViewById(R.id.listContainer);
        idleUntil(() -> rows.getChildCount() == 2);
        // Row 1 shows AppLaunchDialog and row 0 opens the in-app browser, as games do on the home
        // screen.
        rows.getChildAt(1).performClick();
        idleUntil(() -> shown(AppLaunchDialog.class) != null);
        rows.getChildAt(0).performClick();
        idleUntil(() -> shadowOf(games).peekNextStartedActivity() != null);
        assertEquals(InAppBrowserActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
        // Clearing groups makes the reload visible. An OK result followed by onPostResume must
        // load the landing again and leave subGameResult false afterwards.
        home.groups = null;
        shadowOf(home).receiveResult(sub, Activity.RESULT_OK, null);
        home.onPostResume();
        idleUntil(() -> home.groups != null);
        assertFalse(home.subGameResult);
    }

    @Test
    public void liveItemSelectsAndPlays() throws Exception {
        MainActivity home = startMember("MY", "123456");
        tapRow(home.binding.lobbySideMenu, 1);
        // In the live group, tapping live row 1 selects LC-ROULETTE and moves the selected flag.
        // The play button then launches that item through AppLaunchDialog.
        tapRow(home.binding.liveItemList, 1);
        assertEquals("LC-ROULETTE", home.selectedLiveItem.code);
        assertEquals(1, home.selectedLiveIndex);
        assertTrue(home.liveItems.get(1).selected && !home.liveItems.get(0).selected);
        home.binding.livePlayBtn.performClick();
        idleUntil(() -> shown(AppLaunchDialog.class) != null);
    }

    @Test
    public void languageChoiceUpdatesMember() throws Exception {
        MainActivity home = startMember("MY", "123456");
        // The language button opens the list. Picking row 1 closes the list and sets the default
        // Locale to ms before the server's reply is awaited.
        home.binding.languageBtn.performClick();
        assertEquals(View.VISIBLE, home.binding.languageListLayout.getVisibility());
        tapRow(home.binding.languageList, 1);
        assertEquals(View.GONE, home.binding.languageListLayout.getVisibility());
        assertEquals("ms", Locale.getDefault().getLanguage());
        // the server keeps the member's new locale and the reloaded landing brings it back
        idleUntil(() -> "ms".equals(home.getUserProfile(home).optString("locale")));
        assertEquals("Bahasa Melayu", home.binding.languageTV.getText().toString());
    }

    @Test
    public void supportByCountry() {
        MainActivity home = startHome();
        // For MY, the support tap opens CustomerServiceDialog.
        home.binding.supportLayout.performClick();
        assertTrue(shown(CustomerServiceDialog.class) != null);
        // Switching to a country JSON with support_enabled false reloads the home for TH.
        home.onLoginSuccess(countryTH());
        idleUntil(() -> "TH".equals(home.binding.countryNameLbl.getText().toString()));
        // For TH the tap shows contact_cs and a LoginDialog. Dismissing that dialog starts an
        // activity carrying selectedCountryCode TH.
        home.binding.supportLayout.performClick();
        assertEquals(home.getString(R.string.contact_cs), latestMessage());
        shown(app.ui.support.LoginDialog.class).dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent cs = shadowOf(home).getNextStartedActivity();
        assertEquals("TH", cs.getStringExtra("selectedCountryCode"));
    }

    static org.json.JSONObject countryTH() {
        // JSONObject's constructor throws a checked JSONException, wrapped here so the helper can
        // be used inside expressions.
        try {
            return new org.json.JSONObject("{\"code\":\"TH\",\"name\":\"Thailand\",\"support_enabled\":false}");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void menuButtonsOpenTheirDialogs() throws Exception {
        // The jackpot flag is set before the screen starts, so the home opens the jackpot page as
        // a "Webview" fragment on start.
        ConfigManager.getInstance().getConfig().put("jackpot", true);
        MainActivity home = startHome();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("Webview"));
        home.binding.bonusBtn.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The bonus button opens the "bonus" category. The jackpot and announcement buttons then
        // put their fragments under "Webview" and "Announcement".
        assertEquals("bonus", ((BonusDialogFragment) home.getSupportFragmentManager().findFragmentByTag("Bonus")).category);
        home.binding.jackpotBtn.performClick();
        home.binding.announcementLayout.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(ConfigManager.getInstance().getConfig().getString("jackpotUrl"),
                ((InAppBrowserFragment) home.getSupportFragmentManager().findFragmentByTag("Webview")).url);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("Announcement") instanceof AnnouncementFragment);
    }

    @Test
    public void pagesOpenForMembersAndLoginForGuests() throws Exception {
        MainActivity guest = startHome();
        // For a guest, deposit leads to the country picker, while register opens
        // InAppBrowserActivity on the config's pages.register URL.
        guest.binding.depositImgBtn.performClick();
        assertTrue(shown(CountryPickerFragment.class) != null);
        guest.binding.registerBtn.performClick();
        Intent register = shadowOf(guest).getNextStartedActivity();
        assertEquals(InAppBrowserActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(ConfigManager.getInstance().getConfig().getJSONObject("pages").getString("register"), register.getStringExtra("url"));
        MainActivity home = startMember("MY", "123456");
        // A member sees the wallet button, and deposit goes straight to the config's pages.deposit
        // URL.
        assertEquals(View.VISIBLE, home.binding.walletBtn.getVisibility());
        home.binding.depositImgBtn.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(ConfigManager.getInstance().getConfig().getJSONObject("pages").getString("deposit"), page.getStringExtra("url"));
    }

    @Test
    public void refreshReloadsMemberAndCopyIdCopies() throws Exception {
        MainActivity home = startMember("MY", "123456");
        // Copy puts the member id on the clipboard.
        home.binding.copyIdBtn.performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("alice88", clip.getPrimaryClip().getItemAt(0).getText().toString());
        home.launchGame("101", "HG-DRAGON");
        idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        // After the launch above, refresh must reload the member so the balance reads 0.00 instead
        // of 1520.50.
        home.binding.refreshLayout.performClick();
        idleUntil(() -> "0.00".equals(home.binding.userBalanceTV.getText().toString()));
    }
}

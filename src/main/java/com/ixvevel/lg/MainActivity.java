/*
 * Builds and runs the lobby home screen. onCreate lays out the top bar, reads the language list
 * from the launching intent and wires every button, then loadLanding fetches the member or guest
 * landing data. A good response is stored in the inherited JSON fields and passed to populateHome,
 * which rebuilds the side-menu groups, the game or live list of the selected group, the header and
 * the pop-ups. Clicks on groups, games and live items update the inherited selection indexes and
 * then launch a game through launchGame, open a sub-game screen, or ask for login. Login, a
 * language change and a sub-game returning OK all end in loadLanding, so the screen is redrawn
 * from fresh data.
 */
package com.ixvevel.lg;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.live.tas.R;
import com.lobby.app.AffiliateClickListener;
import com.lobby.app.AnnouncementClickListener;
import com.lobby.app.AppActions;
import com.lobby.app.AppHelper;
import com.lobby.app.AvatarClickListener;
import com.lobby.app.BalanceClickListener;
import com.lobby.app.BaseActivity;
import com.lobby.app.BonusClickListener;
import com.lobby.app.ConfigManager;
import com.lobby.app.CopyIdClickListener;
import com.lobby.app.CountryClickListener;
import com.lobby.app.DepositClickListener;
import com.lobby.app.JackpotClickListener;
import com.lobby.app.LanguageChangeCallback;
import com.lobby.app.LanguageClickListener;
import com.lobby.app.LivePlayClickListener;
import com.lobby.app.LoginClickListener;
import com.lobby.app.MessageClickListener;
import com.lobby.app.MissionClickListener;
import com.lobby.app.MoneyIconClickListener;
import com.lobby.app.MoreClickListener;
import com.lobby.app.RebateClickListener;
import com.lobby.app.ReferClickListener;
import com.lobby.app.RefreshClickListener;
import com.lobby.app.RegisterClickListener;
import com.lobby.app.ScrollDownClickListener;
import com.lobby.app.ScrollUpClickListener;
import com.lobby.app.SessionManager;
import com.lobby.app.SettingsClickListener;
import com.lobby.app.SideMenuScrollListener;
import com.lobby.app.SupportClickListener;
import com.lobby.app.WalletClickListener;
import com.lobby.app.WithdrawClickListener;
import com.lobby.app.binding.MainBinding;
import com.lobby.app.games.GameItem;
import com.lobby.app.games.GameListAdapter;
import com.lobby.app.games.PlatformParser;
import com.lobby.app.home.GroupItem;
import com.lobby.app.home.LiveListAdapter;
import com.lobby.app.home.SideMenuAdapter;
import com.lobby.app.language.Language;
import com.lobby.app.language.LanguageAdapter;
import com.lobby.app.network.ApiClient;
import app.ui.support.AppLaunchDialog;
import app.ui.support.CountryPickerFragment;
import app.ui.support.LoginDialog;
import com.lobby.app.ui.announcement.AnnouncementFragment;
import app.browser.InAppBrowserFragment;
import com.lobby.app.ui.country.CountryAdapter;
import com.lobby.app.ui.country.UserInfo;
import com.lobby.app.ui.support.CustomerServiceDialog;
import com.lobby.app.ui.wallet.WalletListener;
import com.ixvevel.lg.CustomerService.CustomerServiceActivity;

import e.a.z2;

import java.util.ArrayList;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: the side menu of game groups, the game list of the selected
 * group, the live list, the user header and the bottom menu.
 */
public class MainActivity extends BaseActivity implements SideMenuAdapter.SideMenuListener,
        GameListAdapter.GameItemListener, LiveListAdapter.LiveItemListener,
        CountryAdapter.PlatformCallback, WalletListener.WalletCallback, CountryPickerFragment.CountryListener,
        LanguageAdapter.LanguageListener, AppLaunchDialog.LaunchCallback {

    /**
     * Static, so shared by every instance. Holds the items of the group last passed to
     * setupGameList, and the game adapter is built over this same list object.
     */
    public static ArrayList<GameItem> currentGames;
    /**
     * Static list built in onCreate from the intent's language data. populateHome reads it to find
     * the display name for the saved locale and for the profile's locale.
     */
    public static ArrayList<Language> languages;
    public MainBinding binding;
    /**
     * Side-menu groups parsed by populateHome. Only the entry at the inherited selectedGroupIndex
     * should carry selected = true; onSideMenuClick moves that flag by index.
     */
    public ArrayList<GroupItem> groups;
    /**
     * When the live group is shown this is the group's own item list. onLiveItemClick flips
     * selected flags on it by position, so positions must match the adapter's.
     */
    public ArrayList<GameItem> liveItems;
    public SideMenuAdapter sideMenuAdapter;
    public LiveListAdapter liveAdapter;
    /**
     * Live item whose large image is on screen. Set by setupLiveList for the remembered index and
     * by onLiveItemClick for the clicked one.
     */
    public GameItem selectedLiveItem;
    public GameListAdapter gameAdapter;
    public LanguageAdapter languageAdapter;
    /**
     * Wallet codes from the last launchGame response. openLink forwards platformWalletCode as
     * "fromPW" and walletCode as "toPW", so they must be set before an h5 WebView launch.
     */
    public String walletCode, platformWalletCode;
    public String packageName;
    /**
     * Code of the selected group, sent to SubGameActivity. loadLanding sets it from the groups
     * array at the remembered index and onSideMenuClick from the clicked group; it stays empty
     * until one of them runs.
     */
    public String mainCode = "";
    /**
     * Set by onActivityResult for request code 10. When true, onPostResume reloads the landing
     * data and clears it, so one OK result causes exactly one reload.
     */
    public boolean subGameResult = false;
    /**
     * Copied from "announcement_pop_up" in each landing response, but populateHome only reads it
     * while AppDelegate.announcementShown is still false.
     */
    public boolean announcementPopUp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = MainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Cached for avatar lookups by drawable name and for the package check in setupGameList.
        packageName = getPackageName();

        // optBoolean gives false when "platform_wallet" is missing. In that case the wallet button
        // is hidden and the bonus button's end is re-anchored to the settings button, so no gap is
        // left. Otherwise the bonus button ends at the visible wallet button.
        if (!ConfigManager.getInstance().getConfig().optBoolean("platform_wallet")) {
            binding.walletBtn.setVisibility(View.GONE);
            ConstraintLayout constraintLayout = findViewById(R.id.topRightMenuBar);
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.bonusBtn, ConstraintSet.END, R.id.settingsBtn, ConstraintSet.START, 0);
            set.applyTo(constraintLayout);
            constraintLayout.setConstraintSet(null);
            constraintLayout.requestLayout();
        } else {
            binding.walletBtn.setVisibility(View.VISIBLE);
            ConstraintLayout constraintLayout = findViewById(R.id.topRightMenuBar);
            ConstraintSet set = new ConstraintSet();
            set.clone(constraintLayout);
            set.connect(R.id.bonusBtn, ConstraintSet.END, R.id.walletBtn, ConstraintSet.START, 0);
            set.applyTo(constraintLayout);
            constraintLayout.setConstraintSet(null);
            constraintLayout.requestLayout();
        }

        // Any failure here, such as a missing or malformed "languageData" extra or a missing
        // profile, is only printed, and the steps after the failing one in this block are skipped.
        try {
            String languageJsonString = getIntent().getStringExtra("languageData");
            languagesJson = new JSONArray(languageJsonString);
            // For a member, the country and profile are read from the inherited resultsJson, so it
            // must already hold landing data when the activity is created. A null value throws
            // into the catch. A guest's country is read back from the session store instead.
            if (SessionManager.getInstance().isLoggedIn(this)) {
                userCountry = resultsJson.optJSONObject("user_country");
                userProfile = resultsJson.optJSONObject("user_info");
                SessionManager.getInstance().saveCountry(userCountry, this);
                // The drawable name is "avatar_a" plus the avatar id, with a default of 1, so id 3
                // looks up avatar_a3. getIdentifier returns 0 when no such drawable exists.
                int avatarId = this.getResources().getIdentifier("avatar_a" + userProfile.optInt("avatar_id", 1), "drawable", packageName);
                binding.HeaderIconImage.setImageResource(avatarId);
            } else {
                String userCountryString = SessionManager.getInstance().getCountry(this);
                userCountry = new JSONObject(userCountryString);
            }
            // userInfo supplies the country code sent with the guest landing request and the flag
            // shown in the header.
            userInfo = UserInfo.fromJson(userCountry, true);
            announcementsJson = resultsJson.optJSONArray("announcements");
            groupsJson = resultsJson.optJSONArray("groups");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Entries that are not JSON objects are skipped. A missing locale or name becomes an empty
        // string, which matches no saved locale later.
        ArrayList<Language> tempLanguages = new ArrayList<>(languagesJson.length());
        for (int i = 0; i < languagesJson.length(); i++) {
            JSONObject languageJSON = languagesJson.optJSONObject(i);
            if (languageJSON != null) {
                Language language = new Language();
                language.locale = languageJSON.optString("locale", "");
                language.name = languageJSON.optString("name", "");
                tempLanguages.add(language);
            }
        }
        languages = tempLanguages;


        languageAdapter = new LanguageAdapter(languages, this::onLanguageSelected);
        binding.languageList.setAdapter(languageAdapter);

        binding.refreshLayout.setOnClickListener(new RefreshClickListener(this));
        binding.walletBtn.setOnClickListener(new WalletClickListener(this));
        binding.moneyIcon.setOnClickListener(new MoneyIconClickListener(this));
        binding.userBalanceTV.setOnClickListener(new BalanceClickListener(this));
        binding.HeaderIconImage.setOnClickListener(new AvatarClickListener(this));
        binding.loginBtn.setOnClickListener(new LoginClickListener(this));
        binding.registerBtn.setOnClickListener(new RegisterClickListener(this));
        binding.copyIdBtn.setOnClickListener(new CopyIdClickListener(this));
        binding.languageBtn.setOnClickListener(new LanguageClickListener(this));
        binding.settingsBtn.setOnClickListener(new SettingsClickListener(this));

        // asGif makes Glide decode each resource as an animated GIF, so the bonus, mission and
        // jackpot icons animate before any landing data arrives.
        Glide.with(this)
                .asGif()
                .load(R.drawable.home_bonus_gif)
                .into(binding.bonusImg);
        binding.bonusBtn.setOnClickListener(new BonusClickListener(this));

        Glide.with(this)
                .asGif()
                .load(R.drawable.home_mission_gif)
                .into(binding.missionImg);
        binding.missionBtn.setOnClickListener(new MissionClickListener(this));

        binding.countryBtn.setOnClickListener(new CountryClickListener(this));

        Glide.with(this)
                .asGif()
                .load(R.drawable.home_jackpot_gif)
                .into(binding.jackpotImg);

        binding.jackpotBtn.setOnClickListener(new JackpotClickListener(this));
        binding.referNEarnLayout.setOnClickListener(new ReferClickListener(this));
        binding.rebateLayout.setOnClickListener(new RebateClickListener(this));
        binding.messageLayout.setOnClickListener(new MessageClickListener(this));
        binding.supportLayout.setOnClickListener(new SupportClickListener(this));
        binding.moreLayout.setOnClickListener(new MoreClickListener(this));
        binding.affiliateLayout.setOnClickListener(new AffiliateClickListener(this));
        binding.announcementLayout.setOnClickListener(new AnnouncementClickListener(this));
        binding.depositImgBtn.setOnClickListener(new DepositClickListener(this));
        binding.withdrawImgBtn.setOnClickListener(new WithdrawClickListener(this));
        binding.livePlayBtn.setOnClickListener(new LivePlayClickListener(this));

        // Starts the first network load. Groups, header, jackpot and announcement pop-ups are
        // drawn only when its response is handled.
        loadLanding();
    }

    @Override
    public void openLogin() {
        // The same activity fills all four parameters of the shared login action.
        AppActions.openLogin(this, this, this, this);
    }

    @Override
    public void showMessage(String title, String content) {
        new LoginDialog(this, title, content).show();
    }

    /**
     * Fills the home screen from the landing data: country, announcements,
     * side menu groups and their games, language label, the member or guest
     * header, the jackpot button and the announcement pop-up.
     *
     * @param activity Activity whose views are updated
     */
    public static void populateHome(MainActivity activity) {
        // The country flag and code come from userInfo, so userInfo must be set before this runs,
        // either by onCreate or by a landing response with a profile.
        AppHelper.getInstance().loadImage(activity.userInfo.imageUrl, activity.binding.countryImg, activity);
        activity.binding.countryNameLbl.setText(activity.userInfo.code);

        // With no announcements the marquee keeps whatever text it had before.
        if (activity.announcementsJson == null || activity.announcementsJson.length() == 0) {
            Log.d("Warning", "There are no announcement yet");
        } else {
            // Each announcement adds its title, two tabs, its description and three tabs. For
            // example, titles A and B with descriptions x and y give "A\t\tx\t\t\tB\t\ty\t\t\t".
            String concatenatedString = "";
            for (int i = 0; i < activity.announcementsJson.length(); i++) {
                JSONObject currentObject = activity.announcementsJson.optJSONObject(i);
                concatenatedString = concatenatedString + currentObject.optString("title") + "\t\t" + currentObject.optString("description") + "\t\t\t";
            }
            activity.binding.marquee.setText(concatenatedString);
            // Selecting the view lets a TextView set to marquee scrolling start moving.
            activity.binding.marquee.setSelected(true);
        }

        activity.binding.lobbySideMenu.setHasFixedSize(true);
        activity.binding.lobbySideMenu.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        activity.binding.lobbySideMenu.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        activity.groups = new ArrayList<>();

        // The scroll buttons get new listeners on every call, and each one replaces the last.
        activity.binding.scrollUpIV.setOnClickListener(new ScrollUpClickListener(activity));

        activity.binding.scrollDownIV.setOnClickListener(new ScrollDownClickListener(activity));

        // A response without a "groups" array leaves this null. The length call then throws into
        // loadLanding's catch, which hides wholeLayout and shows an alert.
        JSONArray groupsJsons = activity.groupsJson;
        ArrayList<GroupItem> tempGroups = new ArrayList<>(groupsJsons.length());

        for (int i = 0; i < groupsJsons.length(); i++) {
            JSONObject groupObj = groupsJsons.optJSONObject(i);
            if (groupObj != null) {
                // The first group, and the first item in each group, start out selected. The group
                // flag is corrected further down for the remembered index.
                boolean selectedGroup = i == 0;
                GroupItem group = new GroupItem();
                group.selected = selectedGroup;
                group.code = groupObj.optString("code", "");
                group.imageUrl = groupObj.optString("img", "");
                group.name = groupObj.optString("name", "");

                // A group without "group_items" throws here, just as a missing groups array does.
                JSONArray groupItemsJsons = groupObj.optJSONArray("group_items");
                ArrayList<GameItem> tempGame = new ArrayList<>(groupItemsJsons.length());
                for (int j = 0; j < groupItemsJsons.length(); j++) {
                    JSONObject groupItemObj = groupItemsJsons.optJSONObject(j);
                    if (groupItemObj != null) {
                        boolean checked = j == 0;
                        GameItem game = new GameItem();
                        game.selected = checked;
                        game.code = groupItemObj.optString("code", "");
                        game.name = groupItemObj.optString("name", "");
                        game.imageUrl = groupItemObj.optString("img", "");
                        game.image2Url = groupItemObj.optString("img2", "");
                        game.type = groupItemObj.optString("type", "");
                        // gameTypeId falls back to "id" when "game_type_id" is absent, and to 0
                        // when both are absent. For example, {"id":7} gives 7.
                        game.gameTypeId = groupItemObj.optInt("game_type_id", groupItemObj.optInt("id", 0));
                        game.loadable = groupItemObj.optBoolean("loadable", false);
                        game.platform = PlatformParser.parse(groupItemObj.optJSONObject("platform"));
                        game.maintenance = groupItemObj.optBoolean("maintenance", false);
                        game.maintenanceText = groupItemObj.optString("maintenance_text", "");
                        tempGame.add(game);
                    }
                }
                group.items = tempGame;
                tempGroups.add(group);
            }
        }

        activity.groups = tempGroups;
        // The adapter and its scroll listener are created only once. Later reloads just swap the
        // items, so the scroll listener is never added twice.
        if (activity.sideMenuAdapter == null) {
            activity.sideMenuAdapter = new SideMenuAdapter(activity, tempGroups, activity, true);
            activity.binding.lobbySideMenu.setAdapter(activity.sideMenuAdapter);
            activity.binding.lobbySideMenu.addOnScrollListener(new SideMenuScrollListener(activity));
        } else {
            activity.sideMenuAdapter.setItems(tempGroups);
        }
        // Restores the remembered group after a reload. Group 0's default flag is cleared first
        // and the remembered index is set after it. So with selectedGroupIndex 2 only group 2 ends
        // up selected, and with 0 group 0 stays selected. An index past the list's end throws.
        activity.binding.lobbySideMenu.scrollToPosition(activity.selectedGroupIndex);
        activity.groups.get(0).selected = false;
        activity.groups.get(activity.selectedGroupIndex).selected = true;
        activity.setupGameList(activity.groups.get(activity.selectedGroupIndex));
        activity.updateViews();

        // Looks up the name for the locale saved in preferences under LANGUAGELOCALE. The loop
        // does not break, so with duplicate locales the last match wins, and with no match the
        // label becomes empty.
        if (languages != null && languages.size() > 0) {
            String locale = activity.getSharedPreferences("USER_PREFERENCES", MODE_PRIVATE).getString("LANGUAGELOCALE", "");
            String name = "";
            for (int i = 0; i < languages.size(); i++) {
                if (languages.get(i).locale.equalsIgnoreCase(locale)) {
                    name = languages.get(i).name;
                }
            }
            activity.binding.languageTV.setText(name);
        }

        // Member header: the profile container and balance are shown and the country button is
        // hidden but keeps its space.
        if (SessionManager.getInstance().isLoggedIn(activity)) {
            activity.binding.headerProfileContainer.setVisibility(View.GONE);
            activity.binding.headerProfileLoginContainer.setVisibility(View.VISIBLE);
            activity.binding.ConstraintLayoutBalance.setVisibility(View.VISIBLE);
            activity.binding.countryBtn.setVisibility(View.INVISIBLE);

            activity.userProfile = activity.getUserProfile(activity);
            // Same avatar naming rule as in onCreate, applied to the freshly stored profile.
            int avatarId = activity.getResources().getIdentifier("avatar_a" + (activity.userProfile.optInt("avatar_id", 1)), "drawable", activity.packageName);
            activity.binding.HeaderIconImage.setImageResource(avatarId);
            activity.binding.userIDTV.setText(activity.userProfile.optString("username", ""));
            activity.binding.userBalanceTV.setText(activity.userProfile.optString("wallet_balance"));
            // A profile without a "tier" object makes tierObject null, and the next line throws
            // into loadLanding's catch.
            JSONObject tierObject = activity.userProfile.optJSONObject("tier");
            activity.binding.userLvlTV.setText(tierObject.optString("current_level_name"));
            activity.binding.userLvlBar.setMax(100);
            if (tierObject.optBoolean("is_max_level")) {
                activity.binding.userLvlBar.setProgress(100);
            } else {
                // level_progress is a fraction scaled to the bar's 0 to 100 range and truncated by
                // the cast, so 0.456 becomes 45. A missing value gives 0.
                int levelProgress = (int) (tierObject.optDouble("level_progress", 0)*100);
                activity.binding.userLvlBar.setProgress(levelProgress);
            }
            boolean inboxMessage = activity.userProfile.optBoolean("inbox_unread_messages", false);
            boolean campaign = activity.userProfile.optBoolean("unread_campaign", false);
            if (inboxMessage) {
                activity.binding.unreadDotIV.setVisibility(View.VISIBLE);
            } else {
                activity.binding.unreadDotIV.setVisibility(View.GONE);
            }
            if (campaign) {
                activity.binding.unreadMissionDotIV.setVisibility(View.VISIBLE);
            } else {
                activity.binding.unreadMissionDotIV.setVisibility(View.GONE);
            }
            // The profile's locale overrides the preference-based label set above. Here the first
            // match wins, and an empty or unmatched locale clears the label.
            if (languages != null && languages.size() > 0) {
                String code = activity.userProfile.optString("locale", "");
                String name = "";
                if (!TextUtils.isEmpty(code)) {
                    for (Language lang : languages) {
                        if (lang.locale.equalsIgnoreCase(code)) {
                            name = lang.name;
                            break;
                        }
                    }
                }
                activity.binding.languageTV.setText(name);
            }
            SessionManager.getInstance().saveLanguage(activity.userProfile.optString("locale", ""), activity);
            activity.updateViews();
            activity.applyLabels();
        } else {
            // Guest header: login and register are shown, the balance is fixed at 0.00 and hidden,
            // and the country button appears so a country can be chosen.
            activity.binding.headerProfileContainer.setVisibility(View.VISIBLE);
            activity.binding.headerProfileLoginContainer.setVisibility(View.GONE);
            activity.binding.userBalanceTV.setText("0.00");
            activity.binding.ConstraintLayoutBalance.setVisibility(View.INVISIBLE);
            activity.binding.countryBtn.setVisibility(View.VISIBLE);
        }
        // applyLabels also hides wholeLayout, so every populateHome that gets this far ends with
        // that layout gone.
        activity.applyLabels();

        // With "jackpot" on, a non-empty "jackpotUrl" opens the in-app browser dialog on every
        // populateHome call, not only the first. With it off, the button stays in the layout but
        // is invisible.
        if (ConfigManager.getInstance().getConfig().optBoolean("jackpot")) {
            activity.binding.jackpotBtn.setVisibility(View.VISIBLE);
            if (!ConfigManager.getInstance().getConfig().optString("jackpotUrl").isEmpty()) {
                DialogFragment inAppBrowserFragment = new InAppBrowserFragment(ConfigManager.getInstance().getConfig().optString("jackpotUrl"));
                inAppBrowserFragment.show(activity.getSupportFragmentManager().beginTransaction(), "Webview");
            }
        } else {
            activity.binding.jackpotBtn.setVisibility(View.INVISIBLE);
        }

        // AppDelegate.announcementShown is static. The flag is set even when this response did not
        // ask for the pop-up, so a later reload that does ask will not show it while the flag
        // stays true.
        if (!AppDelegate.announcementShown) {
            if (activity.announcementPopUp) {
                DialogFragment dialogFragment = new AnnouncementFragment(activity.userInfo);
                dialogFragment.show(activity.getSupportFragmentManager().beginTransaction(), "Announcement");
            }
            AppDelegate.announcementShown = true;
        }
    }

    /**
     * Shows the games of {@code groupItem}. The layout manager, the background
     * image and whether the live list replaces the game list depend on the
     * group code and on the app's package.
     *
     * @param groupItem side-menu group whose items fill the game list
     */
    public final void setupGameList(GroupItem groupItem) {
        binding.contentItemList.setHasFixedSize(true);
        binding.contentItemList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The adapter is rebuilt on every group change rather than updated. The static
        // currentGames points at the group's own item list.
        currentGames = groupItem.items;
        gameAdapter = new GameListAdapter(this, currentGames, binding, groupItem.code, this);
        binding.contentItemList.setAdapter(gameAdapter);

        // For one specific package every group uses the shared home background, and only grid,
        // live and default layouts are told apart. Every other package picks a background for each
        // group code.
        if (packageName.equals("com.live.gog")) {
            switch (groupItem.code) {
                case "FG1":
                    // FG1 and HG1 use a horizontal grid with two rows. The remaining list codes
                    // use a single horizontal row.
                    binding.contentItemList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.home_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "HG1":
                    binding.contentItemList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.home_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                // The live group hides the game list and shows the live list built from the same
                // items. The game list's layout manager is left as it was, since that list is
                // hidden.
                case "LC1":
                    binding.homeBG.setImageResource(R.drawable.home_bg);
                    binding.contentItemList.setVisibility(View.GONE);
                    binding.liveListLayout.setVisibility(View.VISIBLE);
                    setupLiveList(currentGames);
                    break;
                default:
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.home_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
            }
        } else {
            // For example, "SP1" gets a single horizontal row and the sport background. An unknown
            // code gets a single row with the same background as HG1.
            switch (groupItem.code) {
                case "HG1":
                    binding.contentItemList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.hotgame_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "L1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.lottery_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "LC1":
                    binding.homeBG.setImageResource(R.drawable.live_bg);
                    binding.contentItemList.setVisibility(View.GONE);
                    binding.liveListLayout.setVisibility(View.VISIBLE);
                    setupLiveList(currentGames);
                    break;
                case "SP1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.sport_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "ES1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.esport_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "FG1":
                    binding.contentItemList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.fish_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "SL1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.slot_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "P2P1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.p2p_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "SPL":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.special_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "SG1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.skill_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                case "OT1":
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.others_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
                default:
                    binding.contentItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    binding.homeBG.setImageResource(R.drawable.hotgame_bg);
                    binding.contentItemList.setVisibility(View.VISIBLE);
                    binding.liveListLayout.setVisibility(View.GONE);
                    break;
            }
        }
        // Called after the switch, so the list already has its final adapter and, except for the
        // live group, its new layout manager.
        prepareRecyclerView(binding.contentItemList);
    }

    /**
     * Loads the landing page for a member or a guest and refreshes the home screen.
     */
    public final void loadLanding() {
        // Both callbacks turn the loading indicator off before handling the result.
        showLoading(true);
        // The token is read for both cases but only sent with the guest request. The member call
        // takes no arguments here.
        String key = AppHelper.getInstance().getToken(MainActivity.this);

        // Members and guests load the landing page from different endpoints.
        Call<ResponseBody> call;
        if (SessionManager.getInstance().isLoggedIn(this)) {
            call = ApiClient.getInstance().getService().getMemberLanding();
        } else {
            call = ApiClient.getInstance().getService().getGuestLanding(key, userInfo.code);
        }

        // Retrofit on Android delivers these callbacks on the main thread, so the views are
        // updated directly inside them.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                showLoading(false);
                int statusCode;

                try {
                    statusCode = response.code();
                    // Only 200 to 203 count as success. Other codes, including 204, go to the
                    // shared error handler with a member or guest message and hide wholeLayout.
                    if (statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203) {
                        JSONObject jsonRESULTS = new JSONObject(response.body().string());

                        // A body without "results", or with a non-object value there, stops here
                        // and nothing is redrawn.
                        if (jsonRESULTS.has("results")) {
                            resultsJson = jsonRESULTS.optJSONObject("results");
                            if (resultsJson != null) {
                                announcementsJson = resultsJson.optJSONArray("announcements");
                                groupsJson = resultsJson.optJSONArray("groups");
                                // mainCode follows the group at the remembered index. If that
                                // index is past the array's end, optJSONObject returns null and
                                // the catch below takes over.
                                mainCode = groupsJson.optJSONObject(selectedGroupIndex).optString("code");
                                userCountry = resultsJson.optJSONObject("user_country");
                                userProfile = resultsJson.optJSONObject("user_info");
                                announcementPopUp = resultsJson.optBoolean("announcement_pop_up");
                                // Only a response with "user_info" saves the profile and country
                                // and rebuilds userInfo from "user_country". Without it, the
                                // existing userInfo and avatar are kept.
                                if (userProfile != null) {
                                    SessionManager.getInstance().saveUserInfo(userProfile, MainActivity.this);
                                    SessionManager.getInstance().saveCountry(userCountry, MainActivity.this);
                                    userInfo = new UserInfo(userCountry.optString("code"), userCountry.optString("img", ""), userCountry.optString("name", ""));
                                    int avatarId = getResources().getIdentifier("avatar_a" + (userProfile.optInt("avatar_id", 1)), "drawable", packageName);
                                    binding.HeaderIconImage.setImageResource(avatarId);
                                }
                                populateHome(MainActivity.this);
                            }
                        }
                    } else {
                        if (SessionManager.getInstance().isLoggedIn(MainActivity.this)) {
                            AppHelper.getInstance().handleErrorResponse(MainActivity.this, response.errorBody(), statusCode, MainActivity.this.getResources().getString(R.string.member_landing_server_error));
                        } else {
                            AppHelper.getInstance().handleErrorResponse(MainActivity.this, response.errorBody(), statusCode, MainActivity.this.getResources().getString(R.string.guest_landing_server_error));
                        }
                        binding.wholeLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    binding.wholeLayout.setVisibility(View.GONE);
                    AppHelper.getInstance().showAlert(MainActivity.this, false, e.getLocalizedMessage());
                    z2.a(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                binding.wholeLayout.setVisibility(View.GONE);
                showLoading(false);
                if (SessionManager.getInstance().isLoggedIn(MainActivity.this)) {
                    AppHelper.getInstance().handleFailure(MainActivity.this.getResources().getString(R.string.member_landing_fail), MainActivity.this, throwable);
                } else {
                    AppHelper.getInstance().handleFailure(MainActivity.this.getResources().getString(R.string.guest_landing_fail), MainActivity.this, throwable);
                }
            }
        });
    }

    /**
     * Shows the live group's items in a vertical list, selects the item at the inherited
     * selectedLiveIndex and puts its second image in the large live view. The adapter is created
     * once and afterwards only given the new list with a full refresh. A null or empty list hides
     * the play button and leaves the list and selectedLiveItem unchanged.
     */
    public final void setupLiveList(ArrayList<GameItem> gameItemsList) {
        liveItems = gameItemsList;
        binding.liveItemList.setHasFixedSize(true);
        binding.liveItemList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        binding.liveItemList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        if (gameItemsList != null && gameItemsList.size() > 0) {
            if (liveAdapter == null) {
                liveAdapter = new LiveListAdapter(this, liveItems, this);
                binding.liveItemList.setAdapter(liveAdapter);
            } else {
                liveAdapter.items = liveItems;
                liveAdapter.notifyDataSetChanged();
            }

            binding.livePlayBtn.setVisibility(View.VISIBLE);
            binding.liveItemList.scrollToPosition(selectedLiveIndex);
            // Same clear-then-set pattern as the groups. Item 0's default flag is cleared and the
            // remembered index is marked, and an index past the list's end throws.
            liveItems.get(0).selected = false;
            liveItems.get(selectedLiveIndex).selected = true;
            prepareRecyclerView(binding.liveItemList);
            GameItem gameItems = gameItemsList.get(selectedLiveIndex);
            // The large view shows image2Url, not the thumbnail imageUrl used in lists.
            AppHelper.getInstance().loadImage(gameItems.image2Url, binding.liveGirlIv, this);
            selectedLiveItem = gameItems;

        } else {
            binding.livePlayBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the selected flag from the remembered live index to the clicked position, redraws the
     * whole list and shows the clicked item's second image. selectedLiveIndex must still be valid
     * for the current liveItems before this runs.
     */
    @Override
    public void onLiveItemClick(GameItem item, int position) {
        liveItems.get(selectedLiveIndex).selected = false;
        selectedLiveIndex = position;
        liveItems.get(position).selected = true;
        liveAdapter.notifyDataSetChanged();
        AppHelper.getInstance().loadImage(item.image2Url, binding.liveGirlIv, this);
        selectedLiveItem = item;
    }

    /**
     * Requests launch data for a game type id and a game code, then stores both wallet codes from
     * the response. h5 games open through openLink and app games through AppLaunchDialog; any
     * other platform_type does nothing. gameCode is empty when a loadable "Game type" item is
     * launched.
     */
    public final void launchGame(String gameId, String gameCode) {
        showLoading(true);
        Call<ResponseBody> call = ApiClient.getInstance().getService().getGameLaunch(gameId, gameCode);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                showLoading(false);
                int statusCode;

                try {
                    statusCode = response.code();
                    if (statusCode == 200 || statusCode == 201 || statusCode == 202 || statusCode == 203) {
                        JSONObject jsonDATA = new JSONObject(response.body().string());

                        if (jsonDATA.has("results")) {
                            JSONObject jsonRESULTS = jsonDATA.optJSONObject("results");

                            if (jsonRESULTS != null) {
                                // optString returns an empty string for missing keys, so a missing
                                // platform_type matches neither branch below.
                                String platformType = jsonRESULTS.optString("platform_type");
                                String url = jsonRESULTS.optString("url");
                                String redirect = jsonRESULTS.optString("redirect");
                                String screen = jsonRESULTS.optString("screen");

                                // The response must carry a "user" object with a "wallet", and a
                                // "platform_wallet" object. If either is missing, the next call
                                // throws and the catch reports it with the server-error message.
                                JSONObject userObject = jsonRESULTS.optJSONObject("user");
                                JSONObject walletObject = userObject.optJSONObject("wallet");
                                walletCode = walletObject.optString("wallet_code");

                                JSONObject platformWalletObject = jsonRESULTS.optJSONObject("platform_wallet");
                                platformWalletCode = platformWalletObject.optString("wallet_code");
                                if (platformType.equalsIgnoreCase("h5")) {
                                    // The "redirect" value becomes the target that openLink
                                    // switches on, and "screen" is passed through to the browser.
                                    MainActivity.this.openLink(url, redirect, screen);
                                } else if (platformType.equalsIgnoreCase("app")) {
                                    new AppLaunchDialog(MainActivity.this, MainActivity.this, jsonRESULTS).show();
                                }
                            }
                        }
                    } else {
                        AppHelper.getInstance().handleErrorResponse(MainActivity.this, response.errorBody(), statusCode, MainActivity.this.getResources().getString(R.string.launch_game_home_server_error));
                    }
                } catch (Exception e) {
                    // The alert joins the server-error text and the exception's message with no
                    // separator.
                    AppHelper.getInstance().showAlert(MainActivity.this, false, MainActivity.this.getResources().getString(R.string.launch_game_home_server_error) + e.getLocalizedMessage());
                    z2.a(e);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                showLoading(false);
                AppHelper.getInstance().handleFailure(MainActivity.this.getResources().getString(R.string.launch_game_home_fail), MainActivity.this, throwable);
            }
        });
    }

    /**
     * Members see their header and get a fresh landing load. Guests only get the guest header
     * reset, with no request sent.
     */
    @Override
    public void refreshHome() {
        if (SessionManager.getInstance().isLoggedIn(this)) {
            binding.headerProfileContainer.setVisibility(View.GONE);
            binding.headerProfileLoginContainer.setVisibility(View.VISIBLE);
            binding.ConstraintLayoutBalance.setVisibility(View.VISIBLE);
            loadLanding();
        } else {
            binding.headerProfileContainer.setVisibility(View.VISIBLE);
            binding.headerProfileLoginContainer.setVisibility(View.GONE);
            binding.userBalanceTV.setText("0.00");
            binding.ConstraintLayoutBalance.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showWalletDialog() {
        // prepareDialog runs before the picker is built. The picker gets the current userInfo and
        // this activity as its callback.
        prepareDialog(this);
        CountryPickerFragment fragment = new CountryPickerFragment(this, userInfo, this);
        fragment.show();
    }

    /**
     * Reads every fixed label and button image again from resources, so they follow the locale set
     * by onLanguageSelected. It hides wholeLayout at the end, which is why every successful
     * landing load leaves that layout hidden.
     */
    public final void applyLabels() {
        binding.firstItemTxt.setText(R.string.affiliates);
        binding.secondItemTxt.setText(R.string.rebate);
        binding.thirdItemTxt.setText(R.string.message);
        binding.fourthItemTxt.setText(R.string.support);
        binding.fifthItemTxt.setText(R.string.more);
        binding.announcementTV.setText(R.string.announcement);
        binding.affiliateTV.setText(R.string.affiliate);
        binding.livePlayBtn.setImageResource(R.drawable.bet_now);
        binding.depositImgBtn.setImageResource(R.drawable.btn_deposit);
        binding.withdrawImgBtn.setImageResource(R.drawable.btn_withdraw);
        binding.LoginStatus.setText(R.string.guest);
        binding.loginBtn.setImageResource(R.drawable.btn_login);
        binding.registerBtn.setImageResource(R.drawable.btn_register);
        binding.walletNameLbl.setText(R.string.wallet);
        binding.missionTV.setText(R.string.mission);
        binding.bonusTV.setText(R.string.bonus);
        binding.settingsTV.setText(R.string.settings);
        binding.copyIdBtn.setText(R.string.copy_id);
        binding.wholeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onLoginSuccess(JSONObject jsonObject) {
        // The login result object is saved as the country and turned into userInfo before
        // loadLanding, so the new request and the header both use it.
        SessionManager.getInstance().saveCountry(jsonObject, MainActivity.this);
        userInfo = UserInfo.fromJson(jsonObject, true);
        loadLanding();
    }

    /**
     * Only request code 10 is handled, the one used when SubGameActivity is started. OK sets the
     * reload flag, cancel clears it, and any other result code leaves it unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                subGameResult = true;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                subGameResult = false;
            }
        }
    }

    /**
     * Runs after onResume has shown wholeLayout. A sub-game that returned OK triggers a reload,
     * and the response handling then hides the layout; otherwise it is hidden here at once. The
     * language list is always closed.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        if (subGameResult) {
            loadLanding();
            // Cleared right after the load starts, so the next resume does not reload again.
            subGameResult = false;
        } else {
            binding.wholeLayout.setVisibility(View.GONE);
        }
        binding.languageListLayout.setVisibility(View.GONE);
    }

    /**
     * The target is matched with case: "WebView" opens InAppBrowserActivity with the url, the
     * screen and both wallet codes from the last launch, and "External" goes to openExternalUrl.
     * "Redirect" or any other value does nothing.
     */
    @Override
    public void openLink(String url, String target, String screen) {
        if (target.equals("WebView")) {
            Intent intent = new Intent(this, InAppBrowserActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("screen", screen);
            intent.putExtra("fromPW", platformWalletCode);
            intent.putExtra("toPW", walletCode);
            startActivity(intent);
        } else if (target.equals("External")) {
            openExternalUrl(url, false);
        } else if (target.equals("Redirect")) {
        }
    }

    @Override
    public void onResume() {
        // Shows wholeLayout on every resume. onPostResume, which follows, decides whether it stays
        // visible.
        super.onResume();
        binding.wholeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Items whose type is "Game type", compared without case, split on loadable. Loadable ones
     * need a login and launch by game type id with an empty code. The rest open SubGameActivity
     * for the selected group with no login check. Every other type needs a login and launches with
     * its own code. Items under maintenance only show their maintenance text, and the language
     * list is closed in every case.
     */
    @Override
    public void onGameItemClick(GameItem game, Integer position) {
        if (game.type.equalsIgnoreCase("Game type")) {
            if (game.loadable) {
                if (SessionManager.getInstance().isLoggedIn(this)) {
                    if (game.maintenance) {
                        AppHelper.getInstance().showAlert(this, false, game.maintenanceText);
                    } else {
                        launchGame(String.valueOf(game.gameTypeId), "");
                    }
                } else {
                    AppActions.openLogin(this, this, this, this);
                }
            } else {
                if (game.maintenance) {
                    AppHelper.getInstance().showAlert(this, false, game.maintenanceText);
                } else {
                    Intent intent = new Intent(MainActivity.this, SubGameActivity.class);
                    intent.putExtra("mainCode", mainCode);
                    intent.putExtra("gameTypeId", game.gameTypeId);
                    // Request code 10 is the one onActivityResult checks to decide whether to
                    // reload when the sub-game returns.
                    startActivityForResult(intent, 10);
                }
            }
        } else {
            if (SessionManager.getInstance().isLoggedIn(this)) {
                if (game.maintenance) {
                    AppHelper.getInstance().showAlert(this, false, game.maintenanceText);
                } else {
                    launchGame(String.valueOf(game.gameTypeId), game.code);
                }
            } else {
                AppActions.openLogin(this, this, this, this);
            }
        }
        binding.languageListLayout.setVisibility(View.GONE);
    }

    /**
     * Clicking the group that is already selected only closes the language list. Otherwise the
     * selected flag moves from the old index to the new one, the game list is rebuilt for the
     * clicked group and mainCode follows it, so a later sub-game launch uses this group.
     */
    @Override
    public void onSideMenuClick(GroupItem groupItem, int position) {
        if (selectedGroupIndex != position) {
            AppActions.logEvent("Side menu click", position, "TEST");
            int previousIndex = selectedGroupIndex;
            selectedGroupIndex = position;
            groups.get(previousIndex).selected = false;
            groups.get(position).selected = true;
            setupGameList(groupItem);
            mainCode = groupItem.code;
        }
        binding.languageListLayout.setVisibility(View.GONE);
    }

    /**
     * Saves the chosen locale, closes the language list if it is open, and switches the default
     * locale and this activity's resource configuration, so later string lookups use the new
     * language. A member then calls the update-language endpoint with the session token, handled
     * by LanguageChangeCallback. A guest just reloads the landing page.
     */
    @Override
    public void onLanguageSelected(Language language, int position) {
        selectedLanguage = language;
        binding.languageTV.setText(language.name);
        SessionManager.getInstance().saveLanguage(selectedLanguage.locale, this);
        if (binding.languageListLayout.getVisibility() == View.VISIBLE) {
            binding.languageListLayout.setVisibility(View.GONE);
        }

        // The saved locale string is passed as the language code of the new Locale.
        Locale myLocale = new Locale(selectedLanguage.locale);
        Locale.setDefault(myLocale);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        if (SessionManager.getInstance().isLoggedIn(this)) {
            showLoading(true);
            String key = AppHelper.getInstance().getToken(this);
            Call<ResponseBody> call = ApiClient.getInstance().getService().updateLanguage(key);
            call.enqueue(new LanguageChangeCallback(this, this));
        } else {
            loadLanding();
        }
    }

    /**
     * When userInfo.supportEnabled is set, a CustomerServiceDialog opens. Otherwise a notice is
     * shown, and only after it is dismissed does CustomerServiceActivity start with the user's
     * country code.
     */
    @Override
    public void onCustomerServiceClick() {
        if (userInfo.supportEnabled) {
            CustomerServiceDialog csDialog = new CustomerServiceDialog(this, userInfo);
            csDialog.show();
        } else {
            AppHelper.getInstance().showNotice(this, getResources().getString(R.string.contact_cs))
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent(MainActivity.this, CustomerServiceActivity.class);
                    intent.putExtra("selectedCountryCode", userInfo.code);
                    startActivity(intent);
                }
            });
        }
    }
}

/*
 * Looks up every view of the home layout once, in the constructor, and keeps them in public final
 * fields so that listeners and the activity reach them as binding fields. The root must be a
 * FrameLayout. Lookups use findViewById, which returns null for an ID that is not in the layout,
 * so a missing view shows up only when its field is used. inflate creates the view tree without a
 * parent, so the caller must attach getRoot() itself.
 */
package com.lobby.app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.live.tas.R;

// Hand-written view binding of layout activity_main.
public final class MainBinding {
    public final FrameLayout rootView;
    /**
     * Each field's type must match its view in the layout, because find's generic result is cast
     * at each assignment, and a mismatch throws ClassCastException in the constructor.
     */
    public final ImageView homeBG, countryImg, loginBtn, registerBtn, HeaderIconImage, bonusImg,
        scrollUpIV, scrollDownIV, liveGirlIv, livePlayBtn, missionImg, unreadMissionDotIV,
        jackpotImg, unreadDotIV, depositImgBtn, withdrawImgBtn;
    public final LinearLayout countryBtn, headerProfileContainer, headerProfileLoginContainer,
        languageBtn, bonusBtn, walletBtn, settingsBtn, announcementLayout, liveListLayout,
        referNEarnLayout, rebateLayout, messageLayout, supportLayout, moreLayout, affiliateLayout;
    public final TextView countryNameLbl, LoginStatus, userIDTV, copyIdBtn, userLvlTV, moneyIcon,
        userBalanceTV, languageTV, bonusTV, walletNameLbl, settingsTV, announcementTV, marquee,
        missionTV, firstItemTxt, secondItemTxt, thirdItemTxt, fourthItemTxt, fifthItemTxt,
        affiliateTV;
    public final ProgressBar userLvlBar;
    public final ConstraintLayout ConstraintLayoutBalance, topRightMenuBar;
    public final FrameLayout refreshLayout, missionBtn, jackpotBtn, languageListLayout,
        wholeLayout;
    /**
     * lobbySideMenu is scrolled by the arrow listeners and watched by SideMenuScrollListener;
     * contentItemList's height sets the card size in GameListAdapter.
     */
    public final RecyclerView lobbySideMenu, contentItemList, liveItemList, languageList;

    public MainBinding(View root) {
        // Throws ClassCastException when the layout's root is not a FrameLayout. It must be
        // assigned first, because find searches under it.
        rootView = (FrameLayout) root;
        // Each lookup is independent, so the order of these assignments has no effect.
        homeBG = find(R.id.homeBG);
        countryBtn = find(R.id.countryBtn);
        countryImg = find(R.id.countryImg);
        countryNameLbl = find(R.id.countryNameLbl);
        headerProfileContainer = find(R.id.headerProfileContainer);
        LoginStatus = find(R.id.LoginStatus);
        loginBtn = find(R.id.loginBtn);
        registerBtn = find(R.id.registerBtn);
        headerProfileLoginContainer = find(R.id.headerProfileLoginContainer);
        HeaderIconImage = find(R.id.HeaderIconImage);
        userIDTV = find(R.id.userIDTV);
        copyIdBtn = find(R.id.copyIdBtn);
        userLvlTV = find(R.id.userLvlTV);
        userLvlBar = find(R.id.userLvlBar);
        ConstraintLayoutBalance = find(R.id.ConstraintLayoutBalance);
        moneyIcon = find(R.id.moneyIcon);
        userBalanceTV = find(R.id.userBalanceTV);
        refreshLayout = find(R.id.refreshLayout);
        languageBtn = find(R.id.languageBtn);
        languageTV = find(R.id.languageTV);
        topRightMenuBar = find(R.id.topRightMenuBar);
        bonusBtn = find(R.id.bonusBtn);
        bonusImg = find(R.id.bonusImg);
        bonusTV = find(R.id.bonusTV);
        walletBtn = find(R.id.walletBtn);
        walletNameLbl = find(R.id.walletNameLbl);
        settingsBtn = find(R.id.settingsBtn);
        settingsTV = find(R.id.settingsTV);
        announcementLayout = find(R.id.announcementLayout);
        announcementTV = find(R.id.announcementTV);
        marquee = find(R.id.marquee);
        // The side menu whose scroll position drives scrollUpIV and scrollDownIV.
        lobbySideMenu = find(R.id.lobbySideMenu);
        scrollUpIV = find(R.id.scrollUpIV);
        scrollDownIV = find(R.id.scrollDownIV);
        contentItemList = find(R.id.contentItemList);
        liveListLayout = find(R.id.liveListLayout);
        liveItemList = find(R.id.liveItemList);
        liveGirlIv = find(R.id.liveGirlIv);
        livePlayBtn = find(R.id.livePlayBtn);
        missionBtn = find(R.id.missionBtn);
        missionImg = find(R.id.missionImg);
        missionTV = find(R.id.missionTV);
        unreadMissionDotIV = find(R.id.unreadMissionDotIV);
        jackpotBtn = find(R.id.jackpotBtn);
        jackpotImg = find(R.id.jackpotImg);
        referNEarnLayout = find(R.id.referNEarnLayout);
        firstItemTxt = find(R.id.firstItemTxt);
        rebateLayout = find(R.id.rebateLayout);
        secondItemTxt = find(R.id.secondItemTxt);
        messageLayout = find(R.id.messageLayout);
        thirdItemTxt = find(R.id.thirdItemTxt);
        unreadDotIV = find(R.id.unreadDotIV);
        supportLayout = find(R.id.supportLayout);
        fourthItemTxt = find(R.id.fourthItemTxt);
        moreLayout = find(R.id.moreLayout);
        fifthItemTxt = find(R.id.fifthItemTxt);
        affiliateLayout = find(R.id.affiliateLayout);
        affiliateTV = find(R.id.affiliateTV);
        depositImgBtn = find(R.id.depositImgBtn);
        withdrawImgBtn = find(R.id.withdrawImgBtn);
        // LanguageClickListener switches this panel between VISIBLE and GONE.
        languageListLayout = find(R.id.languageListLayout);
        languageList = find(R.id.languageList);
        wholeLayout = find(R.id.wholeLayout);
    }

    public FrameLayout getRoot() {
        // The same FrameLayout that the constructor cast, so the root that is attached and the one
        // that is searched are always the same view.
        return rootView;
    }

    private <T extends View> T find(int id) {
        // Searches the root and all its descendants; an absent ID gives a null field instead of an
        // error here.
        return rootView.findViewById(id);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout_ attributes of the XML root are not applied until the
        // caller attaches the view.
        return new MainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }
}

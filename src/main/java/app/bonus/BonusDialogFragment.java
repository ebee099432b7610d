/*
 * Shows promotions in a fullscreen dialog: a side menu of groups, a list of that group's items,
 * and a child detail fragment for one article. onViewCreated requests promotions for category.
 * PromotionsCallback fills promotions and groups and then calls populateGroups, which builds both
 * lists. Choosing a group changes selectedIndex and refills the list. Choosing an item hides the
 * list and puts a BonusDetailFragment into bonusFL, and closing it removes that fragment and shows
 * the list again.
 */
package app.bonus;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lobby.app.AppHelper;
import app.main.core.databinding.BonusDialogBinding;
import app.main.core.group.GroupAdapter;
import com.lobby.app.home.GroupItem;
import com.lobby.app.network.ApiClient;
import app.ui.support.FullscreenFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.live.tas.R;
import com.ixvevel.lg.AppDelegate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BonusDialogFragment extends FullscreenFragment implements GroupAdapter.GroupSelectListener, BonusListAdapter.BonusItemSelectListener, BonusDetailFragment.BonusDetailListener {
    /**
     * Holds one JSON object per group, each with an "items" array; indexes line up with groups and
     * selectedIndex. It stays empty until PromotionsCallback replaces it.
     */
    public JSONArray promotions = new JSONArray();
    public BonusDialogBinding binding;
    public ArrayList<GroupItem> groups;
    public GroupAdapter sideMenuAdapter;
    public BonusListAdapter contentAdapter;
    public String category;
    /**
     * Indexes both groups and promotions. It starts at 0 to match the callback, which marks only
     * the first GroupItem as selected.
     */
    public int selectedIndex = 0;
    /**
     * Keeps the last detail shown even after it is removed, so a non-null value does not mean it
     * is still attached.
     */
    public BonusDetailFragment detailFragment;

    public BonusDialogFragment() {
    }

    public BonusDialogFragment(String category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bonus, null, false);
        // viewId follows each lookup, so the exception names the first missing view. If bonusFL is
        // absent, for example, the message carries R.id.bonusFL.
        int viewId = R.id.bonusContentRV;
        RecyclerView contentRV = (RecyclerView) view.findViewById(R.id.bonusContentRV);
        if (contentRV != null) {
            viewId = R.id.bonusFL;
            FrameLayout detailFL = (FrameLayout) view.findViewById(R.id.bonusFL);
            if (detailFL != null) {
                viewId = R.id.bonusSideMenuRV;
                RecyclerView sideMenuRV = (RecyclerView) view.findViewById(R.id.bonusSideMenuRV);
                if (sideMenuRV != null) {
                    viewId = R.id.dialogBackground;
                    ConstraintLayout dialogBackground = (ConstraintLayout) view.findViewById(R.id.dialogBackground);
                    if (dialogBackground != null) {
                        viewId = R.id.dialog_close_button;
                        LinearLayout closeButton = (LinearLayout) view.findViewById(R.id.dialog_close_button);
                        if (closeButton != null) {
                            viewId = R.id.headerGL;
                            Guideline headerGL = (Guideline) view.findViewById(R.id.headerGL);
                            if (headerGL != null) {
                                viewId = R.id.leftSideGL;
                                Guideline leftSideGL = (Guideline) view.findViewById(R.id.leftSideGL);
                                if (leftSideGL != null) {
                                    viewId = R.id.titleIV;
                                    ImageView titleIV = (ImageView) view.findViewById(R.id.titleIV);
                                    if (titleIV != null) {
                                        binding = new BonusDialogBinding((ConstraintLayout) view, contentRV, detailFL, sideMenuRV, dialogBackground, closeButton, headerGL, leftSideGL, titleIV);
                                        closeButton.setOnClickListener(new BonusDialogCloseListener(this));
                                        return binding.rootView;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialogBackground background must be a BitmapDrawable, or this cast throws
        // ClassCastException. binding must already be set by onCreateView.
        sizeWindowToImage(((BitmapDrawable) binding.dialogBackground.getBackground()).getBitmap(), 0.87, 0);
    }

    /**
     * Called by PromotionsCallback once promotions and groups are filled. The first call creates
     * the side adapter; later calls swap its list in place. It then scrolls to the selected group
     * and rebuilds the content list for it.
     */
    public static void populateGroups(BonusDialogFragment dialog, ArrayList groups) {
        dialog.binding.bonusSideMenuRV.setHasFixedSize(true);
        dialog.binding.bonusSideMenuRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        dialog.binding.bonusSideMenuRV.setLayoutManager(new LinearLayoutManager(dialog.getContext()));

        if (dialog.sideMenuAdapter == null) {
            dialog.sideMenuAdapter = new GroupAdapter(groups, dialog);
            dialog.binding.bonusSideMenuRV.setAdapter(dialog.sideMenuAdapter);
        } else {
            dialog.sideMenuAdapter.groups = groups;
            dialog.sideMenuAdapter.notifyDataSetChanged();
        }

        dialog.binding.bonusSideMenuRV.scrollToPosition(dialog.selectedIndex);
        dialog.setupContentList();
    }

    @Override
    public void onGroupSelected(int position) {
        AppDelegate.playSound("click");
        // The old flag is cleared before the new one is set, so choosing the group already
        // selected leaves it selected.
        groups.get(selectedIndex).selected = false;
        groups.get(position).selected = true;
        selectedIndex = position;
        sideMenuAdapter.notifyDataSetChanged();
        setupContentList();
    }

    @Override
    public void onBonusSelected(JSONObject article) {
        AppDelegate.playSound("click");
        // An invisible list also tells setupContentList that a detail is on screen.
        binding.bonusContentRV.setVisibility(View.INVISIBLE);
        // The method reference sends the detail's back button to this dialog's onDetailClosed.
        detailFragment = new BonusDetailFragment(this::onDetailClosed, article);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace keeps at most one detail fragment in bonusFL.
        transaction.replace(binding.bonusFL.getId(), detailFragment, "BONUS_FRAGMENT_TAG");
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The loading indicator stays up until PromotionsCallback hides it, on success or on
        // failure.
        setLoadingVisible(true);

        // category is null when the no-argument constructor was used. The callback keeps this
        // dialog so it can fill promotions and groups.
        ApiClient.getInstance().getService().getPromotions(AppHelper.getInstance().getToken(getContext()), category).enqueue(new PromotionsCallback(this, getContext()));
    }

    @Override
    public void onDetailClosed() {
        //Back arrow clicked
        AppDelegate.playSound("click");

        // Removes the child detail and shows the list again. detailFragment keeps its reference
        // afterwards.
        if (detailFragment != null) {
            binding.bonusContentRV.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(detailFragment);
            transaction.commit();
        }
    }

    /**
     * Requires promotions to hold an object at selectedIndex. The list adapter is created on the
     * first call and refilled in place after that.
     */
    public final void setupContentList() {
        binding.bonusContentRV.setHasFixedSize(true);
        binding.bonusContentRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.bonusContentRV.setLayoutManager(new LinearLayoutManager(getContext()));

        if (contentAdapter == null) {
            contentAdapter = new BonusListAdapter(getContext(), this::onBonusSelected, promotions.optJSONObject(selectedIndex).optJSONArray("items"));
            binding.bonusContentRV.setAdapter(contentAdapter);
        } else {
            contentAdapter.items = promotions.optJSONObject(selectedIndex).optJSONArray("items");
            contentAdapter.notifyDataSetChanged();
        }

        binding.bonusContentRV.scrollToPosition(0);

        // When a group is chosen while a detail is open, the detail is removed so the new group's
        // list is what the user sees.
        if (binding.bonusContentRV.getVisibility() != View.VISIBLE && detailFragment != null) {
            //Always reset it to the list
            binding.bonusContentRV.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(detailFragment);
            transaction.commit();
        }
    }
}

package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.PerfEventFactory;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.util.HomescreensPreloadingUtil;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import java.util.HashMap;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This presenter is used by the Navigation Bar.
 * Nav bar items are inflated based on whether they exist in the SceneNode that
 * this presenter is initialized with.
 */
public class NavigationNodePresenterDI extends SceneNodePresenter
                                       implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
    private static final String TAG = Logger.getTag(NavigationNodePresenterDI.class.getSimpleName());

    @Inject
    void setNavigationItemPresenterSelectorFactory(NavigationItemPresenterSelectorFactory factory) {
        this.mNavigationItemPresenterSelectorFactory = factory;
    }

    @Inject
    void setNavigationNodeAdapter(NavigationNodeAdapter adapter) {
        this.mAdapter = adapter;
    }

    @Inject
    void setPerfEventFactory(PerfEventFactory factory) {
        this.mPerfEventFactory = factory;
    }

    @Inject
    void setPreloaderFactory(HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory preloaderFactory) {
        this.mPreloaderFactory = preloaderFactory;
    }

    /**
     * Tracks the currently selected navigation tab.
     */
    protected enum CurrentTabSelection {
        MENU_ITEM,
        SETTINGS,
        INPUTS,
        PROFILES,
        SEARCH,
        APP_OVERFLOW
    }

    /**
     * These indexes are used to set up accessibility row/col info for the Jarvis views inside NavBar.
     */
    private int mProfilesIconIndex;
    private int mInputIconIndex;
    private int mSearchIconIndex;
    /**
     * -1 means the index of the first app item is not known yet. setupAppOverflowNode only
     * configures the overflow view once this holds a real index.
     */
    private int mStartingIndexForApps = -1;

    String mBreadcrumbText = "";

    //  UI views
    HorizontalGridView mGridView;
    private ProfilePickerIcon mProfileIcon;
    private Icon mSettingsView;
    private Icon mSearchView;
    private ViewGroup mInputsView;
    private Icon mAppOverflowView;

    /* Fixed size for profile icon when focused */
    private int mProfileIconFocusedWidth;
    private int mProfileIconFocusedHeight;

    //  adapter
    private NavigationNodeAdapter mAdapter;

    //  analytics and factories
    private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
    private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
    private PerfEventFactory mPerfEventFactory;

    //  Remote config
    private RemoteSettings mRemoteSettings;

    private SettingsGlobalWrapper mSettingsGlobalWrapper;

    private SleepIntentController.SleepStateObservable mSleepStateObservable;

    // Systrace marker for nav tabs
    private SystraceMarker mSystraceMarker;

    /**
     * These flags are set only by the setup methods that show the matching icon. The accessibility
     * indexes, focus links and grid margin are all derived from them, so the order of the setup
     * calls matters.
     */
    private boolean mDoesInputIconExist = false;
    private boolean mDoesSearchIconExist = false;
    private boolean mDoesProfileIconExist = false;

    boolean mIsMenuItemIcon = false;

    private boolean mProfileIconHidden = false;

    private NavMenuController mNavMenuController;
    // Whether the settings icon also shows the current profile.
    private boolean mIsSettingsMergedWithProfiles = false;

    private SceneflowTagSelector mSceneflowTagSelector;

    private String mCurrentSelectTabId = null;

    protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;

    private HomescreensPreloadingUtil.HomescreensPreloadingUtilFactory mPreloaderFactory;

    /**
     * Set up accessibility row/col info for profile icon. This allows
     * screen talkback to speak the row/col number of the profile icon.
     */
    void setProfileIconAccessibilityDelegate(final SceneNode profileNode) {
        // A hidden profile icon never sets mDoesProfileIconExist, so no delegate is attached to
        // it.
        if (!mDoesProfileIconExist || mProfileIcon == null) {
            return;
        }
        mProfileIcon.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // Read when the node info is built, not when the delegate is set, so talkback
                // picks up later changes to the profile name.
                String profileName = profileNode != null
                        ? (String) profileNode.getAdditionalProperty("profileName") : null;
                final int colIndex = mProfilesIconIndex;
                // Computed on every call so the reported position stays correct when nav bar items
                // appear or disappear after setup.
                final int rowCount = getNumVisibleNavBarItems();
                // A missing profile name is passed as an empty string rather than null.
                info.setContentDescription(getString(2131821319,
                                                     profileName == null ? "" : profileName));
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                        1,
                                                                        colIndex,
                                                                        rowCount,
                                                                        false));
            }
        });
    }

    public void setProfileIconHidden(boolean hideProfileIcon) {
        mProfileIconHidden = hideProfileIcon;
    }

    @Inject
    void setRemoteSettings(RemoteSettings remoteSettings) {
        this.mRemoteSettings = remoteSettings;
    }

    @Inject
    void setSceneflowTagSelector(SceneflowTagSelector selector) {
        this.mSceneflowTagSelector = selector;
    }

    /**
     * Set up accessibility row/col info for search icon. This allows
     * screen talkback to speak the row/col number of the search icon.
     */
    void setSearchIconAccessibilityDelegate() {
        // set accessibility delegate of search icon
        if (mDoesSearchIconExist) {
            // Attached only once the search stub was inflated; before that mSearchView is still
            // null.
            mSearchView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    final int colIndex = mSearchIconIndex;
                    final int rowCount = getNumVisibleNavBarItems();
                    info.setContentDescription(getString(2131821180));
                    info.setCollectionItemInfo(
                            AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                            1,
                                                                            colIndex,
                                                                            rowCount,
                                                                            false));
                }
            });
        }
    }

    @Inject
    void setSettingsGlobalWrapper(SettingsGlobalWrapper settingsGlobalWrapper) {
        this.mSettingsGlobalWrapper = settingsGlobalWrapper;
    }

    /**
     * Set up accessibility row/col info for Settings icon. This allows
     * screen talkback to speak the row/col number of the Settings icon.
     * @param profileNode If this is not null and the Settings icon is merged with the profile,
     *                    the profile name is used in the content description.
     */
    void setSettingsViewAccessibilityDelegate(final SceneNode profileNode) {
        mSettingsView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                final int rowCount = getNumVisibleNavBarItems();
                // Settings is announced as the last item. With 5 visible items it gets column
                // index 4.
                final int colIndex = rowCount - 1;
                String profileName = profileNode != null ?
                        (String) profileNode.getAdditionalProperty("profileName") : null;
                if (profileName != null) {
                    // A name made only of spaces trims to empty and falls back to the plain
                    // settings description below.
                    profileName = profileName.trim();
                }
                info.setContentDescription(
                        (StringUtils.isNotEmpty(profileName) && mIsSettingsMergedWithProfiles)
                            ? getString(2131821629, profileName)
                            : getString(2131821183));
                info.setCollectionItemInfo(
                        AccessibilityNodeInfo.CollectionItemInfo.obtain(0,
                                                                        1,
                                                                        colIndex,
                                                                        rowCount,
                                                                        false));
            }
        });
    }

    @Inject
    void setSleepStateObservable(SleepIntentController.SleepStateObservable sleepStateObservable) {
        this.mSleepStateObservable = sleepStateObservable;
    }

    @Inject
    void setSystraceMarker(SystraceMarker systraceMarker) {
        this.mSystraceMarker = systraceMarker;
    }

    /**
     * Inflate the search icon layout
     */
    void setUpSearchTab(View v, final View.OnClickListener safeClickListener,
                        SceneNode searchNodeSub) {
        // After inflate() the stub is removed from the hierarchy, so a second call finds no stub
        // and returns before inflating or wiring listeners again.
        ViewStub stub = v.findViewById(R.id.nav_search_stub);
        if (null == searchNodeSub || stub == null) {
            return;
        }

        View inflatedStub = stub.inflate();
        mSearchView = inflatedStub.findViewById(R.id.icon_search);
        mDoesSearchIconExist = true;
        mSearchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                // Runs on both focus gain and focus loss. Only the tab state and analytics are
                // limited to gaining focus.
                performNodeSwitch();
                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.SEARCH_ICON);
                    mCurrentTabSelection = CurrentTabSelection.SEARCH;
                }

                updateNavItemView(hasFocus, view);
            }
        });
        mSearchView.setOnClickListener(safeClickListener);

        ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
        // The grid margin depends on mDoesInputIconExist, so setupInputsTab must run before this
        // method for the wider margin and the inputs focus links to apply.
        int marginRes = 2131166217;

        if (mDoesInputIconExist) {
            marginRes = 2131166218;
        }
        marginParams.setMarginStart(getResources().getDimensionPixelSize(marginRes));
        mGridView.setLayoutParams(marginParams);
        mSearchView.setVisibility(View.VISIBLE);
        mSearchView.setFocusable(true);
        mSearchView.setFocusableInTouchMode(true);

        // Search sits after inputs when both exist; otherwise it follows the profile icon
        // directly. The grid's left focus then points at search, replacing the link set to inputs.
        if (mDoesInputIconExist) {
            mSearchView.setNextFocusLeftId(mInputsView.getId());
            mInputsView.setNextFocusRightId(mSearchView.getId());
        } else {
            // mProfileIcon is assigned in setupProfileIcon even when the icon is hidden, so
            // setupProfileIcon must have run first.
            mProfileIcon.setNextFocusRightId(mSearchView.getId());
        }
        mGridView.setNextFocusLeftId(mSearchView.getId());

        // Publishes the inflated view on the node so other code can reach the search icon through
        // it.
        searchNodeSub.setAdditionalProperty("search_icon_view", mSearchView);
    }

    /**
     * Configure the app overflow icon.
     *
     * @param appOverflowNode node for the app overflow item to add to the nav-bar
     */
    void setupAppOverflowNode(View v, final SceneNode appOverflowNode) {
        if (appOverflowNode != null) {

            // Keeps the same overflow node from being added twice when this runs more than once.
            if (!mNode.getChildren().contains(appOverflowNode)) {
                mNode.addChild(appOverflowNode);
            }

            setAdjustTranslationYFlag(appOverflowNode);

            mAppOverflowView = v.findViewById(R.id.icon_plus);
            mAppOverflowView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    performNodeSwitch();

                    if(hasFocus){
                        mCurrentTabSelection = CurrentTabSelection.APP_OVERFLOW;
                        mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);
                        mBreadcrumbText = Util.getLabelFromSceneNode(appOverflowNode, getNode().getContext());
                        mCurrentSelectTabId = "l_app_overflow_nav_scenenode_id";
                    }

                    updateNavItemView(hasFocus, view);
                }
            });

            setAppOverflowOnKeyListener();

            mAppOverflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    handleClickOnAppOverflowItem();
                }
            });
        }

        // Runs even when appOverflowNode is null, as long as the app start index is known.
        if (mStartingIndexForApps != -1) {
            configAppOverflowView();
        }
    }

    /**
     * Inflate the inputs layout
     */
    void setupInputsTab(View v, final View.OnClickListener safeClickListener,
                        SceneNode inputDestinationNodeSub) {
        // The layout variant decides both the stub and the inflated view id. The ids below must
        // stay in step with this choice.
        boolean isTextWithIconInputDestination =
                Util.isNodeIconWithText(inputDestinationNodeSub, true);
        ViewStub stub = v.findViewById(isTextWithIconInputDestination
                                               ? R.id.nav_inputs_icon_text_stub
                                               : R.id.nav_inputs_stub);
        if (null != inputDestinationNodeSub && stub != null) {

            setAdjustTranslationYFlag(inputDestinationNodeSub);

            View inflatedStub = stub.inflate();

            mInputsView = inflatedStub.findViewById(isTextWithIconInputDestination
                                                            ? R.id.icon_inputs_with_text
                                                            : R.id.icon_inputs);
            // Only the icon-with-text variant carries a label.
            if (mInputsView instanceof TextIcon) {
                // Fill in the label after inflation
                String label = Util.getLabelFromSceneNode(inputDestinationNodeSub, getNode().getContext());
                ((TextIcon)mInputsView).setText(label);
            }
            mDoesInputIconExist = true;
            mInputsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    performNodeSwitch();
                    if(hasFocus){
                        mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.INPUTS_ICON);
                        mCurrentTabSelection = CurrentTabSelection.INPUTS;
                    }

                    updateNavItemView(hasFocus, view);
                }
            });

            mInputsView.setOnClickListener(safeClickListener);

            ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
            int marginRes = isTextWithIconInputDestination
                    ? 2131166219 : 2131166217;
            marginParams.setMarginStart(getResources().getDimensionPixelSize(marginRes));
            mGridView.setLayoutParams(marginParams);
            mInputsView.setVisibility(View.VISIBLE);
            mInputsView.setFocusable(true);
            mInputsView.setFocusableInTouchMode(true);

            // Left from the app grid and right from the profile icon both go to inputs.
            // setUpSearchTab overrides these links when search exists.
            mGridView.setNextFocusLeftId(isTextWithIconInputDestination
                                                 ? R.id.icon_inputs_with_text
                                                 : R.id.icon_inputs);

            mProfileIcon.setNextFocusRightId(isTextWithIconInputDestination
                                                     ? R.id.icon_inputs_with_text
                                                     : R.id.icon_inputs);
        }

        // Ends the trace section on every path, including when no inputs icon is inflated.
        Trace.endAsyncSection("Launcher_NavBar_InputsTab", 0);
    }

    /**
     * Set accessibility row index
     *
     */
    void setupNavAccessibilityIndexes() {
        // Each index counts the visible icons before it. With the profile hidden and inputs shown,
        // inputs gets 0 and search gets 1. This reads the exist flags, so call it after the setup
        // methods.
        mProfilesIconIndex = 0; // profile is always first column
        mInputIconIndex = Util.countBooleans(mDoesProfileIconExist);
        mSearchIconIndex = Util.countBooleans(mDoesProfileIconExist, mDoesInputIconExist);
    }

    /**
     * Configure the profile icon and load the profile avatar from the profile node,
     * falling back to a placeholder avatar.
     */
    void setupProfileIcon(View v, final View.OnClickListener safeClickListener, SceneNode profileNodeSub) {
        mProfileIcon = v.findViewById(R.id.icon_profile);
        // mProfileIcon is still assigned before returning, so focus links set elsewhere can refer
        // to it. The exist flag stays false.
        if (mProfileIconHidden) {
            Logger.i(TAG, () -> "Hide profile icon.");
            mProfileIcon.setVisibility(View.GONE);
            return;
        }

        mDoesProfileIconExist = true;
        Resources res = v.getContext().getResources();
        mProfileIcon.setOnClickListener(safeClickListener);
        mProfileIconFocusedWidth = res.getDimensionPixelOffset(2131165751);
        mProfileIconFocusedHeight = res.getDimensionPixelOffset(2131165750);

        String profileAvatarUri = profileNodeSub != null
                ? (String) profileNodeSub.getAdditionalProperty("profileAvatarUri") : null;

        // Null and empty URIs both get the placeholder avatar.
        if (profileAvatarUri != null && !profileAvatarUri.isEmpty()) {
            loadProfileAvatarIntoView(profileAvatarUri, mProfileIcon);
            Logger.d(TAG, () -> "Got a valid uri");
        } else {
            Logger.i(TAG, () -> "Setting fallback avatar");
            mProfileIcon.setImageDrawable(getActivity().getDrawable(2131231172));
        }

        // Keeps the icon in step when the current profile changes.
        mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

        mProfileIcon.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                performNodeSwitch();

                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(NavBarAnalyticsTracker.NavbarItem.PROFILE_ICON);
                    mCurrentTabSelection = CurrentTabSelection.PROFILES;
                    mCurrentSelectTabId = "profileNodeType";
                }

                updateNavItemView(hasFocus, view);
            }
        });
        mProfileIcon.setOnKeyListener(keyListener);
    }

    /**
     * Set up the UX for the settings icon. Also, this will merge the Profile icon into the Settings icon.
     */
    void setupSettingsIcon(final View v, final View.OnClickListener safeClickListener,
                           SceneNode settingsDestinationNodeSub) {
        mSettingsView = v.findViewById(R.id.icon_settings);
        final Resources res = v.getContext().getResources();

        // Marks whether the profile icon is hidden while the Settings icon is not merged
        // with the profile icon.
        HashMap<String,Object> properties = new HashMap<>(1);
        // True only when the profile icon is hidden and settings does not stand in for it.
        // mIsSettingsMergedWithProfiles and mProfileIconHidden must be set before this method
        // runs.
        properties.put("navbar_profile_icon_removed",
                        mProfileIconHidden && !mIsSettingsMergedWithProfiles);
        // settingsDestinationNodeSub is dereferenced here without a check, so callers must pass a
        // node.
        settingsDestinationNodeSub.addAdditionalProperties(properties);

        if (!DeviceInfo.getInstance().isSmartTV() || mIsMenuItemIcon) {
            mSettingsView.setUnselectedBackgroundColor(
                    getResources().getColor(2131099822));
        }

        mSettingsView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                performNodeSwitch();

                if(hasFocus){
                    mNavBarAnalyticsTracker.trackNavBarItemFocus(mIsSettingsMergedWithProfiles
                            ? NavBarAnalyticsTracker.NavbarItem.SETTINGS_PROFILE_ICON : NavBarAnalyticsTracker.NavbarItem.SETTINGS_ICON);
                    mCurrentTabSelection = CurrentTabSelection.SETTINGS;
                    mBreadcrumbText = res.getString(2131821624);
                    mCurrentSelectTabId = "l_settings";

                    // Begun on every focus gain of the settings icon, not only the first one.
                    Trace.beginAsyncSection("FTVL.NavigationEvent.home_destination.settings_row", 0);
                }

                updateNavItemView(hasFocus, view);
            }
        });

        mSettingsView.setOnClickListener(safeClickListener);
        mSettingsView.setOnKeyListener(keyListener);

        // The merged icon shows the profile avatar with a badge instead of the usual settings
        // image. If no profile node exists, it shows the placeholder avatar.
        if (mIsSettingsMergedWithProfiles) {
            // Use the profile node's avatar for the merged settings icon.
            SceneNode profileNodeSub = Util.getNodeByType(getNode(), "profileNodeType");
            if (profileNodeSub != null) {
                mSettingsView.setHasStaticImage(true);
                mSettingsView.setEnablePadding(false);
                mSettingsView.setBadge(2131231228);

                String profileAvatarUri = (String) profileNodeSub.getAdditionalProperty("profileAvatarUri");
                if (profileAvatarUri != null && !profileAvatarUri.isEmpty()) {
                    loadProfileAvatarIntoView(profileAvatarUri, mSettingsView.getImageView());
                } else {
                    mSettingsView.getImageView().setImageDrawable(getActivity().getDrawable(2131231172));
                }
                mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

            } else {
                mSettingsView.getImageView().setImageDrawable(getActivity().getDrawable(2131231172));
            }
        }
    }
}

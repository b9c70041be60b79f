package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.tracing.Trace;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.config.DeviceInfoBase;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.SettingsGlobalWrapper;
import com.amazon.tv.launcher.ui.SleepIntentController;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.SystraceMarker;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.venezia.launcher.ui.R;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter implements
    FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {
  private static final String TAG =
      Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());

  private static final String PROFILE_NAME_KEY = "profileName";

  /**
   * The nav bar tab that last gained focus. shouldFilterChild uses it to decide which children are
   * visible.
   */
  protected enum CurrentTabSelection {
    MENU_ITEM,
    SETTINGS,
    INPUTS,
    PROFILES,
    SEARCH,
    APP_OVERFLOW
  }

  HorizontalGridView mGridView;

  int mSelectedIndex;

  private int mProfilesIconIndex;

  private int mInputIconIndex;

  private int mSearchIconIndex;

  private ViewGroup mInputsView;

  private Icon mSearchView;

  private Icon mAppOverflowView;

  private Icon mSettingsView;

  private ProfilePickerIcon mProfileIcon;

  String mBreadcrumbText = "";

  protected CurrentTabSelection mCurrentTabSelection =
      CurrentTabSelection.MENU_ITEM;

  private RemoteSettings mRemoteSettings;

  private IEndpointConfig mEndpointConfig;

  private SystraceMarker mSystraceMarker;

  private SleepIntentController.SleepStateObservable mSleepStateObservable;

  private NavigationNodeAdapter mAdapter;

  /**
   * -1 means the apps start index is not yet known.
   */
  private int mStartingIndexForApps = -1;

  private boolean mDoesInputIconExist = false;

  private boolean mDoesSearchIconExist = false;

  private boolean mDoesProfileIconExist = false;

  boolean mIsMenuItemIcon = false;

  @Setter private boolean mProfileIconHidden = false;

  private int mProfileIconFocusedWidth;
  private int mProfileIconFocusedHeight;

  /** True if the settings icon also shows the current profile's avatar. */
  private boolean mIsSettingsMergedWithProfiles = false;

  private String mCurrentSelectTabId = null;

  private boolean clickedWithActionDown = false;

  private NavMenuController mNavMenuController;

  private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
  private SettingsGlobalWrapper mSettingsGlobalWrapper;

  /**
   * Does nothing unless setupProfileIcon got past its hide checks.
   */
  void setProfileIconAccessibilityDelegate(SceneNode profileNode) {
    if (mDoesProfileIconExist && mProfileIcon != null) {
      View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              String profileName = null;
              if (profileNode != null) {
                profileName = (String) (profileNode.getAdditionalProperty(PROFILE_NAME_KEY));
              }
              // Read inside the callback, so index changes made after the delegate is attached are
              // still reported.
              final int mProfileCollectionIndex = mProfilesIconIndex;
              final int mRowCount = getNumVisibleNavBarItems();
              info.setContentDescription(
                  getString(R.string.a11y_navigation_bar_profile_icon,
                  (profileName == null) ? "" : profileName));
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mProfileCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };
      mProfileIcon.setAccessibilityDelegate(delegate);
    }
  }

  @Inject
  void setRemoteSettings(RemoteSettings remoteSettings) {
    mRemoteSettings = remoteSettings;
  }

  void setSearchIconAccessibilityDelegate() {
    // mSearchView is set only when the flag is set, so this guard also prevents a null view.
    if (mDoesSearchIconExist) {
      View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              final int mSearchCollectionIndex = mSearchIconIndex;
              final int mRowCount = getNumVisibleNavBarItems();
              info.setContentDescription(getString(R.string.a11y_navigation_bar_search_icon));
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mSearchCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };

      mSearchView.setAccessibilityDelegate(delegate);
    }
  }

  @Inject
  void setSettingsGlobalWrapper(SettingsGlobalWrapper settingsGlobalWrapper) {
    mSettingsGlobalWrapper = settingsGlobalWrapper;
  }

  /**
   * Not guarded by an existence flag, so setupSettingsIcon must run first to set mSettingsView.
   */
  void setSettingsViewAccessibilityDelegate(SceneNode profileNode) {
    View.AccessibilityDelegate delegate =
          new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                View host, AccessibilityNodeInfo info) {
              super.onInitializeAccessibilityNodeInfo(host, info);
              final int mRowCount = getNumVisibleNavBarItems();
              // Settings is reported as the last visible column, so with 4 visible nav bar items
              // its column index is 3. It is recomputed each time the node info is built.
              final int mSettingsCollectionIndex = mRowCount - 1;
              String profileName = null;
              if (profileNode != null) {
                profileName = (String) profileNode.getAdditionalProperty(PROFILE_NAME_KEY);
                if (profileName != null) {
                  // Trimming makes a whitespace-only name fall back to the plain settings
                  // description.
                  profileName = profileName.trim();
                }
              }
              String contentDescription =
                  StringUtils.isNotEmpty(profileName) && mIsSettingsMergedWithProfiles
                      ? getString(R.string.profile_name_with_settings_appended, profileName)
                      : getString(R.string.a11y_navigation_bar_settings_icon);
              info.setContentDescription(contentDescription);
              info.setCollectionItemInfo(
                  AccessibilityNodeInfo.CollectionItemInfo.obtain(
                      0 /* rowIndex */,
                      1 /* rowSpan */,
                      mSettingsCollectionIndex /* columnIndex */,
                      mRowCount /* columnSpan */,
                      false /* heading */));
            }
          };
      mSettingsView.setAccessibilityDelegate(delegate);
  }

  @Inject
  void setSleepStateObservable(SleepIntentController.SleepStateObservable sleepStateObservable) {
    mSleepStateObservable = sleepStateObservable;
  }

  @Inject
  void setSystraceMarker(SystraceMarker systraceMarker) {
    mSystraceMarker = systraceMarker;
  }

  /**
   * The indexes come from the existence flags, so call this only after the profile, inputs and
   * search setup methods have set them.
   */
  void setupNavAccessibilityIndexes() {
    // search icon is always last within visible index so check which views exist to place it
    // within the list.
    mProfilesIconIndex = 0;
    mInputIconIndex = Util.countBooleans(mDoesProfileIconExist);
    mSearchIconIndex = Util.countBooleans(mDoesProfileIconExist, mDoesInputIconExist);
  }

  /**
   * Returning true hides the child. Each special node (settings, inputs, profile, search, app
   * overflow) is shown only while its own tab is selected.
   */
  @Override
  public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
    if (child != null && "l_settings".equals(child.getId())) {
      return mCurrentTabSelection != CurrentTabSelection.SETTINGS;
    }
    if (child != null && "inputsNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.INPUTS;
    }
    if (child != null && "profileNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.PROFILES;
    }
    if (child != null && "searchNodeType".equals(child.getAdditionalProperty("sceneNodeType"))) {
      return mCurrentTabSelection != CurrentTabSelection.SEARCH;
    }
    if (child != null
        && "l_app_overflow_nav_scenenode_id".equals(child.getId())) {
      return mCurrentTabSelection != CurrentTabSelection.APP_OVERFLOW;
    }
    boolean shouldHide = mCurrentTabSelection != CurrentTabSelection.MENU_ITEM;
    if (shouldHide) {
      return true;
    }
    // Any other child shows only on the menu-item tab, and only if it is the adapter item at
    // mSelectedIndex. The bounds check covers -1 and out-of-range indexes. A null child reaches
    // here and is always filtered.
    if (mAdapter != null
        && mSelectedIndex >= 0 && mSelectedIndex < mAdapter.size()
        && mAdapter.get(mSelectedIndex) != null
        && mAdapter.get(mSelectedIndex).equals(child)) {
      return false;
    }

    return true;
  }

  void setupProfileIcon(
      View rootView, View.OnClickListener onClickListener, SceneNode profileWrapperNode) {

    // Assigned before the early returns, so the inputs and search focus wiring can still point at
    // this view when it is hidden.
    mProfileIcon = rootView.findViewById(R.id.profile_icon);

    // The hide checks read mEndpointConfig and mProfileIconHidden, so both must be set before this
    // call.
    if (mEndpointConfig.isDozerExperience()) {
      Logger.i(TAG, () -> "Dozer experience, skip adding profile icon.");
      mProfileIcon.setVisibility(View.GONE);
      return;
    }
    if (mProfileIconHidden) {
      Logger.i(TAG, () -> "Hide profile icon.");
      mProfileIcon.setVisibility(View.GONE);
      return;
    }
    // Set only after both hide checks pass. This keeps a hidden icon out of the accessibility
    // delegate and the index layout.
    mDoesProfileIconExist = true;
    Resources resources = rootView.getContext().getResources();

    mProfileIcon.setOnClickListener(onClickListener);

    mProfileIconFocusedWidth =
        resources.getDimensionPixelOffset(R.dimen.icon_focused_width);
    mProfileIconFocusedHeight =
        resources.getDimensionPixelOffset(R.dimen.icon_focused_height);

    String uriStr = null;
    if (profileWrapperNode != null) {
      uriStr = (String) profileWrapperNode.getAdditionalProperty("profileAvatarUri");
    }
    if (uriStr != null && !uriStr.isEmpty()) {
      loadProfileAvatarIntoView(uriStr, mProfileIcon);
      Logger.d(TAG, () -> "Got a valid uri");
    } else {
      // No avatar uri, use the fallback avatar
      Logger.i(TAG, () -> "Setting fallback avatar");
      mProfileIcon.setImageDrawable(
          getActivity().getDrawable(R.drawable.fallback_profile_picture));
    }
    // Keeps the avatar current when the profile metadata changes later.
    mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);

    mProfileIcon.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            // Called on both focus gain and focus loss. The tab selection changes only on gain.
            performNodeSwitch();
            if (hasFocus) {
              mNavBarAnalyticsTracker.trackNavBarItemFocus(
                  NavBarAnalyticsTracker.NavbarItem.PROFILE_ICON);
              mCurrentTabSelection = CurrentTabSelection.PROFILES;
              mCurrentSelectTabId = "profileNodeType";
            }
            updateNavItemView(hasFocus, v);
          }
        });
    mProfileIcon.setOnKeyListener(this.keyListener);
  }

  /**
   * Run after setupInputsTab and setupProfileIcon. The margin and focus chain here read
   * mDoesInputIconExist, mInputsView and mProfileIcon.
   */
  void setUpSearchTab(
      View rootView, View.OnClickListener onClickListener, SceneNode searchNode) {
    ViewStub searchStub = rootView.findViewById(R.id.search_stub);
    // A ViewStub can be inflated only once, so this setup must not run twice for the same root
    // view.
    if (searchNode != null && searchStub != null) {
      View root = searchStub.inflate();
      mSearchView = root.findViewById(R.id.search_icon);
      mDoesSearchIconExist = true;

      mSearchView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.SEARCH_ICON);
                mCurrentTabSelection = CurrentTabSelection.SEARCH;
              }
              updateNavItemView(hasFocus, view);
            }
          });
      mSearchView.setOnClickListener(onClickListener);

      // Update grid layout based on available views
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
      // Uses a different start margin depending on whether an inputs icon sits before the grid.
      layoutParams.setMarginStart(
          (mDoesInputIconExist
                  ? getResources().getDimensionPixelSize(R.dimen.navigation_grid_view_padding_left)
                  : getResources().getDimensionPixelSize(
                      R.dimen.navigation_grid_view_padding_left_right))
              );
      mGridView.setLayoutParams(layoutParams);

      mSearchView.setVisibility(View.VISIBLE);
      mSearchView.setFocusable(true);
      mSearchView.setFocusableInTouchMode(true);
      (mDoesInputIconExist ? mInputsView : mProfileIcon)
          .setNextFocusRightId(mSearchView.getId());
      if (mDoesInputIconExist) {
        mSearchView.setNextFocusLeftId(mInputsView.getId());
      }
      mGridView.setNextFocusLeftId(mSearchView.getId());

      // Use SceneNode's additional properties in order to pass this View around.
      searchNode.setAdditionalProperty("search_icon_view", mSearchView);
    }
  }

  void setupInputsTab(View rootView, View.OnClickListener onClickListener, SceneNode inputsNode) {

    boolean iconWithText = Util.isNodeIconWithText(inputsNode, true);

    // The with-text and icon-only variants use different stubs and icon ids. The focus ids below
    // must use the same choice.
    int viewId = iconWithText ? R.id.inputs_stub : R.id.inputs_stub_icon;
    ViewStub inputsStub = rootView.findViewById(viewId);
    if (inputsNode != null && inputsStub != null) {

      // Set before inflating the stub.
      setAdjustTranslationYFlag(inputsNode);
      rootView = inputsStub.inflate();
      int inputsIconId = iconWithText ? R.id.inputs_icon_with_text : R.id.inputs_icon;
      mInputsView = rootView.findViewById(inputsIconId);

      // Only the with-text variant gets a label.
      if (mInputsView instanceof TextIcon) {
        TextIcon textIcon = (TextIcon) mInputsView;
        String inputsText =
            Util.getLabelFromSceneNode(inputsNode, getNode().getContext());
        textIcon.setText(inputsText);
      }

      mDoesInputIconExist = true;
      mInputsView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.INPUTS_ICON);
                mCurrentTabSelection = CurrentTabSelection.INPUTS;
              }
              updateNavItemView(hasFocus, view);
            }
          });
      mInputsView.setOnClickListener(onClickListener);

      // Update grid layout based on available views
      ConstraintLayout.LayoutParams layoutParams =
          (ConstraintLayout.LayoutParams) mGridView.getLayoutParams();
      int rightGridPadding =
          iconWithText
              ? R.dimen.navigation_grid_view_padding_left_with_text
              : R.dimen.navigation_grid_view_padding_left_right;
      layoutParams.setMarginStart( getResources().getDimensionPixelSize(rightGridPadding));
      mGridView.setLayoutParams(layoutParams);

      mInputsView.setVisibility(View.VISIBLE);
      mInputsView.setFocusable(true);
      mInputsView.setFocusableInTouchMode(true);
      // Focus chain is profile, then inputs, then grid. Search setup may later put itself between
      // inputs and the grid.
      mGridView.setNextFocusLeftId(inputsIconId);
      mProfileIcon.setNextFocusRightId(inputsIconId);
    }
    // Runs even when no inputs tab was inflated. The name and cookie 0 must match the section's
    // begin call.
    Trace.endAsyncSection("Launcher_NavBar_InputsTab", 0);
  }

  void setupSettingsIcon(
      View rootView, View.OnClickListener onClickListener, SceneNode node) {
    mSettingsView = rootView.findViewById(R.id.settings_icon);
    final Resources resources = rootView.getContext().getResources();
    Map<String, Object> map = new HashMap<>(1);
    // The profile icon counts as removed only when it is hidden and its avatar is not shown on the
    // settings icon instead.
    map.put("navbar_profile_icon_removed",
            mProfileIconHidden && !mIsSettingsMergedWithProfiles);
    node.addAdditionalProperties(map);

    // gray settings icon background on non-SmartTV devices or for menu item icons
    if (!DeviceInfoBase.getInstance().isSmartTV() || mIsMenuItemIcon) {
      mSettingsView.setUnselectedBackgroundColor(
          getResources().getColor(R.color.gray_300));
    }
    mSettingsView.setOnFocusChangeListener(
        new View.OnFocusChangeListener() {
          @Override
          public void onFocusChange(View v, boolean hasFocus) {
            performNodeSwitch();
            if (hasFocus) {
              mNavBarAnalyticsTracker.trackNavBarItemFocus(
                  mIsSettingsMergedWithProfiles
                      ? NavBarAnalyticsTracker.NavbarItem.SETTINGS_PROFILE_ICON
                      : NavBarAnalyticsTracker.NavbarItem.SETTINGS_ICON);
              mCurrentTabSelection = CurrentTabSelection.SETTINGS;
              mBreadcrumbText = resources.getString(R.string.settings);
              mCurrentSelectTabId = "l_settings";
            }
            updateNavItemView(hasFocus, v);
          }
        });
    mSettingsView.setOnClickListener(onClickListener);
    mSettingsView.setOnKeyListener(this.keyListener);

    // In merged mode the settings icon shows the profile avatar, or the fallback picture when
    // there is no profile node or avatar uri.
    if (mIsSettingsMergedWithProfiles) {
      SceneNode profileNode = Util.getNodeByType(getNode(), "profileNodeType");

      if (profileNode != null) {
        mSettingsView.setHasStaticImage(true);
        mSettingsView.setEnablePadding(false);
        mSettingsView.setBadge(2131231222);
        String uriStr = (String) profileNode.getAdditionalProperty("profileAvatarUri");
        if (uriStr != null && !uriStr.isEmpty()) {
          loadProfileAvatarIntoView(uriStr, mSettingsView.getImageView());
        } else {
          // No avatar uri, use the fallback avatar
          mSettingsView.getImageView().setImageDrawable(
              getActivity().getDrawable(R.drawable.fallback_profile_picture));
        }
        mNavMenuController.registerCurrentProfileUpdateListener(mProfileMetadataUpdateListener);
      } else {
        mSettingsView.getImageView().setImageDrawable(
                getActivity().getDrawable(R.drawable.fallback_profile_picture));
      }
    }
  }

  void setupAppOverflowNode(View rootView, SceneNode appOverflowNode) {
    if (appOverflowNode != null) {
      // Guards against adding the same overflow node twice if setup runs again.
      if (!mNode.getChildren().contains(appOverflowNode)) {
        mNode.addChild(appOverflowNode);
      }

      setAdjustTranslationYFlag(appOverflowNode);
      mAppOverflowView = rootView.findViewById(R.id.app_overflow_icon);
      mAppOverflowView.setOnFocusChangeListener(
          new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
              performNodeSwitch();
              if (hasFocus) {
                mCurrentTabSelection = CurrentTabSelection.APP_OVERFLOW;
                mNavBarAnalyticsTracker.trackNavBarItemFocus(
                    NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);
                mBreadcrumbText = Util.getLabelFromSceneNode(appOverflowNode, getNode().getContext());
                mCurrentSelectTabId = "l_app_overflow_nav_scenenode_id";
              }
              updateNavItemView(hasFocus, view);
            }
          });
      setAppOverflowOnKeyListener();
      mAppOverflowView.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // When the flag is set, this click only clears it and does nothing else, so the
              // overflow action does not run.
              if (clickedWithActionDown) {
                clickedWithActionDown = false;
                return;
              }
              handleClickOnAppOverflowItem();
            }
          });
    }
    // Configured only once the apps start index is known (not -1). This runs even when
    // appOverflowNode is null.
    if (mStartingIndexForApps != -1) {
      configAppOverflowView();
    }
  }
}

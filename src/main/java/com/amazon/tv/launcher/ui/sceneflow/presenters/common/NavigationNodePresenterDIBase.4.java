package com.amazon.tv.launcher.ui.sceneflow.presenters.common;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amazon.firecard.Card;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.analytics.NavBarAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.featureconfiguration.FeatureTreatment;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.buttons.AppTile;
import com.amazon.tv.jarvisuilibrary.buttons.Icon;
import com.amazon.tv.jarvisuilibrary.buttons.PrimaryButton;
import com.amazon.tv.jarvisuilibrary.buttons.ProfilePickerIcon;
import com.amazon.tv.jarvisuilibrary.buttons.TextIcon;
import com.amazon.tv.jarvisuilibrary.motion.InterpolatorFactory;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.ui.sceneflow.data.FilterableNode;
import com.amazon.tv.launcher.ui.view.NavConstraintLayout;
import com.amazon.tv.launcher.util.MsaInstructionHelper;
import com.amazon.tv.launcher.util.NavMenuController;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;

import java.net.URISyntaxException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the navigation bar scene node. It keeps the adapter rows and the scene node's
 * children in step as apps are inserted, and reflects the app count and shift offset into node
 * properties.
 */
public abstract class NavigationNodePresenterDIBase extends SceneNodePresenter
    implements FilterableNode.SceneChangeListener, NavMenuController.NavMenuCdaAppItemsListener {

  private static final String TAG = Logger.getTag(NavigationNodePresenterDIBase.class.getSimpleName());



  private NavigationNodeAdapter mAdapter;
  NavConstraintLayout mNavContainer;
  private Icon mAppOverflowView;
  private TextView mNavItemBreadcrumb;
  private PresenterSelector mItemPresenterSelector;
  private View mCurrentlyHighlightedNavItemView;
  private int mNavbarAppItemsCount;
  private int mAppItemsShiftTransformPixels;
  private int mAppItemWidthWithMarginPixels;
  /** Keeps track of starting index of Apps in the Nav Bar */
  private int mStartingIndexForApps = -1;
  private int mProfileIconFocusedWidth;
  private int mProfileIconFocusedHeight;
  private SceneNode mAppOverflowSceneNode;

  private MsaInstructionHelper mMsaInstructionHelper;
  private NavigationItemPresenterSelectorFactory mNavigationItemPresenterSelectorFactory;
  private NavBarAnalyticsTracker mNavBarAnalyticsTracker;
  private ICdaSerializationHelper mCdaSerializer;
  private long mStartLoadingTimeNano;
  private IMetricsReporter mMetrics;
  private IEndpointConfig mEndpointConfig;

  String mBreadcrumbText = "";
  private boolean mIsShowingBreadCrumb = false;
  private boolean mIsFrozenMode = false;
  private boolean mIsUnregisteredWifiConnected = false;
  private boolean mIsNonMemberMode = false;
  private boolean mDoesInputIconExist = false;
  private boolean mDoesSearchIconExist = false;
  private boolean mMenuItemsContainSymbols = true;
  boolean mIsMenuItemIcon = false;
  private boolean mTrackFirstYACRowCardAppearance = true;
  boolean mIsHeroExpanded = false;
  boolean mIsNavBarDimmed = false;
  boolean mPendingNavBarDimReset = false;


  private final ContextMenuKeyListener mContextMenuKeyListener;

  /**
   * Inner class so it can read the outer mNavbarAppItemsCount and mark the outer node as loaded.
   */
  public class AppItemsOnNavBarLoadedListener {
    boolean mAppItemsOnNavBarLoaded = false;
    int count = 0;

    public void counter() {
      count++;
    }

    public int getCount() {
      return count;
    }

    public int getNavbarAppItemsCount() {
      return mNavbarAppItemsCount;
    }

    public void setAppItemsOnNavBarLoaded(boolean appItemsOnNavBarLoaded, double loadTimeMs) {
      mAppItemsOnNavBarLoaded = appItemsOnNavBarLoaded;
      Logger.i(
          TAG,
          () -> "App Items on Nav Bar took " + loadTimeMs + " ms to load."
      );
      // Written as a node property so the loading-complete check below can see it.
      mNode.setAdditionalProperty("navBarAreAppItemsLoaded", "true");
      isLoadingComplete(getNode());
    }
  }

  protected enum CurrentTabSelection {
    MENU_ITEM,
    SETTINGS,
    INPUTS,
    PROFILES,
    SEARCH,
    APP_OVERFLOW
  }

  protected CurrentTabSelection mCurrentTabSelection = CurrentTabSelection.MENU_ITEM;


  /**
   * Checks run in priority order and the first match wins. Reordering them changes the margin used
   * when both the menu item icon and the input icon are present.
   */
  private int getStartMarginResourceId() {

    if (!mDoesInputIconExist && !mDoesSearchIconExist && mIsMenuItemIcon) {
      return 2131166237;
    }
    if (mDoesInputIconExist && mIsMenuItemIcon)
      return 2131166236;
    return mEndpointConfig.isDozerExperience()
        ? 2131166232
        : 2131166231;
  }


  private void handleClickOnAppOverflowItem() {
    mAppOverflowView.createOnClickAnimationSet().start();

    mNavBarAnalyticsTracker.trackNavBarItemClick(
        NavBarAnalyticsTracker.NavbarItem.APPS_OVERFLOW_ICON);

    try {
      final Context context = mAppOverflowView.getContext();
      context.startActivity(Intent.parseUri("amzn://apps/android?a_lib",
          Intent.URI_INTENT_SCHEME));
      Logger.i(TAG, () -> "Started AppStore for overflow");
    } catch (URISyntaxException e) {
      Logger.e(TAG, () -> "Failed to start App Library Activity! Reason: \n" + e.getMessage());
    }
  }

  private void handleHeroCollapsed() {
    mIsHeroExpanded = false;
    if (mIsNavBarDimmed && mPendingNavBarDimReset) {
      resetNavBarDim();
    }
  }

  private void handleOptimisticUpdate(final String action, final String cardId) {
    // Neither loop breaks, so when several entries carry the same card id, the last match is the
    // one modified.
    LauncherCard cardToModify = null;

    // First, check the MenuItems row
    for (int i = 0; i < mAdapter.size(); i++) {
      final LauncherCard launcherCard =
          (LauncherCard) ((SceneNode) mAdapter.get(i)).getAdditionalProperty("tvAppItemCard");
      if (launcherCard != null && launcherCard.getCard().getCardId().equals(cardId)) {
        cardToModify = launcherCard;
      }
    }

    // If the card was not found in the MenuItems row, check the Overflow row
    if (cardToModify == null) {
      final SceneNode overflowRoot = getOverflowRowNode();
      if (overflowRoot != null) {
        for (SceneNode overflowChild : overflowRoot.getChildren()) {
          final LauncherCard launcherCard =
              (LauncherCard) overflowChild.getAdditionalProperty("tvAppItemCard");
          if (launcherCard != null && launcherCard.getCard().getCardId().equals(cardId)) {
            cardToModify = launcherCard;
          }
        }
      }
    }

    // If no card was found in either row, there is nothing for us to modify.
    if (cardToModify == null) {
      Logger.e(TAG, () -> "Can't find the card for: " + cardId);
      return;
    }

    // Unknown actions are only logged. A card that cannot be found has already returned above.
    switch (action) {
      case "REMOVE_FROM_LIST":
        Logger.i(TAG, () -> "Optimistically removing app");
        onItemsDeleted(Collections.singletonList(cardToModify));
        break;
      case "MOVE_TO_FRONT_OF_LIST":
        try {
          Logger.i(TAG, () -> "Optimistically moving app to front");
          final LauncherCard firstCard =
              (LauncherCard) ((SceneNode) mAdapter.get(mStartingIndexForApps))
                  .getAdditionalProperty("tvAppItemCard");
          if (firstCard == null) {
            Logger.e(TAG, () -> "First item is missing the LauncherCard");
            return;
          }
          // Copy over the card to modify with a rank to force it to be first
          final Card clonedCard = copyCardWithRank(cardToModify.getCard(), firstCard.getRank() - 1);
          if (clonedCard != null) {
            onFilteredSingleItemSwapped(cardToModify, new ItemCard(clonedCard, mCdaSerializer));
            // Posted to the current thread's looper, so scrolling runs only after the swap has
            // been handled in this pass.
            new Handler().post(new Runnable() {
              @Override
              public void run() {
                showPosition(mStartingIndexForApps);
              }
            });
          }
        } catch (ProcessingException e) {
          Logger.e(TAG, () -> "Failed to update card!");
          Logger.e(TAG, e::getMessage);
        }
        break;
      default:
        Logger.i(TAG, () -> "Received an unsupported action: " + action);
    }
  }

  private void hideNavBarShowBreadcrumb() {
    mNavBarAnalyticsTracker.trackNavBarDisappear(getNode());
    // The nav bar is hidden at once, while the breadcrumb fades in over 100 ms and slides to x = 0
    // over 400 ms.
    mNavContainer.setAlpha(0f);

    mNavItemBreadcrumb.animate().setDuration(100).alpha(1).setInterpolator(
        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.LINEAR)).start();
    mNavItemBreadcrumb.animate().setDuration(400).translationX(0).setInterpolator(
        InterpolatorFactory.create(InterpolatorFactory.InterpolatorType.DECELERATE)).start();
    // A null breadcrumb text is normalized to empty so the equals check below cannot throw.
    if (mBreadcrumbText == null) {
      mBreadcrumbText = "";
      Logger.e(TAG, () -> "breadcrumb text is null");
    }
    // setText is skipped when the text is unchanged.
    if (!mBreadcrumbText.equals(mNavItemBreadcrumb.getText())) {
      mNavItemBreadcrumb.setText(mBreadcrumbText);
    }
    mIsShowingBreadCrumb = true;
  }

  private void highlightFocusedNavItemView(int position) {
    if (mCurrentlyHighlightedNavItemView instanceof PrimaryButton) {
      final PrimaryButton navMenuItemView = (PrimaryButton) mCurrentlyHighlightedNavItemView;
      navMenuItemView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof Icon) {
      final Icon navIconView = (Icon) mCurrentlyHighlightedNavItemView;
      navIconView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof AppTile) {
      final AppTile appTileView = (AppTile) mCurrentlyHighlightedNavItemView;
      appTileView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof ProfilePickerIcon) {
      final ProfilePickerIcon profileIconView = (ProfilePickerIcon) mCurrentlyHighlightedNavItemView;
      profileIconView.setHighlight();
    } else if (mCurrentlyHighlightedNavItemView instanceof TextIcon) {
      final TextIcon searchTabView = (TextIcon) mCurrentlyHighlightedNavItemView;
      searchTabView.setHighlight();
    } else {
      Logger.e(TAG, () -> "cannot highlight nav item view");
    }
  }

  private void incrementNavbarAppsItemCount() {
    mNavbarAppItemsCount++;
    SceneNode node = getNode();
    node.setAdditionalProperty("numAppsOnNavBar", mNavbarAppItemsCount);
    // The count broadcast runs on a short-lived background executor, off the calling thread.
    AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED, true).execute(new Runnable() {
      @Override
      public void run() {
        broadcastAppItemsCount(getNode().getContext());
      }
    });
    // Each app moves the shift left by one item width plus margin. For example, with 120 px per
    // item, three apps give -360 px.
    mAppItemsShiftTransformPixels -= mAppItemWidthWithMarginPixels;
    node.setAdditionalProperty("appShiftTransformPixels", mAppItemsShiftTransformPixels);
  }

  private void initAdapter(SceneNodePresenterStyles stylesTokens,
      final Context context) {
    AppItemsOnNavBarLoadedListener appItemsOnNavBarLoadedListener = new AppItemsOnNavBarLoadedListener();
    mItemPresenterSelector = mNavigationItemPresenterSelectorFactory.createFor(stylesTokens, context,
        mContextMenuKeyListener, mLifecycleObservable, mMsaInstructionHelper,appItemsOnNavBarLoadedListener);
    mAdapter.setPresenterSelector(mItemPresenterSelector);
    // Only FilterableNode children get this presenter as a scene-change listener. The listener is
    // added before initFilter is called.
    for (SceneNode c : mNode.getChildren()) {
      if (c instanceof FilterableNode) {
        FilterableNode fn = (FilterableNode) c;
        fn.addListener(this);
        Logger.d(TAG, () -> "Listener added for " + c.getId());
        fn.initFilter();
      }
    }


    // Margin and width setup applies only to the node tagged "nav".
    if (mNode.getTag() != null && mNode.getTag().equals("nav")) {
      adjustMarginStart();
      calculateWidthsAndApps(context);
    }

    refreshAdapter();
  }

  private void insertAppInNavbar(final int index, final LauncherCard appCard) {
    // In the Dozer experience no apps are ever added to the nav bar.
    if (mEndpointConfig.isDozerExperience()) {
      Logger.e(TAG, () -> "Dozer experience, skip adding apps in navbar.");
      return;
    }

    if (index < 0) {
      Logger.e(TAG, () -> "Index out of bounds. Cannot insert app to NavBar.");
      return;
    }

    int nodeIndex = index;

    // An index past the end is clamped, so the app is appended.
    if (nodeIndex > mAdapter.size()) {
      nodeIndex = mAdapter.size();
    }

    // Set only once, by the first inserted app. Later inserts do not move it.
    if (mStartingIndexForApps == -1) {
      mStartingIndexForApps = nodeIndex;
    }

    final SceneNode appNode = Util.getAppSceneNodeByLauncherCard(appCard, "navmenu_screen");
    if (appNode == null) {
      Logger.e(
          TAG,
          () -> "Could not generate SceneNode for App. Skipped inserting the App to NavBar");
      return;
    }
    appNode.setAdditionalProperty("navbarStartLoadingTimeNano", mStartLoadingTimeNano);
    incrementNavbarAppsItemCount();

    if (nodeIndex == mAdapter.size()) {
      addToAdapter(appNode);
      if (mAppOverflowSceneNode != null) {
        // When an overflow node exists, the app goes before the last child so overflow stays at
        // the end.
        mNode.addChild(mNode.getChildren().size() - 1, appNode);
      } else {
        mNode.addChild(appNode);
      }
    } else {
      // Outside the menu-item tab, alterAdapter is used instead of a plain insert.
      if (mCurrentTabSelection != CurrentTabSelection.MENU_ITEM) {
        alterAdapter(nodeIndex, appNode);
      } else {
        addToAdapter(nodeIndex, appNode);
      }
      // Scene node children sit two positions ahead of the matching adapter position.
      mNode.addChild(nodeIndex + 2, appNode);
    }

    // In frozen mode on unregistered Wi-Fi, the app gets the unregistered peek instead of a
    // preload.
    if (mIsFrozenMode && mIsUnregisteredWifiConnected) {
      updateUnregisteredAppPeek(appNode);
    } else {
      preloadRef(getRefToPreload(appNode));
    }

    // The reported position is relative to the first app. For example, an adapter size of 8 with
    // apps starting at 3 gives position 4.
    mNavBarAnalyticsTracker.trackNavBarAppCarouselItemAppear(
        mAdapter.size() - 1 - mStartingIndexForApps,
        Util.removeActorIdFromCardId(appCard.getCard().getCardId()),
        appCard.getCard().getProducerId(), false);

    // Record metrics for YAC row impressions
    if (mTrackFirstYACRowCardAppearance) {
      mMetrics.recordCounterMetric(LauncherMetricsGroup2.Launcher.NavTabImpression.get(MetricsUtil.cleanStringForMetricName("yac_row")));
      mTrackFirstYACRowCardAppearance = false;
    }
  }

  /**
   * Insert the corresponding SceneNode into Overflow row node.
   */
  private void insertAppInOverflowRow(final LauncherCard appCard) {
    if (appCard == null) {
      Logger.i(TAG, () -> "Cannot insert app card to overflow row since the LauncherCard is null.");
      return;
    }
    final SceneNode overflowRoot = getOverflowRowNode();
    if (overflowRoot == null) {
      Logger.wtf(TAG, () -> "Overflow root node does not exist. Cannot add to Overflow row.");
      return;
    }

    final SceneNode appNode = Util.getAppSceneNodeByLauncherCard(appCard, "app_overflow_navmenu_screen");
    if (appNode == null) {
      Logger.e(TAG, () -> "Could not generate SceneNode for App. Skipped adding to Overflow row");
      return;
    }

    // Overflow children are kept in ascending rank order. -1 means no child ranks at or above the
    // new card, so the card is appended.
    int insertionUpdatesIndex = -1;
    final List<SceneNode> children = overflowRoot.getChildren();
    for (int i = 0; i < children.size(); ++i) {
      final LauncherCard card = getLauncherCard(children.get(i));
      // A card already present with the same card id ends the insert without any change.
      if (appCard.getCard().getCardId().equals(card.getCard().getCardId())) {
        // If we already have the card, don't re-insert it
        Logger.i(TAG,
            () ->
                "Card to insert is already present in Overflow row. Not inserting again in Overflow row.");
        return;
      }

      // If the card fits before this card's rank, insert it there and break
      if (card.getRank() >= appCard.getRank()) {
        insertionUpdatesIndex = i;
        break;
      }
    }

    if (insertionUpdatesIndex != -1) {
      overflowRoot.addChild(insertionUpdatesIndex, appNode);
    } else {
      overflowRoot.addChild(appNode);
    }
  }


  private boolean isNodeInBrowseGrid(SceneNode sceneNode) {

    // A null node counts as outside the grid.
    if (sceneNode == null) {
      return false;
    }
    // Every node is in the browse grid except profile, inputs, search, settings, app items and the
    // app overflow node.
    return !("profileNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "inputsNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "searchNodeType".equals(sceneNode.getAdditionalProperty("sceneNodeType"))
        || "l_settings".equals(sceneNode.getId())
        || "appItem".equals(sceneNode.getAdditionalProperty("sceneNodeType")) ||
        "l_app_overflow_nav_scenenode_id".equals(sceneNode.getId()));
  }

  private void onTreatmentChanged(FeatureTreatment featureTreatment) {
    onUpdateTreatment();
  }

  private void loadProfileAvatarIntoView(final String profileUrl, final ImageView profileIconView) {
    final SceneNode node = mNode;
    if (node == null || node.getContext() == null) {
      Logger.e(TAG, () -> "mNode is null or context is null");
      return;
    }
    final Context context = mNode.getContext();

    // Non-member and frozen modes always show the fixed fallback avatar and never load the profile
    // URL.
    if (mIsNonMemberMode || mIsFrozenMode) {
      profileIconView.setImageDrawable(context.getDrawable(2131231167));
    } else {
      getGlideImageLoaderInstance()
          .with(context)
          .load(profileUrl)
          .override(mProfileIconFocusedWidth, mProfileIconFocusedHeight)
          .usingLifecycleObservable(mLifecycleObservable)
          .listener(new ImageRequest.OnImageLoadedListener() {

            @Override
            public void onImageLoadFailed() {
              Logger.e(TAG, () -> "Profile icon failed to load. Using fallback avatar.");
            }

            @Override
            public void onImageLoaded() {
              // The duration is measured from the presenter's load start, not from when this image
              // request began.
              long duration = System.nanoTime() - mStartLoadingTimeNano;
              mMetrics.recordDurationMetric(LauncherMetrics.Launcher.NavItemLoadTime.get("profileIcon"), duration);
              Logger.i(TAG, () -> "Profile icon loaded successfully and it took " + TimeUnit.MILLISECONDS.convert(duration, TimeUnit.NANOSECONDS) + " ms to load." );
            }
          })
          .error(context.getDrawable(2131231167))
          .into(profileIconView);
    }
  }

  private int menuItemStartMargin(final Resources resources) {
    return resources.getDimensionPixelSize(getStartMarginResourceId());
  }

  private int menuItemsEndMargin(final Resources resources) {
    int dimenResId;
    final boolean noSymbolIconItemToDisplay =
        !mDoesInputIconExist && !mDoesSearchIconExist && !mMenuItemsContainSymbols;
    // A separate end margin applies only when there is no input icon, no search icon and no menu
    // item with a symbol.
    if (noSymbolIconItemToDisplay) {
      dimenResId = 2131166229;
    } else {
      dimenResId = 2131166230;
    }
    return resources.getDimensionPixelSize(dimenResId);
  }

}

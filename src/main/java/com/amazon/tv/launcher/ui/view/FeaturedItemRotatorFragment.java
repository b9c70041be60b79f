/*
 * Runs a featured-content carousel: a leanback ObjectAdapter is wrapped in a bridge adapter and
 * shown by a RotatorView, while a Lottie page-dots indicator, a call-to-action button, navigation
 * hint views and an animated frame scene are kept in step with it. Page changes come from the
 * rotator's selection and visibility callbacks and from adapter data changes; they update the page
 * count and position, pick an initial, forward or backward dots animation, and can switch full
 * screen to its interactive mode. updateState resolves focus and full screen transitions, looks up
 * a named frame-scene marker in the transition tables, plays it, stores the new state and forwards
 * it to the rotator. Player state from the rotator is relayed to this fragment's own observers
 * between onStart and onStop. setHasCTAButton and setOnLayoutVisibleChildListener are read only in
 * onCreateView, so they must be called before the view is created.
 */
package com.amazon.tv.launcher.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.RenderMode;
import com.amazon.cloverleaf.animation.AnimationCoordinator;
import com.amazon.cloverleaf.datasource.DataProviderBase;
import com.amazon.cloverleaf.datasource.DataProviderV3;
import com.amazon.cloverleaf.generated.scene.featurecontentview.FeatureContentFrameScene;
import com.amazon.cloverleaf.generated.scene.featurecontentview.PageIndicatorScene;
import com.amazon.cloverleaf.scene.Node;
import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.jarvisuilibrary.buttons.SecondaryButton;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.IOnChildViewHolderVisibilityChangeListener;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.OnChildViewHolderSelectionChangeListener;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerHost;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.launcher.ui.video.PlayerStateObservable;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FRAutoplayFeatureManager;
import com.amazon.tv.launcher.util.FRFocusFeatureManager;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.leanback.widget.ItemBridgeAdapter;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;
import com.google.common.collect.ImmutableTable;
import com.google.common.collect.Table;

import dagger.android.support.AndroidSupportInjection;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class FeaturedItemRotatorFragment extends Fragment implements IRotatingView, PlayerHost {
  private static final String TAG = Utils.safeTag(FeaturedItemRotatorFragment.class.getSimpleName());

  /**
   * Static, so the last page index that played a dots animation is shared by every instance of
   * this fragment and outlives view recreation; playPaginationAnimation compares against it to
   * skip replaying the same one-based page.
   */
  private static int mCurrentPageIndex = -1;

  private ObjectAdapter mDataAdapter;
  protected CommonListenerItemBridgeAdapter mAdapter;
  protected SecondaryButton mCTAButton;
  /**
   * Last stored focus state and the row key for the focus transition tables; FOCUS_AND_EXPAND is
   * never stored here.
   */
  protected IRotatingView.FocusState mState = IRotatingView.FocusState.OFFSCREEN_UNKNOWN;
  protected IRotatingView.FullScreenState mFullScreenState = IRotatingView.FullScreenState.NORMAL;
  /**
   * Maps a raw Lottie resource id to its loaded LottieComposition; it fills asynchronously, so a
   * lookup can miss until loading finishes.
   */
  protected Map mEffectsCache;
  protected View mNavigateUpHintView;
  protected View mNavigateDownHintView;
  protected LottieAnimationView mPaginationDotsAnimationView;
  protected View mPaginationDotsView;
  protected RotatorView mRotatorView;
  /**
   * Row is the previous focus state, column the new one, and the value is the marker name played
   * in the frame scene; a pair not listed makes get return null and nothing plays. Used while the
   * full screen state stays NORMAL.
   */
  private static final Table sTransitionAnimation = new ImmutableTable.Builder().put(IRotatingView.FocusState.OFFSCREEN_UNKNOWN, IRotatingView.FocusState.UNFOCUS_DEFAULT, "hideToNav").put(IRotatingView.FocusState.OFFSCREEN_LEFT, IRotatingView.FocusState.UNFOCUS_DEFAULT, "hideToNav").put(IRotatingView.FocusState.OFFSCREEN_RIGHT, IRotatingView.FocusState.UNFOCUS_DEFAULT, "hideToNav").put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_DEFAULT, "featureToNav").put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_HIDE, "featureToBrowse").put(IRotatingView.FocusState.UNFOCUS_DEFAULT, IRotatingView.FocusState.FOCUSED, "navToFeature").put(IRotatingView.FocusState.UNFOCUS_HIDE, IRotatingView.FocusState.FOCUSED, "browseToFeature").put(IRotatingView.FocusState.UNFOCUS_HIDE, IRotatingView.FocusState.UNFOCUS_DEFAULT, "hideToNav").put(IRotatingView.FocusState.UNFOCUS_DEFAULT, IRotatingView.FocusState.UNFOCUS_HIDE, "featureToBrowse").build();
  /**
   * Same lookup while staying in FULLSCREEN; only transitions out of FOCUSED have an entry.
   */
  private static final Table sExpandedTransitionAnimation = new ImmutableTable.Builder().put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_DEFAULT, "fullScreenToNav").put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_HIDE, "fullScreenToBrowse").build();
  /**
   * Lookup while staying in FULLSCREEN_INTERACTIVE; here a FOCUSED to FOCUSED call has an entry
   * and replays the full-static marker.
   */
  private static final Table sExpandedStaticTransitionAnimation = new ImmutableTable.Builder().put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.FOCUSED, "FullScreenToFullStatic").put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_DEFAULT, "fullScreenToNav").put(IRotatingView.FocusState.FOCUSED, IRotatingView.FocusState.UNFOCUS_HIDE, "fullScreenToBrowse").build();
  /**
   * Used whenever the full screen state changes, keyed by old then new full screen state; for
   * example, NORMAL to either full screen mode plays featureToFullScreen.
   */
  private static final Table sFullScreenStateTransitionAnimation = new ImmutableTable.Builder().put(IRotatingView.FullScreenState.NORMAL, IRotatingView.FullScreenState.FULLSCREEN, "featureToFullScreen").put(IRotatingView.FullScreenState.NORMAL, IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, "featureToFullScreen").put(IRotatingView.FullScreenState.FULLSCREEN, IRotatingView.FullScreenState.NORMAL, "fullScreenToFeature").put(IRotatingView.FullScreenState.FULLSCREEN, IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, "FullScreenToFullStatic").put(IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, IRotatingView.FullScreenState.NORMAL, "fullScreenToFeature").put(IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, IRotatingView.FullScreenState.FULLSCREEN, "fullStaticToFullScreen").build();
  private FeatureContentFrameScene mFeatureContentFrameScene;
  private SceneNodeLifecycleObservable mSceneNodeLifecycleObservable;
  private LauncherViewFactory mLauncherViewFactory;
  private FeatureContentFrameSceneLayer mFeatureContentFrameSceneLayer;
  private FeatureContentFrameDataProvider mFeatureContentFrameDataProvider;
  /**
   * Read by onCreateView and updateState; false hides the frame scene view and skips every frame
   * animation.
   */
  private boolean mEnableFrame = true;
  @SuppressWarnings("unused")
  private PageIndicatorScene mPageIndicatorScene;
  /**
   * Selects the local-hero offsets and rotator mode in onCreateView, and exempts the fragment from
   * the forced-full-screen focus rule in updateState.
   */
  private boolean mIsLocalHero = false;
  /**
   * When set, updateState ignores any request whose resolved focus is FOCUSED.
   */
  private boolean mIsFrozenMode = false;
  /**
   * Item count of the bridge adapter, refreshed by setPageCount; 0 before an adapter exists.
   */
  private int mPageCount = 0;
  /**
   * Zero-based position of the selected page, written by setPagePosition.
   */
  private int mPagePosition = 0;
  private FRAutoplayFeatureManager mFRAutoplayFeatureManager;

  private RemoteSettings mRemoteSettings;
  private FRFocusFeatureManager mFRFocusFeatureManager;

  /**
   * Relays player state reported by the rotator to listeners registered through this fragment;
   * mPlayerListener is attached to the rotator only between onStart and onStop.
   */
  private final PlayerStateObservable mPlayerObservable = new PlayerStateObservable();
  private final PlayerState.StateChangeListener mPlayerListener = new PlayerState.StateChangeListener() {
    @Override
    public void onStateChange(PlayerState.State state, MediaPlayerMetadata metadata,
            MediaPlayerError error) {
      mPlayerObservable.notifyStateChange(state, metadata, error);
    }
  };

  private ItemViewClickedListener mOnItemViewClickedListener;

  private OnChildViewHolderSelectionChangeListener mSelectedListener;

  private com.amazon.tv.launcher.ui.view.RotatorView.IOnLayoutVisibleChildListener mOnLayoutVisibleChildListener;

  /**
   * Read only in onCreateView: when false, the button, dots and hint views are still created but
   * are never added to the layout.
   */
  private boolean mHasCTAButton = true;

  /**
   * One-based page that was last animated, or -1 before the first; playAnimationThreeDots compares
   * against it to pick a direction.
   */
  private int mPrevPosition = -1;

  /**
   * Every kind of adapter change recounts the pages, so the dots and the frame scene's pageCount
   * text follow insertions, moves and removals.
   */
  private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
    public void onChanged() {
      setPageCount();
      super.onChanged();
    }

    public void onItemRangeChanged(int startPosition, int itemCount) {
      setPageCount();
      super.onItemRangeChanged(startPosition, itemCount);
    }

    public void onItemRangeInserted(int startPosition, int itemCount) {
      setPageCount();
      super.onItemRangeInserted(startPosition, itemCount);
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
      setPageCount();
      super.onItemRangeMoved(fromPosition, toPosition, itemCount);
    }

    public void onItemRangeRemoved(int startPosition, int itemCount) {
      setPageCount();
      super.onItemRangeRemoved(startPosition, itemCount);
    }
  };

  public static FeaturedItemRotatorFragment newInstance() {
    return new FeaturedItemRotatorFragment();
  }

  public FeaturedItemRotatorFragment() {
  }

  private int getPageCount() {
    return mPageCount;
  }

  /**
   * Picks the dots animation for a move to the one-based position. Initialization plays the
   * three-dots animation, and nothing plays before any page was recorded; otherwise the move goes
   * right or left. Right covers forward moves that stop short of the last page, the wrap from last
   * to first, and the step from second-to-last onto last. With 5 pages, 2 to 3, 5 to 1 and 4 to 5
   * go right, but 1 to 5 (a backward wrap) goes left, and so does 2 to 1.
   */
  private void playAnimationThreeDots(int position, boolean isInitialization) {
    int resId ;
    if (isInitialization) {
      resId = R.raw.featured_item_carousel_threedots;
    } else  if (mPrevPosition == -1){
      return;
    } else if ((position > mPrevPosition && position != getPageCount()) || (mPrevPosition == getPageCount() && position == 1) || (position == getPageCount() && mPrevPosition == getPageCount() - 1) ) { // moving forward, or wrapping from the last page to the first
      resId = R.raw.featured_item_carousel_right;
    } else {
      resId = R.raw.featured_item_carousel_left;
    }

    playAnimationWithResourceId(resId);
  }

  /**
   * Stops a running dots animation before swapping its content. It uses the preloaded composition
   * when the cache has it, otherwise lets the view load the raw resource itself, and then plays.
   */
  private void playAnimationWithResourceId(int resId) {
    if (mPaginationDotsAnimationView.isAnimating()) {
      mPaginationDotsAnimationView.cancelAnimation();
    }

    if (mEffectsCache.containsKey(resId)) {
      mPaginationDotsAnimationView.setComposition((LottieComposition) mEffectsCache.get(resId));
    } else {
      mPaginationDotsAnimationView.setAnimation(resId);
    }
    mPaginationDotsAnimationView.setRenderMode(RenderMode.HARDWARE);
    mPaginationDotsAnimationView.enableMergePathsForKitKatAndAbove(true);

    mPaginationDotsAnimationView.playAnimation();
  }

  /**
   * Does nothing until onCreateView has built the dots views; with two or more pages it resets the
   * dots to the three-dots composition at frame 0 without playing it.
   */
  private void refreshPageDots() {
    if (mPaginationDotsAnimationView == null) return;

    refreshDotsVisibility();
    if (getPageCount() > 1) {
      setPaginationDotsAnimation(R.raw.featured_item_carousel_threedots);
    }
  }

  /**
   * Takes the count from the bridge adapter and tells the frame scene that its pageCount text
   * changed, so getTextSpan is queried again.
   */
  private void setPageCount() {
    mPageCount = mAdapter != null ? mAdapter.getItemCount() : 0;
    if (mFeatureContentFrameDataProvider != null) {
      mFeatureContentFrameDataProvider.notifyDataChanged("pageCount");
    }

    refreshPageDots();
  }

  /**
   * Items were added before the selection, which now stands at position: the page count and the
   * dots follow.
   */
  public void resetPagePosition(int position) {
    setPageCount();
    setPagePosition(position, mRotatorView.getIsAutoRotatingFlag());
  }

  /**
   * Takes a zero-based position but animates with position + 1 to match the one-based tracking.
   * isInitialization is the rotator's auto-rotating flag, which is cleared right after, so later
   * moves play a directional animation unless the rotator sets the flag again. Changing page while
   * in FULLSCREEN switches to FULLSCREEN_INTERACTIVE with notify, which
   * sFullScreenStateTransitionAnimation maps to FullScreenToFullStatic.
   */
  private void setPagePosition(int position, boolean isInitialization) {
    playPaginationAnimation(position + 1, getPageCount(), isInitialization);
    mRotatorView.setIsAutoRotatingFlag(false);
    mPagePosition = position;
    if (mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN) {
      updateState(mState, IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE, true);
    }
  }

  /**
   * Creates the frame scene and wires one data provider into both the scene and its PageIndicator
   * subscene; an instance is supplied through setFeatureContentFrameSceneLayer.
   */
  public static class FeatureContentFrameSceneLayer {
    public FeatureContentFrameScene create(Context context) {
      return FeatureContentFrameScene.FromContext(context);
    }

    public void setDataSource(FeatureContentFrameScene scene, DataProviderBase dataProvider) {
      scene.setDataSource(dataProvider);
      getPageIndicatorScene(scene).setDataSource(dataProvider);
    }

    public PageIndicatorScene getPageIndicatorScene(FeatureContentFrameScene scene) {
      return scene.PageIndicator;
    }
  }

  /**
   * Supplies text to the frame scene by identifier, and reports no list items for any identifier.
   */
  public class FeatureContentFrameDataProvider extends DataProviderV3 {
    @Override
    public int getItemCount(String identifier, int[] params) {
      return 0;
    }

    /**
     * pageCount reads the enclosing fragment's current count, so the text refreshes only after
     * setPageCount calls notifyDataChanged; an unknown identifier gets an empty string.
     */
    @Override
    public CharSequence getTextSpan(String identifier, int[] params, Node parent) {
      CharSequence ret;
      switch (identifier) {
        case "pageCount":
          ret = getPageCountString();
          break;
        case "deviceType":
          ret = getDeviceType();
          break;
        case "action":
          ret = getActionText();
          break;
        default:
          ret = "";
          break;
      }
      return ret;
    }

    private String getDeviceType() {
      return DeviceInfo.getInstance().getDeviceType().toString();
    }

    private String getPageCountString() {
      return Integer.toString(FeaturedItemRotatorFragment.this.getPageCount());
    }

    /**
     * Always empty, so the action text span renders nothing.
     */
    private String getActionText() {
      return "";
    }
  }

  @Inject
  public void setFeatureContentFrameSceneLayer(FeatureContentFrameSceneLayer sceneLayer) {
    mFeatureContentFrameSceneLayer = sceneLayer;
  }

  @Inject
  public void setSceneNodeLifecycleObservable(SceneNodeLifecycleObservable sceneNodeLifecycleObservable) {
    mSceneNodeLifecycleObservable = sceneNodeLifecycleObservable;
  }

  @Inject
  void setLauncherViewFactory(LauncherViewFactory launcherViewFactory) {
    mLauncherViewFactory = launcherViewFactory;
  }

  @Inject
  public void setFRAutoplayFeatureManager(FRAutoplayFeatureManager FRAutoplayFeatureManager) {
    mFRAutoplayFeatureManager = FRAutoplayFeatureManager;
  }

  @Inject
  public void setFRFocusFeatureManager(FRFocusFeatureManager FRFocusFeatureManager) {
    mFRFocusFeatureManager = FRFocusFeatureManager;
  }

  /**
   * Injection runs first, so the scene layer, view factory, feature managers and settings are set
   * before onCreateView uses them.
   */
  @Override
  public void onAttach(Activity activity) {
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.rotator_layout, container, false);
    // These views are inflated without a parent and are added to root further down only when
    // mHasCTAButton is set.
    mPaginationDotsView = inflater.inflate(R.layout.rotator_pagination_dots, null);
    mPaginationDotsAnimationView = mPaginationDotsView.findViewById(R.id.dots);
    mNavigateDownHintView = inflater.inflate(R.layout.rotator_navigate_down, null);
    mNavigateDownHintView.setVisibility(View.GONE);
    mNavigateUpHintView  = inflater.inflate(R.layout.rotator_navigate_up, null);
    mNavigateUpHintView.setVisibility(View.GONE);
    mEffectsCache = new HashMap();
    // Starts asynchronous loading of the three dots compositions into the new cache; until they
    // arrive, the animation calls fall back to loading by resource.
    initEffectsCache(container.getContext());

    mCTAButton = new SecondaryButton(getActivity());
    mCTAButton.setVisibility(View.GONE);
    mCTAButton.clearHighlight();
    mCTAButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    if (container.getContext() != null) {
      Resources res = container.getContext().getResources();
      // Offsets come from dimension resources and differ for the local hero, so setIsLocalHero
      // must be called before the view is created.
      if (mIsLocalHero) {
        mPaginationDotsView.setY(res.getDimensionPixelSize(R.dimen.browse_local_hero_hosted_row_Y_offset));
        mCTAButton.setX(res.getDimensionPixelSize(R.dimen.browse_local_hero_cta_x));
        mCTAButton.setY(res.getDimensionPixelSize(R.dimen.browse_local_hero_cta_y));
      } else {
        mPaginationDotsView.setY(res.getDimensionPixelSize(R.dimen.browse_hero_hosted_row_Y_offset));
        mCTAButton.setX(res.getDimensionPixelSize(R.dimen.browse_hero_cta_x));
        mCTAButton.setY(res.getDimensionPixelSize(R.dimen.browse_hero_cta_y));
      }

      mNavigateDownHintView.setY(res.getDimensionPixelSize(R.dimen.item_content_hero_navigate_down_hint_offset));
      mNavigateUpHintView.setY(res.getDimensionPixelSize(R.dimen.item_content_hero_navigate_up_hint_offset));
    }

    mFeatureContentFrameScene = mFeatureContentFrameSceneLayer.create(getActivity());
    View featureContentFrameSceneView = mFeatureContentFrameScene.getView();
    if (!mEnableFrame) {
      featureContentFrameSceneView.setVisibility(View.INVISIBLE);
    }

    mFeatureContentFrameDataProvider = new FeatureContentFrameDataProvider();
    mPageIndicatorScene = mFeatureContentFrameSceneLayer.getPageIndicatorScene(mFeatureContentFrameScene);
    mFeatureContentFrameSceneLayer.setDataSource(mFeatureContentFrameScene, mFeatureContentFrameDataProvider);
    // The rotator is kept across view recreation and is built only once, through the injected
    // factory.
    if (mRotatorView == null) {
      RotatorView rotatorView = mLauncherViewFactory.createRotatorView(getActivity(), mSceneNodeLifecycleObservable);
      rotatorView.setIsLocalHero(mIsLocalHero);
      mRotatorView = rotatorView;
    }

    mRotatorView.setId(R.id.rotator);
    // Attaches an adapter that was supplied before the view existed, which setAdapter cannot do
    // while mRotatorView is null.
    if (mAdapter != null) {
      mRotatorView.setAdapter(mAdapter);
      setPageCount();
    }

    // Starts at page 0, which the dots see as page 1; it animates only with two or more pages and
    // when the shared mCurrentPageIndex is not already 1.
    setPagePosition(0, mRotatorView.getIsAutoRotatingFlag());
    // A selection first updates page tracking and then forwards to the listener set by
    // setOnChildViewHolderSelectedListener.
    mRotatorView.setOnChildViewHolderSelectionChangeListener(new OnChildViewHolderSelectionChangeListener() {
      public void onChildViewHolderDeselected(RecyclerView parent) {
        if (mSelectedListener != null)
          mSelectedListener.onChildViewHolderDeselected(parent);
        super.onChildViewHolderDeselected(parent);
      }

      public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean touched) {
        setPagePosition(position, mRotatorView.getIsAutoRotatingFlag());
        if (mSelectedListener != null)
          mSelectedListener.onChildViewHolderSelected(parent, child, position, subposition, touched);
        super.onChildViewHolderSelected(parent, child, position, subposition, touched);
      }
    });

    mRotatorView.setOnLayoutVisibleChildListener(mOnLayoutVisibleChildListener);
    // A child becoming visible, not only being selected, also moves the page tracking.
    mRotatorView.setmOnChildViewHolderVisibilityChangeListener(new IOnChildViewHolderVisibilityChangeListener() {
      public void onChildViewHolderVisible(RecyclerView parent, RecyclerView.ViewHolder child, int position) {
        setPagePosition(position, mRotatorView.getIsAutoRotatingFlag());
      }
    });

    // Pushes the stored focus and full screen states without notification, so a recreated view
    // starts in the current state.
    mRotatorView.updateState(mState, mFullScreenState, false);
    // A view can have only one parent, so a rotator kept from an earlier view is detached from its
    // old root before it is added here.
    if (((View) mRotatorView).getParent() instanceof ViewGroup) {
      ((ViewGroup) ((View) mRotatorView).getParent()).removeView((View) mRotatorView);
    }
    root.addView((View) mRotatorView);
    if (mHasCTAButton) {
      root.addView(mCTAButton);
      root.addView(mPaginationDotsView);
      root.addView(mNavigateDownHintView);
      root.addView(mNavigateUpHintView);
    }

    return root;
  }

  /**
   * Each load stores its result under the captured resId, so the order in which loads complete
   * does not matter.
   */
  protected void initEffectsCache(Context context) {
    int[] rawImages = new int[] {
      R.raw.featured_item_carousel_threedots,
      R.raw.featured_item_carousel_right,
      R.raw.featured_item_carousel_left
    };

    for (final int resId : rawImages) {
      LottieCompositionFactory.fromRawRes(context, resId).addListener(new LottieListener<LottieComposition>() {
        public void onResult(LottieComposition lottieComposition) {
          mEffectsCache.put(resId, lottieComposition);
        }
      });
    }
  }

  public boolean isExpanded() {
    return mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN_INTERACTIVE ||
            mFullScreenState == IRotatingView.FullScreenState.FULLSCREEN;
  }

  /**
   * False when no autoplay manager was injected.
   */
  public boolean canPlayInCollapsedState() {
    return mFRAutoplayFeatureManager != null && mFRAutoplayFeatureManager.isAutoplayEnabled();
  }

  /**
   * Paired with onStop, so player events reach mPlayerObservable only while the fragment is
   * started.
   */
  public void onStart() {
    super.onStart();
    mRotatorView.registerStateChangeListener(mPlayerListener);
  }

  public void onStop() {
    super.onStop();
    if (mRotatorView != null) {
      mRotatorView.unregisterStateChangeListener(mPlayerListener);
    }
  }

  /**
   * position is one-based. Nothing happens with a single page or when position equals the shared
   * last index. Otherwise the dots animate and both trackers record the position, even when
   * playAnimationThreeDots returned early because no previous page existed.
   */
  public void playPaginationAnimation(int position, int pageCount, boolean isInitialization) {
    if (mCurrentPageIndex != position && pageCount > 1) {
      playAnimationThreeDots(position,isInitialization);
      mCurrentPageIndex = position;
      mPrevPosition = position;
    }
  }

  /**
   * Uses INVISIBLE rather than GONE for zero or one page, so the view still keeps its layout
   * space.
   */
  public void refreshDotsVisibility() {
    mPaginationDotsView.setVisibility(getPageCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
  }

  public void registerStateChangeListener(PlayerState.StateChangeListener listener) {
    mPlayerObservable.registerObserver(listener);
  }

  /**
   * Wraps the leanback adapter in a new bridge adapter and moves the data observer from the old
   * adapter to it, so page counts follow only the current data. mRemoteSettings is read at this
   * point. If a rotator exists, the new adapter is swapped in and the count refreshed; otherwise
   * onCreateView attaches it.
   */
  public void setAdapter(ObjectAdapter objectAdapter, PresenterSelector presenters) {
    mDataAdapter = objectAdapter;

    if (mAdapter != null) {
      mAdapter.unregisterAdapterDataObserver(mDataObserver);
    }

    mAdapter = new CommonListenerItemBridgeAdapter(objectAdapter, presenters,mRemoteSettings);
    mAdapter.setOnItemViewClickedListener(mOnItemViewClickedListener);
    mAdapter.registerAdapterDataObserver(mDataObserver);
    if (mRotatorView != null) {
      Logger.i(TAG, () -> "update adapter");
      mRotatorView.swapAdapter(mAdapter, true);
      mRotatorView.setAdapter(mAdapter);
      setPageCount();
    }
  }

  /**
   * Takes effect at once if the scene exists; otherwise onCreateView applies it.
   */
  public void setEnableFrame(boolean enableFrame) {
    mEnableFrame = enableFrame;
    if (mFeatureContentFrameScene != null) {
      mFeatureContentFrameScene.getView().setVisibility(mEnableFrame ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public void setHasCTAButton(boolean hasCTAButton) {
    mHasCTAButton = hasCTAButton;
  }

  public void setIsFrozenMode(boolean isFrozenMode) {
    mIsFrozenMode = isFrozenMode;
  }

  public void setIsLocalHero(boolean isLocalHero) {
    mIsLocalHero = isLocalHero;
  }

  public void setOnChildViewHolderSelectedListener(OnChildViewHolderSelectionChangeListener listener) {
    mSelectedListener = listener;
  }

  /**
   * Kept for adapters created later and also applied to the current one.
   */
  public void setOnItemViewClickedListener(ItemViewClickedListener listener) {
    mOnItemViewClickedListener = listener;
    if (mAdapter != null) {
      mAdapter.setOnItemViewClickedListener(mOnItemViewClickedListener);
    }
  }

  /**
   * Handed to the rotator only in onCreateView; a later call does not reach a rotator that already
   * exists.
   */
  public void setOnLayoutVisibleChildListener(com.amazon.tv.launcher.ui.view.RotatorView.IOnLayoutVisibleChildListener listener) {
    mOnLayoutVisibleChildListener = listener;
  }

  /**
   * Shows the composition at frame 0 without playing it. On a cache miss it loads asynchronously
   * and caches the result; without an activity it logs and leaves the current composition in
   * place.
   */
  void setPaginationDotsAnimation(final int rawRes) {
    mPaginationDotsAnimationView.setFrame(0);
    if (mEffectsCache.containsKey(rawRes)) {
      mPaginationDotsAnimationView.setComposition((LottieComposition) mEffectsCache.get(rawRes));
    } else {
      if (getActivity() != null) {
                LottieCompositionFactory.fromRawRes(getActivity(), rawRes).addListener(new LottieListener<LottieComposition>() {
          public void onResult(LottieComposition lottieComposition) {
            mPaginationDotsAnimationView.setComposition(lottieComposition);
            mEffectsCache.put(rawRes, lottieComposition);
          }
        });
      } else {
        Log.wtf(TAG,"Activity is null when setting FR dots animation!");
      }
    }
  }

  @Inject
  public void setRemoteSettings(RemoteSettings mRemoteSettings) {
    this.mRemoteSettings = mRemoteSettings;
  }

  public void unregisterStateChangeListener(PlayerState.StateChangeListener listener) {
    mPlayerObservable.unregisterObserver(listener);
  }

  /**
   * Resolves the requested states, plays the frame-scene marker for the transition, stores the
   * result and forwards it to the rotator. A null argument keeps the matching stored state.
   */
  public void updateState(FocusState focusState, FullScreenState fullScreenState, boolean notify) {
    FocusState focusState1 = focusState == null ? mState : focusState;

    // Outside the local hero, a FOCUSED request made while the focus manager says the carousel
    // should not auto-focus forces FULLSCREEN and highlights the button, overriding any requested
    // full screen state.
    if (!mIsLocalHero && focusState ==  FocusState.FOCUSED && mFRFocusFeatureManager != null && !mFRFocusFeatureManager.shouldFRAutoFocused()) {
        fullScreenState = IRotatingView.FullScreenState.FULLSCREEN;
        if (mCTAButton != null)
          mCTAButton.setHighlight();
    } else if (fullScreenState == null) {
      fullScreenState = mFullScreenState;
    }

    // Frozen mode drops focus requests entirely: nothing is animated, stored or forwarded.
    if (focusState1.equals(FocusState.FOCUSED) && mIsFrozenMode)
      return;

    if (mEnableFrame && mFeatureContentFrameScene != null) {
      String animation = null;
      // A full screen change picks its marker by old and new full screen state; otherwise the
      // focus change picks it from the table for the current mode. For example, NORMAL with
      // FOCUSED to UNFOCUS_HIDE gives featureToBrowse, while NORMAL with FOCUSED to FOCUSED has no
      // entry and plays nothing.
      if (mFullScreenState != fullScreenState) {
        animation = (String)sFullScreenStateTransitionAnimation.get(mFullScreenState, fullScreenState);
      } else {
        switch (mFullScreenState) {
          case NORMAL: {
            if (mCTAButton != null) {
              mCTAButton.setHighlight();
            }
            animation = (String)sTransitionAnimation.get(mState, focusState1);
            break;
          }
          case FULLSCREEN: {
            animation = (String)sExpandedTransitionAnimation.get(mState, focusState1);
            break;
          }
          case FULLSCREEN_INTERACTIVE: {
            animation = (String)sExpandedStaticTransitionAnimation.get(mState, focusState1);
            break;
          }
        }
      }


      if (animation != null) {
        // With notify, browseToFeature and hideToNav play as markers and every other name plays
        // interruptively; without notify, playUnitMarker is used instead.
        if (notify) {
          if (animation.equals("browseToFeature") || animation.equals("hideToNav")) {
            mFeatureContentFrameScene.getView().playMarker(animation, false);

          } else {
            mFeatureContentFrameScene.actions().playInterruptive(animation, 0.2f);
          }
        } else {
          mFeatureContentFrameScene.getView().playUnitMarker(animation,1);
        }
        // Steps the shared animation coordinator after any marker has been started.
        AnimationCoordinator.getInstance().doFrame(0);
      }
    }

    // FOCUS_AND_EXPAND is not stored, so the next table lookup still uses the focus state from
    // before it.
    this.mState = focusState1 == FocusState.FOCUS_AND_EXPAND ? mState : focusState1;
    // Losing focus while a selection listener is set ends full screen, reports a deselection and
    // clears the button highlight; the animation above was already chosen from the requested
    // state.
    if (mSelectedListener != null && (focusState == FocusState.UNFOCUS_DEFAULT || focusState == FocusState.UNFOCUS_HIDE)) {
      fullScreenState = FullScreenState.NORMAL;
      mSelectedListener.onChildViewHolderDeselected((RecyclerView) this.mRotatorView);
      if (mCTAButton != null) {
        mCTAButton.clearHighlight();
      }
    }

    this.mFullScreenState = fullScreenState;
    if (this.mRotatorView != null) {
      // The rotator receives the final resolved states, including a NORMAL forced by losing focus.
      this.mRotatorView.updateState(focusState1, fullScreenState, notify);
    }
  }

  /**
   * Returns null for an out-of-range position, or before the view and adapter exist, instead of
   * asking the rotator.
   */
  public ItemBridgeAdapter.ViewHolder findViewHolderForAdapterPosition(int adapterPosition) {
    ItemBridgeAdapter.ViewHolder viewHolderForAdapterPosition = null;
    if (mRotatorView != null && mAdapter != null && adapterPosition >= 0 && adapterPosition < mAdapter.getItemCount())
      viewHolderForAdapterPosition = (ItemBridgeAdapter.ViewHolder) mRotatorView.findViewHolderForAdapterPosition(adapterPosition);
    return viewHolderForAdapterPosition;
  }

  /**
   * The dots and hint views exist after onCreateView even when they were never added to the
   * layout.
   */
  public View getPaginationDotsView() {
    return mPaginationDotsView;
  }

  public View getNavigateDownHintView() {
    return mNavigateDownHintView;
  }

  public View getNavigateUpHintView() {
    return mNavigateUpHintView;
  }

  public SecondaryButton getCTAButton() {
    return mCTAButton;
  }

  public RotatorView getRotatorView() {
    return mRotatorView;
  }
}

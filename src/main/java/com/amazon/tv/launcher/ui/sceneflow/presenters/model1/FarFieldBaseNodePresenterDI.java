/*
 * Base presenter for a horizontal, paged list of results that can be driven by the remote and by
 * voice directives. Dependencies are injected in onAttach. onCreateView then builds the grid, the
 * shared ArrayObjectAdapter, the content advertisers, the data controller and every key and
 * directive listener. onStart and onStop register and unregister the directive listeners, while
 * onResume and onPause attach and detach the content dispatcher on the adapter. Voice selects and
 * scrolls carry 1-based view indexes, are checked against the actionable range and the current
 * list state, and end either in the launch executor selector or in a FarFieldScroller. Subclasses
 * supply the grid view, the ranges, the selection handling and the click tracking hooks.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazon.accessibility.AmazonAccessibilityDelegate;
import com.amazon.accessibility.utils.AccessibilityUtils;
import com.amazon.superbowltypes.directives.alexauicontroller.ActionOnUIElementDirective;
import com.amazon.superbowltypes.directives.alexauicontroller.UIAction;
import com.amazon.superbowltypes.directives.localvoiceui.ScrollDirective;
import com.amazon.superbowltypes.directives.localvoiceui.ShowMoreDirective;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiSceneType;
import com.amazon.superbowltypes.events.localvoiceui.items.SupportedOperations;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.widget.ICommandModeChangedListener;
import com.amazon.tv.caltrain.widget.IVisibleItemsChangeable;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.VizziniClient;
import com.amazon.tv.csm.directives.ActionOnUIElementDirectiveListener;
import com.amazon.tv.csm.directives.ActionOnViewDirective;
import com.amazon.tv.csm.directives.BaseActionOnViewDirectiveListener;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.csm.directives.FarFieldScrollListener;
import com.amazon.tv.csm.directives.ScrollDirectiveListener;
import com.amazon.tv.csm.directives.ShowMoreListDirectiveListener;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenuKeyListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.ClassExecutorSelector;
import com.amazon.tv.launcher.action.ClickStreamContext;
import com.amazon.tv.launcher.action.EmptyClickStreamContext;
import com.amazon.tv.launcher.action.IExecutor;
import com.amazon.tv.launcher.action.IExecutorCallback;
import com.amazon.tv.launcher.action.PersonItemLaunchExecutor;
import com.amazon.tv.launcher.action.VideoItemExecutor;
import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.action.metadata.RequestSource;
import com.amazon.tv.launcher.content.VideoActionContext;
import com.amazon.tv.launcher.events.util.GridLTSEventManager;
import com.amazon.tv.launcher.events.util.TriggerTypeObserver;
import com.amazon.tv.launcher.metrics.LauncherMetrics.FarFieldListPage;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;
import com.amazon.tv.launcher.metrics.clickstream.IClickStreamReporter;
import com.amazon.tv.launcher.ui.datacontroller.DataControllerFactory;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.launcher.ui.datacontroller.IDataController;
import com.amazon.tv.launcher.ui.datacontroller.IRoiDataController;
import com.amazon.tv.launcher.ui.sceneflow.data.DelayedDataObserver;
import com.amazon.tv.launcher.ui.sceneflow.farfield.data.FarFieldListMetadata;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MBItemLaunchExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.MbFarFieldItemPresenterSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.IContextMenuPresenter;
import com.amazon.tv.launcher.ui.view.AccessibleContentAdvertiser;
import com.amazon.tv.launcher.ui.view.ActionableContentAdvertiserToCSM;
import com.amazon.tv.launcher.ui.view.HintContextContentAdvertiser;
import com.amazon.tv.launcher.ui.view.IRecyclerViewContentAdvertiser;
import com.amazon.tv.launcher.ui.view.ListState;
import com.amazon.tv.launcher.util.CommonListenerItemBridgeAdapter;
import com.amazon.tv.launcher.util.FarFieldNavScreenHelper;
import com.amazon.tv.launcher.util.FarFieldScroller;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.ItemViewClickedListener;
import com.amazon.tv.launcher.util.ItemViewFocusChangeListener;
import com.amazon.tv.launcher.util.LauncherViewFactory;
import com.amazon.tv.launcher.util.SISIFarFieldFeatureUtil;
import com.amazon.tv.launcher.util.SISINearFieldFeatureUtil;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.ContextualHintsFeature;
import com.amazon.tv.launcher.weblab.FarfieldListViewFeature;
import com.amazon.tv.launcher.weblab.SISIOffScreenLaunchFeature;
import com.amazon.tv.launcher.weblab.Wcap2RefreshFeature;
import com.amazon.tv.leanback.app.RowsFragment;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.OnVisibleItemsChangedListener;
import com.amazon.tv.leanback.widget.Presenter;
import com.amazon.tv.leanback.widget.PresenterSelector;
import com.amazon.tv.metrics.MetricsUtil;
import com.amazon.tv.sceneflow.scene.SceneNode;
import com.amazon.tv.sceneflow.scene.SceneNodePresenter;
import com.amazon.tv.sceneflow.scene.SceneNodePresenterStyles;
import com.amazon.tv.util.UserNavigationTracker;
import com.amazon.tv.utils.Utils;
import com.google.common.collect.ImmutableMap;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.Range;
import org.greenrobot.eventbus.EventBus;

/**
 * Item clicks, item focus changes, visible-window changes and delayed data status callbacks all
 * arrive at this presenter, which implements each listener itself.
 */
public abstract class FarFieldBaseNodePresenterDI
    extends SceneNodePresenter
    implements ItemViewClickedListener, ItemViewFocusChangeListener, OnVisibleItemsChangedListener,
    DelayedDataObserver.IDataStatusCallback {

  /**
   * Supplies the list metadata for BaseRecyclerViewContentDispatcher. As a non-static inner class
   * it reads the presenter's live fields, so each call reflects the selection, ranges and adapter
   * size at that moment.
   */
  private class FarFieldBaseNodeContentDispatcher extends BaseRecyclerViewContentDispatcher {

    @Override
    public FarFieldListMetadata calculateFarFieldListMetadata() {
      // The ranges come from the subclass, while the list state is derived from the grid's
      // selected position (see getFarFieldListState).
      return new FarFieldListMetadata(
          getActionableRange(),
          getAccessibleRange(),
          getFarFieldListState(),
          Util.getShouldAckVizziniFromStartingActivity(getActivity()),
          getNode().getContext(),
          getElementId(),
          getIsFarFieldSearch());
    }
  }

  /**
   * Builds one hint context per call, tagged with the list's page position plus IN_FOCUS.
   */
  public static class FarFieldListPageHintContextSupplier implements
      HintContextContentAdvertiser.IHintContextSupplier {

    private HintContext getAlexaHintContext(ListState listState, boolean isFirstTimeUse) {

      List<String> attributes = new ArrayList<>();
      // UNDEFINED and SINGLE_PAGE add no position attribute. A one-page list therefore yields only
      // [IN_FOCUS], while the first page of a longer list yields [SEARCH_RESULTS_FIRST, IN_FOCUS].
      switch (listState) {
        case LEFTMOST:
          attributes.add("SEARCH_RESULTS_FIRST");
          break;
        case MIDDLE:
          attributes.add("SEARCH_RESULTS_MIDDLE");
          break;
        case RIGHTMOST:
          attributes.add("SEARCH_RESULTS_LAST");
          break;
        default:
          break;
      }
      attributes.add("IN_FOCUS");

      return new HintContext("FTV_LAUNCHER", "MOVIE_SEARCH_RESULTS", attributes);
    }

    @Override
    public List<HintContext> getHintContextList(ListState listState, boolean isFirstTimeUse) {
      List<HintContext> hints = new ArrayList<>();

      hints.add(getAlexaHintContext(listState, isFirstTimeUse));

      return hints;
    }
  }

  private static final String TAG = Utils.safeTag(FarFieldBaseNodePresenterDI.class.getSimpleName());
  public static final String DATA_OBJECT_KEY = "DataObjectKey";
  public static final String METRIC_NAME_KEY = "MetricNameKey";
  private static final String MAX_HORIZONTAL_SCROLL_RANGE_STYLE = "maxHorizontalScrollRange";

  /**
   * Delay given to DelayedDataObserver, which is created only when a subclass supplies both the
   * empty and the populated layout params.
   */
  private static final int DEBOUNCE_DURATION_MS = 500;
  // Cleared by notifyIgnoreVoiceBrowse(); selections are then tracked via trackFarfieldClickItem().
  private boolean mShouldTrackUsingVoiceBrowseAnalytics;

  /**
   * Created in setLauncherViewFactory during injection and null before it. The grid, the content
   * advertisers, the data display controller and the directive index lookups all share this
   * adapter.
   */
  private ArrayObjectAdapter mAdapter;
  private MBItemLaunchExecutorSelectorFactory mMBItemLaunchExecutorSelectorFactory;
  private BaseActionOnViewDirectiveListener mActionOnViewDirectiveListener;
  private ActionOnUIElementDirectiveListener mActionOnUIElementDirectiveListener;
  private ScrollDirectiveListener mScrollDirectiveListener;
  private ShowMoreListDirectiveListener mShowMoreListDirectiveListener;
  private HorizontalGridView mView;
  private ViewGroup mContainer;
  private TextView mEmptyMessageView;
  private LayoutInflater mLayoutInflater;
  private ViewGroup.LayoutParams mPopulatedLayout;
  private ViewGroup.LayoutParams mEmptyLayout;
  private AmazonAccessibilityDelegate mAmazonAccessibilityDelegate;

  private static final LocalVoiceUiSceneType LOCAL_VOICE_UI_SCENE_TYPE = LocalVoiceUiSceneType.LIST;
  private static final boolean SHOULD_ADVERTISE_VOICE_ACTIONABLE_ITEMS = true;

  /**
   * Voice operations advertised for each list state. The first page can only page right, the last
   * page only left, and a single page or undefined state offers nothing; INFO is offered on the
   * first and middle pages only.
   */
  private static final ImmutableMap SUPPORTED_OPERATIONS = ImmutableMap.of(
      ListState.UNDEFINED, new SupportedOperations[]{},
      ListState.SINGLE_PAGE, new SupportedOperations[]{},
      ListState.LEFTMOST, new SupportedOperations[]{
          SupportedOperations.PAGE_RIGHT,
          SupportedOperations.INFO},
      ListState.MIDDLE, new SupportedOperations[]{SupportedOperations.PAGE_RIGHT,
          SupportedOperations.PAGE_LEFT, SupportedOperations.INFO},
      ListState.RIGHTMOST, new SupportedOperations[]{SupportedOperations.PAGE_LEFT});

  /**
   * Defaults to 7 and is replaced in bind when the styles carry maxHorizontalScrollRange.
   */
  private int mMaxHorizontalScrollRange = 7;

  /**
   * UI actions for each list state, given to both the actionable and the hint advertisers.
   * SCROLL_FORWARD is listed wherever SCROLL_RIGHT is, since both map to a right scroll.
   */
  private static final ImmutableMap UI_ACTIONS = ImmutableMap.of(ListState.UNDEFINED, new ArrayList<UIAction>() {
      },
      ListState.SINGLE_PAGE, new ArrayList<UIAction>() {
      },
      ListState.LEFTMOST, new ArrayList<UIAction>(
          Arrays.asList(new UIAction[]{UIAction.SCROLL_RIGHT, UIAction.SCROLL_FORWARD})),
      ListState.MIDDLE, new ArrayList<UIAction>(
          Arrays.asList(new UIAction[]{UIAction.SCROLL_RIGHT, UIAction.SCROLL_LEFT, UIAction.SCROLL_FORWARD})),
      ListState.RIGHTMOST, new ArrayList<UIAction>(
          Arrays.asList(new UIAction[]{UIAction.SCROLL_LEFT})));

  /**
   * Maps directive actions to scroller directions; get returns null for any action not listed
   * here.
   */
  private static final ImmutableMap SCROLLDIRECTION_UIACTION = ImmutableMap.of(
      UIAction.SCROLL_LEFT, FarFieldNavScreenHelper.ScrollDirection.LEFT,
      UIAction.SCROLL_RIGHT, FarFieldNavScreenHelper.ScrollDirection.RIGHT,
      // for farfield, scroll forward = scroll right
      UIAction.SCROLL_FORWARD, FarFieldNavScreenHelper.ScrollDirection.RIGHT
  );

  /**
   * Used only as an argument to GridLTSEventManager in onCreate.
   */
  private final RowsFragment mRowsFragment = new RowsFragment();
  private MbFarFieldItemPresenterSelectorFactory mSelectorFactory;
  private FarfieldListViewFeature mFarfieldListViewFeature;
  /**
   * Set in bind from the node's inherited DATA_OBJECT_KEY property. While it is null, clicks get
   * an EmptyClickStreamContext, and it is passed as is to the data controller factory.
   */
  private Object mDataObject = null;
  /**
   * Built in onCreateView, started in onStart and stopped in onDestroy.
   */
  private IDataController mDataController;

  /**
   * Assigned in setupListeners; onCreateView attaches it to mContainer only after that call.
   */
  private View.OnKeyListener mOnKeyListener;
  private SISIFarFieldFeatureUtil mSISIFarFieldFeatureUtil;
  private SISINearFieldFeatureUtil mSISINearFieldFeatureUtil;
  /**
   * The dispatcher is built here, so it exists before injection and view creation and can stay
   * final.
   */
  public FarFieldBaseNodePresenterDI() {
    mLayoutId = R.layout.list_farfield_horizontal;
    mFarFieldBaseNodeContentDispatcher = new FarFieldBaseNodeContentDispatcher();
    mShouldTrackUsingVoiceBrowseAnalytics = true;
  }

  /**
   * Needs mContainer, mAdapter and mAmazonAccessibilityDelegate, so onCreateView calls it only
   * after inflating the container and creating the delegate. The three advertisers are handed to
   * the dispatcher together in one list.
   */
  private void addContentAdvertisers() {
    AccessibleContentAdvertiser accessibleContentAdvertiser = mLauncherViewFactory
        .createAccessibleContentAdvertiser(
            mContainer,
            mAdapter,
            mSimClientDataExtractorSelector,
            mAmazonAccessibilityDelegate);
    ActionableContentAdvertiserToCSM actionableContentAdvertiser =
        mLauncherViewFactory.createActionableContentAdvertiser(
            mAdapter, SUPPORTED_OPERATIONS, SHOULD_ADVERTISE_VOICE_ACTIONABLE_ITEMS,
            mSimClientDataExtractorSelector, LOCAL_VOICE_UI_SCENE_TYPE, UI_ACTIONS,
            mEventBus,
            mSISIFarFieldFeatureUtil,
            mSISINearFieldFeatureUtil);

    HintContextContentAdvertiser hintContextContentAdvertiser = mLauncherViewFactory
             .createHintContextContentAdvertiser(getNavigator(),
                                                 new FarFieldListPageHintContextSupplier(),
                                                 mMetricsReporter, mAdapter,
                                                 mSimClientDataExtractorSelector, UI_ACTIONS,
                                                 mContextualHintsFeature);
    mFarFieldBaseNodeContentDispatcher.addContentAdvertisers(
        Arrays.<IRecyclerViewContentAdvertiser>asList(accessibleContentAdvertiser, actionableContentAdvertiser,
            hintContextContentAdvertiser));
  }

  protected abstract AmazonAccessibilityDelegate createAccessibilityDelegate();

  /**
   * Overridable. The default asks the injected factory for a selector built on the node's context
   * and lifecycle observable, with null as the third argument.
   */
  protected PresenterSelector createPresenterSelector() {
    Context context = getNode().getContext();
    return mSelectorFactory.createOf(context, mLifecycleObservable, null);
  }

  protected abstract HorizontalGridView createView();

  /**
   * Notifies the listener first, so focus and command mode switch to voice even if the scroll then
   * fails. When scrollInDirection returns false, VALUE_OUT_OF_RANGE is reported through the UI
   * controller manager if its service is available, otherwise through the Vizzini client; nothing
   * else happens on failure.
   */
  private void doScroll(FarFieldNavScreenHelper.ScrollDirection scrollDirection,
      FarFieldScrollListener listener, FarFieldScroller scroller) {
    if (listener != null) {
      listener.onFarFieldScroll();
    }
    if (!scroller.scrollInDirection(true, scrollDirection, mItemsPerPage)) {
      if (mUiControllerManagerClient.isServiceAvailable()) {
        mUiControllerManagerClient.reportError(VizziniClient.ErrorType.VALUE_OUT_OF_RANGE,
            "Scroll directive with invalid value received");
      } else {
        mVizziniClient.sendError(VizziniClient.ErrorType.VALUE_OUT_OF_RANGE,
            "Scroll directive with invalid value received");
      }
    }
  }

  protected abstract Range getActionableRange();

  protected abstract Range getAccessibleRange();

  public ArrayObjectAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Reuses the ClickStreamContext stored on the node under ClickStreamContextKey, or a new one,
   * and fills only fields that are still unset, except position, which is overwritten on every
   * call. For example, an item at adapter index 3 gets position 3 and a ref marker generated from
   * the subpage type and 3. An item not found in the adapter gets position -1 and an empty ref
   * marker.
   */
  protected ClickStreamContext getClickStreamContextForClick(Object item) {
    // Without a bound data object, no click stream fields are filled at all.
    if (mDataObject == null) {
      return new EmptyClickStreamContext();
    }

    int itemIndex = mAdapter.indexOf(item);
    String refMarker = "";
    if (itemIndex >= 0) {
      refMarker = ClickStreamUtils.generateRefMarker(getSubPageType(), itemIndex);
    }

    ClickStreamContext clickStreamContext = (ClickStreamContext) getNode()
        .getAdditionalProperty("ClickStreamContextKey");
    if (clickStreamContext == null) {
      clickStreamContext = new ClickStreamContext();
    }
    clickStreamContext.setPosition(itemIndex);
    // An UNKNOWN discovery type is recorded as browsing.
    if (clickStreamContext.getContentDiscoveryType() == VideoActionContext.ContentDiscoveryType.UNKNOWN) {
      clickStreamContext.setContentDiscoveryType(VideoActionContext.ContentDiscoveryType.BROWSE);
    }
    // Set callerPageType and callerSubPageType to Farfield List view
    if (clickStreamContext.getCallerPageType() == null) {
      clickStreamContext.setCallerPageType("KTBFarFieldList");
    }
    if (clickStreamContext.getCallerSubPageType() == null) {
      // The subpage type defaults to the cleaned id of this node's parent.
      clickStreamContext.setCallerSubPageType(
          MetricsUtil.cleanStringForMetricName(mNode.getParent().getId()));
    }
    if (clickStreamContext.getRefMarker() == null) {
      clickStreamContext.setRefMarker(refMarker);
    }
    return clickStreamContext;
  }

  protected abstract String getSubPageType();

  protected abstract String getElementId();

  /**
   * Compares the selected position against the adapter size using one page width. With
   * mItemsPerPage 5 and 12 items: position 0 gives LEFTMOST (12 > 5), position 5 gives MIDDLE (12
   * > 10) and position 7 gives RIGHTMOST (12 <= 12). With 4 items, position 0 gives SINGLE_PAGE.
   */
  private ListState getFarFieldListState() {
    int position = mView.getSelectedPosition();

    // This check must come before the LEFTMOST check, because both cases have position 0.
    if (position == 0 && mAdapter.size() <= position + mItemsPerPage) {
      return ListState.SINGLE_PAGE;
    }
    if (position == 0) {
      return ListState.LEFTMOST;
    }
    if (mAdapter.size() <= position + mItemsPerPage) {
      return ListState.RIGHTMOST;
    }
    return ListState.MIDDLE;
  }

  protected abstract boolean getIsFarFieldSearch();

  /**
   * Both layout-param getters return null here. Empty/populated layout switching is wired up only
   * in a subclass that overrides both.
   */
  protected ViewGroup.LayoutParams getEmptyLayoutParams() {
    return null;
  }

  protected String getEmptyResultsMessage() {
    return getString(R.string.search_no_results);
  }

  protected Integer getItemsPerPage() {
    return mItemsPerPage;
  }

  public ClassExecutorSelector getLaunchExecutorSelector() {
    return mLaunchExecutorSelector;
  }

  protected LauncherViewFactory getLauncherViewFactory() {
    return mLauncherViewFactory;
  }

  protected IMetricsReporter getMetricsReporter() {
    return mMetricsReporter;
  }

  /**
   * Returns null for a missing adapter or any index outside [0, size). A directive index of 0,
   * which callers turn into -1, therefore yields no item.
   */
  private Object getItemAtIndex(int itemIndex) {
    ArrayObjectAdapter adapter = getAdapter();
    if (adapter == null || itemIndex < 0 || itemIndex >= adapter.size()) {
      return null;
    }

    return adapter.get(itemIndex);
  }

  protected ViewGroup.LayoutParams getPopulatedLayoutParams() {
    return null;
  }

  protected abstract Object getSelectedItem();

  /**
   * Handles remote clicks. Success is ignored and failure only records a ClickFailure counter;
   * unlike the voice selects, no metadata is passed and focus, command mode and tracking are left
   * untouched.
   */
  protected void handleSelect(Object item) {
    IExecutorCallback callback = new IExecutorCallback() {
      @Override
      public void onSuccess(Object item) {
      }

      @Override
      public void onFailure(Object item) {
        mMetricsReporter.recordCounterMetric(FarFieldListPage.ClickFailure);
      }
    };
    mLaunchExecutorSelector
        .findAndExecute(getActivity(), item, callback, getClickStreamContextForClick(item), null);

  }

  /**
   * Needs the inflater and container stored by onCreateView; if either is missing, nothing is
   * inflated. The message text is refreshed from getEmptyResultsMessage whenever the view exists.
   */
  private void inflateEmptyView() {
    if (mLayoutInflater != null && mContainer != null) {
      mLayoutInflater.inflate(R.layout.list_farfield_empty, mContainer);
      mEmptyMessageView = (TextView) mContainer.findViewById(R.id.empty_message);
    }
    if (mEmptyMessageView != null) {
      mEmptyMessageView.setText(getEmptyResultsMessage());
    }
  }

  protected void notifyIgnoreVoiceBrowse() {
    mShouldTrackUsingVoiceBrowseAnalytics = false;
  }

  /**
   * Injection runs before super.onAttach, so the injected fields are already set for the base
   * class attach logic.
   */
  @Override
  public void onAttach(Activity activity) {
    AndroidSupportInjection.inject(this);
    super.onAttach(activity);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Built after injection because it needs the event bus, settings and metrics. onStart and
    // onVisibleItemsChanged post snapshots, onStop posts an empty one, and onDestroy cleans it up.
    mGridLTSEventManager = new GridLTSEventManager(mEventBus, getNode(), mRowsFragment,
        new TriggerTypeObserver(getNode().getContext(), mEventBus, mLifecycleObservable),
        mWcap2RefreshFeature,
        mRemoteSettings, mMetricsReporter);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // The grid is created first but added to the container only at the end, after its adapter and
    // listeners are in place.
    mView = createView();
    mLayoutInflater = inflater;

    mContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

    // The delegate must exist before addContentAdvertisers, which passes it to the accessible
    // content advertiser.
    mAmazonAccessibilityDelegate = createAccessibilityDelegate();
    AccessibilityUtils.setAmazonAccessibilityDelegate(mContainer, mAmazonAccessibilityDelegate);

    PresenterSelector rowPresenterSelector = createPresenterSelector();

    // Subclasses can register extra executors on the shared selector before the grid receives its
    // adapter.
    addAdditionalExecutorActions(mLaunchExecutorSelector);

    addContentAdvertisers();

    // The data controller writes into mAdapter through a debounced, filtered display controller,
    // and does not start until onStart.
    DisplayControllerDebouncer dataWindow =
        new DisplayControllerDebouncer(new FilteredArrayObjectAdapterDisplayController(mAdapter));

    mDataController = mDataControllerFactory
        .createFor(getNode().getContext(), mDataObject, dataWindow, mLifecycleObservable,
            new Handler());

    final CommonListenerItemBridgeAdapter listenerAdapter = mLauncherViewFactory
        .createCommonListenerItemBridgeAdapter(mAdapter, rowPresenterSelector);
    mView.setAdapter(listenerAdapter);

    // Must run before the setOnKeyListener call below, because it is what assigns mOnKeyListener.
    setupListeners(listenerAdapter);

    mContainer.setOnKeyListener(mOnKeyListener);
    mContainer.addView(mView);

    // The observer watches mAdapter and reports its status back through this presenter's data
    // status callbacks, using the main looper.
    if (getEmptyLayoutParams() != null && getPopulatedLayoutParams() != null) {
      mPopulatedLayout = getPopulatedLayoutParams();
      mEmptyLayout = getEmptyLayoutParams();
      DelayedDataObserver observer = new DelayedDataObserver(DEBOUNCE_DURATION_MS,
          new Handler(Looper.getMainLooper()), mAdapter, mLifecycleObservable);
      observer.setDataCallbackListener(this);
    }

    return mContainer;
  }

  /**
   * Returns true only when the selection was not already at 0, so BACK is consumed only when it
   * really moved the row. Selected 4 moves to 0 and returns true; selected 0 returns false and
   * changes nothing.
   */
  private boolean resetRow(boolean shouldAnimate) {
    // if the position is not zero, reset the position to 0
    boolean shouldConsume = false;
    if (mView.getSelectedPosition() != 0) {
      shouldConsume = true;
      if (shouldAnimate) {
        setSelectedPositionSmooth(0);
      } else {
        setSelectedPosition(0);
      }
    }
    return shouldConsume;
  }

  /**
   * Data management stops before the base class tears down and the event manager is cleaned up
   * after it. The data controller is null-checked because it exists only once onCreateView has
   * run.
   */
  @Override
  public void onDestroy() {
    if (mDataController != null) {
      mDataController.stopManagingData();
    }
    super.onDestroy();

    if (mGridLTSEventManager != null) {
      mGridLTSEventManager.cleanup();
    }
  }

  @Override
  public void onEmptied() {
    showEmpty();
  }

  @Override
  public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item) {
    handleSelect(item);
  }

  /**
   * Any item focus change is reported as minor navigation; onResume reports a major one.
   */
  @Override
  public void onItemFocusChange(Presenter.ViewHolder viewHolder, Object item, boolean hasFocus) {
    UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MINOR);
  }

  @Override
  public void onItemPressed(Presenter.ViewHolder viewHolder) {
  }

  /**
   * Mirrors onResume: the dispatcher stops and is detached from the adapter, so adapter changes
   * made while paused are not forwarded.
   */
  @Override
  public void onPause() {
    super.onPause();

    mFarFieldBaseNodeContentDispatcher.stopAdvertisingContentChanges();
    mAdapter.unregisterObserver(mFarFieldBaseNodeContentDispatcher);
  }

  /**
   * Hides the empty message rather than removing it, so showEmpty can reuse it. Layout params are
   * reassigned only when they differ by reference.
   */
  @Override
  public void onPopulated() {
    if (mEmptyMessageView != null) {
      mEmptyMessageView.setVisibility(View.INVISIBLE);
    }
    if (mContainer != null && mContainer.getLayoutParams() != mPopulatedLayout) {
      mContainer.setLayoutParams(mPopulatedLayout);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    UserNavigationTracker.getInstance().reportUserNavigated(UserNavigationTracker.NavigationSize.MAJOR);

    mFarFieldBaseNodeContentDispatcher.startAdvertisingContentChanges(mSISIOffScreenLaunchFeature);
    mAdapter.registerObserver(mFarFieldBaseNodeContentDispatcher);

    reportVisitMetrics();
  }

  /**
   * Directive listeners created in setupListeners are registered here and removed in onStop, so
   * voice directives only reach a started presenter.
   */
  @Override
  public void onStart() {
    super.onStart();
    registerForDirectives();
    if (mDataController != null) {
      mDataController.startManagingData();
    }
    if (mGridLTSEventManager != null) {
      mGridLTSEventManager.postCurrentSnapshot();
    }
  }

  /**
   * Directives are unregistered before super.onStop, and an empty snapshot then replaces the one
   * posted in onStart.
   */
  @Override
  public void onStop() {
    unregisterForDirectives();
    super.onStop();
    if (mGridLTSEventManager != null) {
      mGridLTSEventManager.postEmptySnapShot();
    }
  }

  /**
   * Shows the empty state only if the container is not already on the empty layout, which avoids a
   * redundant relayout.
   */
  @Override
  public void onTimeout() {
    if (mContainer != null && mContainer.getLayoutParams() != mEmptyLayout) {
      showEmpty();
    }
  }

  /**
   * Reached through the IVisibleItemsChangeable the subclass returns, registered in
   * setupListeners. Only a data controller implementing IRoiDataController is told about the new
   * visible window.
   */
  @Override
  public void onVisibleItemsChanged(int firstVisiblePosition, int lastVisiblePosition) {
    if (mDataController instanceof IRoiDataController) {
      ((IRoiDataController) mDataController)
          .onRegionOfInterestChanged(firstVisiblePosition, lastVisiblePosition);
    }
    if (mGridLTSEventManager != null) {
      mGridLTSEventManager.postCurrentSnapshot();
    }
    mFarFieldBaseNodeContentDispatcher.onVisibleItemsChanged(firstVisiblePosition, lastVisiblePosition);
  }

  protected abstract void trackFarfieldClickItem(Object item);

  protected abstract ICommandModeChangedListener provideChangeModeListener();

  protected abstract IVisibleItemsChangeable provideVisibleItemsChangeable();

  /**
   * A non-empty metric name on the node gates one FarFieldListPageShown counter; the name's value
   * is not passed on.
   */
  protected void reportVisitMetrics() {
    String metricName = (String) getNode().getAdditionalProperty(METRIC_NAME_KEY);
    if (!TextUtils.isEmpty(metricName)) {
      mMetricsReporter.recordCounterMetric(FarFieldListPage.FarFieldListPageShown);
    }
  }

  @Override
  public boolean reset(boolean animate) {
    return resetRow(animate);
  }

  protected abstract void setSelectedPosition(int index);

  protected abstract void setSelectedPositionSmooth(int index);

  @Override
  public boolean shouldFilterChild(SceneNode parent, SceneNode child) {
    return false;
  }

  /**
   * Styles can override the scroll range default, and the data object comes from the node or one
   * of its ancestors through the inherited property.
   */
  @Override
  public void bind(final SceneNode node, SceneNodePresenterStyles styles) {
    super.bind(node, styles);
    mMaxHorizontalScrollRange =
        styles.getInteger(MAX_HORIZONTAL_SCROLL_RANGE_STYLE, mMaxHorizontalScrollRange);
    setDataObject(node.getInheritedAdditionalProperty(DATA_OBJECT_KEY));
  }

  protected void setDataObject(Object dataObject) {
    mDataObject = dataObject;
  }

  /**
   * Builds one FarFieldScroller and one scroll callback, shared by the scroll, show-more and
   * UI-element listeners, so every voice scroll moves focus the same way. mView and mItemsPerPage
   * must already be set; the listeners are registered only later, in onStart.
   */
  protected void setupListeners(final CommonListenerItemBridgeAdapter adapter) {
    final FarFieldScrollListener farFieldScrollListener = new FarFieldScrollListener() {
      @Override
      public void onFarFieldScroll() {
        // Makes the container focusable and requests focus, so the next remote key reaches
        // mOnKeyListener on the container.
        setListContainerFocus(true, true);
        ICommandModeChangedListener changeModeListener = provideChangeModeListener();
        if (changeModeListener != null) {
          // Alexa has focus
          changeModeListener.onCommandModeChanged(1);
        }
      }
    };

    final FarFieldScroller farFieldScroller = new FarFieldScroller(
        mView,
        mItemsPerPage,
        mVoiceBrowseAnalyticsTracker);

    mScrollDirectiveListener = new ScrollDirectiveListener(
        mView, mItemsPerPage, mMetricsReporter, mAlexaClient, farFieldScroller);
    mScrollDirectiveListener.setOnFarFieldScrollListener(farFieldScrollListener);

    mShowMoreListDirectiveListener = new ShowMoreListDirectiveListener(
        mView, mItemsPerPage, mMetricsReporter, mAlexaClient, farFieldScroller);
    mShowMoreListDirectiveListener.setOnFarFieldScrollListener(farFieldScrollListener);

    // Directive indexes are 1-based: viewIndex 1 maps to adapter item 0, and the range check uses
    // the same shift. With an inclusive actionable range of [0, 4], viewIndex 5 is accepted and
    // viewIndex 6 rejected.
    mActionOnViewDirectiveListener = new BaseActionOnViewDirectiveListener(
        mSimClientDataExtractorSelector, mMetricsReporter, mAlexaClient) {
      @Override
      protected Object getObjectAtPosition(ActionOnViewDirective directive, int viewIndex) {
        return getItemAtIndex(viewIndex - 1);
      }

      @Override
      protected boolean isInActionableRange(ActionOnViewDirective directive, int viewIndex) {
        Range actionableRange = getActionableRange();
        // A subclass that returns no range makes every indexed action out of range.
        if (actionableRange == null) {
          return false;
        }
        return actionableRange.contains(viewIndex - 1);
      }

      @Override
      protected boolean isViewValid() {
        // A directive counts as valid only while the fragment has a view.
        return getView() != null;
      }

      @Override
      protected void onSelectAction(ActionOnViewDirective directive, Object object, int viewIndex) {
        IExecutorCallback callback = new IExecutorCallback() {

          // The executor is looked up when the callback is created, before findAndExecute runs, so
          // onSuccess judges the executor chosen for this object.
          final IExecutor executor = mLaunchExecutorSelector
              .getExecutor(object);

          @Override
          public void onSuccess(Object item) {

            // Video launches, and person launches while the list-view feature is enabled, leave a
            // pending blocking directive alone. Any other successful launch cancels a blocking
            // directive that is waiting for an ack, unless the remote APPSTORE_ACK_DIRECTIVE
            // setting is on; handleValidDirective runs in every success case.
            boolean isExecutorSucceed =
                (executor instanceof VideoItemExecutor) ||
                    (mFarfieldListViewFeature.getState() ==
                        FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED
                        && executor instanceof PersonItemLaunchExecutor);
            if (!isExecutorSucceed &&
                mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck() &&
                !mRemoteSettings.getAPPSTORE_ACK_DIRECTIVE().getValue()) {
              mDirectiveNotificationManager.cancelBlockingDirective();
            }
            handleValidDirective();
          }

          @Override
          public void onFailure(Object item) {
            handleInternalError();
            mMetricsReporter.recordCounterMetric(FarFieldListPage.ClickFailure);
          }
        };
        mLaunchExecutorSelector
            .findAndExecute(
                getActivity(), object, callback, getClickStreamContextForClick(object), null);
        // Focus and command mode follow the same path as a voice scroll. This happens right after
        // the launch starts, whatever its later outcome.
        setListContainerFocus(true, true);

        ICommandModeChangedListener changeModeListener = provideChangeModeListener();
        if (changeModeListener != null) {
          // Alexa has focus
          changeModeListener.onCommandModeChanged(1);
        }

        // Each select is tracked once: by the voice browse tracker, using the 1-based index, or
        // else by the subclass hook.
        if (mShouldTrackUsingVoiceBrowseAnalytics) {
          mVoiceBrowseAnalyticsTracker
              .trackSelectItem(object, viewIndex);
        } else {
          trackFarfieldClickItem(object);
        }
      }
    };

    mActionOnUIElementDirectiveListener = new ActionOnUIElementDirectiveListener(
        mSimClientDataExtractorSelector, mVizziniClient, mUiControllerManagerClient) {

      @Override
      protected Object getObjectAtPosition(ActionOnUIElementDirective directive, int viewIndex) {
        return getItemAtIndex(viewIndex - 1);
      }

      @Override
      protected String getSceneId() {
        return getElementId();
      }

      // Vertical actions and a null action are rejected, as are moves past an edge. SCROLL_LEFT on
      // LEFTMOST and SCROLL_RIGHT on RIGHTMOST return false, while SCROLL_LEFT on MIDDLE, or
      // SCROLL_FORWARD in any state, returns true.
      @Override
      protected boolean isDirectionSupported(UIAction uiAction) {
        if ((Arrays.asList(new UIAction[]{null, UIAction.SCROLL_UP, UIAction.SCROLL_DOWN})
            .contains(uiAction))
            || (uiAction == UIAction.SCROLL_LEFT &&
            getFarFieldListState() == ListState.LEFTMOST)
            || (uiAction == UIAction.SCROLL_RIGHT &&
            getFarFieldListState() == ListState.RIGHTMOST)) {
          return false;
        }
        return true;
      }

      @Override
      protected boolean isInActionableRange(ActionOnUIElementDirective directive, int viewIndex) {
        Range actionableRange = getActionableRange();
        if (actionableRange == null) {
          return false;
        }
        return actionableRange.contains(viewIndex - 1);
      }

      @Override
      protected boolean isViewValid() {
        return getView() != null;
      }

      @Override
      protected void onScrollAction(final UIAction uiAction) {
        // Without window focus, the scroll is deferred until focus returns instead of running now.
        if (!mView.hasWindowFocus())
        // Wait until the window regains focus before scrolling.
        {
          ViewTreeObserver viewTreeObserver = mView.getViewTreeObserver();
          viewTreeObserver.addOnWindowFocusChangeListener(
              new ViewTreeObserver.OnWindowFocusChangeListener() {
                @Override
                public void onWindowFocusChanged(boolean hasFocus) {
                  if (hasFocus) {
                    // The listener removes itself on the first regained focus, so one directive
                    // scrolls exactly once; focus-loss callbacks are ignored.
                    mView.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    doScroll((FarFieldNavScreenHelper.ScrollDirection) SCROLLDIRECTION_UIACTION.get(uiAction),
                        farFieldScrollListener, farFieldScroller);
                  }
                }
              });
        } else {
          doScroll((FarFieldNavScreenHelper.ScrollDirection) SCROLLDIRECTION_UIACTION.get(uiAction),
              farFieldScrollListener, farFieldScroller);
        }
      }

      @Override
      protected void onSelectAction(ActionOnUIElementDirective directive, Object object,
          int viewIndex) {
        // Same success and failure handling as the view-directive select, except that this launch
        // carries a VOICE request source.
        IExecutorCallback callback = new IExecutorCallback() {

          final IExecutor executor = mLaunchExecutorSelector
              .getExecutor(object);

          @Override
          public void onSuccess(Object item) {

            boolean isExecutorSucceed =
                (executor instanceof VideoItemExecutor) ||
                    (mFarfieldListViewFeature.getState() ==
                        FarfieldListViewFeature.FarfieldListViewState.FARFIELD_LISTVIEW_ENABLED
                        && executor instanceof PersonItemLaunchExecutor);
            if (!isExecutorSucceed &&
                mDirectiveNotificationManager.isBlockingDirectiveWaitingForAck() &&
                !mRemoteSettings.getAPPSTORE_ACK_DIRECTIVE().getValue()) {
              mDirectiveNotificationManager.cancelBlockingDirective();
            }
            handleValidDirective();
          }

          @Override
          public void onFailure(Object item) {
            handleInternalError();
            mMetricsReporter.recordCounterMetric(FarFieldListPage.ClickFailure);
          }
        };
        mLaunchExecutorSelector
            .findAndExecute(
                getActivity(), object, callback,
                getClickStreamContextForClick(object),
                BaseMetadata.builder().requestSource(RequestSource.VOICE).build());
        setListContainerFocus(true, true);
        ICommandModeChangedListener changeModeListener = provideChangeModeListener();
        if (changeModeListener != null) {
          // Alexa has focus
          changeModeListener.onCommandModeChanged(1);
        }
        if (mShouldTrackUsingVoiceBrowseAnalytics) {
          mVoiceBrowseAnalyticsTracker
              .trackSelectItem(object, viewIndex);
        } else {
          trackFarfieldClickItem(object);
        }
      }

    };

    // The subclass may return null, in which case no visible-window updates reach this presenter
    // from here.
    IVisibleItemsChangeable visibleItemsChangeable = provideVisibleItemsChangeable();
    if (visibleItemsChangeable != null) {
      visibleItemsChangeable.addOnVisibleItemsChangedListener(this);
    }

    // Lets the dispatcher refresh each time a scroll settles.
    mView.addOnScrollListener(mOnScrollListener);

    mOnKeyListener = new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Any D-pad key hands control back to the remote: the grid takes focus, command mode
        // becomes 0 and the container stops being focusable. The key is consumed rather than acted
        // on by the grid.
        switch (keyCode) {
          case KeyEvent.KEYCODE_DPAD_DOWN:
          case KeyEvent.KEYCODE_DPAD_UP:
          case KeyEvent.KEYCODE_DPAD_CENTER:
          case KeyEvent.KEYCODE_DPAD_LEFT:
          case KeyEvent.KEYCODE_DPAD_RIGHT:
            mView.requestFocus();
            ICommandModeChangedListener changeModeListener = provideChangeModeListener();
            if (changeModeListener != null) {
              // user has focus
              changeModeListener.onCommandModeChanged(0);
            }
            setListContainerFocus(false, false);
            return true;
          case KeyEvent.KEYCODE_BACK:
            // BACK is handled on release only; the press returns false and is not consumed.
            if (event.getAction() == KeyEvent.ACTION_UP) {
              return resetRow(true);
            }
            return false;
          default:
            return false;
        }
      }
    };

    // The menu key opens a context menu for the subclass's selected item, with a click stream
    // context built for that item.
    adapter.setOnKeyListener(new ContextMenuKeyListener() {
      @Override
      protected boolean onMenuButtonUp(Context context) {
        // Returns true whenever an item is selected, even when no presenter exists for it, so the
        // menu key is consumed.
        if (getSelectedItem() != null) {
          IContextMenuPresenter presenter =
              mContextMenuPresenterSelector.getContextMenuPresenter(
                  getSelectedItem());
          if (presenter != null) {
            presenter.onMenuButtonUp(getActivity(), getSelectedItem(), null,
                getClickStreamContextForClick(getSelectedItem()), null);
          }
          return true;
        }
        return false;
      }
    });

    adapter.setOnItemViewClickedListener(this);
    adapter.setOnItemViewFocusChangeListener(this);
  }

  protected void addAdditionalExecutorActions(ClassExecutorSelector classExecutorSelector) {
  }

  @Inject
  void setAlexaClient(AlexaClient alexaClient) {
    mAlexaClient = alexaClient;
  }

  @Inject
  void setClickStreamReporter(IClickStreamReporter clickStreamReporter) {
    mClickStreamReporter = clickStreamReporter;
  }

  @Inject
  void setContextMenuPresenterSelector(ContextMenuPresenterSelector contextMenuPresenterSelector) {
    mContextMenuPresenterSelector = contextMenuPresenterSelector;
  }

  /**
   * The field is also injected directly at its declaration; this setter can replace it afterwards.
   */
  public void setContextualHintsFeature(ContextualHintsFeature contextualHintsFeature) {
    mContextualHintsFeature = contextualHintsFeature;
  }

  @Inject
  void setDataControllerFactory(DataControllerFactory dataControllerFactory) {
    mDataControllerFactory = dataControllerFactory;
  }

  @Inject
  void setDirectiveNotificationManager(DirectiveNotificationManager directiveNotificationManager) {
    mDirectiveNotificationManager = directiveNotificationManager;
  }

  @Inject
  void setEventBus(EventBus gridLTSEventBus) {
    mEventBus = gridLTSEventBus;
  }

  @Inject
  void setFarfieldListViewFeature(
      FarfieldListViewFeature farfieldListViewFeature) {
    mFarfieldListViewFeature = farfieldListViewFeature;
  }

  /**
   * Calls getNode() during injection, so the node must already be bound when onAttach injects.
   * Each call also replaces the launch executor selector with a new one.
   */
  @Inject
  void setItemSelectorFactory(MBItemLaunchExecutorSelectorFactory itemSelectorFactory) {
    mMBItemLaunchExecutorSelectorFactory = itemSelectorFactory;
    setLaunchExecutorSelector(itemSelectorFactory.createFor(getNode(), false));
  }

  @Inject
  void setItemsPerPage(Integer itemsPerPage) {
    mItemsPerPage = itemsPerPage;
  }

  void setLaunchExecutorSelector(ClassExecutorSelector launchExecutorSelector) {
    mLaunchExecutorSelector = launchExecutorSelector;
  }

  /**
   * Also creates mAdapter, so everything that touches the adapter depends on this injection having
   * run.
   */
  @Inject
  void setLauncherViewFactory(LauncherViewFactory launcherViewFactory) {
    mLauncherViewFactory = launcherViewFactory;
    mAdapter = mLauncherViewFactory.createArrayObjectAdapter();
  }

  @Inject
  void setMetricsReporter(IMetricsReporter metricsReporter) {
    mMetricsReporter = metricsReporter;
  }

  @Inject
  void setRemoteSettings(RemoteSettings remoteSettings) {
    mRemoteSettings = remoteSettings;
  }

  @Inject
  void setSISIFarFieldFeatureUtil(SISIFarFieldFeatureUtil sisiFarFieldFeatureUtil) {
    mSISIFarFieldFeatureUtil = sisiFarFieldFeatureUtil;
  }

  @Inject
  void setSISINearFieldFeatureUtil(SISINearFieldFeatureUtil sisiNearFieldFeatureUtil) {
    mSISINearFieldFeatureUtil = sisiNearFieldFeatureUtil;
  }

  @Inject
  void setSISIOffScreenLaunchFeature(SISIOffScreenLaunchFeature sisiOffScreenLaunchFeature) {
    mSISIOffScreenLaunchFeature = sisiOffScreenLaunchFeature;
  }

  @Inject
  void setSelectorFactory(MbFarFieldItemPresenterSelectorFactory selectorFactory) {
    mSelectorFactory = selectorFactory;
  }

  @Inject
  void setSimClientDataExtractorSelector(
      ISimClientDataExtractorSelector simClientDataExtractorSelector) {
    mSimClientDataExtractorSelector = simClientDataExtractorSelector;
  }

  @Inject
  void setUiControllerManagerClient(UIControllerManagerClient uiControllerManagerClient) {
    mUiControllerManagerClient = uiControllerManagerClient;
  }

  @Inject
  void setVizziniClient(VizziniClient vizziniClient) {
    mVizziniClient = vizziniClient;
  }

  @Inject
  void setVoiceBrowseAnalyticsTracker(VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
    mVoiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
  }

  @Inject
  void setWcap2RefreshFeature(Wcap2RefreshFeature wcap2RefreshFeature) {
      mWcap2RefreshFeature = wcap2RefreshFeature;
  }

  /**
   * Each listener is registered for exactly one directive class, and unregisterForDirectives
   * removes the same four pairs.
   */
  private void registerForDirectives() {
    mDirectiveNotificationManager.registerDirectiveListener(mScrollDirectiveListener,
        ScrollDirective.class);
    mDirectiveNotificationManager.registerDirectiveListener(mShowMoreListDirectiveListener,
        ShowMoreDirective.class);
    mDirectiveNotificationManager.registerDirectiveListener(mActionOnViewDirectiveListener,
        ActionOnViewDirective.class);
    mDirectiveNotificationManager.registerDirectiveListener(mActionOnUIElementDirectiveListener,
        ActionOnUIElementDirective.class);
  }

  /**
   * The focusable flag sets both the normal and touch-mode focusability. Focus is requested only
   * when both arguments are true, as in the voice paths; the key listener passes false, false to
   * give focus back to the grid.
   */
  private void setListContainerFocus(boolean focusable, boolean enableTouchMode) {
    mContainer.setFocusable(focusable);
    mContainer.setFocusableInTouchMode(focusable);
    if (focusable && enableTouchMode) {
      mContainer.requestFocus();
    }
  }

  /**
   * Inflates the empty view lazily on first use; later calls only make it visible and reapply
   * mEmptyLayout.
   */
  private void showEmpty() {
    if (mEmptyMessageView == null) {
      inflateEmptyView();
    }
    mEmptyMessageView.setVisibility(View.VISIBLE);
    mContainer.setLayoutParams(mEmptyLayout);
  }

  private void unregisterForDirectives() {
    mDirectiveNotificationManager.unregisterDirectiveListener(mScrollDirectiveListener,
        ScrollDirective.class);
    mDirectiveNotificationManager.unregisterDirectiveListener(mShowMoreListDirectiveListener,
        ShowMoreDirective.class);
    mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnViewDirectiveListener,
        ActionOnViewDirective.class);
    mDirectiveNotificationManager.unregisterDirectiveListener(mActionOnUIElementDirectiveListener,
        ActionOnUIElementDirective.class);
  }

  private DataControllerFactory mDataControllerFactory;
  private LauncherViewFactory mLauncherViewFactory;

  private GridLTSEventManager mGridLTSEventManager;

  private ClassExecutorSelector mLaunchExecutorSelector;
  private DirectiveNotificationManager mDirectiveNotificationManager;
  private ISimClientDataExtractorSelector mSimClientDataExtractorSelector;
  private AlexaClient mAlexaClient;
  private ContextMenuPresenterSelector mContextMenuPresenterSelector;
  private VizziniClient mVizziniClient;
  private UIControllerManagerClient mUiControllerManagerClient;
  private EventBus mEventBus;
  private RemoteSettings mRemoteSettings;
  /**
   * Unboxed in page arithmetic such as getFarFieldListState, so it must be injected before the
   * list state is computed.
   */
  private Integer mItemsPerPage;
  private IMetricsReporter mMetricsReporter;
  private IClickStreamReporter mClickStreamReporter;
  private Wcap2RefreshFeature mWcap2RefreshFeature;

  @Inject
  protected ContextualHintsFeature mContextualHintsFeature;
  private SISIOffScreenLaunchFeature mSISIOffScreenLaunchFeature;
  /**
   * Registered as an adapter observer only between onResume and onPause.
   */
  private final FarFieldBaseNodeContentDispatcher mFarFieldBaseNodeContentDispatcher;

  private VoiceBrowseAnalyticsTracker mVoiceBrowseAnalyticsTracker;
  /**
   * Only the transition to idle notifies the dispatcher, not every intermediate scroll step.
   */
  private final RecyclerView.OnScrollListener mOnScrollListener =
      new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
          super.onScrollStateChanged(view, newState);
          if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            mFarFieldBaseNodeContentDispatcher.onChanged();
          }
        }
      };
}

/*
 * Shows voice hints for a details page in a `HintView` and records which hints the user actually
 * saw. `updateView` either hides the view or fetches hints. It hides the view when both onboarding
 * features are on and the provider is a `DetailsLandingDataProvider`. Otherwise it builds a
 * `HintContext` from the item's application and the primary actions' event types, then fetches
 * hints for it. When hints arrive from the latest fetcher, they are set on the view, animation
 * starts, and this controller observes fade-ins. The two broadcast receivers keep
 * `mScreenSaverActive` current, and `onHintFadeIn` uses that flag to skip marking. The receivers
 * are registered in the constructor and unregistered in `onUnbindFromScene`, so each instance must
 * be unbound exactly once.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;

import com.amazon.cloverleaf.scene.Node;
import com.amazon.cues.client.ScreenToHintsTracker;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewFactory;
import com.amazon.tv.caltrain.cloverleaf.dataprovider.view.ViewProvider;
import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.caltrain.widget.HintView;
import com.amazon.tv.caltrain.widget.IHintFadeInObserver;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.ui.IItemToAhsTranslator;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.dataprovider.details.landing.DetailsLandingDataProvider;
import com.amazon.tv.launcher.util.HintContext;
import com.amazon.tv.launcher.util.HintFetcher;
import com.amazon.tv.launcher.util.IHintFetcherFactory;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.leanback.widget.ObjectAdapter;
import com.amazon.tv.mediabrowse.model.Item;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;
import com.amazon.tv.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Controller for the Alexa hints shown on a details page */
public class HintViewController extends ViewProvider.ViewController implements IHintFadeInObserver {
  private static final String TAG = Util.safeTag(HintViewController.class.getSimpleName());
  /**
   * Screen saver (dream) start and stop broadcasts; each receiver rechecks the action before
   * changing `mScreenSaverActive`.
   */
  private static final IntentFilter INTENT_FILTER_DREAMING_STARTED =
      new IntentFilter("android.intent.action.DREAMING_STARTED");
  private static final IntentFilter INTENT_FILTER_DREAMING_STOPPED =
      new IntentFilter("android.intent.action.DREAMING_STOPPED");
  private final SceneNodeLifecycleObservable mLifecycleObservable;
  private final Context mContext;
  /**
   * Adapter of primary actions, read only to collect event types for the hint context; null when
   * the provider has no action buttons.
   */
  private final ObjectAdapter mPrimaryActionsAdapter;
  private final ScreenSaverStartReceiver mScreenSaverStartReceiver;
  private final ScreenSaverStopReceiver mScreenSaverStopReceiver;
  private final Item mItem;
  private final IItemToAhsTranslator mItemToAhsTranslator;
  private final IHintFetcherFactory mHintFetcherFactory;
  private PowerManager mPowerManager;
  /**
   * Fetcher from the latest `updateView`; null until then. Callbacks from any other fetcher are
   * dropped, and shown hints are marked through this one.
   */
  private HintFetcher mHintFetcher;
  private boolean mScreenSaverActive;
  /**
   * True exactly when the provider is a `DetailsLandingDataProvider`; combined with the two
   * features it decides whether hints are hidden.
   */
  private final boolean shouldBlockHintsOnVideoDetails;
  private final OnboardDetailsPageToHintsFeature mOnboardDetailsPageToHintsFeature;
  private final OnboardPagesToHintsViewGatingFeature mOnboardPagesToHintsViewGatingFeature;

  HintViewController(
      Context context,
      ViewFactory viewFactory,
      ViewProvider.IViewDataProvider dataProvider,
      IItemToAhsTranslator itemToAhsTranslator,
      IHintFetcherFactory hintFetcherFactory,
      SceneNodeLifecycleObservable lifecycleObservable) {
    // The inflated layout root is cast to `HintView` and no data source is passed, so every later
    // `getView()` cast relies on this layout.
    super(
        (HintView) viewFactory.inflateView(context, R.layout.lbc_alexa_hint_view) /*rootView*/,
        null);
    mLifecycleObservable = lifecycleObservable;
    mContext = context;
    mScreenSaverStartReceiver = new ScreenSaverStartReceiver();
    mScreenSaverStopReceiver = new ScreenSaverStopReceiver();
    // Receivers start listening at construction, before any `updateView`; `onUnbindFromScene` is
    // their only unregistration.
    context.registerReceiver(mScreenSaverStartReceiver, INTENT_FILTER_DREAMING_STARTED);
    context.registerReceiver(mScreenSaverStopReceiver, INTENT_FILTER_DREAMING_STOPPED);

    if (dataProvider instanceof ButtonRecyclerViewController.IActionButtonsViewDataProvider) {
      mPrimaryActionsAdapter =
          ((ButtonRecyclerViewController.IActionButtonsViewDataProvider) dataProvider)
              .getActionsAdapter(context, "primaryActions", null);
    } else {
      mPrimaryActionsAdapter = null;
    }

    boolean shouldBlockHintsOn = false;
    if (dataProvider instanceof DetailsLandingDataProvider) {
      DetailsLandingDataProvider dataProviderSelected =
          (DetailsLandingDataProvider) dataProvider;
      mItem = dataProviderSelected.getItem();
      shouldBlockHintsOn = true;
    } else {
      mItem = null;
    }

    this.shouldBlockHintsOnVideoDetails = shouldBlockHintsOn;
    this.mOnboardDetailsPageToHintsFeature =
        Dependencies.get().getOnboardDetailsPageToHintsFeature();
    this.mOnboardPagesToHintsViewGatingFeature =
        Dependencies.get().getOnboardPagesToHintsViewGatingFeature();
    mItemToAhsTranslator = itemToAhsTranslator;
    mHintFetcherFactory = hintFetcherFactory;

    mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
  }

  /**
   * The set always contains "IN_FOCUS" and adds each non-empty event type of the `Action` items,
   * without duplicates. For example, three actions with event types X, "" and X give {"IN_FOCUS",
   * X}. `getEventType` must not return null, since `equals` is called on its result. List order
   * follows the `HashSet` and is not fixed.
   */
  private HintContext getAlexaHintContext() {
    String application = mItemToAhsTranslator.getApplication(mItem);
    Set<String> eventTypesSet = new HashSet<>();
    eventTypesSet.add("IN_FOCUS");
    List<Object> actions = new ArrayList<>();

    // Retrieve all actions
    if (mPrimaryActionsAdapter != null) {
      for (int i = 0; i < mPrimaryActionsAdapter.size(); i++) {
        actions.add(mPrimaryActionsAdapter.get(i));
      }
    }

    // Add EventTypes exposed in actions if they are not equal to empty
    for (Object action : actions)
      if (action instanceof Action) {
        String eventType = mItemToAhsTranslator.getEventType(action);
        if (!eventType.equals(""))
          if (!eventTypesSet.contains(eventType)) eventTypesSet.add(eventType);
      }
    List<String> eventTypesList = new ArrayList<>(eventTypesSet);
    HintContext hintContext =
        new HintContext(
            "FTV_LAUNCHER",
            application,
            eventTypesList);
    return hintContext;
  }

  public ScreenSaverStartReceiver getScreenSaverStartReceiver() {
    return mScreenSaverStartReceiver;
  }

  public ScreenSaverStopReceiver getScreenSaverStopReceiver() {
    return mScreenSaverStopReceiver;
  }

  @Override
  public void onHintFadeIn() {
    // only track times when the TV is on and the HintView is shown, and the screen is turned on
    // (not screen saver)
    if (!((HintView) getView()).isShown() || mScreenSaverActive || !mPowerManager.isInteractive()) {
      return;
    }

    CharSequence currentHint = ((HintView) getView()).getCurrentHint();
    int currentHintPosition = ((HintView) getView()).getCurrentHintPosition();
    // The current hint may be null, and `mHintFetcher` is null before the first fetch; in either
    // case nothing is marked.
    if (currentHint != null && mHintFetcher != null) {
      mHintFetcher.markShownHints(currentHint.toString(), currentHintPosition);
    }
  }

  @Override
  public void onUnbindFromScene() {
    super.onUnbindFromScene();
    // `Context.unregisterReceiver` throws if a receiver is not registered, so unbinding the same
    // instance twice fails here.
    mContext.unregisterReceiver(mScreenSaverStartReceiver);
    mContext.unregisterReceiver(mScreenSaverStopReceiver);
  }

  @Override
  public void updateView(String sceneName, int[] segmentIds, Node visResult) {
    // All three conditions must hold to hide the view. The early return means no fetcher is
    // created, so `onHintFadeIn` has nothing to mark.
    if (mOnboardPagesToHintsViewGatingFeature.isEnabled()
        && mOnboardDetailsPageToHintsFeature.isEnabled()
        && shouldBlockHintsOnVideoDetails) {
      Log.i(
          TAG,
          "Incoming request is for Video Details page. Customer has access to onboarding details"
              + " page to use AlexaNavHintNode. Blocking existing hints.");

      ((HintView) getView()).setVisibility(View.GONE);
      return;
    }

    List<HintContext> hintContexts = new ArrayList<>();
    hintContexts.add(getAlexaHintContext());

    // The fetcher is stored before `fetchHints` starts, so a callback from an earlier `updateView`
    // sees a different `mHintFetcher` and is dropped.
    HintFetcher hintFetcher = mHintFetcherFactory.create(hintContexts, mContext);
    mHintFetcher = hintFetcher;
    // Captured because `this` inside the anonymous callback refers to the callback, not this
    // controller.
    HintViewController hintFadeInObserver = this;
    hintFetcher.fetchHints(
        new HintFetcher.IHintDataReadyCallback() {
          /**
           * Shows the fetched hints and registers this controller as a fade in observer, so that
           * each hint that fades in is marked as shown. Results from an outdated fetcher are
           * ignored.
           *
           * @param rawHints the fetched hints
           */
          @Override
          public void onHintsReady(ArrayList rawHints) {
            // The raw list from the callback is assumed to hold only strings, since it is
            // converted to a `String` array below.
            final ArrayList<String> hints = rawHints;
            // For example, if `updateView` runs twice and creates fetchers A and B, `mHintFetcher`
            // is B. If A's hints arrive late, they are skipped, and only B's hints reach the view.
            if (mHintFetcher != hintFetcher) {
              if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Hints from callback is not the latest, skipping!");
              }
              return;
            }
            ((HintView) getView()).setHints(hints.toArray(new String[hints.size()]));
            ((HintView) getView()).registerFadeInObserver(hintFadeInObserver);
            ((HintView) getView())
                .startAnimationWithPosition(ScreenToHintsTracker.getHintPositionToStart());
          }
        });
  }

  class ScreenSaverStopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Clears the flag so fade-ins are tracked again once the screen saver ends.
      if ("android.intent.action.DREAMING_STOPPED".equals(intent.getAction()))
        mScreenSaverActive = false;
    }
  }

  class ScreenSaverStartReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // While this flag is set, `onHintFadeIn` returns without marking any hint.
      if ("android.intent.action.DREAMING_STARTED".equals(intent.getAction()))
        mScreenSaverActive = true;
    }
  }
}

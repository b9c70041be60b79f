/*
 * Hosts the text-search results deep link. The activity builds a SearchDeepLinkLoader from
 * injected collaborators and forwards onCreate, onStart, onStop and a search-result event to an
 * InstrumentedDeepLinkHandler built with itself as host. Through the
 * InstrumentedDeepLinkHandlerHost methods, the handler can read back the host's activity,
 * container view, log tag and trace names. When the visible grid reports it has loaded, the
 * activity closes the fully-drawn trace section, records the time since the user's text-search
 * click and calls reportFullyDrawn. The injected fields must be set before createLoader runs,
 * because the loader receives their values at that moment.
 */
package com.amazon.tv.launcher.deeplink.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.tracing.Trace;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.AppLifecycleListener;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.deeplink.loaders.IDeepLinkLoader;
import com.amazon.tv.launcher.deeplink.loaders.ResourceSceneNodeLoader;
import com.amazon.tv.launcher.deeplink.loaders.SearchDeepLinkLoader;
import com.amazon.tv.launcher.eventbus.PageVisibleGridLoadedEvent;
import com.amazon.tv.launcher.eventbus.SearchResultComponentLoadedEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.search.SearchCryptographyHelper;
import com.amazon.tv.launcher.search.controller.SearchController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.TextSearchNodePresenterDI;
import com.amazon.tv.launcher.util.SceneCreatorImpl;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.launcher.weblab.BurtonFeature;
import com.amazon.tv.launcher.weblab.LocalSearchPathFFRequestNFExperienceWeblab;
import com.amazon.tv.launcher.weblab.SearchBackStackTrimmingExperimentFeature;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sceneflow.scene.SceneNodeFrameLayout;
import com.amazon.tv.util.Utils;

import dagger.Lazy;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchResultsDeepLinkActivityDI extends BaseDeepLinkActivityDI
    implements InstrumentedDeepLinkHandlerHost {
  private static final String TAG = Utils.safeTag(SearchResultsDeepLinkActivityDI.class.getSimpleName());

  protected BurtonFeature mBurtonFeature;
  protected LocalSearchPathFFRequestNFExperienceWeblab mLocalSearchPathFFRequestNFExperience;
  protected RemoteSettings mRemoteSettings;
  protected SearchBackStackTrimmingExperimentFeature mSearchBackStackTrimmingExperimentFeature;

  private final InstrumentedDeepLinkHandler mHandler = new InstrumentedDeepLinkHandler(this);

  private IMetricsReporter mMetricsReporter;
  private SearchController mSearchController;
  private SearchCryptographyHelper mSearchCryptographyHelper;
  private ServiceController mServiceController;

  @NonNull
  @Override
  public IDeepLinkLoader createLoader() {
    // A fresh scene-node loader is made on each call. The search loader gets the fields' current
    // values, so a dependency not yet injected is passed as null.
    final ResourceSceneNodeLoader sceneNodeLoader = new ResourceSceneNodeLoader(this, new SceneCreatorImpl());

    return new SearchDeepLinkLoader(mSearchController, this, mServiceController, mMetricsReporter, sceneNodeLoader,
        mSearchCryptographyHelper, mLocalSearchPathFFRequestNFExperience, mBurtonFeature);
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public View getContainerView() {
    return mContainerView;
  }

  @Override
  public String getFirstFrameTraceTag() {
    return "Launcher_TextSearchResult_FirstFrame";
  }

  /**
   * The same name is passed to Trace.endAsyncSection in onPageVisibleGridLoadedEvent, which closes
   * a section begun under this name with cookie 0.
   */
  @Override
  public String getFullyDrawnTraceTag() {
    return "Launcher_TextSearchResult_FullyDrawn";
  }

  @Override
  public String getLogTag() {
    return TAG;
  }

  @Override
  public String getOnCreateTraceTag() {
    return "Launcher_TextSearchResult_onCreate";
  }

  @Override
  public void onAllSceneNodesLoaded() {
    // Subtracts the click timestamp stored statically in TextSearchNodePresenterDI from
    // elapsedRealtimeNanos. For example, a click at 5_000_000_000 ns and a call at 5_450_000_000
    // ns give 450_000_000 ns, which toMillis truncates to 450 ms.
    final long userToPageVisibleMs = TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() -
        TextSearchNodePresenterDI.mTextSearchUserClickTimeNS);
    mMetricsReporter.recordTimerMetric(LauncherMetrics.Launcher.TextSearchResultLoadTimeFromUserClick,
        userToPageVisibleMs);
    Log.i(TAG, "Text search result load time from user click is " + userToPageVisibleMs);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Begun before super.onCreate so the trace section also covers the base class's setup.
    mHandler.beginOnCreateTraceSection();
    super.onCreate(savedInstanceState);
    // The base class may already have set the container view; the lookup of the container the scene
    // loads into is only a fallback.
    if (mContainerView == null) {
      mContainerView = (SceneNodeFrameLayout) findViewById(R.id.container);
    }
    // Called only after the container lookup above, so any getContainerView call from here on
    // returns the resolved layout.
    mHandler.onCreate();
  }

  @Override
  public void onFirstPreDrawFrame() {
    // Trimming runs only when the experiment is enabled. It hands the app-wide activity list from
    // AppLifecycleListener and the remote SEARCH_BACK_STACK_LIMIT value to Util.trimSearchStack.
    if (mSearchBackStackTrimmingExperimentFeature.isEnabled()) {
      Util.trimSearchStack(AppLifecycleListener.getInstance(this.getApplication()).getActivityList(),
          mRemoteSettings.getSEARCH_BACK_STACK_LIMIT().getValue());
    }
  }

  /**
   * Called by the EventBus only while this activity is registered as a subscriber. The trace
   * section is ended first, so the metric recording and reportFullyDrawn fall outside it.
   */
  @Subscribe
  public void onPageVisibleGridLoadedEvent(PageVisibleGridLoadedEvent event) {
    Trace.endAsyncSection(getFullyDrawnTraceTag(), 0);
    onAllSceneNodesLoaded();
    reportFullyDrawn();
  }

  /**
   * Passes the event straight to the handler, which owns the reaction to a loaded search-result
   * component.
   */
  @Subscribe
  public void onSearchResultComponentLoadedEvent(SearchResultComponentLoadedEvent event) {
    mHandler.onSearchResultComponentLoadedEvent(event);
  }

  @Override
  protected void onStart() {
    super.onStart();
    mHandler.onStart();
  }

  /**
   * The handler's stop work runs after the base class has stopped, mirroring onStart, where the
   * handler runs after super.onStart.
   */
  @Override
  protected void onStop() {
    super.onStop();
    mHandler.onStop();
  }

  @Inject
  void setBurtonFeature(final BurtonFeature burtonFeature) {
    mBurtonFeature = burtonFeature;
  }

  /**
   * The EventBus arrives as a dagger Lazy and is handed to the handler unchanged, so the bus
   * instance is not obtained until get() is called.
   */
  @Inject
  void setEventBus(final Lazy<EventBus> eventBus) {
    mHandler.setEventBus(eventBus);
  }

  @Inject
  void setLocalSearchPathFFRequestNFExperience(final LocalSearchPathFFRequestNFExperienceWeblab localSearchPathFFRequestNFExperienceWeblab) {
    mLocalSearchPathFFRequestNFExperience = localSearchPathFFRequestNFExperienceWeblab;
  }

  @Inject
  void setMetricsReporter(final IMetricsReporter metricsReporter) {
    mMetricsReporter = metricsReporter;
  }

  /**
   * Stores a ServiceController, not a SearchController, in mServiceController; createLoader hands
   * it to SearchDeepLinkLoader.
   */
  @Inject
  void setRefSearchController(final ServiceController argRefSearchController) {
    mServiceController = argRefSearchController;
  }

  @Inject
  void setRemoteSettings(final RemoteSettings remoteSettings) {
    mRemoteSettings = remoteSettings;
  }

  @Inject
  void setSearchBackStackTrimmingExperimentFeature(final SearchBackStackTrimmingExperimentFeature searchBackStackTrimmingExperimentFeature) {
    mSearchBackStackTrimmingExperimentFeature = searchBackStackTrimmingExperimentFeature;
  }

  @Inject
  void setSearchController(final SearchController searchController) {
    mSearchController = searchController;
  }

  @Inject
  void setSearchCryptographyHelper(final SearchCryptographyHelper searchCryptographyHelper) {
    mSearchCryptographyHelper = searchCryptographyHelper;
  }

}

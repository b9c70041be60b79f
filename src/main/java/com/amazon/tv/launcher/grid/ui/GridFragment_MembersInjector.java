/*
 * Supplies one static setter for each dependency of GridFragment, for use under Dagger's
 * MembersInjector type. Each method takes the fragment and a single value and writes that value
 * straight into the matching field. The methods share no state except the fragment instance they
 * write to, and none calls another, so they can run in any order. The class is abstract and
 * declares no fields, so it serves only as a home for these static helpers.
 */
package com.amazon.tv.launcher.grid.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.csm.UIControllerManagerClient;
import com.amazon.tv.csm.directives.DirectiveNotificationManager;
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper;
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldRowLaunchExecutor;
import com.amazon.tv.launcher.common.ClickActionHandler;
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider;
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository;
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelectorFactory;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.video.LiveTvPreview;
import com.amazon.tv.launcher.util.SceneflowTagSelector;
import com.amazon.tv.launcher.util.csm.ISimClientDataExtractorSelector;
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature;

import dagger.MembersInjector;

import kotlinx.coroutines.flow.StateFlow;

import org.greenrobot.eventbus.EventBus;

/**
 * Because these methods assign the fragment's fields directly from this package, every field set
 * here must stay visible to the package, or the assignments will not compile.
 */
public abstract class GridFragment_MembersInjector implements MembersInjector<GridFragment> {
  /**
   * The parameter is a raw StateFlow, so a flow of any element type is accepted and stored as is.
   */
  public static void injectAccessibilityManager(GridFragment instance,
      StateFlow accessibilityManager) {
    // This is a plain assignment with no null check: null is stored as given, and a second call
    // replaces the earlier value.
    instance.accessibilityManager = accessibilityManager;
  }

  /**
   * The setters below follow the same rule as above: one direct write each, with no validation.
   */
  public static void injectEventBus(GridFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectImageLoader(GridFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectPvChannelDeeplinkFeature(GridFragment instance,
      PvChannelDeeplinkFeature pvChannelDeeplinkFeature) {
    instance.pvChannelDeeplinkFeature = pvChannelDeeplinkFeature;
  }

  public static void injectLiveTvPreview(GridFragment instance, LiveTvPreview liveTvPreview) {
    instance.liveTvPreview = liveTvPreview;
  }

  public static void injectCoroutineContextProvider(GridFragment instance,
      CoroutineContextProvider coroutineContextProvider) {
    instance.coroutineContextProvider = coroutineContextProvider;
  }

  /**
   * Only the factory is stored here; no ViewModel is built during injection.
   */
  public static void injectViewModelFactory(GridFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * The Context is stored as passed; nothing here checks which kind of Context it is.
   */
  public static void injectApplicationContext(GridFragment instance, Context applicationContext) {
    instance.applicationContext = applicationContext;
  }

  public static void injectClickActionHandler(GridFragment instance,
      ClickActionHandler clickActionHandler) {
    instance.clickActionHandler = clickActionHandler;
  }

  public static void injectSceneFlowTagSelector(GridFragment instance,
      SceneflowTagSelector sceneFlowTagSelector) {
    instance.sceneFlowTagSelector = sceneFlowTagSelector;
  }

  public static void injectUiControllerManagerClient(GridFragment instance,
      UIControllerManagerClient uiControllerManagerClient) {
    instance.uiControllerManagerClient = uiControllerManagerClient;
  }

  public static void injectReferenceItemExecutorHelper(GridFragment instance,
      ReferenceItemExecutorHelper referenceItemExecutorHelper) {
    instance.referenceItemExecutorHelper = referenceItemExecutorHelper;
  }

  /**
   * The launch-related setters here (reference item helper, item launch selector, far-field row
   * executor) have no counterparts in the search results injector.
   */
  public static void injectMbItemLaunchExecutorSelector(GridFragment instance,
      MBItemLaunchExecutorSelector mbItemLaunchExecutorSelector) {
    instance.mbItemLaunchExecutorSelector = mbItemLaunchExecutorSelector;
  }

  public static void injectDirectiveNotificationManager(GridFragment instance,
      DirectiveNotificationManager directiveNotificationManager) {
    instance.directiveNotificationManager = directiveNotificationManager;
  }

  public static void injectFarFieldRowLaunchExecutor(GridFragment instance,
      FarFieldRowLaunchExecutor farFieldRowLaunchExecutor) {
    instance.farFieldRowLaunchExecutor = farFieldRowLaunchExecutor;
  }

  public static void injectSimClientDataExtractorSelector(GridFragment instance,
      ISimClientDataExtractorSelector simClientDataExtractorSelector) {
    instance.simClientDataExtractorSelector = simClientDataExtractorSelector;
  }

  /**
   * The four context-menu setters from here on have counterparts with the same names in
   * SearchResultsFragment_MembersInjector. The two classes write to different fragment types and
   * share no values.
   */
  public static void injectContextMenuRepository(GridFragment instance,
      ContextMenuRepository contextMenuRepository) {
    instance.contextMenuRepository = contextMenuRepository;
  }

  public static void injectContextMenuExecutorSelectorFactory(GridFragment instance,
      ContextMenuExecutorSelectorFactory contextMenuExecutorSelectorFactory) {
    instance.contextMenuExecutorSelectorFactory = contextMenuExecutorSelectorFactory;
  }

  public static void injectContextMenuMetrics(GridFragment instance,
      ContextMenuMetrics contextMenuMetrics) {
    instance.contextMenuMetrics = contextMenuMetrics;
  }

  public static void injectContextMenuAnalytics(GridFragment instance,
      ContextMenuAnalytics contextMenuAnalytics) {
    instance.contextMenuAnalytics = contextMenuAnalytics;
  }

  /**
   * This is the last setter. Adding a dependency to GridFragment means adding another method of
   * this same form.
   */
  public static void injectVoiceBrowseAnalyticsTracker(GridFragment instance,
      VoiceBrowseAnalyticsTracker voiceBrowseAnalyticsTracker) {
    instance.voiceBrowseAnalyticsTracker = voiceBrowseAnalyticsTracker;
  }
}

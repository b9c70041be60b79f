/*
 * Supplies the ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory object that the
 * Dagger graph injects, by resolving sixteen dependencies and handing them to
 * FTVModuleBase.provideContextMenuPresenterSelectorFactory. The class name ends in FactoryFactory
 * because the thing it produces is itself a factory type; this class only obtains and null-checks
 * that object. Control runs from create, to get on each request, to the static provide method, to
 * the module. The sixteen providers are the only state, and none is read before get.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.analytics.ContextMenuAnalytics;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.cardflow.model.LiveItemCardCache;
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.FilledAdMBObjectMoreInfoExecutorSelector;
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor;
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.navbar.domain.repository.YacRowRepository;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics;
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuPresenterSelector;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.NetworkMonitor;
import com.amazon.tv.launcher.weblab.JarvisTwoFeature;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so it can stand wherever a Provider of the selector factory is
 * expected; this class keeps no instance of its result, so any sharing must come from outside it.
 */
public final class FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory implements Factory<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> {
  /**
   * Target of every get call; the module method, not this class, decides how the sixteen values
   * are combined.
   */
  private final FTVModuleBase module;

  /**
   * First of sixteen provider fields, one per module-method parameter, stored in the same order as
   * those parameters; each is dereferenced only in get.
   */
  private final Provider<VideoItemActions> videoItemActionsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<LiveItemCardCache> liveItemCardCacheProvider;

  private final Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  /**
   * Resolved eagerly in get like every other field here. Unlike the settings and metrics in the
   * cleanup-task factory, nothing in this class is wrapped in a Lazy, so all sixteen dependencies
   * exist before the module method starts.
   */
  private final Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider;

  private final Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider;

  private final Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  /**
   * Feature and settings inputs such as this one and remoteSettingsProvider are fetched on each
   * get call, so the module method sees what the providers return at that moment.
   */
  private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;

  private final Provider<YacRowRepository> yacRowRepositoryProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only assigns fields. A null provider is not detected until get calls get() on it and throws
   * NullPointerException.
   */
  public FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory(
      FTVModuleBase module, Provider<VideoItemActions> videoItemActionsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider,
      Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    this.module = module;
    this.videoItemActionsProvider = videoItemActionsProvider;
    this.contextMenuMetricsProvider = contextMenuMetricsProvider;
    this.liveItemCardCacheProvider = liveItemCardCacheProvider;
    this.showChannelGuideActionExecutorProvider = showChannelGuideActionExecutorProvider;
    this.contextMenuAnalyticsProvider = contextMenuAnalyticsProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.parentalControlsManagerProvider = parentalControlsManagerProvider;
    this.appItemShowAppDetailsExecutorProvider = appItemShowAppDetailsExecutorProvider;
    this.filledAdMBObjectMoreInfoExecutorSelectorProvider = filledAdMBObjectMoreInfoExecutorSelectorProvider;
    this.referenceItemShowAppDetailsExecutorProvider = referenceItemShowAppDetailsExecutorProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.jarvisTwoFeatureProvider = jarvisTwoFeatureProvider;
    this.yacRowRepositoryProvider = yacRowRepositoryProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  /**
   * Gives callers a named alternative to new, with the constructor's exact parameter list and
   * order.
   */
  public static FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory create(
      FTVModuleBase module, Provider<VideoItemActions> videoItemActionsProvider,
      Provider<ContextMenuMetrics> contextMenuMetricsProvider,
      Provider<LiveItemCardCache> liveItemCardCacheProvider,
      Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider,
      Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ParentalControlsManager> parentalControlsManagerProvider,
      Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider,
      Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider,
      Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<JarvisTwoFeature> jarvisTwoFeatureProvider,
      Provider<YacRowRepository> yacRowRepositoryProvider,
      Provider<RemoteSettings> remoteSettingsProvider) {
    // Arguments are forwarded to the constructor in the same order, so each provider lands in the
    // field of matching type.
    return new FTVModuleBase_ProvideContextMenuPresenterSelectorFactoryFactory(module, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, contextMenuAnalyticsProvider, networkMonitorProvider, playbackManagerProvider, cdaProducerProvider, parentalControlsManagerProvider, appItemShowAppDetailsExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, videoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider);
  }

  /**
   * Usable without providers: a caller holding all sixteen resolved objects gets the same module
   * call and the same null rejection as get. Parameters are passed through positionally in
   * declaration order.
   */
  public static ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory provideContextMenuPresenterSelectorFactory(
      FTVModuleBase instance, VideoItemActions videoItemActions,
      ContextMenuMetrics contextMenuMetrics, LiveItemCardCache liveItemCardCache,
      ShowChannelGuideActionExecutor showChannelGuideActionExecutor,
      ContextMenuAnalytics contextMenuAnalytics, NetworkMonitor networkMonitor,
      PlaybackManager playbackManager, CdaProducer cdaProducer,
      ParentalControlsManager parentalControlsManager,
      AppItemShowAppDetailsExecutor appItemShowAppDetailsExecutor,
      FilledAdMBObjectMoreInfoExecutorSelector filledAdMBObjectMoreInfoExecutorSelector,
      ReferenceItemShowAppDetailsExecutor referenceItemShowAppDetailsExecutor,
      VideoRatingRestrictionHelper videoRatingRestrictionHelper,
      JarvisTwoFeature jarvisTwoFeature, YacRowRepository yacRowRepository,
      RemoteSettings remoteSettings) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // the graph never injects a null selector factory.
    return Preconditions.checkNotNull(instance.provideContextMenuPresenterSelectorFactory(videoItemActions, contextMenuMetrics, liveItemCardCache, showChannelGuideActionExecutor, contextMenuAnalytics, networkMonitor, playbackManager, cdaProducer, parentalControlsManager, appItemShowAppDetailsExecutor, filledAdMBObjectMoreInfoExecutorSelector, referenceItemShowAppDetailsExecutor, videoRatingRestrictionHelper, jarvisTwoFeature, yacRowRepository, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each call produces a result anew: sixteen provider calls, then one module call. Three requests
   * therefore cost 48 provider calls and three module calls, unless something outside this class
   * caches the result.
   */
  @Override
  public ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory get() {
    // Arguments are evaluated left to right, so videoItemActionsProvider is asked first and
    // remoteSettingsProvider last. An exception from any provider stops the later ones and skips
    // the module method.
    return provideContextMenuPresenterSelectorFactory(module, videoItemActionsProvider.get(), contextMenuMetricsProvider.get(), liveItemCardCacheProvider.get(), showChannelGuideActionExecutorProvider.get(), contextMenuAnalyticsProvider.get(), networkMonitorProvider.get(), playbackManagerProvider.get(), cdaProducerProvider.get(), parentalControlsManagerProvider.get(), appItemShowAppDetailsExecutorProvider.get(), filledAdMBObjectMoreInfoExecutorSelectorProvider.get(), referenceItemShowAppDetailsExecutorProvider.get(), videoRatingRestrictionHelperProvider.get(), jarvisTwoFeatureProvider.get(), yacRowRepositoryProvider.get(), remoteSettingsProvider.get());
  }
}

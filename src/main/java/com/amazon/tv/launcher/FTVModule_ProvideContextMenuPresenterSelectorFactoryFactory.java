/*
 * Produces a ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory for Dagger by
 * collecting sixteen dependencies and handing them to
 * FTVModule.provideContextMenuPresenterSelectorFactory. Each dependency is held as a Provider and
 * is only resolved when get runs, so creating this class resolves nothing. get resolves all
 * sixteen in field order and passes them, with the module, to the static
 * provideContextMenuPresenterSelectorFactory. That method calls the module and rejects a null
 * result. Apart from the module and these providers, all set once in the constructor, the class
 * holds no state.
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
 * Implements Dagger's Factory so the graph can call get whenever this type is needed; each such
 * call yields whatever the module returns at that moment.
 */
public final class FTVModule_ProvideContextMenuPresenterSelectorFactoryFactory implements Factory<ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory> {
  /**
   * The provides call is made on this module, and get dereferences it only after all sixteen
   * providers have been queried, so a null module is only detected late.
   */
  private final FTVModule module;

  /**
   * Field order matches the module method's parameter order: this provider supplies its first
   * argument, and remoteSettingsProvider supplies its sixteenth.
   */
  private final Provider<VideoItemActions> videoItemActionsProvider;

  private final Provider<ContextMenuMetrics> contextMenuMetricsProvider;

  private final Provider<LiveItemCardCache> liveItemCardCacheProvider;

  private final Provider<ShowChannelGuideActionExecutor> showChannelGuideActionExecutorProvider;

  private final Provider<ContextMenuAnalytics> contextMenuAnalyticsProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  /**
   * ParentalControlsManager and, further down, VideoRatingRestrictionHelper are both passed on to
   * the module; this class does not consult either itself.
   */
  private final Provider<ParentalControlsManager> parentalControlsManagerProvider;

  private final Provider<AppItemShowAppDetailsExecutor> appItemShowAppDetailsExecutorProvider;

  /**
   * Passed through like every other input; this factory never calls methods on the values it
   * resolves.
   */
  private final Provider<FilledAdMBObjectMoreInfoExecutorSelector> filledAdMBObjectMoreInfoExecutorSelectorProvider;

  private final Provider<ReferenceItemShowAppDetailsExecutor> referenceItemShowAppDetailsExecutorProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  private final Provider<JarvisTwoFeature> jarvisTwoFeatureProvider;

  private final Provider<YacRowRepository> yacRowRepositoryProvider;

  /**
   * RemoteSettings sits in this package, hence no import; it is the last argument the module
   * receives.
   */
  private final Provider<RemoteSettings> remoteSettingsProvider;

  /**
   * Only assigns fields and calls no provider, so the constructor succeeds even if calling a
   * provider would fail.
   */
  public FTVModule_ProvideContextMenuPresenterSelectorFactoryFactory(FTVModule module,
      Provider<VideoItemActions> videoItemActionsProvider,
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
    // Each provider is stored as given; a null provider is accepted here and fails only when get
    // dereferences it.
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

  @Override
  public ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory get() {
    // Arguments are evaluated left to right, so videoItemActionsProvider is queried first and
    // remoteSettingsProvider sixteenth. If, for example, the eighth, cdaProducerProvider, throws,
    // the remaining eight are never called and nothing is returned. Nothing is cached, so each get
    // repeats all sixteen lookups and the module call.
    return provideContextMenuPresenterSelectorFactory(module, videoItemActionsProvider.get(), contextMenuMetricsProvider.get(), liveItemCardCacheProvider.get(), showChannelGuideActionExecutorProvider.get(), contextMenuAnalyticsProvider.get(), networkMonitorProvider.get(), playbackManagerProvider.get(), cdaProducerProvider.get(), parentalControlsManagerProvider.get(), appItemShowAppDetailsExecutorProvider.get(), filledAdMBObjectMoreInfoExecutorSelectorProvider.get(), referenceItemShowAppDetailsExecutorProvider.get(), videoRatingRestrictionHelperProvider.get(), jarvisTwoFeatureProvider.get(), yacRowRepositoryProvider.get(), remoteSettingsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seventeen arguments in the same order.
   * Every provider has a distinct type parameter, so passing two of them in the wrong order fails
   * to compile rather than wiring them wrongly.
   */
  public static FTVModule_ProvideContextMenuPresenterSelectorFactoryFactory create(FTVModule module,
      Provider<VideoItemActions> videoItemActionsProvider,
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
    // Forwards all arguments unchanged; like the constructor, it resolves nothing.
    return new FTVModule_ProvideContextMenuPresenterSelectorFactoryFactory(module, videoItemActionsProvider, contextMenuMetricsProvider, liveItemCardCacheProvider, showChannelGuideActionExecutorProvider, contextMenuAnalyticsProvider, networkMonitorProvider, playbackManagerProvider, cdaProducerProvider, parentalControlsManagerProvider, appItemShowAppDetailsExecutorProvider, filledAdMBObjectMoreInfoExecutorSelectorProvider, referenceItemShowAppDetailsExecutorProvider, videoRatingRestrictionHelperProvider, jarvisTwoFeatureProvider, yacRowRepositoryProvider, remoteSettingsProvider);
  }

  /**
   * Static so that code already holding the sixteen resolved values can get the result without
   * building providers or an instance of this class; none of the inputs is null-checked here.
   */
  public static ContextMenuPresenterSelector.ContextMenuPresenterSelectorFactory provideContextMenuPresenterSelectorFactory(
      FTVModule module, VideoItemActions videoItemActions,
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
    // Only the module's return value is checked: null yields NullPointerException with this
    // message, and any other value is returned as is.
    return Preconditions.checkNotNull(module.provideContextMenuPresenterSelectorFactory(videoItemActions, contextMenuMetrics, liveItemCardCache, showChannelGuideActionExecutor, contextMenuAnalytics, networkMonitor, playbackManager, cdaProducer, parentalControlsManager, appItemShowAppDetailsExecutor, filledAdMBObjectMoreInfoExecutorSelector, referenceItemShowAppDetailsExecutor, videoRatingRestrictionHelper, jarvisTwoFeature, yacRowRepository, remoteSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}

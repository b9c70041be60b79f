/*
 * Builds DetailsSceneLoaderFactory instances for dagger from twenty-seven providers, one per
 * dependency. The constructor and the static create only store the providers, so no dependency is
 * resolved until get is called. Each get call resolves twenty-five providers, turns the play
 * executor selector provider into a Lazy, and passes these to newInstance, which runs the
 * injectable constructor. It then fills the two onboarding feature fields through the static
 * helpers of DetailsSceneLoaderFactory_MembersInjector before returning, so callers of get never
 * see those fields unset. newInstance on its own skips that step and leaves both fields null.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import android.content.Context;

import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.caching.ResourceCachingSystem;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.action.VideoItemPlayExecutorSelector;
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector;
import com.amazon.tv.launcher.content.ComradeManager;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.content.ProviderMetadataController;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions;
import com.amazon.tv.launcher.util.AivPlaybackReceiver;
import com.amazon.tv.launcher.util.IUrlInstructionBuilder;
import com.amazon.tv.launcher.util.StyledTextProcessor;
import com.amazon.tv.launcher.util.config.PresentationConfig;
import com.amazon.tv.launcher.weblab.GenreBadgingFeature;
import com.amazon.tv.launcher.weblab.GenreBadgingGatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingFeature;
import com.amazon.tv.launcher.weblab.ImdbRatingGatingFeature;
import com.amazon.tv.launcher.weblab.OnboardDetailsPageToHintsFeature;
import com.amazon.tv.launcher.weblab.OnboardPagesToHintsViewGatingFeature;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements dagger's Factory contract of producing a DetailsSceneLoaderFactory from get. Nothing
 * here caches the result, so each get call makes a new factory object.
 */
public final class DetailsSceneLoaderFactory_Factory implements Factory<DetailsSceneLoaderFactory> {
  /**
   * The provider fields follow the constructor parameter order of DetailsSceneLoaderFactory, with
   * the two field-injection providers last, and get reads them in that order.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<ReferenceFetchController> fetchControllerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<ContentCachingManager> contentCachingManagerProvider;

  private final Provider<VideoItemActions> videoItemActionsProvider;

  private final Provider<IMetricsReporter> metricsReporterProvider;

  private final Provider<ComradeManager> comradeManagerProvider;

  private final Provider<ProviderMetadataController> providerMetadataControllerProvider;

  private final Provider<PresentationConfig> presentationConfigProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AivPlaybackReceiver.IAivPlaybackReceiverHelper> playbackReceiverHelperProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<IUrlInstructionBuilder> urlInstructionBuilderProvider;

  private final Provider<VideoItemActionExecutorSelector> videoActionExecutorSelectorProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  /**
   * Held as a plain Provider even though the target constructor wants a Lazy. get wraps it with
   * DoubleCheck.lazy, so the selector is requested from this provider only when that Lazy's get is
   * first called, and the result is then reused for that instance.
   */
  private final Provider<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelectorProvider;

  /**
   * Carries no qualifier of its own. Which ResourceCachingSystem it yields is decided by whoever
   * passes it to create or to the constructor, while the DetailsSceneLoaderFactory constructor
   * expects the featuredVideoCache binding.
   */
  private final Provider<ResourceCachingSystem> videoUrlCacheProvider;

  private final Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider;

  private final Provider<ImdbRatingFeature> imdbRatingFeatureProvider;

  private final Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider;

  private final Provider<GenreBadgingFeature> genreBadgingFeatureProvider;

  private final Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider;

  private final Provider<StyledTextProcessor> styledTextProcessorProvider;

  /**
   * This provider and the next serve the two field-injected members. They are read in get after
   * construction instead of being passed to newInstance.
   */
  private final Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider;

  private final Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider;

  /**
   * Only stores the twenty-seven providers and calls none of them. Creating this object therefore
   * resolves no dependency, and a null provider only fails later, when get uses it.
   */
  public DetailsSceneLoaderFactory_Factory(Provider<Context> contextProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ReferenceFetchController> fetchControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ContentCachingManager> contentCachingManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AivPlaybackReceiver.IAivPlaybackReceiverHelper> playbackReceiverHelperProvider,
      Provider<Analytics> analyticsProvider,
      Provider<IUrlInstructionBuilder> urlInstructionBuilderProvider,
      Provider<VideoItemActionExecutorSelector> videoActionExecutorSelectorProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelectorProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<ImdbRatingFeature> imdbRatingFeatureProvider,
      Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider,
      Provider<GenreBadgingFeature> genreBadgingFeatureProvider,
      Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider,
      Provider<StyledTextProcessor> styledTextProcessorProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider) {
    this.contextProvider = contextProvider;
    this.serviceControllerProvider = serviceControllerProvider;
    this.fetchControllerProvider = fetchControllerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.contentCachingManagerProvider = contentCachingManagerProvider;
    this.videoItemActionsProvider = videoItemActionsProvider;
    this.metricsReporterProvider = metricsReporterProvider;
    this.comradeManagerProvider = comradeManagerProvider;
    this.providerMetadataControllerProvider = providerMetadataControllerProvider;
    this.presentationConfigProvider = presentationConfigProvider;
    this.eventBusProvider = eventBusProvider;
    this.playbackReceiverHelperProvider = playbackReceiverHelperProvider;
    this.analyticsProvider = analyticsProvider;
    this.urlInstructionBuilderProvider = urlInstructionBuilderProvider;
    this.videoActionExecutorSelectorProvider = videoActionExecutorSelectorProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.videoItemPlayExecutorSelectorProvider = videoItemPlayExecutorSelectorProvider;
    this.videoUrlCacheProvider = videoUrlCacheProvider;
    this.videoRatingRestrictionHelperProvider = videoRatingRestrictionHelperProvider;
    this.imdbRatingFeatureProvider = imdbRatingFeatureProvider;
    this.imdbRatingGatingFeatureProvider = imdbRatingGatingFeatureProvider;
    this.genreBadgingFeatureProvider = genreBadgingFeatureProvider;
    this.genreBadgingGatingFeatureProvider = genreBadgingGatingFeatureProvider;
    this.styledTextProcessorProvider = styledTextProcessorProvider;
    this.mOnboardPagesToHintsViewGatingFeatureProvider = mOnboardPagesToHintsViewGatingFeatureProvider;
    this.mOnboardDetailsPageToHintsFeatureProvider = mOnboardDetailsPageToHintsFeatureProvider;
  }

  /**
   * Static entry point that forwards the same twenty-seven providers, in the same order, to the
   * constructor. It adds no caching, so calling it twice yields two independent factories.
   */
  public static DetailsSceneLoaderFactory_Factory create(Provider<Context> contextProvider,
      Provider<ServiceController> serviceControllerProvider,
      Provider<ReferenceFetchController> fetchControllerProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<ContentCachingManager> contentCachingManagerProvider,
      Provider<VideoItemActions> videoItemActionsProvider,
      Provider<IMetricsReporter> metricsReporterProvider,
      Provider<ComradeManager> comradeManagerProvider,
      Provider<ProviderMetadataController> providerMetadataControllerProvider,
      Provider<PresentationConfig> presentationConfigProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AivPlaybackReceiver.IAivPlaybackReceiverHelper> playbackReceiverHelperProvider,
      Provider<Analytics> analyticsProvider, Provider<IUrlInstructionBuilder> urlInstructionBuilderProvider,
      Provider<VideoItemActionExecutorSelector> videoActionExecutorSelectorProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelectorProvider,
      Provider<ResourceCachingSystem> videoUrlCacheProvider,
      Provider<VideoRatingRestrictionHelper> videoRatingRestrictionHelperProvider,
      Provider<ImdbRatingFeature> imdbRatingFeatureProvider,
      Provider<ImdbRatingGatingFeature> imdbRatingGatingFeatureProvider,
      Provider<GenreBadgingFeature> genreBadgingFeatureProvider,
      Provider<GenreBadgingGatingFeature> genreBadgingGatingFeatureProvider,
      Provider<StyledTextProcessor> styledTextProcessorProvider,
      Provider<OnboardPagesToHintsViewGatingFeature> mOnboardPagesToHintsViewGatingFeatureProvider,
      Provider<OnboardDetailsPageToHintsFeature> mOnboardDetailsPageToHintsFeatureProvider) {
    return new DetailsSceneLoaderFactory_Factory(contextProvider, serviceControllerProvider, fetchControllerProvider, imageLoaderProvider, contentCachingManagerProvider, videoItemActionsProvider, metricsReporterProvider, comradeManagerProvider, providerMetadataControllerProvider, presentationConfigProvider, eventBusProvider, playbackReceiverHelperProvider, analyticsProvider, urlInstructionBuilderProvider, videoActionExecutorSelectorProvider, remoteSettingsProvider, playbackManagerProvider, videoItemPlayExecutorSelectorProvider, videoUrlCacheProvider, videoRatingRestrictionHelperProvider, imdbRatingFeatureProvider, imdbRatingGatingFeatureProvider, genreBadgingFeatureProvider, genreBadgingGatingFeatureProvider, styledTextProcessorProvider, mOnboardPagesToHintsViewGatingFeatureProvider, mOnboardDetailsPageToHintsFeatureProvider);
  }

  /**
   * Takes twenty-five already resolved values and calls the injectable constructor directly. The
   * two onboarding features are not parameters, so an instance made only through this method has
   * both of those fields null until the MembersInjector helpers or the setters fill them.
   */
  public static DetailsSceneLoaderFactory newInstance(Context context,
      ServiceController serviceController, ReferenceFetchController fetchController,
      ImageLoader imageLoader, ContentCachingManager contentCachingManager,
      VideoItemActions videoItemActions, IMetricsReporter metricsReporter,
      ComradeManager comradeManager, ProviderMetadataController providerMetadataController,
      PresentationConfig presentationConfig, EventBus eventBus,
      AivPlaybackReceiver.IAivPlaybackReceiverHelper playbackReceiverHelper, Analytics analytics,
      IUrlInstructionBuilder urlInstructionBuilder,
      VideoItemActionExecutorSelector videoActionExecutorSelector, RemoteSettings remoteSettings,
      PlaybackManager playbackManager,
      Lazy<VideoItemPlayExecutorSelector> videoItemPlayExecutorSelector,
      ResourceCachingSystem videoUrlCache, VideoRatingRestrictionHelper ratingRestrictionHelper,
      ImdbRatingFeature imdbRatingFeature, ImdbRatingGatingFeature imdbRatingGatingFeature,
      GenreBadgingFeature genreBadgingFeature,
      GenreBadgingGatingFeature genreBadgingGatingFeature, StyledTextProcessor styledTextProcessor) {
    return new DetailsSceneLoaderFactory(context, serviceController, fetchController, imageLoader, contentCachingManager, videoItemActions, metricsReporter, comradeManager, providerMetadataController, presentationConfig, eventBus, playbackReceiverHelper, analytics, urlInstructionBuilder, videoActionExecutorSelector, remoteSettings, playbackManager, videoItemPlayExecutorSelector, videoUrlCache, ratingRestrictionHelper, imdbRatingFeature, imdbRatingGatingFeature, genreBadgingFeature, genreBadgingGatingFeature, styledTextProcessor);
  }

  /**
   * Each call produces a new, fully injected DetailsSceneLoaderFactory. Nothing is memoized, so
   * every non-lazy provider is asked once per call.
   */
  @Override
  public DetailsSceneLoaderFactory get() {
    // Providers are read left to right in constructor order. The play executor selector is the
    // exception: DoubleCheck.lazy wraps its provider instead of calling get, so no selector is
    // requested here. For example, three get calls ask the context provider three times, but the
    // selector provider is asked only when a resulting factory's Lazy is actually used.
    DetailsSceneLoaderFactory instance = newInstance(contextProvider.get(), serviceControllerProvider.get(), fetchControllerProvider.get(), imageLoaderProvider.get(), contentCachingManagerProvider.get(), videoItemActionsProvider.get(), metricsReporterProvider.get(), comradeManagerProvider.get(), providerMetadataControllerProvider.get(), presentationConfigProvider.get(), eventBusProvider.get(), playbackReceiverHelperProvider.get(), analyticsProvider.get(), urlInstructionBuilderProvider.get(), videoActionExecutorSelectorProvider.get(), remoteSettingsProvider.get(), playbackManagerProvider.get(), DoubleCheck.lazy(videoItemPlayExecutorSelectorProvider), videoUrlCacheProvider.get(), videoRatingRestrictionHelperProvider.get(), imdbRatingFeatureProvider.get(), imdbRatingGatingFeatureProvider.get(), genreBadgingFeatureProvider.get(), genreBadgingGatingFeatureProvider.get(), styledTextProcessorProvider.get());
    // Field injection can only happen after the constructor returns, because the fields belong to
    // the new instance. The static helper assigns the field directly rather than going through
    // setOnboardPagesToHintsViewGatingFeature, so the setter's null check does not run on this
    // path.
    DetailsSceneLoaderFactory_MembersInjector.injectMOnboardPagesToHintsViewGatingFeature(instance, mOnboardPagesToHintsViewGatingFeatureProvider.get());
    // Same direct assignment for the details page feature. Both fields are set before the instance
    // leaves this method, so getDetailsSceneLoader later receives whatever the two providers
    // returned.
    DetailsSceneLoaderFactory_MembersInjector.injectMOnboardDetailsPageToHintsFeature(instance, mOnboardDetailsPageToHintsFeatureProvider.get());
    return instance;
  }
}

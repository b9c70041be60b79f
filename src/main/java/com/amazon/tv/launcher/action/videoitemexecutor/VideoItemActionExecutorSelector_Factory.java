/*
 * Supplies VideoItemActionExecutorSelector to Dagger from twelve providers, one for each
 * constructor argument, in the same order. create and the constructor only store providers. get
 * resolves all of them and passes the values to newInstance, which calls the selector's
 * package-private constructor. No provider is wrapped in Lazy, so every dependency is resolved as
 * soon as a selector is built.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducer;
import com.amazon.tv.csm.AlexaClient;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.content.PlaybackManager;
import com.amazon.tv.launcher.datasource.MediaBrowseItemDataSource;
import com.amazon.tv.launcher.datasource.RecentMediaBrowseItemDataSource;
import com.amazon.tv.launcher.util.GTICache;
import com.amazon.tv.mediabrowse.MBSystem;
import com.amazon.tv.mediabrowse.controller.GTIToMBobjectFetchController;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements Factory so Dagger can ask for a selector through get without knowing the
 * constructor's argument list.
 */
public final class VideoItemActionExecutorSelector_Factory implements Factory<VideoItemActionExecutorSelector> {
  /**
   * Each provider is held, not its value, so the dependency is not resolved until get is called.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<PlaybackManager> playbackManagerProvider;

  private final Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider;

  private final Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider;

  private final Provider<AlexaClient> alexaClientProvider;

  private final Provider<CdaController> cdaControllerProvider;

  private final Provider<CdaProducer> cdaProducerProvider;

  private final Provider<ContentCachingManager> contentCachingManagerProvider;

  private final Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider;

  private final Provider<GTICache> gtiCacheProvider;

  private final Provider<MBSystem> mbSystemProvider;

  /**
   * Written with its full package name because this file does not import RemoteSettings; the type
   * is the same one the selector's constructor takes.
   */
  private final Provider<com.amazon.tv.launcher.RemoteSettings> remoteSettingsProvider;

  public VideoItemActionExecutorSelector_Factory(
      Provider<EventBus> eventBusProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ContentCachingManager> contentCachingManagerProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider,
      Provider<MBSystem> mbSystemProvider,
      Provider<com.amazon.tv.launcher.RemoteSettings> remoteSettingsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.playbackManagerProvider = playbackManagerProvider;
    this.recentMediaBrowseItemDataSourceProvider = recentMediaBrowseItemDataSourceProvider;
    this.mediaBrowseItemDataSourceProvider = mediaBrowseItemDataSourceProvider;
    this.alexaClientProvider = alexaClientProvider;
    this.cdaControllerProvider = cdaControllerProvider;
    this.cdaProducerProvider = cdaProducerProvider;
    this.contentCachingManagerProvider = contentCachingManagerProvider;
    this.gtiToMBobjectFetchControllerProvider = gtiToMBobjectFetchControllerProvider;
    this.gtiCacheProvider = gtiCacheProvider;
    this.mbSystemProvider = mbSystemProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
  }

  @Override
  public VideoItemActionExecutorSelector get() {
    // Calls all twelve providers on every call and returns a new selector each time. Because the
    // selector builds its six shared executors and a Handler in its constructor, each call also
    // creates fresh executors and must run on a thread with a Looper. Whether the resolved
    // dependencies are shared depends on how each provider is scoped.
    return newInstance(
        eventBusProvider.get(),
        playbackManagerProvider.get(),
        recentMediaBrowseItemDataSourceProvider.get(),
        mediaBrowseItemDataSourceProvider.get(),
        alexaClientProvider.get(),
        cdaControllerProvider.get(),
        cdaProducerProvider.get(),
        contentCachingManagerProvider.get(),
        gtiToMBobjectFetchControllerProvider.get(),
        gtiCacheProvider.get(),
        mbSystemProvider.get(),
        remoteSettingsProvider.get());
  }

  /**
   * Only wraps the twelve providers, in the constructor's order; none is called, so it can run
   * before any dependency can be built.
   */
  public static VideoItemActionExecutorSelector_Factory create(
      Provider<EventBus> eventBusProvider,
      Provider<PlaybackManager> playbackManagerProvider,
      Provider<RecentMediaBrowseItemDataSource> recentMediaBrowseItemDataSourceProvider,
      Provider<MediaBrowseItemDataSource> mediaBrowseItemDataSourceProvider,
      Provider<AlexaClient> alexaClientProvider,
      Provider<CdaController> cdaControllerProvider,
      Provider<CdaProducer> cdaProducerProvider,
      Provider<ContentCachingManager> contentCachingManagerProvider,
      Provider<GTIToMBobjectFetchController> gtiToMBobjectFetchControllerProvider,
      Provider<GTICache> gtiCacheProvider,
      Provider<MBSystem> mbSystemProvider,
      Provider<com.amazon.tv.launcher.RemoteSettings> remoteSettingsProvider) {
    return new VideoItemActionExecutorSelector_Factory(
        eventBusProvider,
        playbackManagerProvider,
        recentMediaBrowseItemDataSourceProvider,
        mediaBrowseItemDataSourceProvider,
        alexaClientProvider,
        cdaControllerProvider,
        cdaProducerProvider,
        contentCachingManagerProvider,
        gtiToMBobjectFetchControllerProvider,
        gtiCacheProvider,
        mbSystemProvider,
        remoteSettingsProvider);
  }

  /**
   * Builds from already-resolved values, skipping the providers.
   */
  public static VideoItemActionExecutorSelector newInstance(
      EventBus eventBus,
      PlaybackManager playbackManager,
      RecentMediaBrowseItemDataSource recentMediaBrowseItemDataSource,
      MediaBrowseItemDataSource mediaBrowseItemDataSource,
      AlexaClient alexaClient,
      CdaController cdaController,
      CdaProducer cdaProducer,
      ContentCachingManager contentCachingManager,
      GTIToMBobjectFetchController gtiToMBobjectFetchController,
      GTICache gtiCache,
      MBSystem mbSystem,
      com.amazon.tv.launcher.RemoteSettings remoteSettings) {
    // The selector's constructor has no access modifier, so it can only be called from this
    // package; this factory therefore lives beside it. Arguments pass straight through in declared
    // order, so swapping two of the same type, such as the two data sources, would not be caught
    // by the compiler.
    return new VideoItemActionExecutorSelector(
        eventBus,
        playbackManager,
        recentMediaBrowseItemDataSource,
        mediaBrowseItemDataSource,
        alexaClient,
        cdaController,
        cdaProducer,
        contentCachingManager,
        gtiToMBobjectFetchController,
        gtiCache,
        mbSystem,
        remoteSettings);
  }
}

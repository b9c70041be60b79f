/*
 * Builds ShowDetailsExecutor instances for Dagger from seven providers. The constructor and create
 * only store the providers; nothing is resolved until get runs. get then resolves six providers at
 * once and wraps the media-browse cache context provider in a Lazy, so that value is only fetched
 * when the executor first asks for it. newInstance is the single place where the executor's
 * constructor is called, and get routes through it.
 */
package com.amazon.tv.launcher.action.videoitemexecutor;

import com.amazon.tv.launcher.autoplay.AutoPlaybackUtils;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.deeplink.activity.ISanctionedActivityLauncher;
import com.amazon.tv.mediabrowse.controller.ServiceController;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ShowDetailsExecutor_Factory implements Factory<ShowDetailsExecutor> {
  private final Provider<ServiceController> serviceControllerProvider;

  private final Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider;

  private final Provider<ContentCachingManager> cachingManagerProvider;

  private final Provider<ExecutorService> asyncExecutorProvider;

  /**
   * Declared without a type argument, so nothing here checks what it yields; it is only handed to
   * DoubleCheck.lazy, and its value is read when the executor calls get on that Lazy.
   */
  private final Provider mediaBrowseCacheContextProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ISanctionedActivityLauncher> detailPageLauncherProvider;

  public ShowDetailsExecutor_Factory(
      Provider<ServiceController> serviceControllerProvider,
      Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider,
      Provider<ContentCachingManager> cachingManagerProvider,
      Provider<ExecutorService> asyncExecutorProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ISanctionedActivityLauncher> detailPageLauncherProvider) {
    this.serviceControllerProvider = serviceControllerProvider;
    this.autoPlaybackUtilsProvider = autoPlaybackUtilsProvider;
    this.cachingManagerProvider = cachingManagerProvider;
    this.asyncExecutorProvider = asyncExecutorProvider;
    this.mediaBrowseCacheContextProvider = mediaBrowseCacheContextProvider;
    this.eventBusProvider = eventBusProvider;
    this.detailPageLauncherProvider = detailPageLauncherProvider;
  }

  @Override
  public ShowDetailsExecutor get() {
    // Each call resolves the other six providers again and returns a new executor, so scoping
    // depends on how those providers were bound. DoubleCheck.lazy makes a new Lazy on every call,
    // so the cached context value belongs to that one executor instance and is not shared across
    // calls.
    return newInstance(
        serviceControllerProvider.get(),
        autoPlaybackUtilsProvider.get(),
        cachingManagerProvider.get(),
        asyncExecutorProvider.get(),
        DoubleCheck.lazy(mediaBrowseCacheContextProvider),
        eventBusProvider.get(),
        detailPageLauncherProvider.get());
  }

  /**
   * Only wraps the providers, and no provider is called here, so this is safe to run before the
   * dependencies can be built.
   */
  public static ShowDetailsExecutor_Factory create(
      Provider<ServiceController> serviceControllerProvider,
      Provider<AutoPlaybackUtils> autoPlaybackUtilsProvider,
      Provider<ContentCachingManager> cachingManagerProvider,
      Provider<ExecutorService> asyncExecutorProvider,
      Provider mediaBrowseCacheContextProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ISanctionedActivityLauncher> detailPageLauncherProvider) {
    return new ShowDetailsExecutor_Factory(
        serviceControllerProvider,
        autoPlaybackUtilsProvider,
        cachingManagerProvider,
        asyncExecutorProvider,
        mediaBrowseCacheContextProvider,
        eventBusProvider,
        detailPageLauncherProvider);
  }

  /**
   * Bypasses the providers: the caller supplies resolved values and its own Lazy, which is passed
   * to the executor unchanged, in the same argument order as its constructor.
   */
  public static ShowDetailsExecutor newInstance(
      ServiceController serviceController,
      AutoPlaybackUtils autoPlaybackUtils,
      ContentCachingManager cachingManager,
      ExecutorService asyncExecutor,
      Lazy mediaBrowseCacheContextLazy,
      EventBus eventBus,
      ISanctionedActivityLauncher detailPageLauncher) {
    return new ShowDetailsExecutor(
        serviceController,
        autoPlaybackUtils,
        cachingManager,
        asyncExecutor,
        mediaBrowseCacheContextLazy,
        eventBus,
        detailPageLauncher);
  }
}

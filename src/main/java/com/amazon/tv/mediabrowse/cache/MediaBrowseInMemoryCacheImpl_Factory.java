/*
 * Supplies MediaBrowseInMemoryCacheImpl objects to a Dagger graph. It holds six providers, one for
 * each constructor argument. Each get() asks every provider for a value and passes the values to
 * newInstance, which calls the constructor. create is the static way to build the factory, and
 * newInstance lets callers build the cache from values they already have.
 */
package com.amazon.tv.mediabrowse.cache;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.profile.UserIdentityManager;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.MBRequestContextManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MediaBrowseInMemoryCacheImpl_Factory implements Factory<MediaBrowseInMemoryCacheImpl> {
  /**
   * Each dependency is kept as a provider rather than a value, so nothing is resolved until get()
   * runs.
   */
  private final Provider<MBContext> contextProvider;
  private final Provider<IMetricsReporter> metricsProvider;
  private final Provider<UserIdentityManager> userIdentityManagerProvider;
  private final Provider<MBRequestContextManager> requestContextManagerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<MediaBrowseMemoryCacheMetrics> mbMetricsProvider;

  public MediaBrowseInMemoryCacheImpl_Factory(Provider<MBContext> contextProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MediaBrowseMemoryCacheMetrics> mbMetricsProvider) {
    this.contextProvider = contextProvider;
    this.metricsProvider = metricsProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.requestContextManagerProvider = requestContextManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.mbMetricsProvider = mbMetricsProvider;
  }

  @Override
  public MediaBrowseInMemoryCacheImpl get() {
    // The factory keeps no instance, so each call builds a new cache. Any sharing of one instance
    // has to come from how the providers or this factory are scoped in the graph.
    return newInstance(contextProvider.get(), metricsProvider.get(), userIdentityManagerProvider.get(), requestContextManagerProvider.get(), eventBusProvider.get(), mbMetricsProvider.get());
  }

  public static MediaBrowseInMemoryCacheImpl_Factory create(Provider<MBContext> contextProvider,
      Provider<IMetricsReporter> metricsProvider,
      Provider<UserIdentityManager> userIdentityManagerProvider,
      Provider<MBRequestContextManager> requestContextManagerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<MediaBrowseMemoryCacheMetrics> mbMetricsProvider) {
    return new MediaBrowseInMemoryCacheImpl_Factory(contextProvider, metricsProvider, userIdentityManagerProvider, requestContextManagerProvider, eventBusProvider, mbMetricsProvider);
  }

  /**
   * Two metrics arguments arrive here. metrics is the device-wide IMetricsReporter and metrics2 is
   * the cache-specific MediaBrowseMemoryCacheMetrics. They reach the constructor in that order,
   * and get() supplies them in that same order.
   */
  public static MediaBrowseInMemoryCacheImpl newInstance(MBContext context,
      IMetricsReporter metrics, UserIdentityManager userIdentityManager,
      MBRequestContextManager requestContextManager, EventBus eventBus,
      MediaBrowseMemoryCacheMetrics metrics2) {
    return new MediaBrowseInMemoryCacheImpl(context, metrics, userIdentityManager, requestContextManager, eventBus, metrics2);
  }
}

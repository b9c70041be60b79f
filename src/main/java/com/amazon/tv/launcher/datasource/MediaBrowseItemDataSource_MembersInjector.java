/*
 * Passes a MediaBrowseItemDataSource its dependencies through its setters, one static method per
 * dependency, so that member injection can be done without an instance of this class.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

/**
 * Abstract, so it is never instantiated; callers use only the static methods.
 */
public abstract class MediaBrowseItemDataSource_MembersInjector
  implements MembersInjector
{
  /**
   * Forwards the value unchanged, with no null check of its own.
   */
  public static void injectSetContinueWatchingItemDatabase(MediaBrowseItemDataSource instance, ContinueWatchingItemDatabase database)
  {
    instance.setContinueWatchingItemDatabase(database);
  }

  public static void injectSetExecutorService(MediaBrowseItemDataSource instance, ExecutorService executorService)
  {
    instance.setExecutorService(executorService);
  }

  public static void injectSetMetricsReporter(MediaBrowseItemDataSource instance, IMetricsReporter metricsReporter)
  {
    instance.setMetricsReporter(metricsReporter);
  }
}

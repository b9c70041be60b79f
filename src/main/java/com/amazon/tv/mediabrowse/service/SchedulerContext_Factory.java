/*
 * Static factory that builds a SchedulerContext by passing remote settings, a
 * SeverErrorRetryStrategyFactory and an MBTaskFactory to its constructor unchanged.
 */
package com.amazon.tv.mediabrowse.service;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.mediabrowse.SeverErrorRetryStrategyFactory;
import com.amazon.tv.mediabrowse.http.MBTaskFactory;

import dagger.internal.Factory;

public abstract class SchedulerContext_Factory implements Factory {
  public static SchedulerContext newInstance(RemoteSettings paramRemoteSettings, SeverErrorRetryStrategyFactory paramSeverErrorRetryStrategyFactory, MBTaskFactory paramMBTaskFactory) {
    return new SchedulerContext(paramRemoteSettings, paramSeverErrorRetryStrategyFactory, paramMBTaskFactory);
  }
}

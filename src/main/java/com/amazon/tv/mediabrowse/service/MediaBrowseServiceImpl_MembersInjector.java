/*
 * Static helpers that inject a network monitor, a scheduler context and an endpoint configuration
 * into a MediaBrowseServiceImpl by calling its matching setters; the helpers impose no call order
 * among themselves.
 */
package com.amazon.tv.mediabrowse.service;

import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.MembersInjector;

public abstract class MediaBrowseServiceImpl_MembersInjector implements MembersInjector {
  /**
   * Passes the argument straight to the setter, including null, with no checks of its own.
   */
  public static void injectSetNetworkMonitor(MediaBrowseServiceImpl instance, NetworkMonitor paramNetworkMonitor) {
    instance.setNetworkMonitor(paramNetworkMonitor);
  }
  
  public static void injectSetSchedulerContext(MediaBrowseServiceImpl instance, SchedulerContext paramSchedulerContext) {
    instance.setSchedulerContext(paramSchedulerContext);
  }
  
  public static void injectSetEndpointConfig(MediaBrowseServiceImpl instance, IEndpointConfig paramIEndpointConfig) {
    instance.setEndpointConfig(paramIEndpointConfig);
  }
}

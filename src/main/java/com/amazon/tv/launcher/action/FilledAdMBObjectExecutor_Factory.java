/*
 * Dagger factory that builds FilledAdMBObjectExecutor instances from a NetworkMonitor provider.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilledAdMBObjectExecutor_Factory implements Factory<FilledAdMBObjectExecutor> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  public FilledAdMBObjectExecutor_Factory(Provider<NetworkMonitor> networkMonitorProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
  }

  @Override
  public FilledAdMBObjectExecutor get() {
    // Resolves the provider and builds a new executor on every call.
    return new FilledAdMBObjectExecutor(networkMonitorProvider.get());
  }

  public static FilledAdMBObjectExecutor_Factory create(
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new FilledAdMBObjectExecutor_Factory(networkMonitorProvider);
  }

  /** Proxies to {@link FilledAdMBObjectExecutor#FilledAdMBObjectExecutor(NetworkMonitor)} */
  public static FilledAdMBObjectExecutor newInstance(NetworkMonitor networkMonitor) {
    // Builds an executor from an already resolved network monitor, bypassing the provider.
    return new FilledAdMBObjectExecutor(networkMonitor);
  }
}

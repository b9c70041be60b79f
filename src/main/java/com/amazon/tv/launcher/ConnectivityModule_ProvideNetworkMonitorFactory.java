/*
 * Dagger provider for the module's NetworkMonitor. get forwards to the static
 * provideNetworkMonitor, which calls the module method and rejects a null result.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConnectivityModule_ProvideNetworkMonitorFactory implements Factory<NetworkMonitor> {
  private final ConnectivityModule module;

  public ConnectivityModule_ProvideNetworkMonitorFactory(ConnectivityModule module) {
    this.module = module;
  }

  @Override
  public NetworkMonitor get() {
    return provideNetworkMonitor(module);
  }

  public static ConnectivityModule_ProvideNetworkMonitorFactory create(ConnectivityModule module) {
    return new ConnectivityModule_ProvideNetworkMonitorFactory(module);
  }

  public static NetworkMonitor provideNetworkMonitor(ConnectivityModule instance) {
    // Because the module caches its monitor, repeated get calls on one module return the same
    // object; a null result throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNetworkMonitor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

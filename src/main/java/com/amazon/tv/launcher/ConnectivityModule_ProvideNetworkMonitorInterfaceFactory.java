/*
 * Dagger Factory that obtains a NetworkMonitor by delegating to
 * ConnectivityModule.provideNetworkMonitorInterface on the module instance held from construction,
 * so every get call asks the module again.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConnectivityModule_ProvideNetworkMonitorInterfaceFactory implements Factory<NetworkMonitor> {
  // Module instance whose provider method is invoked on each get; held here so the factory can be
  // created once and reused.
  private final ConnectivityModule module;

  public ConnectivityModule_ProvideNetworkMonitorInterfaceFactory(ConnectivityModule module) {
    this.module = module;
  }

  @Override
  public NetworkMonitor get() {
    return provideNetworkMonitorInterface(module);
  }

  public static ConnectivityModule_ProvideNetworkMonitorInterfaceFactory create(
      ConnectivityModule module) {
    return new ConnectivityModule_ProvideNetworkMonitorInterfaceFactory(module);
  }

  // Static form of the provision, usable without a factory instance; checkNotNull throws a
  // NullPointerException carrying this message if the module method returns null.
  public static NetworkMonitor provideNetworkMonitorInterface(ConnectivityModule instance) {
    return Preconditions.checkNotNull(instance.provideNetworkMonitorInterface(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

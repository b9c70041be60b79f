package com.amazon.tv.launcher;

import android.content.Context;

import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.Provides;

public class ConnectivityModule {
  private final Context mContext;
  private NetworkMonitor mNetworkMonitor;

  public ConnectivityModule(Context context) {
    mContext = context;
  }

  @Provides
  public NetworkMonitor provideNetworkMonitor() {
    // The monitor is created on first request; later calls on the same module return that same
    // object.
    if (mNetworkMonitor == null) {
      mNetworkMonitor = new NetworkMonitor(mContext);
    }
    return mNetworkMonitor;
  }

  @Provides
  public NetworkMonitor provideNetworkMonitorInterface() {
    return provideNetworkMonitor();
  }
}

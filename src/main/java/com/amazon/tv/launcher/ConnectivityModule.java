/*
 * Dagger module that supplies a network monitor and a network checker. Each is built from the
 * constructor's context on its first request and reused for later requests to the same module
 * instance.
 */
package com.amazon.tv.launcher;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.launcher.util.ConnectivityManagerNetworkChecker;
import com.amazon.tv.launcher.util.NetworkChecker;
import com.amazon.tv.launcher.util.NetworkMonitor;

import dagger.Module;
import dagger.Provides;

@Module
public class ConnectivityModule {
  private final Context mContext;
  /**
   * Both cached fields stay null until their provider first runs, and they belong to this module
   * instance, so a second module would build its own monitor and checker.
   */
  private NetworkMonitor mNetworkMonitor;
  private NetworkChecker mNetworkChecker;

  public ConnectivityModule(Context context) {
    mContext = context;
  }

  @Provides
  public NetworkMonitor provideNetworkMonitor() {
    if (mNetworkMonitor == null) {
      mNetworkMonitor = new NetworkMonitor(mContext);
    }
    return mNetworkMonitor;
  }

  /**
   * Delegates to provideNetworkMonitor so that both methods hand out the one cached monitor
   * instead of building a second.
   */
  @Provides
  public NetworkMonitor provideNetworkMonitorInterface() {
    return provideNetworkMonitor();
  }

  /**
   * The checker follows the system's default network; like the monitor, one instance per module.
   */
  @Provides
  public NetworkChecker provideNetworkCheckerInterface() {
    // The checker gets a Handler on the main looper, so anything it posts through that handler
    // runs on the main thread, whichever thread requested the checker.
    if (mNetworkChecker == null) {
      mNetworkChecker = new ConnectivityManagerNetworkChecker(
          (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE),
          new Handler(Looper.getMainLooper()));
    }
    return mNetworkChecker;
  }
}

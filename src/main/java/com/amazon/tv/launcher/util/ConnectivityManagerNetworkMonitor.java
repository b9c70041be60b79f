/*
 * Tracks whether the device has platform-validated internet by registering a default-network
 * callback with ConnectivityManager and passing each result to listeners through the inherited
 * notifyListeners. Direct queries read the active network's capabilities, while
 * wasInternetAvailable answers from a connection state supplied at construction and reports that
 * answer back to the platform. The callback and its retry runnable share mNetwork, and the
 * runnable runs on the supplied handler six seconds after an unvalidated or unknown result. The
 * callback is unregistered only in finalize.
 */
package com.amazon.tv.launcher.util;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.util.Log;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;
import com.amazon.tv.util.Utils;

public class ConnectivityManagerNetworkMonitor extends NetworkMonitor {
    private final String TAG = Utils.safeTag(getClass().getSimpleName());

    private final ConnectivityManager mConnectivityManager;
    private Network mNetwork;
    private Handler mHandler;
    /**
     * Set only by the constructor, so wasInternetAvailable keeps giving the same answer for the
     * life of the object.
     */
    private AmazonNetworkMonitor.ConnectionState mCachedConnectionState;

    public ConnectivityManagerNetworkMonitor(ConnectivityManager connectivityManager,
                                             Handler networkHandler) {
        // Passes a null cached state, so wasInternetAvailable always returns false for monitors
        // built this way.
        this(connectivityManager, null, networkHandler);
    }

    public ConnectivityManagerNetworkMonitor(ConnectivityManager connectivityManager,
                                             AmazonNetworkMonitor.ConnectionState connectionState,
                                             Handler networkHandler) {
        mConnectivityManager = connectivityManager;
        mCachedConnectionState = connectionState;
        mHandler = networkHandler;

        // Field initializers run before the constructor body, so mNetworkCallback already exists
        // here; callbacks may start arriving once this returns.
        connectivityManager.registerDefaultNetworkCallback(mNetworkCallback);
    }

    @Override
    public void checkForNormalConnectivity() {
        // The result is discarded; the only effect is the logged check.
        isInternetAvailable();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Removal of the callback happens only here, when the collector finalizes this object.
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    @Override
    public boolean isInternetAvailable() {
        final Network network = mConnectivityManager.getActiveNetwork();
        NetworkCapabilities capabilities =
                mConnectivityManager.getNetworkCapabilities(network);

        if (capabilities != null) {
            // Only NET_CAPABILITY_VALIDATED counts, so a network that is connected but not yet
            // validated gives false.
            final boolean connectionIsSuitable =
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Log.i(TAG, "isInternetAvailable: " + connectionIsSuitable);
            return connectionIsSuitable;
        } else {
            Log.i(TAG, "NetworkCapabilities being null. isInternetAvailable: false");
            return false;
        }
    }

    /**
     * Tells the platform whether the current active network appears to work.
     */
    public void makeNetworkReport(boolean status) {
        mConnectivityManager.reportNetworkConnectivity(
                mConnectivityManager.getActiveNetwork(), status);
    }

    @Override
    public boolean wasInternetAvailable() {
        AmazonNetworkMonitor.ConnectionState mConnState =
                mCachedConnectionState;

        // With no cached state, nothing is reported and the answer is false.
        if (mConnState != null) {
            final boolean connectionIsSuitable = mConnState.equals(
                    AmazonNetworkMonitor.ConnectionState.CONNECTED);
            // Every non-null call also sends this answer to the platform as a connectivity report.
            makeNetworkReport(connectionIsSuitable);
            Log.i(TAG, "wasInternetAvailable: " + connectionIsSuitable);
            return connectionIsSuitable;
        } else {
            Log.i(TAG, "CachedConnectionState being null. wasInternetAvailable: false");
            return false;
        }
    }

    private final ConnectivityManager.NetworkCallback mNetworkCallback =
            new ConnectivityManager.NetworkCallback() {
                // Shared by the callbacks and the retry runnable, so it holds whichever
                // capabilities were read most recently.
                private NetworkCapabilities mNetworkCapabilties;

                // Reads mNetwork when it runs, so it checks the most recently reported network. If
                // capabilities are null it neither notifies nor reschedules itself.
                final Runnable connectionRetryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        mNetworkCapabilties =
                                mConnectivityManager.getNetworkCapabilities(mNetwork);
                        if (mNetworkCapabilties != null) {
                            boolean connectionIsSuitable = mNetworkCapabilties.hasCapability(
                                    NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                            notifyListeners(connectionIsSuitable);
                        }
                    }
                };

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    mNetwork = network;

                    mNetworkCapabilties =
                            mConnectivityManager.getNetworkCapabilities(network);
                    if (mNetworkCapabilties != null) {
                        boolean connectionIsSuitable = mNetworkCapabilties.hasCapability(
                                NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        Log.i(TAG, "onAvailable: is internet available: "
                                + connectionIsSuitable);

                        // Each unvalidated event queues one more delayed check. For example, two
                        // unvalidated events within six seconds queue two checks, and one
                        // validated event cancels both, because removeCallbacks drops every queued
                        // copy.
                        if (connectionIsSuitable) {
                            notifyListeners(connectionIsSuitable);
                            mHandler.removeCallbacks(connectionRetryRunnable);
                        } else {
                            mHandler.postDelayed(connectionRetryRunnable, 6000);
                        }
                    } else {
                        // Capabilities are not known yet; check again later and notify listeners.
                        mHandler.postDelayed(connectionRetryRunnable, 6000);
                    }
                }

                @Override
                public void onCapabilitiesChanged(Network network,
                                                  NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    mNetwork = network;
                    mNetworkCapabilties = networkCapabilities;

                    // With null capabilities, listeners are not notified and no retry is queued.
                    if (networkCapabilities == null) {
                        return;
                    }

                    final boolean connectionIsSuitable = networkCapabilities.hasCapability(
                            NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (connectionIsSuitable) {
                        notifyListeners(connectionIsSuitable);
                        mHandler.removeCallbacks(connectionRetryRunnable);
                    } else {
                        mHandler.postDelayed(connectionRetryRunnable, 6000);
                    }

                    Log.i(TAG, "onCapabilitiesChanged: internet available: "
                            + connectionIsSuitable);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    // The lost network is stored, so a retry that is still queued then queries
                    // that network. Listeners get false whether or not another network is still
                    // up.
                    mNetwork = network;
                    Log.i(TAG, " onLost: internet connection lost");
                    notifyListeners(false);
                }
            };
}

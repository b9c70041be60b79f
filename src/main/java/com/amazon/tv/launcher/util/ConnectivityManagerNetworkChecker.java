/*
 * Tracks whether the default network has validated internet access and pushes each change to
 * listeners through notifyListeners. The constructor registers a default-network callback. When a
 * network becomes available or changes capabilities without validation, the callback schedules a
 * single recheck 6000 ms later on the supplied handler. A lost network notifies false at once.
 * isInternetAvailable queries the active network directly, while wasInternetAvailable answers from
 * the connection state given at construction and reports that answer back to the connectivity
 * service.
 */
package com.amazon.tv.launcher.util;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;
import com.amazon.tv.util.Utils;

public class ConnectivityManagerNetworkChecker extends NetworkChecker {

    private final String TAG = Utils.safeTag(getClass()
            .getSimpleName());
    /**
     * The callback uses mConnectivityManager and mHandler, which are assigned later in the
     * constructor; this works because no callback can arrive before registration at the end of the
     * constructor.
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {

        private NetworkCapabilities mNetworkCapabilties;
        // Rechecks the last network seen by the callback and notifies whatever it finds, true or
        // false. It does not reschedule itself, and null capabilities produce no notification.
        final Runnable connectionRetryRunnable = new Runnable() {
            @Override
            public void run() {
                mNetworkCapabilties = mConnectivityManager.getNetworkCapabilities(mNetwork);
                if (mNetworkCapabilties != null) {
                    boolean isInternetConnected = mNetworkCapabilties.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    notifyListeners(isInternetConnected);
                }
            }
        };

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            mNetwork = network;
            mNetworkCapabilties = mConnectivityManager.getNetworkCapabilities(network);
            if (mNetworkCapabilties != null) {
                boolean isInternetConnected = mNetworkCapabilties.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                Log.i(TAG, "onAvailable: is internet available: " + isInternetConnected);
                if (isInternetConnected) {
                    notifyListeners(isInternetConnected);
                    // Cancelling the pending recheck keeps a delayed, possibly stale result from
                    // reaching listeners after validation.
                    mHandler.removeCallbacks(connectionRetryRunnable);
                } else {
                    // Example: a network appears unvalidated at time t; at t + 6000 ms the
                    // runnable rechecks, and if validation has completed by then, listeners
                    // receive true.
                    mHandler.postDelayed(connectionRetryRunnable, 6000);
                }

            } else {
                mHandler.postDelayed(connectionRetryRunnable, 6000);
            }

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            mNetwork = network;
            mNetworkCapabilties = networkCapabilities;
            if (networkCapabilities != null) {
                boolean isInternetConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                if (isInternetConnected) {
                    notifyListeners(isInternetConnected);
                    mHandler.removeCallbacks(connectionRetryRunnable);
                } else {
                    mHandler.postDelayed(connectionRetryRunnable, 6000);
                }

                Log.i(TAG, "onCapabilitiesChanged: internet available: " + isInternetConnected);
            }


        }

        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            mNetwork=network;
            Log.i(TAG, " onLost: internet connection lost");
            // Listeners hear about the loss immediately rather than after a recheck delay.
            notifyListeners(false);

        }
    };
    private final ConnectivityManager mConnectivityManager;
    private Network mNetwork;


    private AmazonNetworkMonitor.ConnectionState mCachedConnectionState;
    private Handler mHandler;

    public ConnectivityManagerNetworkChecker(ConnectivityManager connectivityManager, Handler handler) {
        this(connectivityManager, null,handler);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public ConnectivityManagerNetworkChecker(ConnectivityManager connectivityManager, AmazonNetworkMonitor.ConnectionState cachedConnectionState, Handler handler) {
        mConnectivityManager = connectivityManager;
        mCachedConnectionState = cachedConnectionState;
        mHandler = handler;
        // Callbacks may start as soon as this returns. The registration is removed only when the
        // object is finalized.
        mConnectivityManager.registerDefaultNetworkCallback(mNetworkCallback);

    }

    @Override
    public void checkForNormalConnectivity() {
        // The result is only logged here; nothing is notified or stored.
        isInternetAvailable();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
    }

    @Override
    public boolean isInternetAvailable() {
        final Network activeNetwork = mConnectivityManager.getActiveNetwork();
        // If there is no active network or no capabilities for it, the result counts as no
        // internet.
        @Nullable final NetworkCapabilities networkCapabilities = mConnectivityManager.getNetworkCapabilities(activeNetwork);
        if (networkCapabilities != null) {
            boolean isInternetConnected = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            Log.i(TAG, "isInternetAvailable: " + isInternetConnected);
            return isInternetConnected;
        } else {
            Log.i(TAG, "NetworkCapabilities being null. isInternetAvailable: " + false);
            return false;
        }

    }

    public void makeNetworkReport(boolean connectedReport) {
        mConnectivityManager.reportNetworkConnectivity(mConnectivityManager.getActiveNetwork(),connectedReport);
    }

    @Override
    public boolean wasInternetAvailable() {

        // This state is fixed at construction and never updated, so the answer always reflects the
        // state captured at construction. Any state other than CONNECTED counts as not available
        // and is reported to the system as unconnected. A null state returns false without any
        // report.
        if (mCachedConnectionState != null) {
            boolean wasInternetAvailable = mCachedConnectionState.equals(AmazonNetworkMonitor.ConnectionState.CONNECTED);
            makeNetworkReport(wasInternetAvailable);
            Log.i(TAG, "wasInternetAvailable: " + wasInternetAvailable);
            return wasInternetAvailable;
        } else {
            Log.i(TAG, "CachedConnectionState being null. wasInternetAvailable: " + false);
            return false;
        }

    }
}

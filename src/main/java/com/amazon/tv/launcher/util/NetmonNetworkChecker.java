/*
 * Reports internet reachability through the network monitor library and relays its up and down
 * broadcasts to the listeners held by the NetworkChecker base class. The constructor registers a
 * NetworkStateReceiver for two monitor actions, and that receiver maps each action to
 * notifyListeners(true) or notifyListeners(false). The current state is read on demand from the
 * library's last known connection state, while the receiver only pushes changes. The receiver
 * stays registered until finalize unregisters it, and it holds the checker only weakly.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.amazon.android.service.networkmonitor.AmazonNetworkMonitor;
import com.amazon.tv.util.Utils;

/**
 * {@link NetworkChecker} implementation that utilizes
 * {@link AmazonNetworkMonitor} for all network monitoring.
 *
 */
public final class NetmonNetworkChecker extends NetworkChecker {

    final String TAG = Utils.safeTag(getClass().getSimpleName());

    /**
     * Supplies the application context used for the last-known-state query; the context used to
     * register the receiver is kept separately in mContext.
     */
    private AmazonNetworkMonitorShim mAmazonNetworkMonitorShim;
    private NetworkStateReceiver mNetworkStateReceiver;
    private Context mContext;

    public NetmonNetworkChecker(AmazonNetworkMonitorShim amazonNetworkMonitorShim, Context amazonContext){
        mAmazonNetworkMonitorShim = amazonNetworkMonitorShim;
        mNetworkStateReceiver = new NetworkStateReceiver(this);
        mContext = amazonContext;
        IntentFilter offlineIntentFilter = new IntentFilter();
        offlineIntentFilter.addAction("com.amazon.tv.networkmonitor.INTERNET_DOWN");
        offlineIntentFilter.addAction("com.amazon.tv.networkmonitor.INTERNET_UP");
        // Registration happens in the constructor, so a listener added later only sees changes
        // broadcast after it was added; it must read the current state with isInternetAvailable.
        mContext.registerReceiver(mNetworkStateReceiver, offlineIntentFilter);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isInternetAvailable(){
        // Only CONNECTED counts as available; any other connection state yields false.
        boolean connected = AmazonNetworkMonitor.getLastKnownConnectionState(
                mAmazonNetworkMonitorShim.mApplicationContext) == AmazonNetworkMonitor.ConnectionState.CONNECTED;
        Log.i(TAG, "isInternetAvailable: device connected :" + connected);
        return connected;
    }

    @Override
    public boolean wasInternetAvailable() {
        return false;
    }

    @Override
    public void checkForNormalConnectivity(){
        // Asks the library to run a connectivity check with NORMAL nag behavior; any outcome
        // arrives later as one of the broadcasts handled below, not as a return value.
        AmazonNetworkMonitor.checkConnectivity(mContext, AmazonNetworkMonitor.NagBehavior.NORMAL);
    }

    /**
     * Unregisters the internal broadcast receiver.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Uses the same context and receiver instance that were given to registerReceiver, which
        // Android requires in order to unregister.
        mContext.unregisterReceiver(mNetworkStateReceiver);
    }

    /**
     * Broadcast receiver that receives internet connectivity updates from the
     * {@link AmazonNetworkMonitor} library and notifies all registered listeners.
     */
    static final class NetworkStateReceiver extends BroadcastReceiver {

        /**
         * Weak so that the registered receiver does not keep the checker reachable; once the
         * checker has been collected, broadcasts are ignored.
         */
        private final WeakReference<NetmonNetworkChecker> mChecker;

        NetworkStateReceiver(NetmonNetworkChecker checker) {
            mChecker = new WeakReference<>(checker);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            final NetmonNetworkChecker checker = mChecker.get();
            if (checker == null) {
                return;
            }
            final String action = intent.getAction();
            Log.i(checker.TAG, "Received intent from NetworkMonitor");
            switch (action){
                case "com.amazon.tv.networkmonitor.INTERNET_UP":
                    checker.notifyListeners(true);
                    break;
                case "com.amazon.tv.networkmonitor.INTERNET_DOWN":
                    checker.notifyListeners(false);
                    break;
                default:
                    Log.wtf(checker.TAG, "Received connection action that's not supported: " + action);
                    break;
            }
        }
    }
}

// Stand-in for the device's network monitor client (com.amazon.android.service.networkmonitor, part of the
// device platform, not served by any registry). The platform service checks the connection and broadcasts
// com.amazon.tv.networkmonitor.INTERNET_UP / INTERNET_DOWN; here the check reads ConnectivityManager.
package com.amazon.android.service.networkmonitor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class AmazonNetworkMonitor {

    public enum ConnectionState { CONNECTED, DISCONNECTED }

    /** How loudly the platform tells the user about a failed check; the check itself is the same. */
    public enum NagBehavior { NORMAL }

    private static ConnectionState sLastKnownState;

    private AmazonNetworkMonitor() {
    }

    public static synchronized ConnectionState getLastKnownConnectionState(Context context) {
        if (sLastKnownState == null) {
            sLastKnownState = currentState(context);
        }
        return sLastKnownState;
    }

    /** Checks the connection, keeps the result and broadcasts it. */
    public static void checkConnectivity(Context context, NagBehavior nagBehavior) {
        ConnectionState state = currentState(context);
        synchronized (AmazonNetworkMonitor.class) {
            sLastKnownState = state;
        }
        context.sendBroadcast(new Intent(state == ConnectionState.CONNECTED
                ? "com.amazon.tv.networkmonitor.INTERNET_UP"
                : "com.amazon.tv.networkmonitor.INTERNET_DOWN"));
    }

    private static ConnectionState currentState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? ConnectionState.CONNECTED : ConnectionState.DISCONNECTED;
    }
}

// Stand-in for the device's network monitor client (outside code, no registry serves it).
// checkConnectivity asks for a fresh connectivity check; here it reads the platform's
// ConnectivityManager and answers whether the active network is connected.
package com.amazon.bueller.netmonapi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetMon {

    /** How loudly the monitor may tell the user about a lost connection. */
    public enum NagBehavior {
        NORMAL, SILENT
    }

    private NetMon() {
    }

    public static boolean checkConnectivity(Context context, NagBehavior nagBehavior) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

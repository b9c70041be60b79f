// Stand-in for the device's partner-configuration library (system feature
// "com.fireos.sdk.naatyamlib"). It reports the partner the device was set up for; a device with no
// partner configuration, as here, has no partner id.
package com.amazon.naatyam;

import android.content.Context;

public class Naatyam {
    private static Naatyam sInstance;

    private final String mPartnerId;

    private Naatyam(String partnerId) {
        mPartnerId = partnerId;
    }

    public static synchronized Naatyam getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Naatyam(null);
        }
        return sInstance;
    }

    /** The partner id the device was configured with, or null when there is none. */
    public String getPartnerId() {
        return mPartnerId;
    }
}

// Stand-in for the sign-in library (MAP): its one-time set-up; the stand-in keeps its state in Android's
// AccountManager, so there is nothing to set up beyond noting that it ran.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public final class MAPInit {
    private static MAPInit sInstance;
    private boolean mInitialized;

    private MAPInit() {
    }

    public static synchronized MAPInit getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MAPInit();
        }
        return sInstance;
    }

    public synchronized void initialize() {
        mInitialized = true;
    }
}

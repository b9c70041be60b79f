// Stand-in for the device's ambient-mode service client (outside code). This host has no ambient
// mode, so the device is never in it.
package com.amazon.ambient.service;

import android.content.Context;

public class AmbientManager {
    private static AmbientManager sInstance;

    private boolean mInAmbient;

    private AmbientManager() {
    }

    public static synchronized AmbientManager getAmbientManager(Context context) {
        if (sInstance == null) {
            sInstance = new AmbientManager();
        }
        return sInstance;
    }

    public boolean isInAmbient() {
        return mInAmbient;
    }
}

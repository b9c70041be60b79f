package com.amazon.tv.caltrain.util;

import android.os.Looper;

import com.amazon.tv.util.Utils;

/**
 * Small helpers shared by the Caltrain UI code.
 */
public final class Util {

    private Util() {
    }

    /**
     * The tag cut to the length Android's log accepts.
     */
    public static String safeTag(String tag) {
        return Utils.safeTag(tag);
    }

    /**
     * Throws unless called on the main thread.
     */
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}

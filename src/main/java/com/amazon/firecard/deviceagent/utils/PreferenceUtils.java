package com.amazon.firecard.deviceagent.utils;

import android.content.SharedPreferences;
import android.os.Looper;

/**
 * Encapsulate common procedures related to shared preferences.
 */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    // Applies asynchronously on the main thread, commits synchronously on any other thread.
    public static void commit(SharedPreferences.Editor editor) {
        // apply() keeps the main thread from blocking on disk. On any other thread, commit()
        // finishes the write before returning.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}

/*
 * Tells the system the launcher is ready by setting the secure setting bootanim.real_home_ready to
 * 1 on a short-lived background executor. It writes only when the setting still reads 0, so later
 * calls leave it untouched.
 */
package com.amazon.tv.launcher.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.util.Utils;

public class SecondBootAnimation {
    private static final String TAG = Utils.safeTag(SecondBootAnimation.class.getSimpleName());

    public static void dismissSecondBootAnimation(Context context) {
        // The resolver is taken on the caller's thread, so the runnable needs only it and not the
        // Context.
        final ContentResolver contentResolver = context.getContentResolver();

        // Settings are accessed off the calling thread
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(new Runnable() {
            @Override
            public void run() {
                int bootReady = Settings.Secure.getInt(contentResolver,
                                                       "bootanim.real_home_ready",
                                                       0);
                // A missing setting reads as the default 0 and so is written as well.
                if (bootReady == 0) {
                    Log.i(TAG, "Notifying system that Launcher is ready.");
                    Settings.Secure.putInt(contentResolver, "bootanim.real_home_ready", 1);
                }
            }
        });
    }
}

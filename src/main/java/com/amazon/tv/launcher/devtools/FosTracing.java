/*
 * Singleton that turns on app tracing through androidx.tracing. If tracing is still off, it calls
 * the platform Trace.setAppTracingAllowed(true) by reflection. A failure of that call is logged
 * rather than thrown, and the resulting tracing state is logged either way.
 */
package com.amazon.tv.launcher.devtools;

import android.util.Log;

import androidx.tracing.Trace;

import com.amazon.tv.launcher.common.Logger;

public final class FosTracing {
    public static final FosTracing INSTANCE = new FosTracing();
    private static final String TAG = Logger.getTag("FosTracing");

    private FosTracing() {
    }

    public final void enable() {
        Trace.forceEnableAppTracing();
        // The reflective fallback runs only when forceEnableAppTracing left tracing disabled.
        if (!Trace.isEnabled()) {
            try {
                // Fall back to the hidden platform switch via reflection
                Class.forName("android.os.Trace").getDeclaredMethod("setAppTracingAllowed", Boolean.TYPE)
                        .invoke(null, true);
            } catch (Exception e) {
                // Levels 6 and 4 are the values of Android's Log.ERROR and Log.INFO.
                if (Logger.INSTANCE.isLogEnabled(TAG, 6)) {
                    Log.e(TAG, "Trace class not found", e);
                }
            } finally {
                // Kept in finally so the final tracing state is logged whether the reflective call
                // worked or threw.
                if (Logger.INSTANCE.isLogEnabled(TAG, 4)) {
                    Log.i(TAG, "Tracing enabled using fallback: " + Trace.isEnabled());
                }
            }
        }
    }
}

// Stand-in for the device's performance-stats recorder (com.amazon.perfstats, not served by any registry):
// writes each action to the log, timing a started action until it is stopped.
package com.amazon.perfstats;

import android.os.SystemClock;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

public final class PerfRecorder {
    public enum ActionTag { LAUNCHER_TAB_SWITCH, LAUNCHER_WIDGET_DRAWN }

    private static final String TAG = "PerfRecorder";
    private static final Map<ActionTag, Long> sStarts = new EnumMap<>(ActionTag.class);

    private PerfRecorder() {
    }

    public static void recordEvent(ActionTag tag, PerfEvent event) {
        Log.i(TAG, tag + " " + event);
    }

    public static synchronized void recordStart(ActionTag tag, PerfEvent event) {
        sStarts.put(tag, SystemClock.elapsedRealtime());
    }

    public static synchronized void recordStop(ActionTag tag, PerfEvent event) {
        Long start = sStarts.remove(tag);
        if (start != null) {
            Log.i(TAG, tag + " " + event + " took " + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }
}

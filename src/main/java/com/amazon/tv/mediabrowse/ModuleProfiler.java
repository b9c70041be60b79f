/*
 * Measures how long named units of work take, keyed by the simple name of a class. start stores a
 * nanosecond timestamp under that name. end removes it, converts the difference to milliseconds
 * and logs it with the module name as tag. Calls are expected in start-then-end pairs per class,
 * and with profiling disabled both methods return at once.
 */
package com.amazon.tv.mediabrowse;

import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ModuleProfiler {
    private final boolean mEnabled;
    private final String mModuleName;
    /**
     * Start timestamps in nanoseconds, keyed by simple class name, so two classes sharing a simple
     * name share one entry.
     */
    private final Map mStartTimes;

    public ModuleProfiler(String moduleName, boolean enabled) {
        this.mEnabled = enabled;
        this.mModuleName = moduleName;
        // The empty map is never touched when disabled, because every access sits behind the
        // mEnabled check.
        this.mStartTimes = enabled ? new HashMap() : Collections.emptyMap();
    }

    public void end(Class clazz) {
        if (this.mEnabled) {
            String name = clazz.getSimpleName();
            // An unmatched end leaves this at -1, so the logged duration comes out as a negative
            // near-zero value.
            long elapsed = -1;
            if (!this.mStartTimes.containsKey(name)) {
                Log.w(this.mModuleName, "Analysis ending for " + name + " but wasn't started.");
            } else {
                elapsed = System.nanoTime() - ((Long) this.mStartTimes.remove(name)).longValue();
            }
            // Divides by 1,000,000 ns per ms; for example, 2,500,000 ns logs as 2.500 ms.
            double duration = (double) elapsed / TimeUnit.MILLISECONDS.toNanos(1L);
            String message = String.format(Locale.US, "Provided %1$s in %2$.3f ms", name, Double.valueOf(duration));
            Log.i(this.mModuleName, message);
            if (Utils.isSafeLoggable(this.mModuleName, Log.VERBOSE)) {
                // The new Exception is never thrown; it is logged only for its stack trace,
                // showing which caller ended the measurement.
                Log.v(this.mModuleName, "Stack trace", new Exception());
            }
        }
    }

    public void start(Class clazz) {
        if (this.mEnabled) {
            String name = clazz.getSimpleName();
            if (this.mStartTimes.containsKey(name)) {
                Log.w(this.mModuleName, "Analysis already in progress for " + name + " nesting not allowed.");
            }
            if (Utils.isSafeLoggable(this.mModuleName, Log.DEBUG)) {
                Log.d(this.mModuleName, "Starting to provide " + name);
            }
            // A duplicate start only produces a warning; this put then overwrites the earlier
            // timestamp, so end measures from the latest start.
            this.mStartTimes.put(name, Long.valueOf(System.nanoTime()));
        }
    }
}

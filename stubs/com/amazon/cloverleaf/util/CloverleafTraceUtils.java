// Stand-in for the Cloverleaf runtime's com.amazon.cloverleaf.util.CloverleafTraceUtils (outside code
// no registry serves): hands trace sections and counters on to android.os.Trace.
package com.amazon.cloverleaf.util;

import android.os.Trace;

public final class CloverleafTraceUtils {
    private CloverleafTraceUtils() {
    }

    public static void traceBegin(String name, int level) {
        Trace.beginSection(name);
    }

    public static void traceEnd(int level) {
        Trace.endSection();
    }

    public static void traceCounter(String name, int value, int level) {
        Trace.setCounter(name, value);
    }
}

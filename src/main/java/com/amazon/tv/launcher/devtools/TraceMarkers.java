/*
 * Holds only its single INSTANCE; the private constructor prevents any other instance.
 */
package com.amazon.tv.launcher.devtools;

public final class TraceMarkers {
    public static final TraceMarkers INSTANCE = new TraceMarkers();

    private TraceMarkers() {
    }
}

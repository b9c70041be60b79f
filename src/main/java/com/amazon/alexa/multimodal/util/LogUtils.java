package com.amazon.alexa.multimodal.util;

/** Convenience helper to deal with log tag constraints. */
public final class LogUtils {

    private LogUtils() {}

    /**
     * On Android < N, log tags have a maximum length of 23. Anything longer than that would cause
     * an IllegalArgumentException on those platforms. This method truncates the simple class name
     * to the required length.
     */
    public static String getLogTag(final Class clazz) {
        final String className = clazz.getSimpleName();
        // For example, a 30-character simple name keeps its first 23 characters; names of 23
        // characters or fewer are returned unchanged.
        return className.length() > 23 ? className.substring(0, 23) : className;
    }
}

package com.amazon.sics.internal;

/**
 * Builds the log tag that SICS classes use: the class's simple name.
 */
public final class Tag {

    private Tag() {
    }

    public static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }
}

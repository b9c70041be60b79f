// Stand-in for the Prime Video (Firebat) app's client API: argument checks.
package com.amazon.firebatapi.internal;

public final class ArgUtils {
    private ArgUtils() {
    }

    public static Object checkNotNull(Object value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}

/*
 * Ranks service requests as LOW, MEDIUM or HIGH by an integer priority, and picks the lower of two
 * with a helper that tolerates a null argument.
 */
package com.amazon.tv.util;

/**
 * A class to represent the type of service request priority.
 */
public enum ServiceRequestPriority {
    LOW(0),
    MEDIUM(1),
    HIGH(2),
    ;

    private final int mPriority;

    ServiceRequestPriority(int priority) {
        mPriority = priority;
    }

    public static ServiceRequestPriority min(ServiceRequestPriority a,
                                             ServiceRequestPriority b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // On equal priority, b is returned.
        return a.getPriority() < b.getPriority() ? a : b;
    }

    public int getPriority() {
        return mPriority;
    }
}

/*
 * Holds shared retry constants only; the private constructor keeps the class from being
 * instantiated.
 */
package com.amazon.venezia.launcher.shared.util;

public final class SharedContentResolverRetryConstants {

    public static final long LONG_WAITING_RETRY_INTERVAL_SECONDS = 30l;
    public static final int MAX_CARD_REFRESH_RETRY_COUNT = 2;

    private SharedContentResolverRetryConstants() {
    }
}

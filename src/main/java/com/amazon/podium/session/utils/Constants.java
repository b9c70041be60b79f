/*
 * Holds the deliverable download timeout, 10 seconds converted to 10000 milliseconds, readable as
 * a static field or through the INSTANCE getter.
 */
package com.amazon.podium.session.utils;

import java.util.concurrent.TimeUnit;

public final class Constants {
    public static final Constants INSTANCE = new Constants();

    /**
     * The timeout for downloading the deliverable
     */
    public static final long DOWNLOAD_TIMEOUT = TimeUnit.SECONDS.toMillis(10);

    private Constants() {
    }

    public final long getDOWNLOAD_TIMEOUT() {
        return DOWNLOAD_TIMEOUT;
    }
}

// Stand-in for the platform trace logger factory (outside code, no registry serves it).
package com.amazon.android.trapz;

public final class TLoggerFactory {
    private TLoggerFactory() {
    }

    public static TLogger getLogger(String name) {
        return new TLogger(name);
    }
}

package com.amazon.avod.sdk.internal;

/**
 * Remembers that a resource was opened and still needs its cleanup call.
 */
public final class CleanupGuard {

    private String mCleanupMethod;

    /**
     * Marks the guard open; the name tells which call must clean up.
     */
    public synchronized void open(final String cleanupMethod) {
        mCleanupMethod = cleanupMethod;
    }

    public synchronized boolean isOpen() {
        return mCleanupMethod != null;
    }

    public synchronized void close() {
        mCleanupMethod = null;
    }
}

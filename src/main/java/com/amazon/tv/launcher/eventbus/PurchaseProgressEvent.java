/*
 * Holds one status code given at construction and returns it unchanged; the two constants name the
 * codes.
 */
package com.amazon.tv.launcher.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event posted if purchasing progress such as updating viewing options.
 */
public class PurchaseProgressEvent {

    public static final int UPDATING_VIEWING_OPTIONS = 1;
    public static final int VIEWING_OPTIONS_UPDATED = 2;

    /**
     * Source retention drops this marker after compiling, so any int still passes.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Status {}

    private final int mStatus;

    public PurchaseProgressEvent(@Status int status) {
        mStatus = status;
    }

    @Status
    public int getStatus() {
        return mStatus;
    }
}

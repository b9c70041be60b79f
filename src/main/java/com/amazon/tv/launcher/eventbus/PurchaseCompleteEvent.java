/*
 * Wraps a single result code, set once at construction and returned as is.
 */
package com.amazon.tv.launcher.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Event posted when a purchase is complete, or an error has occurred.
 */
public class PurchaseCompleteEvent {

    /**
     * Both failure codes are negative, while the success code is positive.
     */
    public static final int ERROR = -2;
    public static final int CANCEL = -1;
    public static final int COMPLETE_SUCCESS = 1;

    /**
     * Source retention drops this marker at compile time, so the constructor accepts any int.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Result {}

    private final int mCompleteCode;

    public PurchaseCompleteEvent(int completeCode) {
        mCompleteCode = completeCode;
    }

    @Result
    public int getCompleteCode() {
        return mCompleteCode;
    }
}

/*
 * Immutable holder for a purchase flow: the Intent to start, the request code to start it with,
 * and the result value that marks a successful purchase, all fixed at construction.
 */
package com.amazon.tv.launcher.content;

import android.content.Intent;

public class PurchaseActivityInfo {
    private final Intent mPurchaseActivityIntent;
    private final int mPurchaseActivityRequestCode;
    private final int mPurchaseSuccessResponse;

    public PurchaseActivityInfo(Intent purchaseActivityIntent, int purchaseActivityRequestCode, int purchaseSuccessResponse) {
        mPurchaseActivityIntent = purchaseActivityIntent;
        mPurchaseActivityRequestCode = purchaseActivityRequestCode;
        mPurchaseSuccessResponse = purchaseSuccessResponse;
    }

    public Intent getPurchaseActivityIntent() {
        return mPurchaseActivityIntent;
    }

    public int getPurchaseActivityRequestCode() {
        return mPurchaseActivityRequestCode;
    }

    public int getPurchaseSuccessResponse() {
        return mPurchaseSuccessResponse;
    }
}

package com.amazon.tv.launcher.ui.purchase;

import com.amazon.tv.launcher.content.PurchaseActivityInfo;

/**
 * Interface to be implemented by classes that want to process Purchases.
 */
public interface IPurchaseActionHandler {

    /**
     * Process the purchase.
     *
     * @param info Activity specific info required for the purchase.
     */
    void processPurchase(PurchaseActivityInfo info);
}

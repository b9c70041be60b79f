package com.amazon.tv.launcher.util;

/**
 * custom listener to check when user's amazon account changes
 */
public interface OnAmazonAccountChangeListener {
    /**
     * Receives the account from before the change first, then the one after it.
     */
    void onAmazonAccountChanged(String oldAmazonAccount, String newAmazonAccount);
}

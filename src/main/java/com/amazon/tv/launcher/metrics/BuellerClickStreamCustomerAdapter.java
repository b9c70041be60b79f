/*
 * Answers the click-stream reporter's customer questions by asking the user account manager
 * singleton whether an account, or a prime account, is present.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.tv.launcher.content.UserAccountManager;
import com.amazon.tv.metrics.ClickStreamReporter;

public class BuellerClickStreamCustomerAdapter implements ClickStreamReporter.ICustomerAdapter {
    @Override
    public boolean isLoggedIn() {
        return UserAccountManager.getInstance().hasAmazonAccount();
    }

    @Override
    public boolean isPrime() {
        return UserAccountManager.getInstance().hasPrimeAccount();
    }
}

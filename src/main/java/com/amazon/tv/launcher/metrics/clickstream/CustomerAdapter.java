/*
 * Answers customer account questions for both reporter adapter interfaces. Each call delegates to
 * the UserAccountManager singleton and reads its current state, with no caching.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import com.amazon.tv.launcher.content.UserAccountManager;

public class CustomerAdapter implements ClickStreamReporter.ICustomerAdapter, IClickStreamReporter.ICustomerAdapter {
  @Override public boolean isLoggedIn() {
    return UserAccountManager.getInstance().hasAmazonAccount();
  }

  @Override public boolean isPrime() {
    return UserAccountManager.getInstance().hasPrimeAccount();
  }

  @Override public String getCustomerId() {
    return UserAccountManager.getInstance().getAmazonAccount();
  }
}

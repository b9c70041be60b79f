/*
 * Holds the intent action string for FBA subscription signup.
 */
package com.amazon.tv.launcher.content;

public final class FBAContract {
    public static final String ACTION_FBA_SUBSCRIPTION_SIGNUP = "com.amazon.tv.subscription.action.FBA_SUBSCRIPTION_SIGNUP";
}

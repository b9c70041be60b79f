/*
 * Empty abstract class in the sign-up package; it declares no members.
 */
package com.amazon.tv.launcher.banksysignup;

public abstract class SubscriptionWebViewActivity$$ExternalSyntheticApiModelOutline1 {
}

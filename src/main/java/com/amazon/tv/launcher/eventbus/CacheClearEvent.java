/*
 * Empty signal that SubscriptionWebViewActivity.onCacheClear receives on the main thread, as
 * sticky.
 */
package com.amazon.tv.launcher.eventbus;

public class CacheClearEvent {
}

package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

public final class LauncherMetricsGroup2$LauncherCache {

    private static final String NAMESPACE = "LauncherCache";

    /**
     * Every metric here shares one namespace and one set of trailing arguments. Deletion and
     * cleanup use lowercase reported names; the rest are uppercase.
     */
    public static final MetricDef LauncherCacheDeletion = new MetricDef(NAMESPACE, "launcherCacheDeletion", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef LauncherCacheCleanup = new MetricDef(NAMESPACE, "launcherCacheCleanup", "7n9o5tvq", "ltze/2/02330400");
    /**
     * Hits and misses are separate counters, so a hit ratio needs both.
     */
    public static final MetricDef TotalCacheHit = new MetricDef(NAMESPACE, "TotalCacheHit", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef TotalCacheMiss = new MetricDef(NAMESPACE, "TotalCacheMiss", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheEvictFailureCount = new MetricDef(NAMESPACE, "CacheEvictFailureCount", "7n9o5tvq", "ltze/2/02330400");
    /**
     * The cache-busting metrics cover notification receipt, null notifications or payloads,
     * subscription start, bind and failures, and empty async intents.
     */
    public static final MetricDef CacheBustingNotificationReceived = new MetricDef(NAMESPACE, "CacheBustingNotificationReceived", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingAsyncNotificationReceived = new MetricDef(NAMESPACE, "CacheBustingAsyncNotificationReceived", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingNullNotification = new MetricDef(NAMESPACE, "CacheBustingNullNotification", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingNullPayload = new MetricDef(NAMESPACE, "CacheBustingNullPayload", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingSyncSubscriptionStart = new MetricDef(NAMESPACE, "CacheBustingSyncSubscriptionStart", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingSyncSubscriptionBind = new MetricDef(NAMESPACE, "CacheBustingSyncSubscriptionBind", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingSubscriptionFail = new MetricDef(NAMESPACE, "CacheBustingSubscriptionFail", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingSubscriptionResponseFail = new MetricDef(NAMESPACE, "CacheBustingSubscriptionResponseFail", "7n9o5tvq", "ltze/2/02330400");
    /**
     * Cloud messaging service disconnections are also filed under this cache namespace.
     */
    public static final MetricDef CloudMessagingServiceDisconnected = new MetricDef(NAMESPACE, "CloudMessagingServiceDisconnected", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingEmptyIntentAsync = new MetricDef(NAMESPACE, "CacheBustingEmptyIntentAsync", "7n9o5tvq", "ltze/2/02330400");
    public static final MetricDef CacheBustingSyncRemovalRate = new MetricDef(NAMESPACE, "CacheBustingSyncRemovalRate", "7n9o5tvq", "ltze/2/02330400");
}

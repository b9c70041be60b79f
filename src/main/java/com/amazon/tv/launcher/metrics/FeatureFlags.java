package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * These use the five-argument MetricDef form: a snake_case name followed by a camelCase name, then
 * the same last two arguments for every entry.
 */
public class FeatureFlags {
    // feature flag has been successfully initialized
    public static final MetricDef FFlagInitSuccessOnRetry = new MetricDef("FeatureFlags", "fflag_init_success_on_retry", "fflagInitSuccessOnRetry", "tczdf03r", "7mvc/2/02330400");
    // feature flag failed intialization because we cannot retrieve session id
    public static final MetricDef FFlagInitFailedNoSessionIdMgr = new MetricDef("FeatureFlags", "fflag_init_failed_no_session_id_mgr", "fflagInitFailedNoSessionIdMgr", "tczdf03r", "7mvc/2/02330400");
    // feature flag failed intialization because the session id is null
    public static final MetricDef FFlagInitFailedNullSessionId = new MetricDef("FeatureFlags", "fflag_init_failed_null_session_id", "fflagInitFailedNullSessionId", "tczdf03r", "7mvc/2/02330400");

    // feature flag failed intialization because we cannot retrieve amazon account
    public static final MetricDef FFlagInitFailedNoAmazonAccount = new MetricDef("FeatureFlags", "fflag_init_failed_no_amazon_account", "fflagInitFailedNoAmazonAccount", "tczdf03r", "7mvc/2/02330400");

    // feature flag failed intialization because we cannot retrieve preferred marketplace id
    public static final MetricDef FFlagInitFailedNoPreferredMarketplace = new MetricDef("FeatureFlags", "fflag_init_failed_no_preferred_marketplace", "fflagInitFailedNoPreferredMarketplace", "tczdf03r", "7mvc/2/02330400");
}

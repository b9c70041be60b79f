package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Entries use "Prime" as the first argument and share one last argument. Their strings start
 * lower-case.
 */
public final class LauncherMetrics$Prime {
    /** Count the number of times that the hasPrimeAccount data provider has been hit **/
    public static final MetricDef HasPrimeAccountCallCount = new MetricDef("Prime", "hasPrimeAccountCallCount", "tczdf03r", "ajbw/2/02330400");

    /** Create a new Prime Free Trial offer if possible (for non Prime Account) **/
    public static final MetricDef CreateFreeTrialOffer = new MetricDef("Prime", "createFreeTrialOffer", "tczdf03r", "ajbw/2/02330400");

    /** Accept a Prime Free Trial Offer if exists (for none Prime Account) **/
    public static final MetricDef AcceptFreeTrialOffer = new MetricDef("Prime", "acceptFreeTrialOffer", "tczdf03r", "ajbw/2/02330400");
}

/*
 * Dagger factory for FeaturedRotatorMetricalytics. This is the widest constructor in the package,
 * with eleven dependencies: five trackers of different kinds, an analytics tracker, a
 * Metricalytics instance, framework utilities, a greenrobot EventBus and two feature flags. create
 * or the constructor stores the eleven Providers. Each get call resolves them all in one fixed
 * order and passes the values to newInstance, which calls the constructor, so each call produces a
 * separate object. The field declaration order differs from the parameter order. Only the
 * parameter order, shared by the constructor, create, get and newInstance, decides which argument
 * lands in which constructor slot.
 */
package com.amazon.tv.launcher.featuredrotator.metrics;

import com.amazon.tv.analytics.FeaturedRotatorAnalytics;
import com.amazon.tv.launcher.common.metrics.Metricalytics;
import com.amazon.tv.launcher.metrics.FeaturedRotatorClickTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorGroupMViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorImpressionTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorMRCViewabilityTracker;
import com.amazon.tv.launcher.metrics.FeaturedRotatorVideoMetricsTracker;
import com.amazon.tv.launcher.util.FrameworkUtils;
import com.amazon.tv.launcher.weblab.ContextualFeaturedRotatorFeature;
import com.amazon.tv.launcher.weblab.FrVideoStreamingFeature;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Every field holds a Provider rather than a value. That defers building the trackers, bus and
 * features until get runs, and lets each Provider's scope decide whether those dependencies are
 * shared with other consumers.
 */
public final class FeaturedRotatorMetricalytics_Factory implements Factory<FeaturedRotatorMetricalytics> {
    private final Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider;
    private final Provider<FeaturedRotatorImpressionTracker> impressionTrackerProvider;

    private final Provider<FeaturedRotatorVideoMetricsTracker> videoTrackerProvider;

    private final Provider<FeaturedRotatorMRCViewabilityTracker> mrcTrackerProvider;

    private final Provider<FeaturedRotatorClickTracker> clickTrackerProvider;

    private final Provider<FeaturedRotatorAnalytics> featuredRotatorAnalyticsTrackerProvider;

    /**
     * The general Metricalytics dependency sits alongside the rotator-specific trackers and is
     * passed seventh in the constructor sequence.
     */
    private final Provider<Metricalytics> metricalyticsProvider;
    private final Provider<FrameworkUtils> frameworkUtilsProvider;
    /**
     * The EventBus is resolved like the other dependencies on each get. Whether every built object
     * sees the same bus depends on how its Provider is scoped.
     */
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider;
    private final Provider<FeaturedRotatorGroupMViewabilityTracker> groupMtrackerProvider;

    /**
     * The parameter sequence runs analytics tracker, GroupM viewability, impression, MRC
     * viewability, click, video metrics, Metricalytics, framework utilities, event bus, contextual
     * feature and video-streaming feature. Every parameter has a distinct type, so a reordering
     * that no longer matches the constructor fails to compile instead of silently swapping
     * dependencies.
     */
    public FeaturedRotatorMetricalytics_Factory(Provider<FeaturedRotatorAnalytics> featuredRotatorAnalyticsTrackerProvider, Provider<FeaturedRotatorGroupMViewabilityTracker> groupMtrackerProvider, Provider<FeaturedRotatorImpressionTracker> impressionTrackerProvider, Provider<FeaturedRotatorMRCViewabilityTracker> mrcTrackerProvider, Provider<FeaturedRotatorClickTracker> clickTrackerProvider, Provider<FeaturedRotatorVideoMetricsTracker> videoTrackerProvider, Provider<Metricalytics> metricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<EventBus> eventBusProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider) {
        this.featuredRotatorAnalyticsTrackerProvider = featuredRotatorAnalyticsTrackerProvider;
        this.groupMtrackerProvider = groupMtrackerProvider;
        this.impressionTrackerProvider = impressionTrackerProvider;
        this.mrcTrackerProvider = mrcTrackerProvider;
        this.clickTrackerProvider = clickTrackerProvider;
        this.videoTrackerProvider = videoTrackerProvider;
        this.metricalyticsProvider = metricalyticsProvider;
        this.frameworkUtilsProvider = frameworkUtilsProvider;
        this.eventBusProvider = eventBusProvider;
        this.contextualFeaturedRotatorFeatureProvider = contextualFeaturedRotatorFeatureProvider;
        this.videoStreamingFeatureProvider = videoStreamingFeatureProvider;
    }

    /**
     * Resolves the eleven Providers left to right in parameter order and forwards them to
     * newInstance. With no caching, repeated calls build repeated objects. If any single Provider
     * throws, the whole call fails and no partial object is returned. The values already obtained
     * from earlier Providers are then discarded.
     */
    public FeaturedRotatorMetricalytics get() {
        return newInstance(this.featuredRotatorAnalyticsTrackerProvider.get(), this.groupMtrackerProvider.get(), this.impressionTrackerProvider.get(), this.mrcTrackerProvider.get(), this.clickTrackerProvider.get(), this.videoTrackerProvider.get(), this.metricalyticsProvider.get(), this.frameworkUtilsProvider.get(), this.eventBusProvider.get(), this.contextualFeaturedRotatorFeatureProvider.get(), this.videoStreamingFeatureProvider.get());
    }

    /**
     * Static counterpart of the constructor with the same eleven Providers in the same order. It
     * returns a new factory each time it is called.
     */
    public static FeaturedRotatorMetricalytics_Factory create(Provider<FeaturedRotatorAnalytics> featuredRotatorAnalyticsTrackerProvider, Provider<FeaturedRotatorGroupMViewabilityTracker> groupMtrackerProvider, Provider<FeaturedRotatorImpressionTracker> impressionTrackerProvider, Provider<FeaturedRotatorMRCViewabilityTracker> mrcTrackerProvider, Provider<FeaturedRotatorClickTracker> clickTrackerProvider, Provider<FeaturedRotatorVideoMetricsTracker> videoTrackerProvider, Provider<Metricalytics> metricalyticsProvider, Provider<FrameworkUtils> frameworkUtilsProvider, Provider<EventBus> eventBusProvider, Provider<ContextualFeaturedRotatorFeature> contextualFeaturedRotatorFeatureProvider, Provider<FrVideoStreamingFeature> videoStreamingFeatureProvider) {
        return new FeaturedRotatorMetricalytics_Factory(featuredRotatorAnalyticsTrackerProvider, groupMtrackerProvider, impressionTrackerProvider, mrcTrackerProvider, clickTrackerProvider, videoTrackerProvider, metricalyticsProvider, frameworkUtilsProvider, eventBusProvider, contextualFeaturedRotatorFeatureProvider, videoStreamingFeatureProvider);
    }

    /**
     * Constructs the metrics object from already-resolved dependencies, skipping the Providers
     * entirely. All eleven arguments go to the constructor unchanged and in the shared parameter
     * order.
     */
    public static FeaturedRotatorMetricalytics newInstance(FeaturedRotatorAnalytics featuredRotatorAnalytics, FeaturedRotatorGroupMViewabilityTracker featuredRotatorGroupMViewabilityTracker, FeaturedRotatorImpressionTracker featuredRotatorImpressionTracker, FeaturedRotatorMRCViewabilityTracker featuredRotatorMRCViewabilityTracker, FeaturedRotatorClickTracker featuredRotatorClickTracker, FeaturedRotatorVideoMetricsTracker featuredRotatorVideoMetricsTracker, Metricalytics metricalytics, FrameworkUtils frameworkUtils, EventBus eventBus, ContextualFeaturedRotatorFeature contextualFeaturedRotatorFeature, FrVideoStreamingFeature frVideoStreamingFeature) {
        return new FeaturedRotatorMetricalytics(featuredRotatorAnalytics, featuredRotatorGroupMViewabilityTracker, featuredRotatorImpressionTracker, featuredRotatorMRCViewabilityTracker, featuredRotatorClickTracker, featuredRotatorVideoMetricsTracker, metricalytics, frameworkUtils, eventBus, contextualFeaturedRotatorFeature, frVideoStreamingFeature);
    }
}

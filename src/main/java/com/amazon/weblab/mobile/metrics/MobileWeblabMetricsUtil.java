package com.amazon.weblab.mobile.metrics;

import android.content.Context;

import com.amazon.client.metrics.common.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.common.MetricEvent;
import com.amazon.client.metrics.common.MetricsFactory;
import com.amazon.client.metrics.common.PeriodicMetricReporter;
import com.amazon.client.metrics.common.PeriodicMetricReporterImpl;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * Utility class that abstracts most of the complexities
 * for using the amazon metrics library.
 */
public final class MobileWeblabMetricsUtil {

    
    /**
     * Created once and shared by every client identifier; its source name uses the identifier of
     * the first request.
     */
    private static PeriodicMetricReporter mPeriodicMetricReporter = null;
    /**
     * Filled lazily from ApplicationContextHolder on first use of the factory or reporter.
     */
    private static Context mApplicationContext;
    private static final String MOBILE_WEBLAB_COMMON = "MobileWeblabAndroidClient";

    /**
     * Keyed by "clientId:metricId", e.g. "c1:m1".
     */
    private static ConcurrentMap<String, IMobileWeblabMetric> periodicMetricEvents = 
            new ConcurrentHashMap<String, IMobileWeblabMetric>();

    /*
     * Method to get periodic metrics for mobile weblabs
     * @param weblabClientIdentifier weblab client identifier
     * @param metricId mobile weblab metric identifier
     * @return mobile weblab metric for a particular weblab client identifier
     */
    public static IMobileWeblabMetric getPeriodicMobileWeblabMetric(
            final String weblabClientIdentifier, final String metricId) {

        if (weblabClientIdentifier == null || weblabClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("weblabClientIdentifier cannot be null or empty");
        }

        if (metricId == null || metricId.isEmpty()) {
            throw new IllegalArgumentException("metricName cannot be null or empty");
        }
        // Concurrent callers may both build a metric; putIfAbsent keeps only the first, and get
        // returns that one to both.
        if (!periodicMetricEvents.containsKey(weblabClientIdentifier + ":" + metricId)) {
            // getPeriodicMetricReporter runs before its arguments are evaluated, so the context is
            // set before getPackageName is called.
            final MetricEvent metricEvent =
                    getPeriodicMetricReporter(weblabClientIdentifier).createTrackedMetricEvent(
                            MOBILE_WEBLAB_COMMON,
                            mApplicationContext.getPackageName() + ":" + weblabClientIdentifier);
            // create a new mobile weblab metric for a metric name (weblab client name + metric).
            final IMobileWeblabMetric newPeriodicMetric = new MobileWeblabMetric(metricEvent);
            periodicMetricEvents.putIfAbsent(weblabClientIdentifier + ":" + metricId, newPeriodicMetric);
        }
        return periodicMetricEvents.get(weblabClientIdentifier + ":" + metricId);
    }
    
    /**
     * @param weblabClientIdentifier
     *            - identifier which is part of the metric source
     * @return {@link IMobileWeblabMetric}
     */
    public static IMobileWeblabMetric createMobileWeblabMetric(final String weblabClientIdentifier) {
        if (weblabClientIdentifier == null || weblabClientIdentifier.isEmpty()) {
            throw new IllegalArgumentException("weblabClientIdentifier cannot be null or empty");
        }
        // getMetricsFactory runs before its arguments, so the context is set before
        // getPackageName; the source is "<package>:<clientId>".
        final MetricEvent metricEvent =
                getMetricsFactory().createMetricEvent(MOBILE_WEBLAB_COMMON,
                        mApplicationContext.getPackageName() + ":" + weblabClientIdentifier);
        return new MobileWeblabMetric(metricEvent); 
    }

    /**
     * Method for recording metric for Mobile Weblab Client.
     * @param mobileWeblabMetric
     *              metric whose stored data is to be recorded.
     */
    public static void recordMobileWeblabMetric(final IMobileWeblabMetric mobileWeblabMetric) {
        if (mobileWeblabMetric == null) {
            throw new IllegalArgumentException("mobileWeblabMetric cannot be null");
        }
        // The stored metric must be a MetricEvent, or the cast throws ClassCastException.
        getMetricsFactory().record((MetricEvent) mobileWeblabMetric.getMetric());
    }

    /*
     * Method for returning a metricsFactory which is used to create metricEvent.
     * @return metricsFactory.
     */
    private static MetricsFactory getMetricsFactory() {
        if (mApplicationContext == null) {
            mApplicationContext = ApplicationContextHolder.getApplicationContext();
        }
        return AndroidMetricsFactoryImpl.getInstance(mApplicationContext);
    }

    /*
     * Returns a local instance of the periodic metric reporter.
     * The class used is {@link PeriodicMetricReporterImpl}, which is started to record
     * periodically every 5 seconds.
     * @param  identifier
     *              the identifier that will be appended with the packagename
     * @return An instance of {@link PeriodicMetricReporter}
     */
    private  static synchronized PeriodicMetricReporter getPeriodicMetricReporter(
            final String identifier) {
        if (mApplicationContext == null) {
            mApplicationContext = ApplicationContextHolder.getApplicationContext();
        }
        // Later identifiers do not change the reporter already created.
        if (mPeriodicMetricReporter == null) {
            mPeriodicMetricReporter = new PeriodicMetricReporterImpl(getMetricsFactory(),
                    MOBILE_WEBLAB_COMMON, mApplicationContext.getPackageName() + ":" + identifier);
            // kick off the periodic metric reporter.
            mPeriodicMetricReporter.startRecordingPeriodically(5, TimeUnit.SECONDS);
        }
        return mPeriodicMetricReporter;
    }
}

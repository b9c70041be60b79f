package com.amazon.weblab.mobile.metrics;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * A MobileWeblabMetricTask represents metrics operation that can be run asynchronously with the use of a 
 * {@link java.util.concurrent.ExecutorService}.
 */
public final class MobileWeblabMetricTask {

    /**
     * helper function to retrieve a periodic mobile weblab metric and call increment on it.
     *
     * @param metricId
     *            metric name
     * @param clientIdentifier
     *            identifier which is part of the metric source
     */
    public static void incrementPeriodicMetric(final String metricId,
            final String clientIdentifier) {
        // Retrieves the periodic metric for clientIdentifier as key and metricId as subkey
        final IMobileWeblabMetric mobileWeblabMetric = MobileWeblabMetricsUtil.getPeriodicMobileWeblabMetric(
                clientIdentifier, metricId);
        // Runs on the caller's thread, unlike the log methods. The metric is shared per client and
        // metric id pair, and null or empty ids throw IllegalArgumentException here.
        mobileWeblabMetric.increment(metricId);
    }


    /**
     * Method for logging a Mobile Weblab Metric within Weblab SDK.
     * @param metricId
     *            metric name
     * @param weblabClientIdentifier
     *            identifier which is part of the metric source
     * @param metricValue
     *            metric value
     * @return Future<Void>
     * */
    public static Future<Void> logMetric(final String metricId,
            final String weblabClientIdentifier, final int metricValue) {
        // Runs on the shared executor; exceptions, such as IllegalArgumentException for an empty
        // identifier, surface only through the returned Future, not to the caller.
        return MobileWeblabMetricExecutor.ExecutorHolder.INSTANCE.executorService.submit(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                // A fresh event per call, unlike the shared periodic metrics.
                final IMobileWeblabMetric mobileWeblabMetric = 
                    MobileWeblabMetricsUtil.createMobileWeblabMetric(weblabClientIdentifier);
                mobileWeblabMetric.log(metricId, metricValue);
                // Recorded after the value is logged so the event carries it.
                MobileWeblabMetricsUtil.recordMobileWeblabMetric(mobileWeblabMetric);
                return null;
            }
        });
    }

    /**
     * Method for logging error metrics for a Mobile Weblab Metric within Weblab SDK.
     *
     * @param metricId
     *            metric name
     * @param errorClassification
     *             classifies an error into customizable group
     * @param weblabClientIdentifier
     *            identifier which is part of the metric source
     * @return Future<Void>
     * */
    public static Future<Void> logErrorMetric(final String metricId, final String errorClassification,
            final String weblabClientIdentifier) {
        // Same pattern as logMetric: a fresh event, logged then recorded on the executor.
        return MobileWeblabMetricExecutor.ExecutorHolder.INSTANCE.executorService.submit(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                final IMobileWeblabMetric mobileWeblabMetric =
                        MobileWeblabMetricsUtil.createMobileWeblabMetric(weblabClientIdentifier);
                mobileWeblabMetric.logError(metricId, errorClassification);
                MobileWeblabMetricsUtil.recordMobileWeblabMetric(mobileWeblabMetric);
                return null;
            }
        });
    }

    /**
     * Method for logging a TimerMetric for a Mobile Weblab metric within Weblab SDK.
     * @param timerName
     *              metric name
     * @param time
     *              timer value
     * @param weblabClientIdentifier
     *              identifier which is part of the metric source
     * @return Future<Void>
     */
    public static Future<Void> logTimerMetric(final String timerName, final double time,
            final String weblabClientIdentifier) {
        // Same pattern as logMetric, with a timer value.
        return MobileWeblabMetricExecutor.ExecutorHolder.INSTANCE.executorService.submit(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                final IMobileWeblabMetric mobileWeblabMetric =
                        MobileWeblabMetricsUtil.createMobileWeblabMetric(weblabClientIdentifier);
                mobileWeblabMetric.logTime(timerName, time);
                MobileWeblabMetricsUtil.recordMobileWeblabMetric(mobileWeblabMetric);
                return null;
            }
        });
    }
}

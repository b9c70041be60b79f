package com.amazon.tv.launcher.metrics.clickstream;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.Priority;
import com.amazon.client.metrics.clickstream.UsageInfo;
import com.amazon.tv.config.DeviceInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

/**
 * Wrapper class around the ClickStream metrics API.
 * All event recording is done on a provided ExecutorService.
 */
public class ClickStreamReporter {

    private static final boolean ENABLE_DEBUG = false;

    public interface ICustomerAdapter {
        String getCustomerId();
        boolean isLoggedIn();
        boolean isPrime();
    }

    private static final String PROGRAM_NAME = "p11";
    private static final String SOURCE_NAME = "launcher";
    private static final String SERIALIZED_SYMPHONY_METRICS_KEY = "serializedRawSymphonyMetrics";
    private static final String SERIALIZED_SYMPHONY_METRICS_REPLACEMENT_KEY = "ClickstreamInfo";

    private static final String SITE_VARIANT_VALUE = "Amazon TV";
    private static final String SUBSTORE_KEY = "sub-store";

    private static final String TAG = "ClickStream";
    private static ClickStreamReporter sInstance;

    private final MetricsFactory mMetricsFactory;
    private final ICustomerAdapter mCustomerAdapter;
    private final ExecutorService mExecutorService;

    private final Method mSetCustomerId;

    /**
     * Throws IllegalArgumentException until initialize() has run, so any caller reached before
     * initialization fails here rather than getting null.
     */
    public static ClickStreamReporter getInstance() {
        if (sInstance == null) { throw new IllegalArgumentException("Cannot access ClickStream before initialization"); }
        return sInstance;
    }

    private ClickStreamReporter(MetricsFactory metricsFactory, ICustomerAdapter customerAdapter,
                                ExecutorService executorService) {
        mMetricsFactory = metricsFactory;
        mCustomerAdapter = customerAdapter;
        mExecutorService = executorService;
        // If the lookup below fails, this stays null and every event is recorded through the
        // anonymous path, whatever useCustomerID says.
        Method setCustomerIdMethod = null;

        // Try to reflect the customer ID setter if available.
        try {
            setCustomerIdMethod = ClickStreamMetricsEvent.class.getMethod("setNonAnonymousCustomerId",
                                                                          String.class);
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "Unable to reflect ClickStreamMetricsEvent.setNonAnonymousCustomerId().", e);
        }
        mSetCustomerId = setCustomerIdMethod;
    }

    public static void initialize(MetricsFactory metricsFactory, ICustomerAdapter customerAdapter,
                                  ExecutorService executorService) {
        // Each call replaces the previous instance, and later getInstance() calls return the new
        // one.
        sInstance = new ClickStreamReporter(metricsFactory, customerAdapter, executorService);
    }

    /**
     * Submits the specified {@code recordEvent} to be recorded to
     * the {@link MetricsFactory}.
     *
     * @param recordEvent The clickstream event
     */
    public void recordClickStreamEvent(final ClickStreamMetricsEvent recordEvent) {
        recordClickStreamEvent(recordEvent, true);
    }

    /**
     * Submits the specified {@code recordEvent} to be recorded to
     * the {@link MetricsFactory}.
     *
     * @param recordEvent The clickstream event
     * @param useCustomerID Allow customer ID fetching
     */
    public void recordClickStreamEvent(final ClickStreamMetricsEvent recordEvent, final boolean useCustomerID) {
        final ClickStreamMetricsEvent event = recordEvent;

        // run() changes the event by adding the sub-store data point on the executor's thread, so
        // callers should not touch the event after submitting it.
        Runnable eventRecorder = new Runnable() {
            @Override
            public void run() {
                // The data point is added before validateMetricEvent(), so it is present for
                // validation and for both record paths below.
                addKvp(SUBSTORE_KEY, DeviceInfo.getInstance().getEncryptedDeviceTypeId(), event);

                event.validateMetricEvent();

                if (useCustomerID) {
                    final String customerId = mCustomerAdapter.getCustomerId();
                    // Non-anonymous recording needs both a customer ID and the reflected setter.
                    // If invoke() throws, execution falls through to the plain record() below.
                    if (customerId != null && mSetCustomerId != null) {
                        try {
                            mSetCustomerId.invoke(event, customerId);
                            mMetricsFactory.record(event, Priority.RESERVED_FOR_NON_ANONYMOUS_METRICS);
                            // Returning here keeps the event from being recorded a second time by
                            // the anonymous record() below.
                            return;
                        } catch (InvocationTargetException e) {
                            Log.e(TAG, "Unable to invoke reflected method, ClickStreamMetricsEvent.setNonAnonymousCustomerId().", e);
                        } catch (IllegalAccessException e) {
                            Log.e(TAG, "Unable to invoke reflected method, ClickStreamMetricsEvent.setNonAnonymousCustomerId().", e);
                        }
                    }
                }

                mMetricsFactory.record(event);
            }
        };

        // The returned Future is discarded, so an exception thrown inside run() stays in it and is
        // not logged here.
        mExecutorService.submit(eventRecorder);
    }

    /**
     * @param key - Common Key-Value pair key name
     * @param value - Common Key-Value pair key value
     * @param clickstreamEvent - The click-stream event created through {@link MetricsFactory}
     */
    public void addKvp(final String key, final String value, final ClickStreamMetricsEvent clickstreamEvent) {
        // A null event, key or value is logged and nothing is added.
        if (clickstreamEvent == null) {
            Log.e(TAG, "null clickstream event provided when trying to add KVP");
        } else if (key == null) {
            Log.e(TAG, "null key for clickstream event provided when trying to add KVP");
        } else if (value == null) {
            Log.e(TAG, "null value for clickstream event provided when trying to add KVP");
        } else {
            try {
                DataPoint dataPoint;
                // Only this key is renamed to "ClickstreamInfo" and typed DV. Every other key
                // keeps its own name with type CK.
                if (SERIALIZED_SYMPHONY_METRICS_KEY.equals(key)) {
                    dataPoint = new DataPoint(SERIALIZED_SYMPHONY_METRICS_REPLACEMENT_KEY, value, 1, DataPointType.DV);
                } else {
                    dataPoint = new DataPoint(key, value, 1, DataPointType.CK);
                }
                clickstreamEvent.addDataPoint(dataPoint);
            } catch (MetricsException e) {
                Log.e(TAG, "Failed to add ClickStream DataPoint", e);
            }
        }
    }


    /**
     * Creates a clickstream logging event with the most common attributes prefilled.
     *
     * @param pageType - Logical page type
     * @param hitType - Type of clickstream logging (must be one from {@link HitType})
     * @param pageTypeId - Clarifies where the description of the action is taking place.
     * @param pageAction - Identifies action related to the page type.
     * @param subPageType - Clarifies where the action is taking place. This attribute helps break
     *                      down the Page Type ID into more fine grained pieces.
     *
     * @return A filled in {@link ClickStreamMetricsEvent}, or null if pageType or hitType is null
     */
    public ClickStreamMetricsEvent createClickstreamEvent(final String pageType, final HitType hitType,
            final String pageTypeId, final String pageAction, final String subPageType) {
        // Only pageType and hitType are required. The remaining attributes may be null and are
        // passed through.
        if (pageType == null) {
            Log.e(TAG, "Null pageType supplied but not supported.");
            return null;
        } else if (hitType == null) {
            Log.e(TAG, "Null hitType supplied but not supported.");
            return null;
        }

        // The logged-in and prime flags are read now, at creation, not when the event is later
        // recorded.
        UsageInfo usageInfo = new UsageInfo(pageType, hitType.getQueryLogName(), PROGRAM_NAME, SITE_VARIANT_VALUE)
                .setIsCustomerHit(mCustomerAdapter.isLoggedIn())
                .setIsPrimeCustomer(mCustomerAdapter.isPrime())
                .setPageTypeID(pageTypeId)
                .setPageAction(pageAction)
                .setSubPageType(subPageType);
        ClickStreamMetricsEvent clickStreamMetricsEvent = mMetricsFactory.createClickStreamMetricEvent(PROGRAM_NAME,
                SOURCE_NAME, MetricEventType.AGGREGATING);
        clickStreamMetricsEvent.setUsageInfo(usageInfo);

        return clickStreamMetricsEvent;
    }
}

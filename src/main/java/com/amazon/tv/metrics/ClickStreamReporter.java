/*
 * Builds clickstream usage events and records them through a metrics factory. initialize must run
 * before getInstance, which otherwise throws; it stores one shared reporter holding the device's
 * metrics factory and a customer adapter. Callers build an event with one of the createUsageInfo
 * overloads and may attach extra data points with the add methods. They then pass it to
 * recordClickStreamEvent, which validates and records it on one background thread. The ref marker
 * helpers forward to ClickStreamUtils.
 */
package com.amazon.tv.metrics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.DataPoint;
import com.amazon.client.metrics.DataPointType;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsException;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.clickstream.UsageInfo;
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Clickstream reporting for the pages and actions of the launcher: builds usage events and
 * records them through the metrics factory on a single background thread.
 */
public class ClickStreamReporter {

    /**
     * Each hit type carries the name written into UsageInfo as its hit type, e.g. ACTION becomes
     * "pageAction".
     */
    public enum HitType {
        PAGE("pageHit"),
        PAGE_TOUCH("pageTouch"),
        ACTION("pageAction");

        private final String mQueryLogName;

        HitType(String queryLogName) {
            mQueryLogName = queryLogName;
        }

        public String getQueryLogName() {
            return mQueryLogName;
        }
    }

    /**
     * Asked at each createUsageInfo call, so the customer flags reflect the state when the event
     * is built, not when it is recorded.
     */
    public interface ICustomerAdapter {
        boolean isLoggedIn();

        boolean isPrime();
    }

    private static final String TAG = "ClickStream";
    private static final String PROGRAM_NAME = "p11";
    private static final String SOURCE_NAME = "launcher";
    private static final String SITE_VARIANT_VALUE = "Amazon TV";
    private static final String REFMARKER_KEY = "ref-override";
    private static final String PAGE_TYPE_ID_SOURCE_KEY = "pageTypeIdSource";

    private static ClickStreamReporter sInstance;

    private final MetricsFactory mMetricsFactory;
    private final ICustomerAdapter mCustomerAdapter;
    /**
     * One thread, so events are validated and recorded one at a time, in the order
     * recordClickStreamEvent submitted them, off the caller's thread.
     */
    private final ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    private ClickStreamReporter(MetricsFactory metricsFactory, ICustomerAdapter customerAdapter) {
        mMetricsFactory = metricsFactory;
        mCustomerAdapter = customerAdapter;
    }

    public static void initialize(Context context, ICustomerAdapter customerAdapter) {
        // A second call replaces the shared instance; a reporter fetched earlier keeps its own
        // factory, adapter and thread.
        sInstance = new ClickStreamReporter(AndroidMetricsFactoryImpl.getInstance(context), customerAdapter);
    }

    /**
     * Throws IllegalStateException until initialize() has run.
     */
    public static ClickStreamReporter getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Cannot access ClickStream before initialization");
        }
        return sInstance;
    }

    public ClickStreamMetricsEvent createUsageInfo(String pageType, HitType hitType, String amazonAccount) {
        // The shorter overloads pass null for each field they omit and all end in the six-argument
        // form.
        return createUsageInfo(pageType, hitType, null, null, null, amazonAccount);
    }

    public ClickStreamMetricsEvent createUsageInfo(String pageType, HitType hitType, String pageTypeId,
            String amazonAccount) {
        return createUsageInfo(pageType, hitType, pageTypeId, null, null, amazonAccount);
    }

    public ClickStreamMetricsEvent createUsageInfo(String pageType, HitType hitType, String pageTypeId,
            String pageAction, String amazonAccount) {
        return createUsageInfo(pageType, hitType, pageTypeId, pageAction, null, amazonAccount);
    }

    /**
     * The event is recorded for the given account when there is one, anonymously otherwise.
     */
    public ClickStreamMetricsEvent createUsageInfo(String pageType, HitType hitType, String pageTypeId,
            String pageAction, String subPageType, String amazonAccount) {
        // UsageInfo gets the page type, the hit type's log name, and the fixed program name and
        // site variant. The optional page type id, action and sub page type are passed as given,
        // null included.
        UsageInfo usageInfo = new UsageInfo(pageType, hitType.getQueryLogName(), PROGRAM_NAME, SITE_VARIANT_VALUE)
                .setIsCustomerHit(mCustomerAdapter.isLoggedIn())
                .setIsPrimeCustomer(mCustomerAdapter.isPrime())
                .setPageTypeID(pageTypeId)
                .setPageAction(pageAction)
                .setSubPageType(subPageType);
        ClickStreamMetricsEvent event = mMetricsFactory.createClickStreamMetricEvent(PROGRAM_NAME, SOURCE_NAME,
                MetricEventType.AGGREGATING);
        event.setUsageInfo(usageInfo);
        if (amazonAccount != null) {
            event.setNonAnonymousCustomerId(amazonAccount);
        }
        return event;
    }

    /**
     * Records the event with the ref marker that led to it (none when refMarker is null).
     */
    public void recordClickStreamEvent(final ClickStreamMetricsEvent event, final String refMarker) {
        if (event == null) {
            return;
        }
        // The ref marker is added on the calling thread before the task is queued, so it is part
        // of the event when the background thread records it.
        if (refMarker != null) {
            addDataPoint(event, REFMARKER_KEY, refMarker);
        }
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Validation and recording run on the executor thread, so the event should not be
                // changed after it has been submitted.
                event.validateMetricEvent();
                mMetricsFactory.record(event);
            }
        });
    }

    public void addArbitraryData(ClickStreamMetricsEvent event, Map<String, String> data) {
        if (event == null || data == null) {
            return;
        }
        // A null value in the map is passed on to the data point as it is.
        for (Map.Entry<String, String> entry : data.entrySet()) {
            addDataPoint(event, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Adds each entry of the bundle as a data point, its value as a string.
     */
    public void addArbitraryData(ClickStreamMetricsEvent event, Bundle data) {
        if (event == null || data == null) {
            return;
        }
        for (String key : data.keySet()) {
            // String.valueOf turns a null value into the text "null" and other values into their
            // toString(), e.g. an int 3 becomes "3".
            addDataPoint(event, key, String.valueOf(data.get(key)));
        }
    }

    public void addPageTypeIdSourceDataPoint(String pageTypeIdSource, ClickStreamMetricsEvent event) {
        if (event != null && pageTypeIdSource != null) {
            addDataPoint(event, PAGE_TYPE_ID_SOURCE_KEY, pageTypeIdSource);
        }
    }

    /**
     * Forwards to ClickStreamUtils; the two overloads differ only in whether the suffix is an
     * index or text.
     */
    public static String generateRefMarker(String baseRefMarker, int index) {
        return ClickStreamUtils.generateRefMarker(baseRefMarker, index);
    }

    public static String generateRefMarker(String baseRefMarker, String suffix) {
        return ClickStreamUtils.generateRefMarker(baseRefMarker, suffix);
    }

    /**
     * The row's ref marker under the page's, e.g. ("ktb_hm", "r1") gives "ktb_hm_r1".
     */
    public static String generate1DRefMarker(String pageRefMarker, String rowRefMarker) {
        return ClickStreamUtils.addPrefixIfMissing(pageRefMarker, rowRefMarker);
    }

    /**
     * Each data point has count 1 and type CK. A MetricsException is logged and dropped, so one
     * bad point does not stop the remaining entries of addArbitraryData.
     */
    private static void addDataPoint(ClickStreamMetricsEvent event, String key, String value) {
        try {
            event.addDataPoint(new DataPoint(key, value, 1, DataPointType.CK));
        } catch (MetricsException e) {
            Log.e(TAG, "Failed to add ClickStream DataPoint", e);
        }
    }
}

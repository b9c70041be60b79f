/*
 * Builds clickstream metrics events for the launcher through one shared reporter instance. The
 * static initialize method must run first: it installs the reporter into
 * IClickStreamReporter.Companion.instance, wiring a metrics factory, a customer adapter, an
 * executor and a UserAgent made from the device info and app version. createClickstreamEvent then
 * rejects a null page type or hit type by logging an error and returning null. Otherwise it fills
 * a UsageInfo with fixed marketplace and client values and the customer's current state, and
 * attaches it to an aggregating event from the factory.
 */
package com.amazon.tv.launcher.metrics.clickstream;

import android.util.Log;

import com.amazon.client.metrics.ClickStreamMetricsEvent;
import com.amazon.client.metrics.MetricEventType;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.client.metrics.clickstream.UsageInfo;
import com.amazon.tv.config.DeviceInfo;

import java.util.concurrent.ExecutorService;

/**
 * DCM is not supported on API 33 and higher. Please migrate to Minerva instead.
 */
public class FosClickStreamReporter implements IClickStreamReporter {

    private final ExecutorService mExecutorService;
    private final MetricsFactory mMetricsFactory;
    private final ICustomerAdapter mCustomerAdapter;
    private final UserAgent mUserAgent;

    public static void initialize(final MetricsFactory metricsFactory,
                                  final ICustomerAdapter customerAdapter,
                                  final ExecutorService executorService,
                                  int appVersionCode) {

        // Each call replaces any reporter installed before, and because the constructor is private
        // this is the only way to obtain one.
        IClickStreamReporter.Companion.instance = new FosClickStreamReporter(metricsFactory, customerAdapter,
                executorService, new UserAgent(DeviceInfo.getInstance(), appVersionCode));
    }

    private FosClickStreamReporter(final MetricsFactory metricsFactory,
                                   final ICustomerAdapter customerAdapter,
                                   final ExecutorService executorService,
                                   final UserAgent userAgent) {

        mMetricsFactory = metricsFactory;
        mCustomerAdapter = customerAdapter;
        mExecutorService = executorService;
        mUserAgent = userAgent;
    }

    @Override
    public ClickStreamMetricsEvent createClickstreamEvent(final String pageType,
                                                          final HitType hitType,
                                                          final String pageTypeId,
                                                          final String pageAction,
                                                          final String subPageType) {

        // The same marketplace id goes to both UsageInfo and the factory, so the event and its
        // usage info agree.
        final String marketplaceId = "p11";
        final String microAgent = "launcher";
        final String fireTvClientId = "Amazon TV";

        String errorMsg;

        // Missing required input yields null rather than an exception, so callers must check the
        // returned event.
        if (pageType == null) {

            errorMsg = "Null pageType supplied but not supported.";
            Log.e("ClickStream", errorMsg);

            return null;
        }

        if (hitType == null) {

            errorMsg = "Null hitType supplied but not supported.";
            Log.e("ClickStream", errorMsg);

            return null;
        }

        // Create Usage info
        final UsageInfo usageInfo = new UsageInfo(pageType, hitType.getQueryLogName(),
                marketplaceId, fireTvClientId);
        // Login and Prime state are read on every call, so each event reflects the customer at
        // creation time, not at initialization.
        usageInfo.setIsCustomerHit(mCustomerAdapter.isLoggedIn());
        usageInfo.setIsPrimeCustomer(mCustomerAdapter.isPrime());
        usageInfo.setPageTypeID(pageTypeId);
        usageInfo.setPageAction(pageAction);
        usageInfo.setSubPageType(subPageType);

        final ClickStreamMetricsEvent clickStreamMetricsEvent;
        clickStreamMetricsEvent = mMetricsFactory.createClickStreamMetricEvent(marketplaceId,
                microAgent, MetricEventType.AGGREGATING);
        clickStreamMetricsEvent.setUsageInfo(usageInfo);

        // The event is handed back unrecorded, so recording it is left to the caller.
        return clickStreamMetricsEvent;
    }

}

package com.amazon.alexa.multimodal.metrics;

import android.content.Context;
import android.util.Log;

import com.amazon.alexa.multimodal.util.LogUtils;
import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.thirdparty.MetricEvent;
import com.amazon.client.metrics.thirdparty.MetricsFactory;
import com.amazon.client.metrics.thirdparty.NullMetricsFactory;
import com.amazon.identity.auth.device.api.MAPAccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A helper that sets up a {@link MetricsFactory} and makes sure a metric is only recorded when
 * there is an account registered.
 */
public class MetricsHelper {
    private static final String TAG = LogUtils.getLogTag(MetricsHelper.class);

    private final Map mStartTimes = new HashMap();
    private final MetricsFactory mMetricsFactory;
    private final String mProgramName;
    private MAPAccountManager mMapAccountManager;

    /**
     * Create an instance of a metrics helper.
     */
    public MetricsHelper(final Context context,
            final String programName) {
        this(AndroidMetricsFactoryImpl.getInstance(context), new MAPAccountManager(context),
                programName);
    }

    /**
     * Create an instance of a metrics helper.
     */
    public MetricsHelper(final MetricsFactory metricsFactory,
            final MAPAccountManager mapAccountManager,
            final String programName) {
        mProgramName = programName;
        mMapAccountManager = mapAccountManager;
        // A null factory becomes a NullMetricsFactory, so record never has to check
        // mMetricsFactory for null.
        if (metricsFactory == null) {
            Log.w(TAG, "No metrics factory provided. Creating null metrics factory implementation");
            mMetricsFactory = new NullMetricsFactory();
        } else {
            mMetricsFactory = metricsFactory;
        }
    }

    /**
     * Records a metrics event.
     *
     * @param event The metrics event to be recorded.
     */
    public void record(final MetricEvent event) {

        if (event == null) {
            Log.e(TAG, "Asked to record a null metric event!");
            return;
        }

        // This log line is written even when the event is then dropped for lack of an account.
        Log.d(TAG,
                "record : " + event.getProgram() + " " + event.getSource());

        // The account is checked on every call, so events are recorded once an account is
        // registered later. Events dropped before that are not kept or retried.
        if (mMapAccountManager.getAccount() == null) {
            Log.d(TAG, "No accounts registered. Not recording metric");
            return;
        }

        mMetricsFactory.record(event);
    }

}

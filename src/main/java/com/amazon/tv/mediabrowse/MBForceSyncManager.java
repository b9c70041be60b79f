/*
 * Handles force-sync push messages for the media-browse cache. forceSyncCache parses the JSON
 * payload into an event timestamp and source, drops malformed, unknown or non-newer messages, then
 * clears the caches tied to that entitlement change and records the delay since the event. The
 * last accepted timestamp is static, so ordering holds across instances. All injected setters must
 * run before forceSyncCache, since even the rejection paths report metrics.
 */
package com.amazon.tv.mediabrowse;

import android.content.Context;
import android.util.Log;

import com.amazon.dcp.messaging.Message;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;
import com.amazon.tv.launcher.util.ViewingOptionUtils;
import com.amazon.tv.mediabrowse.cache.ICacheContext;
import com.amazon.tv.mediabrowse.metrics.MBMetrics;
import com.amazon.tv.util.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MBForceSyncManager implements IMBForceSyncManager {
    private static final String TAG = Utils.safeTag(MBForceSyncMessageReceiver.class.getSimpleName());
    /**
     * A missing eventSource therefore yields null, which never matches VALID_EVENT_SOURCES.
     */
    private static final String INVALID_EVENT_SOURCE_NAME = null;
    /**
     * This is also the start value of sLastProcessedMsgTimestampMs, so the first valid message,
     * with any timestamp of 0 or more, is accepted.
     */
    private static final long INVALID_TIMESTAMP = -1;
    private static final long TIMESTAMP_ZERO_VALUE = 0;

    private ICacheContext mCacheContext;

    private static long sLastProcessedMsgTimestampMs = INVALID_TIMESTAMP;
    private IMetricsReporter mMetricsReporter;
    private EventBus mEventBus;

    @Inject
    public MBForceSyncManager() {
    }

    /**
     * Returns (timestamp, source) when the payload is valid, else (INVALID_TIMESTAMP, null) after
     * counting the rejection; a missing eventTimestampMS defaults to -1 and fails the check below.
     */
    private ImmutablePair<Long, String> getTimeStampMsAndEventSourceFromMessage(Message message) {
        // Decodes with the platform default charset.
        final String messageString = new String(message.getPayload());
        Log.i(TAG, "Force sync message payload received.");
        long timestampMs = INVALID_TIMESTAMP;
        String eventSource = INVALID_EVENT_SOURCE_NAME;
        try {
            final JSONObject messageObject = new JSONObject(messageString);
            timestampMs =
                    messageObject.optLong("eventTimestampMS", INVALID_TIMESTAMP);
            eventSource =
                    messageObject.optString("eventSource",
                            INVALID_EVENT_SOURCE_NAME);
        } catch (final JSONException e) {
            handleInvalidMessageFormat();
            return new ImmutablePair<>(INVALID_TIMESTAMP, INVALID_EVENT_SOURCE_NAME);
        }
        // Zero passes; any negative value, including the -1 default, is rejected.
        if (TIMESTAMP_ZERO_VALUE <= timestampMs
                && VALID_EVENT_SOURCES.contains(eventSource)) {
            return new ImmutablePair<>(timestampMs, eventSource);
        } else {
            handleInvalidMessageFormat();
            return new ImmutablePair<>(INVALID_TIMESTAMP, INVALID_EVENT_SOURCE_NAME);
        }
    }

    private void handleInvalidMessageFormat() {
        Log.e(TAG, "Invalid force sync message received.");
        mMetricsReporter.recordCounterMetric(MBMetrics.ForceSync.InvalidMessageReceivedCount);
    }

    @Override
    public void forceSyncCache(Context context, Message message) {
        final ImmutablePair<Long, String> sourceTimeStampPair =
                getTimeStampMsAndEventSourceFromMessage(message);
        final long timestamp = sourceTimeStampPair.getLeft();
        final String eventSource = sourceTimeStampPair.getRight();
        if (timestamp == INVALID_TIMESTAMP) {
            return;
        }
        // Uses <= so replays are dropped too: after 5000 is processed, both 5000 and 4999 are
        // rejected.
        if (timestamp <= sLastProcessedMsgTimestampMs) {
            Log.i(TAG, "Older or duplicate message received to force sync MB cache with timestamp: "
                            + timestamp + " where as last processed timestamp is: "
                            + sLastProcessedMsgTimestampMs);
            mMetricsReporter.recordCounterMetric(MBMetrics.ForceSync.MessageWithOlderTimestampCount);
            return;
        }
        // Advanced before the cache work, so the message counts as processed even if clearing
        // throws.
        sLastProcessedMsgTimestampMs = timestamp;
        switch (eventSource) {
            case "tvodEntitlementChangeEvent":
                ViewingOptionUtils.clearViewingOptionRelatedCaches(mCacheContext);
                // Delay from the event to now, in ms and then converted to ns: an event at 1000 ms
                // with now at 1250 ms gives 250 ms, reported as 250,000,000 ns.
                mMetricsReporter.recordDurationMetric(
                        MBMetrics.ForceSync.TVODEntitlementChangeToCacheClearDuration,
                        TimeUnit.NANOSECONDS.convert((System.currentTimeMillis() - timestamp), TimeUnit.MILLISECONDS)
                );
                break;
            case "svodEntitlementChangeEvent":
                // Drops entries older than the event time, then posts SubscriptionSignupEvent for
                // subscribers.
                mCacheContext.clearCachesBeforeTimeStampMs(timestamp);
                mMetricsReporter.recordDurationMetric(
                        MBMetrics.ForceSync.SVODEntitlementChangeToCacheClearDuration,
                        TimeUnit.NANOSECONDS.convert((System.currentTimeMillis() - timestamp), TimeUnit.MILLISECONDS)
                );
                mEventBus.post(new SubscriptionSignupEvent());
                break;
            case "stationEntitlementChangeEvent":
                // Removal is asynchronous: the metric is recorded when the callback fires, and the
                // viewing-option clear below starts without waiting for it.
                mCacheContext.removeFromCaches("[reftype=mb/screen,refid=LIVE_DEFAULT]", new ICacheContext.Callback() {
                    @Override
                    public void onFinished() {
                        mMetricsReporter.recordDurationMetric(
                                MBMetrics.ForceSync.StationEntitlementChangeToCacheClearDuration,
                                TimeUnit.NANOSECONDS.convert((System.currentTimeMillis() - timestamp), TimeUnit.MILLISECONDS)
                        );
                    }
                });
                ViewingOptionUtils.clearViewingOptionRelatedCaches(mCacheContext);
                break;
            default:
                break;
        }
    }

    /**
     * Accepted sources; keep this in step with the switch in forceSyncCache, since a listed source
     * without a case passes validation yet clears nothing.
     */
    private static final List VALID_EVENT_SOURCES = Collections.unmodifiableList(
            Arrays.asList("tvodEntitlementChangeEvent",
                    "svodEntitlementChangeEvent",
                    "stationEntitlementChangeEvent"));

    @Inject
    void setCacheContext(ICacheContext cacheInfo) {
        this.mCacheContext = cacheInfo;
    }

    @Inject
    void setEventBus(EventBus eventBus) {
        this.mEventBus = eventBus;
    }

    @Inject
    void setMetricsReporter(IMetricsReporter metricsReporter) {
        this.mMetricsReporter = metricsReporter;
    }
}

/*
 * Turns preview-video player state changes into three kinds of reports: analytics events tied to a
 * per-preview analytic element, counter metrics, and delayed tracking requests built from a URL
 * map keyed by event name. reportOnPlayerStateChanged reads duration and position from the
 * metadata and dispatches to a start, pause, resume, stop or complete handler. Start and resume
 * schedule quartile and completion requests on the handler at times relative to the current
 * position, and pause and stop cancel them. The parent element, video item and tracking map are
 * set beforehand; analytics events are skipped while no parent element is set, but the report
 * methods still record their counter metrics.
 */
package com.amazon.tv.launcher.metrics;

import android.os.Handler;
import android.util.Log;

import com.amazon.tv.analytics.AnalyticElement;
import com.amazon.tv.analytics.Analytics;
import com.amazon.tv.analytics.MiniDetailVideoAnalyticsFactory;
import com.amazon.tv.analytics.Props;
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.amazon.tv.util.Utils;
import com.google.common.base.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Named;

public class VideoItemMiniDetailVideoMetricsTracker extends MiniDetailVideoMetricsTracker {

    private static final String TAG = Utils.safeTag(VideoItemMiniDetailVideoMetricsTracker.class.getSimpleName());
    private AnalyticElement mParentAnalyticElement;
    private Analytics mAnalytics;
    private final MiniDetailVideoAnalyticsFactory mMiniDetailVideoAnalyticsFactory;
    /**
     * Caches one analytic element per preview video id, so repeated events for the same preview
     * share an element.
     */
    private final Map mAnalyticElementMap;
    private final IMetricsReporter mMetricsReporter;
    /**
     * Maps an event key from EventType to a tracking URL; while it is null, trackEvent schedules
     * nothing.
     */
    private Map mTrackingEvents;
    /**
     * Applied to a tracking URL to build the runnable that trackEvent schedules.
     */
    private Function mGetRequestFactory;
    private Handler mHandler;
    private ExecutorService mExecutorService;
    /**
     * Duration from the latest state change; reset to 0 on each call when no metadata is given.
     */
    private int mDuration;
    private VideoItem mVideoItem;

    public VideoItemMiniDetailVideoMetricsTracker(Analytics analytics,
                                                  MiniDetailVideoAnalyticsFactory analyticsFactory,
                                                  IMetricsReporter metricsReporter,
                                                  Function getRequestFactory,
                                                  @Named("LongLivedSerial") ExecutorService executorService,
                                                  Handler handler) {
        mAnalytics = analytics;
        mMiniDetailVideoAnalyticsFactory = analyticsFactory;
        mAnalyticElementMap = new HashMap();
        mMetricsReporter = metricsReporter;
        mGetRequestFactory = getRequestFactory;
        mExecutorService = executorService;
        mHandler = handler;
    }

    /**
     * Returns null without a parent element; otherwise returns the cached element for the current
     * preview video id, creating and caching it on first use.
     */
    private AnalyticElement getAnalyticElement() {
        if (mParentAnalyticElement == null) {
            return null;
        } else if (mAnalyticElementMap.containsKey(mVideoItem.getPreviewVideoId())) {
            return (AnalyticElement) mAnalyticElementMap.get(mVideoItem.getPreviewVideoId());
        }
        AnalyticElement analyticElement =
                mMiniDetailVideoAnalyticsFactory.createAnalyticElement(mParentAnalyticElement, 0);
        mAnalyticElementMap.put(mVideoItem.getPreviewVideoId(), analyticElement);
        return analyticElement;
    }

    private void reportVideoComplete(final String entityId) {
        if (mParentAnalyticElement != null) {
            AnalyticElement analyticElement = getAnalyticElement();
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem, entityId);
            mAnalytics.trackVideoComplete(analyticElement, props);
        }

        // The counter is recorded even when no parent element is set and the analytics event is
        // skipped.
        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_complete);
    }

    /**
     * Pending quartile requests are dropped here and scheduled again from the current position
     * when the preview resumes.
     */
    private void reportVideoPause(final String entityId, int progress, int duration) {
        clearPendingMetricsRequests();
        // The pause request is posted after the pending ones are cleared, so it is not removed
        // along with them.
        trackEvent(EventType.PAUSE.getEventKey(), 0);

        if (mParentAnalyticElement != null) {
            AnalyticElement analyticElement = getAnalyticElement();
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem, entityId);
            props.put("progress", progress);
            props.put("duration", duration);
            mAnalytics.trackVideoPause(analyticElement, props);
        }

        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_pause);
    }

    private void reportVideoResume(final String entityId, int progress, int duration) {
        // Only the marks still ahead of the current position are rescheduled; with duration 100000
        // and progress 30000, the first quartile (25000) is skipped, the midpoint fires after
        // 20000 ms, the third quartile after 45000 ms and completion after 70000 ms.
        trackEvent(EventType.RESUME.getEventKey(), 0);
        trackEventAhead(EventType.FIRST_QUARTILE.getEventKey(), (long) (duration * 0.25), progress);
        trackEventAhead(EventType.MIDPOINT.getEventKey(), (long) (duration * 0.5), progress);
        trackEventAhead(EventType.THIRD_QUARTILE.getEventKey(), (long) (duration * 0.75), progress);
        trackEventAhead(EventType.COMPLETE.getEventKey(), duration, progress);

        if (mParentAnalyticElement != null) {
            AnalyticElement analyticElement = getAnalyticElement();
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem, entityId);
            props.put("progress", progress);
            props.put("duration", duration);
            mAnalytics.trackVideoResume(analyticElement, props);
        }

        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_resume);
    }

    private void reportVideoStart(final String entityId) {
        // Delays are measured from the start: a 100000 ms preview schedules requests at 0, 25000,
        // 50000, 75000 and 100000 ms, and with duration 0 they are all posted with no delay.
        trackEvent(EventType.PLAY.getEventKey(), 0);
        trackEvent(EventType.FIRST_QUARTILE.getEventKey(), (long) (mDuration * 0.25));
        trackEvent(EventType.MIDPOINT.getEventKey(), (long) (mDuration * 0.5));
        trackEvent(EventType.THIRD_QUARTILE.getEventKey(), (long) (mDuration * 0.75));
        trackEvent(EventType.COMPLETE.getEventKey(), mDuration);

        if (mParentAnalyticElement != null) {
            AnalyticElement analyticElement = getAnalyticElement();
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem, entityId);
            mAnalytics.trackVideoStart(analyticElement, props);
        }

        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_start);
    }

    private void reportVideoStop(final String entityId, int progress, int duration) {

        // Drops pending requests so quartiles not yet reached are not sent after the stop.
        clearPendingMetricsRequests();

        if (mParentAnalyticElement != null) {
            AnalyticElement analyticElement = getAnalyticElement();
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem, entityId);
            props.put("progress", progress);
            props.put("duration", duration);
            mAnalytics.trackVideoStop(analyticElement, props);
        }

        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_stop);
    }

    /**
     * Does nothing when no map is set or it has no URL for this key; otherwise the runnable is
     * posted to the handler after the delay and then handed to the executor, so it runs there
     * rather than on the handler's thread.
     */
    private void trackEvent(String eventName, long delayInMillis) {
        if (mTrackingEvents != null && mTrackingEvents.containsKey(eventName)) {
            String eventUrl = (String) mTrackingEvents.get(eventName);
            final GetRequestRunnable getRequestRunnable =
                    (GetRequestRunnable) mGetRequestFactory.apply(eventUrl);

            if (getRequestRunnable != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExecutorService.execute(getRequestRunnable);
                    }
                }, delayInMillis);
            }

            // Logged whenever the key is mapped, even if the factory returned null and nothing was
            // posted.
            Log.d(TAG, "Scheduling tracking " + eventName + " event");
        }
    }

    /**
     * Converts an absolute position into a delay from progress; marks at or before progress are
     * not scheduled.
     */
    private void trackEventAhead(String eventName, long eventTime, int progress) {
        if (eventTime > progress) {
            trackEvent(eventName, eventTime - progress);
        }
    }

    public void clearPendingMetricsRequests() {
        // A null token removes every pending callback and message on this handler, not only those
        // posted by this tracker.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void reportOnPlayerError(MediaPlayerError mediaPlayerError) {

        // With a null error or no parent element, neither the error request nor the analytics
        // event is sent; only the counter below is recorded.
        if (mediaPlayerError != null && mParentAnalyticElement != null) {
            trackEvent(EventType.ERROR.getEventKey(), 0);
            String errorTypeString = mediaPlayerError.getType().toString();
            AnalyticElement analyticElement = getAnalyticElement();
            // Uses the createProps overload without an entity id.
            Props props = mMiniDetailVideoAnalyticsFactory.createProps(mVideoItem);
            props.put("errorType", errorTypeString);

            if (analyticElement != null) {
                mAnalytics.trackVideoError(analyticElement, props);
            }
            Log.e(TAG, "reportOnPlayerError: Preview video player error: " + errorTypeString);
        }

        mMetricsReporter.recordCounterMetric(LauncherMetrics.PreviewVideo.Preview_video_error);
    }

    public void reportOnPlayerStateChanged(PlayerState.State state, MediaPlayerMetadata mediaPlayerMetadata,
                                           String entityId) {
        // Duration and position default to 0 when metadata is null, so a PLAYING state is then
        // treated as a fresh start.
        mDuration = 0;
        int progress = 0;
        if (mediaPlayerMetadata != null) {
            mDuration = mediaPlayerMetadata.getDuration();
            progress = mediaPlayerMetadata.getCurrentPosition();
        }

        Log.d(TAG, "reportOnPlayerStateChanged: state: " + state.name());

        switch (state) {
            case PLAYING:
                // Only a play from position 0 counts as a start; a PLAYING state at a later
                // position reports nothing.
                if (progress == 0) {
                    reportVideoStart(entityId);
                }
                break;
            case PAUSED:
                reportVideoPause(entityId, progress, mDuration);
                break;
            case STOPPED:
                // A stop whose position is past the reported duration is not reported, for example
                // position 101000 with duration 100000.
                if (progress <= mDuration) {
                    reportVideoStop(entityId, progress, mDuration);
                }
                break;
            case RESUMING:
                reportVideoResume(entityId, progress, mDuration);
                break;
            case COMPLETED:
                reportVideoComplete(entityId);
                break;
        }
    }

    public void setParentAnalyticElement(AnalyticElement parentAnalyticElement) {
        mParentAnalyticElement = parentAnalyticElement;
    }

    public void setTrackingEvents(Map trackingEvents) {

        // A null map is logged and ignored, keeping any previously set map; an empty map is logged
        // but still stored, so no tracking requests will be scheduled.
        if (trackingEvents == null) {
            Log.e(TAG, "Tracking events map is null");
            return;
        }

        if (trackingEvents.isEmpty()) {
            Log.e(TAG, "Tracking events map is empty");
        }

        mTrackingEvents = trackingEvents;
    }

    public void setVideoItem(VideoItem videoItem) {
        mVideoItem = videoItem;
    }

    /**
     * Each key is looked up in the tracking-events map; PLAY carries the impression key sent when
     * a preview starts.
     */
    public enum EventType {
        PLAY("defaultImpression"),
        FIRST_QUARTILE("firstQuartile"),
        MIDPOINT("midpoint"),
        THIRD_QUARTILE("thirdQuartile"),
        COMPLETE("complete"),
        ERROR("error"),
        PAUSE("pause"),
        RESUME("resume");

        private final String mEventKey;

        private EventType(String eventKey) {
            mEventKey = eventKey;
        }

        public String getEventKey() {
            return mEventKey;
        }
    }
}

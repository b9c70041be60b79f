package com.amazon.tv.launcher.metrics;

import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;

/**
 * Every entry uses the five-argument MetricDef form. The third argument is a camel-case copy of
 * the snake-case second one, and all entries share one last argument.
 */
public final class LauncherMetrics$PreviewVideo {
    /** Invoked when the preview video starts playing */
    public static final MetricDef Preview_video_start = new MetricDef("PreviewVideo", "preview_video_start", "previewVideoStart", "tczdf03r", "2hke/2/02330400");

    /** Invoked when the preview video pauses */
    public static final MetricDef Preview_video_pause = new MetricDef("PreviewVideo", "preview_video_pause", "previewVideoPause", "tczdf03r", "2hke/2/02330400");

    /** Invoked when the preview video resumes */
    public static final MetricDef Preview_video_resume = new MetricDef("PreviewVideo", "preview_video_resume", "previewVideoResume", "tczdf03r", "2hke/2/02330400");

    /** Invoked when the preview video stops due to manual interruptions */
    public static final MetricDef Preview_video_stop = new MetricDef("PreviewVideo", "preview_video_stop", "previewVideoStop", "tczdf03r", "2hke/2/02330400");

    /** Invoked when the preview video plays till the end */
    public static final MetricDef Preview_video_complete = new MetricDef("PreviewVideo", "preview_video_complete", "previewVideoComplete", "tczdf03r", "2hke/2/02330400");

    /** Invoked when there is some error that stops the preview video from playing */
    public static final MetricDef Preview_video_error = new MetricDef("PreviewVideo", "preview_video_error", "previewVideoError", "tczdf03r", "2hke/2/02330400");

    /** Invoked when the preview video load method is called */
    public static final MetricDef Preview_video_load_called = new MetricDef("PreviewVideo", "preview_video_load_called", "previewVideoLoadCalled", "tczdf03r", "2hke/2/02330400");

    /** Fired when a tracking event request returns an error response. */
    public static final MetricDef Tracking_event_get_error = new MetricDef("PreviewVideo", "tracking_event_response_ERROR", "trackingEventResponseERROR", "tczdf03r", "2hke/2/02330400");

    /** Fired when a tracking event request returns a successful response. */
    public static final MetricDef Tracking_event_get_success = new MetricDef("PreviewVideo", "tracking_event_response_OK", "trackingEventResponseOK", "tczdf03r", "2hke/2/02330400");

    /** Fired when a tracking event request fails with an I/O exception. */
    public static final MetricDef Tracking_event_io_exception = new MetricDef("PreviewVideo", "tracking_event_IO_Exception", "trackingEventIOException", "tczdf03r", "2hke/2/02330400");

    /** Fired when network sampling fails. */
    public static final MetricDef Network_Sampling_Error = new MetricDef("PreviewVideo", "network_sampling_error", "networkSamplingError", "tczdf03r", "2hke/2/02330400");
}

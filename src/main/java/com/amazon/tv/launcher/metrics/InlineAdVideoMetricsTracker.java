/*
 * Supplies the two report-event factories the parent video metrics tracker uses, so error and
 * state reports for inline ad video are tied to the tracked item as a BlackbirdAd.
 */
package com.amazon.tv.launcher.metrics;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.kso.blackbird.service.ads.BlackbirdAd;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoErrorReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoStateReportEvent;
import com.amazon.tv.launcher.RemoteSettings;

public class InlineAdVideoMetricsTracker extends BlackbirdAdVideoMetricsTracker {
    public InlineAdVideoMetricsTracker(TrackAds trackAds, AdsTrackerEventFactory adsTrackerEventFactory, RemoteSettings remoteSettings) {
        super(trackAds, adsTrackerEventFactory, remoteSettings);
    }

    @Override
    protected VideoErrorReportEvent createVideoErrorReportEvent(VideoErrorReportEvent.ErrorType errorType) {
        // The cast throws ClassCastException if the current item is not a BlackbirdAd; a null item
        // passes the cast unchanged.
        return new VideoErrorReportEvent((BlackbirdAd) getItem(), errorType);
    }

    @Override
    protected VideoStateReportEvent createVideoStateReportEvent(VideoStateReportEvent.State state, long position, long duration) {
        // Position and duration pass through unchanged, with the same cast rule as the error
        // event.
        return new VideoStateReportEvent((BlackbirdAd) getItem(), state, position, duration);
    }
}

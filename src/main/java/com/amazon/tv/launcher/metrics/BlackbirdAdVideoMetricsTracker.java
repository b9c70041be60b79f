/*
 * Turns video player errors and state changes for the current item into ad events and sends them
 * to an injected ad tracker. Subclasses build the report events, and this class reads the ad id,
 * creative id and metadata from them. It then has the factory build the matching ad event and
 * sends it with a property map. Placement name and item types from the setters are copied into
 * every event. setItem must first be given a non-null item, or reports are dropped.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.VideoErrorAdEvent;
import com.amazon.admanager.metrics.events.VideoStateAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.kso.blackbird.service.events.BaseEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoErrorReportEvent;
import com.amazon.kso.blackbird.service.events.miniDetails.VideoStateReportEvent;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.util.Utils;

import java.util.Objects;

public abstract class BlackbirdAdVideoMetricsTracker extends MiniDetailVideoMetricsTracker {

    private static final String TAG = Utils.safeTag(BlackbirdAdVideoMetricsTracker.class.getSimpleName());

    // General
    private int mItemIndex;
    /**
     * While null, both report methods return without sending anything.
     */
    private Object mItem;

    // Ad related
    private String mPlacementName = "";

    /**
     * Both types stay UNKNOWN until their setters run; the physical type goes into each ad event,
     * the other into the "itemType" property.
     */
    private ItemType mPhysicalItemType = ItemType.UNKNOWN;
    private KsoItemType mKsoItemType = KsoItemType.UNKNOWN;

    // class fields
    private final TrackAds mAdManagerAdsTracker;
    private final RemoteSettings mRemoteSettings;
    /**
     * Builds both the property maps and the ad events sent to the tracker.
     */
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;

    // constructor
    protected BlackbirdAdVideoMetricsTracker(TrackAds adManagerAdsTracker,
                                             AdsTrackerEventFactory adsTrackerEventFactory,
                                             RemoteSettings remoteSettings) {
        this.mAdManagerAdsTracker = adManagerAdsTracker;
        this.mRemoteSettings = remoteSettings;
        this.mAdsTrackerEventFactory = adsTrackerEventFactory;
    }

    private String getAdId(BaseEvent baseEvent) {
        // Yields "" when the event has no ad or the ad's id is null, so the ad event never gets a
        // null id.
        return ((baseEvent.getAd() != null) ? Objects.toString(baseEvent.getAd().getAdId(), "") : "");
    }

    private String getCreativeId(BaseEvent baseEvent) {
        return ((baseEvent.getAd() != null) ? Objects.toString(baseEvent.getAd().getCreativeId(), "") : "");
    }

    /**
     * "reportingURL" is added only when the event carries an ad, while "additionalInfo" and
     * "itemType" are always set, with null shown as "".
     */
    private EventProps getPropsForAdManager(BaseEvent event) {
        EventProps eventProps = mAdsTrackerEventFactory.createEventPropsWithAdManager();
        if (event.getAd() != null) {
            eventProps.put("reportingURL", Objects.toString(event.getAd().getClickTrackingUrl(), ""));
        }
        eventProps.put("additionalInfo", Objects.toString(event.getAdditionalInfo(), ""));
        eventProps.put("itemType", mKsoItemType.toString());

        return eventProps;
    }

    private String getReportMetadata(BaseEvent baseEvent) {
        // When an ad is present its metadata JSON is used even if null, giving ""; the event's own
        // report metadata is used only when there is no ad.
        return Objects.toString((((baseEvent.getAd() != null) ? baseEvent.getAd().getAdditionalAviaryMetadataJsonString() : baseEvent.getReportMetadata())), "");
    }

    /**
     * Any player error type not listed falls to UNEXPECTED.
     */
    private static VideoErrorReportEvent.ErrorType transformErrorType(MediaPlayerError error) {
        switch (error.getType()) {
            case INVALID_URL:
                return VideoErrorReportEvent.ErrorType.INVALID_URL;
            case RENDERER:
                return VideoErrorReportEvent.ErrorType.RENDERER_ERROR;
            case NETWORK_DISCONNECTED:
                return VideoErrorReportEvent.ErrorType.NETWORK_DISCONNECTED;
            default:
                return VideoErrorReportEvent.ErrorType.UNEXPECTED;
        }
    }

    /**
     * PLAYING becomes START only at position 0; PLAYING at 1500 ms returns null so resumed
     * playback sends no second start. Unlisted states also return null, which the caller treats as
     * nothing to report.
     */
    private static VideoStateReportEvent.State transformState(final PlayerState.State stateChanged,
                                                              final long currentPosition) {
        switch (stateChanged) {
            case PLAYING:
                return (currentPosition == 0) ? VideoStateReportEvent.State.START : null;
            case COMPLETED:
                return VideoStateReportEvent.State.COMPLETE;
            case STOPPING:
                return VideoStateReportEvent.State.STOP;
            case PAUSED:
                return VideoStateReportEvent.State.PAUSE;
            case RESUMING:
                return VideoStateReportEvent.State.RESUME;
            case PREPARING:
                return VideoStateReportEvent.State.PREPARING;
            case PREPARED:
                return VideoStateReportEvent.State.PREPARED;
            default:
                return null;
        }
    }

    /**
     * Subclasses build the report event from the mapped error type; its ad and metadata feed the
     * ad event.
     */
    protected abstract VideoErrorReportEvent createVideoErrorReportEvent(VideoErrorReportEvent.ErrorType errorType);

    /**
     * Subclasses build the report event; its state, position and duration are read back into the
     * ad event.
     */
    protected abstract VideoStateReportEvent createVideoStateReportEvent(VideoStateReportEvent.State state,
                                                                         long currentPosition,
                                                                         long totalDuration);

    protected Object getItem() {
        return mItem;
    }

    /**
     * A null item or null error is logged and the report dropped.
     */
    public void reportOnPlayerError(MediaPlayerError error) {
        if (mItem == null) {
            Log.e(TAG, "The item is null when trying to report the video error.");
            return;
        }

        if (error == null) {
            Log.e(TAG, "The error is null when trying to report the video error.");
            return;
        }

        final VideoErrorReportEvent event = createVideoErrorReportEvent(transformErrorType(error));
        Log.i(TAG, event.toString());

        // The error type string is read back from the built event, not from the player error.
        VideoErrorAdEvent videoErrorAdEvent = mAdsTrackerEventFactory.createVideoErrorAdEventWithAdManager(mPhysicalItemType,
                Objects.toString(mPlacementName, ""),
                getAdId(event),
                getCreativeId(event),
                getReportMetadata(event),
                event.getErrorType().toString());

        // Report to Ad Manager tracking
        Log.i(TAG, "Reporting VideoErrorAdEvent to AdManager");
        mAdManagerAdsTracker.trackVideoErrorAdEvent(videoErrorAdEvent, getPropsForAdManager(event));
    }

    /**
     * Unlike error reporting, a missing item drops the report without logging.
     */
    public void reportOnPlayerStateChanged(PlayerState.State stateChanged, MediaPlayerMetadata metadata, String callerTag) {
        if (mItem == null) {
            return;
        }

        // Without metadata both stay 0, so PLAYING is then reported as START with zero duration.
        long totalDuration = 0;
        long currentPosition = 0;

        if (metadata != null) {
            totalDuration = metadata.getDuration();
            currentPosition = metadata.getCurrentPosition();
        }

        final VideoStateReportEvent.State state = transformState(stateChanged, currentPosition);

        // Null means the state change has no report mapping, so nothing is sent.
        if (state == null) {
            return;
        }

        final VideoStateReportEvent event = createVideoStateReportEvent(state, currentPosition, totalDuration);
        Log.d(TAG, event.toString());

        VideoStateAdEvent videoStateAdEvent = mAdsTrackerEventFactory.createVideoStateAdEventWithAdManager(mPhysicalItemType,
                Objects.toString(mPlacementName, ""),
                getAdId(event),
                getCreativeId(event),
                getReportMetadata(event),
                event.getState().toString(),
                event.getCurrentPosition(),
                event.getTotalDuration());

        Log.i(TAG, "Reporting VideoStateAdEvent to AdManager");
        // Properties are built fresh per call, so setter changes apply to the next report.
        mAdManagerAdsTracker.trackVideoStateAdEvent(videoStateAdEvent, getPropsForAdManager(event));
    }

    /**
     * The index is stored but not read anywhere in this class.
     */
    public void setItem(Object item, int index) {
        mItem = item;
        mItemIndex = index;
    }

    public void setKsoItemType(KsoItemType ksoItemType) {
        mKsoItemType = ksoItemType;
    }

    public void setPhysicalItemType(ItemType itemType) {
        mPhysicalItemType = itemType;
    }

    /**
     * A null name is allowed; report methods turn it into "".
     */
    public void setPlacementName(String placementName) {
        mPlacementName = placementName;
    }
}

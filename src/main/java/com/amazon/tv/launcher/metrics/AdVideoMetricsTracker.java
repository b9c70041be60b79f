/*
 * Turns media player errors and state changes into ad video events and sends them to the ad
 * tracker. Callers set the item, placement name, physical item type and KsoItemType through the
 * setters. Each report method returns early until a non-null item has been set. A subclass
 * supplies the report metadata through the two abstract methods, and that metadata feeds both the
 * event's info string and the additionalInfo property. State changes are sent only when
 * transformState gives them a non-empty label.
 */
package com.amazon.tv.launcher.metrics;

import android.util.Log;

import com.amazon.admanager.metrics.TrackAds;
import com.amazon.admanager.metrics.events.EventProps;
import com.amazon.admanager.metrics.events.VideoErrorAdEvent;
import com.amazon.admanager.metrics.events.VideoStateAdEvent;
import com.amazon.cevicheLTSPlugin.eventPlugins.KsoItemType;
import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.ui.video.MediaPlayerError;
import com.amazon.tv.launcher.ui.video.MediaPlayerMetadata;
import com.amazon.tv.launcher.ui.video.PlayerState;
import com.amazon.tv.leanback.metadata.ItemType;
import com.amazon.tv.util.Utils;

import java.util.Objects;

public abstract class AdVideoMetricsTracker extends MiniDetailVideoMetricsTracker {

    private static final String TAG = Utils.safeTag(AdVideoMetricsTracker.class.getSimpleName());
    private final TrackAds mAdManagerAdsTracker;
    private final AdsTrackerEventFactory mAdsTrackerEventFactory;
    protected final RemoteSettings mRemoteSettings;

    /**
     * Only checked for null, as the gate that lets reports through; it is never sent in an event.
     */
    private Object mItem;
    private int mItemIndex;
    private String mPlacementName = "";
    /**
     * Stays UNKNOWN until setPhysicalItemType is called, and is copied into every event's content
     * type.
     */
    private ItemType mPhysicalItemType = ItemType.UNKNOWN;
    private KsoItemType mKsoItemType = KsoItemType.UNKNOWN;

    protected AdVideoMetricsTracker(TrackAds adManagerAdsTracker,
                                    AdsTrackerEventFactory adsTrackerEventFactory,
                                    RemoteSettings remoteSettings) {
        mAdManagerAdsTracker = adManagerAdsTracker;
        mRemoteSettings = remoteSettings;
        mAdsTrackerEventFactory = adsTrackerEventFactory;
    }

    /**
     * Builds a fresh property bag on each call. A null additionalInfo is written as an empty
     * string, and itemType comes from the KsoItemType set by the caller.
     */
    private EventProps getPropsForAdManager(AdditionalInfoData mReportMetaData) {
        EventProps eventProps = mAdsTrackerEventFactory.createEventPropsWithAdManager();
        eventProps.put("additionalInfo",
                Objects.toString(mReportMetaData.getAdditionalInfo(), ""));
        eventProps.put("itemType",
                mKsoItemType.toString());
        return eventProps;
    }

    /**
     * Any error type not listed here, including one added later, is reported as "Unexpected".
     */
    private static String transformErrorType(MediaPlayerError playerError) {
        switch (playerError.getType()) {
            case RENDERER:
                return "RendererError";
            case NETWORK_DISCONNECTED:
                return "NetworkDisconnected";
            case INVALID_URL:
                return "InvalidUrl";
        }
        return "Unexpected";
    }

    /**
     * PLAYING counts as a start only at position 0. For example, position 0 gives "start", while
     * 1500 gives "" and the caller drops it. Any state not listed here also gives "".
     */
    private static String transformState(PlayerState.State state, long currentPosition) {
        switch (state) {
            case PLAYING:
                return currentPosition == 0 ? "start" : "";
            case COMPLETED:
                return "complete";
            case PREPARING:
                return "preparing";
            case PAUSED:
                return "pause";
            case STOPPING:
                return "stop";
            case RESUMING:
                return "resume";
            case PREPARED:
                return "prepared";
        }
        return "";
    }

    protected abstract AdditionalInfoData createVideoErrorReportEvent();

    protected abstract AdditionalInfoData createVideoStateReportEvent();

    /**
     * A missing item or a missing error is logged and dropped, so nothing is sent to the tracker.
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

        String type = transformErrorType(error);
        // Metadata is created fresh by the subclass on every report, so it reflects the subclass's
        // state at this moment.
        AdditionalInfoData mReportMetaData = createVideoErrorReportEvent();
        Logger.d(TAG, () -> "ReportMetadata: " + mReportMetaData.getReportMetaData()
                + ", AdditionalInfo: " + mReportMetaData.getAdditionalInfo());
        // adUnit and creative are always blank, and a null placement name becomes "".
        VideoErrorAdEvent videoErrorAdEvent = mAdsTrackerEventFactory.createVideoErrorAdEventWithAdManager(
                mPhysicalItemType, Objects.toString(mPlacementName, ""), "", "",
                mReportMetaData.getReportMetaData(), type);
        Log.i(TAG, "Reporting VideoErrorAdEvent to AdManager");
        mAdManagerAdsTracker.trackVideoErrorAdEvent(videoErrorAdEvent, getPropsForAdManager(mReportMetaData));
    }

    /**
     * The position string is not read; the position and duration come from metadata instead.
     */
    public void reportOnPlayerStateChanged(PlayerState.State state, MediaPlayerMetadata metadata,
                                           String position) {
        if (mItem == null) {
            return;
        }

        long duration = 0;
        long currentPosition = 0;
        // Without metadata, the duration and position stay 0, so a PLAYING state is still reported
        // as "start".
        if (metadata != null) {
            duration = metadata.getDuration();
            currentPosition = metadata.getCurrentPosition();
        }

        String mState = transformState(state, currentPosition);
        // A blank label means the state is not worth reporting, so the method returns before
        // building any metadata.
        if (mState == null || mState.isEmpty()) {
            return;
        }

        AdditionalInfoData mReportMetaData = createVideoStateReportEvent();
        Logger.d(TAG, () -> "ReportMetadata: " + mReportMetaData.getReportMetaData()
                + ", AdditionalInfo: " + mReportMetaData.getAdditionalInfo());
        // currentPosition and duration go to the event in whatever units MediaPlayerMetadata
        // reports.
        VideoStateAdEvent videoStateAdEvent = mAdsTrackerEventFactory.createVideoStateAdEventWithAdManager(
                mPhysicalItemType, Objects.toString(mPlacementName, ""), "", "",
                mReportMetaData.getReportMetaData(), mState, currentPosition, duration);
        Log.i(TAG, "Reporting VideoStateAdEvent to AdManager");
        mAdManagerAdsTracker.trackVideoStateAdEvent(videoStateAdEvent, getPropsForAdManager(mReportMetaData));
    }

    /**
     * Must be called with a non-null item before either report method sends anything.
     */
    public void setItem(Object item, int itemIndex) {
        mItem = item;
        mItemIndex = itemIndex;
    }

    public void setKsoItemType(KsoItemType ksoItemType) {
        mKsoItemType = ksoItemType;
    }

    public void setPhysicalItemType(ItemType physicalItemType) {
        mPhysicalItemType = physicalItemType;
    }

    /**
     * A null name is allowed here, because both report methods pass it through Objects.toString
     * with an empty default.
     */
    public void setPlacementName(String placementName) {
        mPlacementName = placementName;
    }
}

package com.amazon.tv.launcher.model;

import com.amazon.tv.config.DeviceInfo;
import com.amazon.tv.launcher.RemoteSettings;

import java.util.Collection;
import java.util.Date;

public class LiveStreamPreviewData {
    private String mLiveStreamPlaybackData;
    private Date mPlaybackWindowStart;
    private Date mPlaybackWindowEnd;
    private Boolean mShowLiveStream;
    private Boolean mAllowAutorotationDuringLiveStream;
    private RemoteSettings mRemoteSettings;

    /**
     * The window bounds arrive as epoch milliseconds and are wrapped in Date objects.
     */
    public LiveStreamPreviewData(String liveStreamPlaybackData, Long playbackWindowStart, Long playbackWindowEnd,
                                 Boolean showLiveStream, Boolean byPassAutorotationOnLiveStream, RemoteSettings remoteSettings) {
        this.mLiveStreamPlaybackData = liveStreamPlaybackData;
        this.mPlaybackWindowStart = playbackWindowStart != null ? new Date(playbackWindowStart) : null;
        this.mPlaybackWindowEnd = playbackWindowEnd != null ? new Date(playbackWindowEnd) : null;
        this.mShowLiveStream = showLiveStream;
        this.mAllowAutorotationDuringLiveStream = byPassAutorotationOnLiveStream;
        this.mRemoteSettings = remoteSettings;
    }

    private boolean isInBlockList() {
        // A null block list means no device type is blocked.
        Collection blockList = mRemoteSettings.getFR_LIVESTREAM_AUTOPLAY_FEATURE_BLOCK_LIST().getValue();
        if (blockList != null) {
            // Entries are matched against the encrypted device type id, so the list must hold ids
            // in that same form.
            String deviceType = DeviceInfo.getInstance().getEncryptedDeviceTypeId();
            return blockList.contains(deviceType);
        }
        return false;
    }

    /**
     * @return Data needed to play the live stream content.
     */
    public String getLiveStreamPlaybackData() {
        return mLiveStreamPlaybackData;
    }

    /**
     * @return If the live stream has the following:
     * <ul>
     *     <li>Is enabled to be shown</li>
     *     <li>Is not blocked for the current device type</li>
     *     <li>Has the required playback data present</li>
     *     <li>Has a valid playback window</li>
     * </ul>
     */
    public boolean isLiveStreamEnabled() {
        // Start must be strictly before end; a window whose start equals its end counts as
        // invalid.
        return (mShowLiveStream && !isInBlockList()) && (mLiveStreamPlaybackData != null && mPlaybackWindowEnd != null &&
                mPlaybackWindowStart != null && mPlaybackWindowStart.getTime() < mPlaybackWindowEnd.getTime());
    }

    /**
     * @param localAutorotationFeatureEnabled Whether autorotation is allowed on the current device
     * @return If the live stream autorotation behavior was enabled
     */
    public boolean shouldAutorotateDuringLiveStream(Boolean localAutorotationFeatureEnabled) {
        // All three must hold, so this is false whenever the current time is outside the playback
        // window.
        return (mAllowAutorotationDuringLiveStream && shouldPlayLiveStream() && localAutorotationFeatureEnabled);
    }

    /**
     * @return If the experience should play the live stream at the current moment or not
     */
    public boolean shouldPlayLiveStream() {
        long now = System.currentTimeMillis();
        // Both bounds are exclusive. For example, with start 1000 and end 2000, the stream plays
        // only for now from 1001 to 1999.
        return (isLiveStreamEnabled() && mPlaybackWindowStart.getTime() < now && now < mPlaybackWindowEnd.getTime());
    }
}

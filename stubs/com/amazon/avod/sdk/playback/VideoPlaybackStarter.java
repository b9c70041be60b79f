// Stand-in for the AIV SDK: collects the options of one playback request and sends it through the
// playback connection when started.
package com.amazon.avod.sdk.playback;

import com.amazon.avod.sdk.Constants;
import com.amazon.avod.sdk.internal.playback.PlaybackConnection;

public class VideoPlaybackStarter {
    private final PlaybackConnection mConnection;
    private final String mTitleId;
    private final Constants.VideoMaterialType mVideoMaterialType;
    private final String mPackageName;
    private String mRefMarker;
    private Long mResumeTimecode;
    private String mProfileId;
    private Boolean mRentalStarted;
    private String mRentalAgent;

    public VideoPlaybackStarter(PlaybackConnection connection, String titleId,
            Constants.VideoMaterialType videoMaterialType, String refMarker, String packageName) {
        mConnection = connection;
        mTitleId = titleId;
        mVideoMaterialType = videoMaterialType;
        mRefMarker = refMarker;
        mPackageName = packageName;
    }

    public VideoPlaybackStarter withRefMarker(String refMarker) {
        mRefMarker = refMarker;
        return this;
    }

    public VideoPlaybackStarter withResumeTimecode(Long resumeTimecode) {
        mResumeTimecode = resumeTimecode;
        return this;
    }

    public VideoPlaybackStarter withProfileId(String profileId) {
        mProfileId = profileId;
        return this;
    }

    public VideoPlaybackStarter withCustomerRentalStartAgreement(Boolean rentalStarted, String agent) {
        mRentalStarted = rentalStarted;
        mRentalAgent = agent;
        return this;
    }

    /** @return false when the request could not be sent because the connection is closed */
    public boolean start() {
        if (!mConnection.isConnected()) {
            return false;
        }
        mConnection.play(mTitleId, mVideoMaterialType, mRefMarker, mPackageName, mResumeTimecode, mProfileId,
                mRentalStarted, mRentalAgent);
        return true;
    }
}

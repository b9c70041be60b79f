package com.amazon.avod.sdk;

import android.content.Context;

import com.amazon.avod.sdk.internal.ArgUtils;
import com.amazon.avod.sdk.internal.CleanupGuard;
import com.amazon.avod.sdk.internal.playback.PlaybackConnection;
import com.amazon.avod.sdk.playback.VideoPlaybackStarter;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Primary interface to AIV playback.  
 */
public class AivPlayback {

    private static final AtomicReference sRestoreData = new AtomicReference();

    private final Context mContext;
    private final PlaybackConnection mPlaybackConnection;

    /**
     * Tracks whether a prepared video still needs to be torn down.
     */
    private final CleanupGuard mTeardownGuard = new CleanupGuard();

    /**
     * Package-private, so instances come from AmazonInstantVideo.getPlayback, which passes false
     * for waitForServiceConnect. A null context or listener throws IllegalArgumentException before
     * any connection is created.
     */
    AivPlayback(final Context context, final ConnectionListener connectionListener, final boolean waitForServiceConnect) {
        mContext = (Context) ArgUtils.verifyNotNull(context, "context must not be null");
        ArgUtils.verifyNotNull(connectionListener, "connectionListener must not be null");
        mPlaybackConnection = new PlaybackConnection(context, connectionListener, waitForServiceConnect);
    }

    /**
     * Verifies that AIV is connected.
     *
     * @throws AppNotConnectedException if AIV is not connected.
     */
    private void verifyIsConnected() throws AppNotConnectedException {
        // isConnected needs both a service interface and a bound state, so this also throws after
        // the service has been lost.
        if (!isConnected()) {
            throw new AppNotConnectedException();
        }
    }

    /**
     * Downloads the assets associated with the provided titles by the specified content provider.
     *
     * @param titleIds  The title ids of titles to be cached.
     * @param cacheLevel  Level checked when the asset is cached.
     * @param urlType  The type of URL used to retrieve the asset.
     * @param playbackRuleSetId  Platform specific id that identifies the playback rule-set.
     * @return  True once the caching operation has been handed to the connection.
     *
     * @throws AppNotConnectedException if service is not connected when calling this method.
     * @throws IllegalArgumentException if titleIds, cacheLevel, urlType or playbackRuleSetId is null
     */
    public boolean cacheContent(
        final List<String> titleIds, 
        final CacheLevel cacheLevel, 
        final Constants.UrlType urlType, 
        final String playbackRuleSetId)
            throws AppNotConnectedException {
        // Arguments are checked before connectivity, so a null argument reports
        // IllegalArgumentException even while AIV is disconnected.
        ArgUtils.verifyNotNull(titleIds, "titleIds cannot be null");
        ArgUtils.verifyNotNull(cacheLevel, "cacheLevel cannot be null");
        ArgUtils.verifyNotNull(urlType, "urlType cannot be null");
        ArgUtils.verifyNotNull(playbackRuleSetId, "profileId cannot be null");

        verifyIsConnected();
        mPlaybackConnection.cacheContent(titleIds, cacheLevel, urlType, playbackRuleSetId);
        // This is always true when no exception was thrown; it does not carry the outcome of the
        // caching itself.
        return true;
    }

    /**
     * Clean up resources allocated by AIV, but not by the client.  
     * Use when object will no longer be reused by the owning component.
     * 
     */
    public void cleanup() {
        // Only the connection is released; the teardown guard is left as it is.
        mPlaybackConnection.disconnect();
    }

    /**
     * Call before play() to ensure that playback functionalities are available.
     *
     * @return true if library was able to connect 
     */
    public boolean connect() {
        return mPlaybackConnection.tryConnect();
    }

    /**
     * Indication that AIV is bound.
     *
     * @return true if AIV is bound
     */
    public boolean isConnected() {
        return mPlaybackConnection.isConnected();
    }

    /**
     * Play the title in AIV.
     *
     * @param titleId  The id of the content to play.
     * @param videoMaterialType  Specifies the type of playback
     *
     * @throws AppNotConnectedException if AIV is not connected
     * @throws IllegalArgumentException videoMaterialType is null
     */
    public VideoPlaybackStarter play(
        final String titleId, 
        final Constants.VideoMaterialType videoMaterialType) 
            throws AppNotConnectedException {
        ArgUtils.verifyNotNull(videoMaterialType, "videoMaterialType must not be null");
        verifyIsConnected();
        // A new starter is built on each call; connectivity is checked only at this point.
        return new VideoPlaybackStarter(
            mPlaybackConnection, titleId, videoMaterialType, "###", mContext.getPackageName());
    }

    /**
     * Prepares the specified asset for future playback.
     *
     * @param titleId  Title id to be prepared.
     * @param responseHandler  Instance of a ResponseHandler implementation that will receive the response.
     * @param urlType  The type of URL used to retrieve the asset.
     * @param playbackRuleSetId  Platform specific id that identifies the playback rule-set.
     * @return  True once the request has been handed to the connection.
     *
     * @throws AppNotConnectedException if AIV is not connected
     * @throws IllegalArgumentException if titleId, urlType or playbackRuleSetId is null
     */
    public boolean prepareVideo(
        final String titleId, 
        final ResponseHandler responseHandler, 
        final Constants.UrlType urlType, 
        final String playbackRuleSetId)
            throws AppNotConnectedException {
        ArgUtils.verifyNotNull(titleId, "titleId cannot be null");
        ArgUtils.verifyNotNull(urlType, "urlType cannot be null");
        ArgUtils.verifyNotNull(playbackRuleSetId, "profileId cannot be null");

        verifyIsConnected();

        // The guard opens only after the request has been handed off, so if this call throws, no
        // teardown is owed. responseHandler is passed on without a null check.
        mPlaybackConnection.prepareVideo(
            titleId, responseHandler, urlType, playbackRuleSetId);
        mTeardownGuard.open("teardownPreparedVideo");
        return true;
    }

    /**
     * Cleanup the specified asset after previous prepareVideo.  This one call is required even if prepareVideo() is not followed by subsequent play().
     *
     * @return false if prepareVideo() was not called before teardownPreparedVideo()
     *
     * @throws AppNotConnectedException if AIV is not connected
     */
    public boolean teardownPreparedVideo(ResponseHandler responseHandler) 
            throws AppNotConnectedException {
        // When no prepare is outstanding, this returns false before connectivity is checked, so a
        // disconnected client gets false here rather than an exception.
        if (!mTeardownGuard.isOpen()) {
            return false;
        }

        verifyIsConnected();

        mPlaybackConnection.teardownPreparedVideo(responseHandler);
        // The guard closes only after the teardown request has been handed off, so a failure above
        // leaves it open and teardown can be called again.
        mTeardownGuard.close();
        return true;
    }
}

package com.amazon.avod.sdk;

import android.content.Context;

import com.amazon.avod.sdk.internal.ArgUtils;
import com.amazon.avod.sdk.internal.playback.PlaybackConnection;
import com.amazon.avod.sdk.playback.VideoPlaybackStarter;

/**
 * Class used to make requests to AIV.
 *
 */
public class AmazonInstantVideo {

    private static final ConnectionListener NO_LISTENER = new ConnectionListener() {
        @Override
        public void onServiceConnected() {
        }

        @Override
        public void onServiceDisconnected() {
        }
    };

    private final Context mContext;

    /**
     * A client for one-off requests (play, purchase); each request opens its own connection to AIV.
     *
     * @throws IllegalArgumentException if context is null
     */
    public AmazonInstantVideo(final Context context) {
        mContext = (Context) ArgUtils.verifyNotNull(context, "context");
    }

    private PlaybackConnection connect() {
        final PlaybackConnection connection = new PlaybackConnection(mContext, NO_LISTENER, true);
        connection.tryConnect();
        return connection;
    }

    /**
     * Plays the title in AIV once the returned starter is started; a TRAILER url type plays its trailer.
     */
    public VideoPlaybackStarter play(final String titleId, final Constants.UrlType urlType) {
        final Constants.VideoMaterialType type = urlType == Constants.UrlType.TRAILER
                ? Constants.VideoMaterialType.Trailer : Constants.VideoMaterialType.Feature;
        return new VideoPlaybackStarter(connect(), titleId, type, "###", mContext.getPackageName());
    }

    /**
     * Buys the title through AIV. The handler gets a FAILURE response when AIV cannot be reached.
     */
    public void purchase(final String titleId, final ResponseHandler responseHandler) {
        final PlaybackConnection connection = connect();
        if (!connection.isConnected()) {
            responseHandler.handleResponse(
                    new CallResponse(Constants.CallResponseType.FAILURE, "AIV is not connected", null));
            return;
        }
        connection.purchase(titleId, responseHandler);
    }

    /**
     * Create an object for interaction with AIV functionality.  It is up to the owner of the objects returned to call the cleanup() method when the interface is no longer needed.
     *
     * @return  Returns an AivPlayback object.
     * @throws IllegalArgumentException if context or connectionListener is null
     */
    public static AivPlayback getPlayback(final Context context, final ConnectionListener connectionListener) {
        // Each argument is checked with its bare name as the message. The constructor checks them
        // again with its own messages.
        return new AivPlayback(
            (Context) ArgUtils.verifyNotNull(context, "context"),
            (ConnectionListener) ArgUtils.verifyNotNull(connectionListener, "connectionListener"), false);
    }
}

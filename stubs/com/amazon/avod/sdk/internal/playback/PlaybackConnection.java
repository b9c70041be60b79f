// Stand-in for the Prime Video (AIV) app's playback service connection: that app is not on this host, so
// connecting fails and the connection stays closed; the SDK then refuses its calls as not connected.
package com.amazon.avod.sdk.internal.playback;

import android.content.Context;

import com.amazon.avod.sdk.CacheLevel;
import com.amazon.avod.sdk.ConnectionListener;
import com.amazon.avod.sdk.Constants;
import com.amazon.avod.sdk.ResponseHandler;

import java.util.List;

public class PlaybackConnection {
    private final ConnectionListener mConnectionListener;
    private boolean mConnected;

    public PlaybackConnection(Context context, ConnectionListener connectionListener, boolean waitForServiceConnect) {
        mConnectionListener = connectionListener;
    }

    public synchronized boolean tryConnect() {
        return mConnected;
    }

    public synchronized boolean isConnected() {
        return mConnected;
    }

    public synchronized void disconnect() {
        if (mConnected) {
            mConnected = false;
            mConnectionListener.onServiceDisconnected();
        }
    }

    public void cacheContent(List<String> titleIds, CacheLevel cacheLevel, Constants.UrlType urlType, String profileId) {
        check();
    }

    public void prepareVideo(String titleId, ResponseHandler responseHandler, Constants.UrlType urlType,
            String profileId) {
        check();
    }

    public void teardownPreparedVideo(ResponseHandler responseHandler) {
        check();
    }

    public void play(String titleId, Constants.VideoMaterialType type, String refMarker, String packageName,
            Long resumeTimecode, String profileId, Boolean rentalStarted, String rentalAgent) {
        check();
    }

    /** A purchase is made by the Prime Video app; the handler hears from it once bought or refused. */
    public void purchase(String titleId, ResponseHandler responseHandler) {
        check();
    }

    private void check() {
        if (!isConnected()) {
            throw new IllegalStateException("Not connected to the Prime Video app");
        }
    }
}

/*
 * Supplies voice-search audio from a local socket whose address arrives with each connection
 * event. onLightningStateChange stores that address and readiness, then opens the socket for a
 * queued callback. addInputStreamReadyCallback either delivers immediately, when ready, or queues
 * the callback. Each delivery closes the previous socket first. The version is a constant.
 */
package com.amazon.tv.launcher.search.voice;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.util.Log;

import com.amazon.tv.launcher.util.LightningReceiver;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;
import com.amazon.tv.util.Utils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class LightningVoiceSearchInputSource implements VoiceSearchInputSource,
        LightningReceiver.LightningStateChangeListener {

    private static final String TAG = "LS:"+LightningVoiceSearchInputSource.class.getSimpleName();

    private static final String REMOTE_TYPE = "Amazon Fire TV App";

    /**
     * Read timeout in milliseconds: a reader blocked on the stream gets an IOException after 1500
     * ms without data.
     */
    private static final int AUDIO_TIMEOUT = 1500;

    private static final String VERSION = "1.0";

    private InputStreamReadyCallback mPendingCallback = null;

    private boolean mInputStreamReady = false;

    private LocalSocket mSocket;

    /**
     * Set only by a connected event and cleared on disconnect, so getInputStream reads whichever
     * address arrived last.
     */
    private String mSocketAddress = null;

    @Override
    public void init() {
        LightningReceiver.registerListener(this);
    }

    @Override
    public boolean isConnected() {
        return LightningReceiver.isLightningLinkEstablished();
    }

    @Override
    public String getRemoteType() {
        return REMOTE_TYPE;
    }

    @Override
    public void addInputStreamReadyCallback( InputStreamReadyCallback callback ) {

        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            // Logs readiness and address to show whether the callback will be delivered now or
            // queued.
            Log.d(TAG, "mInputStreamReady: " + mInputStreamReady + " mSocketAddress: " + mSocketAddress);
        }

        if ( mInputStreamReady ) {
            callback.onInputStreamReady(this, getInputStream());
        } else {
            mPendingCallback = callback;
        }
    }

    private InputStream getInputStream() {
        InputStream audioStream = null;

        IOUtils.closeQuietly(mSocket);

        mSocket = new LocalSocket();
        LocalSocketAddress address = new LocalSocketAddress(mSocketAddress);
        try {
            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "about to connect to " + mSocketAddress);
            }

            mSocket.connect(address);
            mSocket.setSoTimeout(AUDIO_TIMEOUT);
        } catch (IOException e) {
            Log.e(TAG, "Failed connecting to socket. Ensure lightning server is running", e);
            // Returns null on connect failure, so the callback receives a null stream.
            return audioStream;
        }

        try {

            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "return inputStream to " + mSocketAddress);
            }

            audioStream = mSocket.getInputStream();
        } catch (IOException e) {
            Log.e(TAG, "Failed to get input stream form the socket", e);
        }

        return audioStream;
    }

    @Override
    public void removeInputStreamReadyCallback() {
        mPendingCallback = null;
        // Also drops readiness, so a later add waits for the next connected event.
        mInputStreamReady = false;
    }

    @Override
    public String getVersion() {
        // Fixed string; no device lookup is made, unlike the SCO source.
        return VERSION;
    }

    @Override
    public void shutdown() {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "shutdown()");
        }

        removeInputStreamReadyCallback();
        LightningReceiver.unregisterListener(this);
    }

    @Override
    public void onLightningStateChange(boolean isConnected, String socketAddress) {
        if (isConnected) {
            mInputStreamReady = true;
            // Stored before getInputStream below, because that method connects to this field's
            // address.
            mSocketAddress = socketAddress;
            Log.i(TAG, "InputStream is ready");
            if ( mPendingCallback != null ) {
                mPendingCallback.onInputStreamReady(this, getInputStream());
                mPendingCallback = null;
            } else {
                if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "onLightningStateChange: ------ There is no pending callback -------");
                }
            }
        } else {
            mInputStreamReady = false;
            // Disconnect clears the address but keeps any pending callback for the next connect.
            mSocketAddress = null;
        }
    }
}

/*
 * Supplies voice-search audio as an InputStream read from a local socket, handing it to a callback
 * once the SCO audio link is reported connected. init registers for SCO state changes.
 * onScoStateChange records readiness and, if addInputStreamReadyCallback queued a callback
 * earlier, opens the socket and delivers the stream at once. A callback added while the link is
 * already up gets its stream immediately. getVersion finds the connected device's version through
 * a content provider by matching its address.
 */
package com.amazon.tv.launcher.search.voice;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.Uri;
import android.util.Log;

import com.amazon.tv.launcher.util.ScoLinkReceiver;
import com.amazon.tv.mediabrowse.MBContext;
import com.amazon.tv.mediabrowse.voice.VoiceSearchInputSource;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class HurleyVoiceSearchInputSource implements VoiceSearchInputSource,
        ScoLinkReceiver.ScoLinkStateChangeListener {

    private static final String TAG = HurleyVoiceSearchInputSource.class.getSimpleName();

    private static final String REMOTE_TYPE = "FireTV Remote";

    private static final String SOCK_NAME = "bluetooth";

    /**
     * Socket read timeout in milliseconds: a reader blocked on the stream gets an IOException
     * after 750 ms without data.
     */
    private static final int AUDIO_TIMEOUT = 750;

    private static final String BASE_URI = "content://com.amazon.device.controller.provider/device";

    private static final String ADDRESS_COLUMN_NAME = "address";

    private static final String VERSION_COLUMN_NAME = "version";

    /**
     * Holds at most one callback, so a second add before the link is ready replaces the first.
     */
    private InputStreamReadyCallback mPendingCallback = null;

    private boolean mInputStreamReady = false;

    private LocalSocket mSocket;
    private MBContext mMBContext;

    public HurleyVoiceSearchInputSource( MBContext mbContext ) {
        mMBContext = mbContext;
    }

    @Override
    public void init() {
        ScoLinkReceiver.registerListener(this);
    }

    @Override
    public boolean isConnected() {
        return ScoLinkReceiver.isScoLinkEstablished();
    }

    @Override
    public String getRemoteType() {
        return REMOTE_TYPE;
    }

    @Override
    public void addInputStreamReadyCallback( InputStreamReadyCallback callback ) {
        if ( mInputStreamReady ) {
            // Link already up: the stream is opened and delivered on the caller's thread, and the
            // callback is not stored.
            callback.onInputStreamReady(this, getInputStream());
        } else {
            mPendingCallback = callback;
        }
    }

    private InputStream getInputStream() {
        InputStream audioStream = null;

        // Closes the socket from any earlier delivery before replacing it; closeQuietly ignores
        // null on the first call.
        IOUtils.closeQuietly(mSocket);

        mSocket = new LocalSocket();
        LocalSocketAddress address = new LocalSocketAddress(SOCK_NAME);
        try {
            mSocket.connect(address);
            // The timeout is applied only after a successful connect.
            mSocket.setSoTimeout(AUDIO_TIMEOUT);
        } catch (IOException e) {
            Log.e(TAG, "Failed connecting to socket. Ensure btremoted daemon is running", e);
            // Returns null, so the callback receives a null stream when the socket cannot be
            // reached.
            return audioStream;
        }

        try {
            audioStream = mSocket.getInputStream();
        } catch (IOException e) {
            Log.e(TAG, "Failed to get input stream form the socket", e);
        }

        return audioStream;
    }

    @Override
    public void removeInputStreamReadyCallback() {
        mPendingCallback = null;
        // Clearing readiness means a later add waits for the next connected SCO event, even if the
        // link is still up.
        mInputStreamReady = false;
    }

    @Override
    public String getVersion() {
        String version = null;
        // If this is null, no row's address equals it and the method returns null.
        String address = ScoLinkReceiver.getAddress();
        Cursor cursor = null;
        try {
            ContentResolver resolver = mMBContext.getApplicationContext().getContentResolver();
            // The query has no selection, so every device row is scanned and the address match
            // happens in the loop.
            cursor = resolver.query(Uri.parse(BASE_URI), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String tmpAddress = cursor.getString(cursor.getColumnIndex(ADDRESS_COLUMN_NAME));
                    if (tmpAddress != null) {
                        // The first matching row wins: with rows A/2 and B/3 and address B, the
                        // result is 3.
                        if (tmpAddress.equals(address)) {
                            version = cursor.getString(cursor.getColumnIndex(VERSION_COLUMN_NAME));
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            // The cursor is closed even if the query or a read throws.
            IOUtils.closeQuietly(cursor);
        }
        return version;
    }

    @Override
    public void shutdown() {
        removeInputStreamReadyCallback();
        ScoLinkReceiver.unregisterListener(this);
    }

    @Override
    public void onScoStateChange( int state ) {
        // 12: SCO audio link connected
        if (12 == state) {
            mInputStreamReady = true;
            Log.i(TAG, "InputStream is ready");
            if ( mPendingCallback != null ) {
                mPendingCallback.onInputStreamReady(this, getInputStream());
                // The callback is consumed once, so a later connect event does not call it again.
                mPendingCallback = null;
            } else {
                Log.i(TAG, "There is no pending callback");
            }
        } else {
            // Any other state only clears readiness and keeps a pending callback, so it fires on
            // the next connect.
            mInputStreamReady = false;
        }
    }
}

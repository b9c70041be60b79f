/*
 * Exposes a binder through which the device agent fetches the producer's saved sync hash. This is
 * the value that ProducerActionService stores via SyncUtils after each successful send.
 */
package com.amazon.firecard.producer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.amazon.firecard.producer.contract.CardProducerCallback;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.SyncUtils;

import java.io.IOException;

/**
 * This service is used to perform callbacks from the device agent.
 */
public class ProducerCallbackService extends Service {

    private static final String TAG = FireLog.getTag(ProducerCallbackService.class);

    private final CardProducerCallback callback = new CardProducerCallback.Stub() {
        @Override
        public byte[] getSyncHash() {
            try {
                return SyncUtils.loadSyncHash(ProducerCallbackService.this);
            } catch (IOException ioe) {
                if (FireLog.isLoggable(TAG, Log.ERROR)) {
                    FireLog.e(TAG, "Error reading sync hash from disk", ioe);
                }
                // A read failure is logged and returned as a null hash rather than as an exception
                // crossing the binder.
                return null;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns the same stub instance.
        return callback.asBinder();
    }
}

/*
 * Sends each Message passed in the MESSAGE extra to the device agent's bound Messenger, one intent
 * at a time on the IntentService worker thread. After a successful send it stores the message's
 * sync hash through SyncUtils. After a failed send it disconnects and logs the error. onDestroy
 * tears the connections down once the queue has drained.
 */
package com.amazon.firecard.producer;

import android.app.IntentService;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;

import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RuntimeUtils;
import com.amazon.firecard.utility.SyncUtils;
import com.amazon.firecard.utility.service.DefaultServiceBinder;
import com.amazon.firecard.utility.service.ServiceCall;
import com.amazon.firecard.utility.service.ServiceConnector;

import java.io.IOException;

/**
 * A service to handle asynchronously pushing data to the Card Delegate
 */
public class ProducerActionService extends IntentService {
    private static final String TAG = FireLog.getTag(ProducerActionService.class);

    /**
     * The explicit package and class name make the bind reach only that named service.
     */
    private static final Intent CDA_BIND = new Intent("com.amazon.firecard.action.PRODUCER_BIND")
            .setClassName("com.amazon.firelauncher", "com.amazon.firecard.deviceagent.service.LocalProviderService");

    private final SparseArray<ServiceConnector> connections;
    private final ServiceConnector cdaConnection;

    public ProducerActionService() {
        super(TAG);
        this.connections = new SparseArray<>();
        this.cdaConnection = ServiceConnector.newMessengerConnector(this, CDA_BIND, 17, true,
                                                                       new DefaultServiceBinder());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cdaConnection.disconnect();
        for (int index = 0; index < connections.size(); index++) {
            connections.valueAt(index).disconnect();
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        final Message msg = intent.<Message>getParcelableExtra("com.amazon.firecard.extra.MESSAGE");
        if (msg == null) {
            RuntimeUtils.warnOrDie(TAG, "Must pass Message with ProducerActionService.EXTRA_MESSAGE");
            return;
        }

        // The call runs against the connected Messenger, and any failure comes back in
        // result.error instead of being thrown here.
        final ServiceCall.Result result = cdaConnection.execute(new ServiceCall<Messenger, Void>() {
            @Override
            public Void execute(final Messenger messenger) throws RemoteException {
                messenger.send(msg);
                return null;
            }
        });

        if (result.error != null) {
            // The failed binding is released before the next queued intent is handled.
            cdaConnection.disconnect();
            if (FireLog.isLoggable(TAG, Log.ERROR)) {
                FireLog.e(TAG, "Error sending message to CDA:", result.error);
            }
        } else {
            // Bundle entries are unparcelled lazily, so this service's class loader is set first
            // to let the reads below resolve the app's classes.
            msg.getData().setClassLoader(this.getClass().getClassLoader());

            byte[] syncHash = msg.getData().getByteArray(
                    "com.amazon.firecard.key.SYNC_HASH");
            try {
                // This runs only after a successful send, so the stored hash matches the message
                // the agent actually received.
                SyncUtils.saveSyncHash(this, syncHash);
            } catch (IOException ioe) {
                RuntimeUtils.warnOrDie(TAG, "Error saving sync hash", ioe);
            }
        }
    }

}

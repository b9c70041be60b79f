/*
 * Holds a Messenger bound to the appstore service and sends sync requests through it.
 * preBindServer starts the bind, and onServiceConnected stores the messenger. It then carries out
 * whatever was asked while the bind was pending: either an unbind or one deferred sync. Two flags
 * hold those pending requests, and a new bind attempt clears a pending unbind. Losing the service
 * only drops the messenger and leaves the binding in place.
 */
package com.amazon.tv.launcher.appstore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * This class acts as a persistent connection to the Appstore service.
 */
public class AppstoreServiceConnectionManager implements ServiceConnection {
    private static final String TAG = AppstoreServiceConnectionManager.class.getSimpleName();

    private Messenger mBoundService;

    private final Context mApplicationContext;
    /**
     * Requests made before a messenger exists; the next onServiceConnected acts on them.
     */
    private boolean preInitSyncRequested = false, unbindRequested = false;

    public AppstoreServiceConnectionManager(Context context) {
        mApplicationContext = context.getApplicationContext();
    }

    private void setBoundService(final IBinder binder) {
        // Keeps the current messenger while one exists; a null binder leaves the manager
        // uninitialized.
        if (mBoundService == null && binder != null) {
            mBoundService = new Messenger(binder);
        }
    }

    private void tryInitializing() {
        // A new bind attempt cancels any unbind that was waiting for the connection.
        unbindRequested = false;
        if (mBoundService == null) {
            // Trying to bind to the Appstore Service
            Log.i(TAG, "Trying to bind to the appstore service");
            Intent bindFrom = new Intent();
            bindFrom.setClassName("com.amazon.venezia", "com.amazon.venezia.card.producer.VeneziaCardMakerBoundService");

            mApplicationContext.bindService(bindFrom, this, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
        }
    }

    public boolean isInitialized() {
        return mBoundService != null;
    }

    @Override
    public void onServiceConnected (final ComponentName componentName, final IBinder service) {
        Log.i(TAG, "Connected to " + componentName.getClassName());
        setBoundService(service);
        // The unbind check comes first, so a sync that was requested and then cancelled by unbind
        // is not sent on this connection.
        if (unbindRequested) {
            Log.e(TAG, "Unbind requested before service connected, not binding.");
            unbind();
            unbindRequested = false;
        } else if (isInitialized() && preInitSyncRequested) {
            sendSyncRequest();
            preInitSyncRequested = false;
        }
    }

    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        Log.i(TAG, "Disconnected from " + componentName.getClassName() + ", remaining bound.");
        // The binding itself is not released here, so the platform can call onServiceConnected
        // again if the service comes back, which restores the messenger.
        mBoundService = null;
    }

    /**
     * Binds to the appstore service if not bound yet.
     */
    public void preBindServer() {
        tryInitializing();
    }

    /**
     * Triggers a sync with the appstore service.
     */
    public void sendSyncRequest() {
        if (!isInitialized()) {
            Log.e(TAG, "Could not send sync request, appstore service not bound.");
            // The request is remembered rather than dropped; onServiceConnected sends it once the
            // messenger is set.
            preInitSyncRequested = true;
            return;
        }

        Log.i(TAG, "Sending appstore gateway sync request.");
        Message msg = Message.obtain(null, 1, 0, 0);
        try {
            mBoundService.send(msg);
        } catch (RemoteException e) {
            // A failed send is only logged; it is neither retried nor queued.
            Log.e(TAG, "Failed to send sync request to appstore service.", e);
        }
    }

    public void unbind() {
        Log.w(TAG, "Unbind from Appstore Service");
        if (isInitialized())
        {
            mApplicationContext.unbindService(this);
            mBoundService = null;
        }
        else
        {
            // There is no messenger yet, so the unbind is carried out when the connection arrives.
            unbindRequested = true;
        }

    }
}

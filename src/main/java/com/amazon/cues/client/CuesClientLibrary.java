package com.amazon.cues.client;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.amazon.cues.client.config.HintsConfigBroadcastReceiver;
import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicBoolean;

public final class CuesClientLibrary {
    private static final String TAG = CuesClientLibrary.class.getSimpleName();

    private static final HintsConfigBroadcastReceiver HINTS_CONFIG_BROADCAST_RECEIVER =
        new HintsConfigBroadcastReceiver();

    /**
     * compareAndSet makes init and shutdown act once per transition: a repeated init registers the
     * receiver only once, and shutdown without init unregisters nothing.
     */
    private static final AtomicBoolean IS_INITIALISED = new AtomicBoolean(false);

    private CuesClientLibrary() {
    }

    /**
     * Initialises CuesClientLibrary<br>
     * Caution: After this method is called CuesClient can be instantiated using the getInstance method.<br>
     * <br>
     *
     * @param context Current Android Context.
     */
    public static void init(Context context) {
        Preconditions.checkArgument(context != null, "Context must not be null");
        if (IS_INITIALISED.compareAndSet(false, true)) {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.amazon.instahints.config.updated");

            // Registered on the application context so the registration is not tied to the
            // caller's context; shutdown unregisters from the application context to match. Only
            // senders holding the named permission can deliver this broadcast, and with a null
            // scheduler onReceive runs on the main thread.
            context
                .getApplicationContext()
                .registerReceiver(
                    HINTS_CONFIG_BROADCAST_RECEIVER,
                    intentFilter,
                    "com.amazon.instahints.permission.config.updated",
                    null /* scheduler */);
            Log.i(TAG, "CuesClientLibrary is initialized successfully");
        }
    }

    /**
     * Indicates whether the CuesClientLibrary is initialised or not
     *
     * @return true if CuesClientLibrary is initialised false otherwise
     */
    public static boolean isInitialised() {
        return IS_INITIALISED.get();
    }

    /**
     * Shutdown CuesClientLibrary<br>
     * Caution: If the CuesClientLibrary is not initialised, this method has no effect.<br>
     * <br>
     *
     * @param context Current Android Context.
     */
    public static void shutdown(Context context) {
        Preconditions.checkArgument(context != null, "Context must not be null");
        // Clearing the flag makes later CuesClient.getInstance calls throw until init is called
        // again.
        if (IS_INITIALISED.compareAndSet(true, false)) {
            context.getApplicationContext().unregisterReceiver(HINTS_CONFIG_BROADCAST_RECEIVER);
            Log.i(TAG, "CuesClientLibrary is shutdown successfully");
        }
    }
}

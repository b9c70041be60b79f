/*
 * Tracks whether a Lightning audio link is up by listening for one broadcast action, and fans
 * changes out to listeners. The link flag and socket address are static, so every receiver
 * instance and every caller shares them. onReceive updates them only on a real transition and then
 * notifies each registered listener. A listener that registers is told the current state at once,
 * so it never has to wait for the next broadcast to learn it.
 */
package com.amazon.tv.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.tv.util.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Broadcast receiver for Dexter events regarding Lightning.
 *
 * Tracks the Lightning link state and notifies registered listeners when it changes.
 */
public class LightningReceiver extends BroadcastReceiver {
    private static final String TAG = "LS:" + LightningReceiver.class.getSimpleName();

    private static final String DEXTER_VOICE_ACTION = "com.amazon.storm.lightning.action.AUDIO_STATE_CHANGE";
    private static final String DEXTER_VOICE_ACTION_EXTRA_STATE = "EXTRA_STATE";
    private static final String DEXTER_VOICE_ACTION_EXTRA_ADDRESS = "EXTRA_ADDRESS";

    /**
     * These two values are written together on each accepted transition; the address is null while
     * the link is down.
     */
    private static boolean sIsLightningLinkEstablished = false;
    private static String sLightningLinkSocketAddress = null;
    /**
     * The set is guarded by the class lock, which the static synchronized register and unregister
     * methods also hold.
     */
    private static Set<LightningStateChangeListener> sLinkStateListeners
            = new HashSet<LightningStateChangeListener>();

    @Override
    public void onReceive(Context context, Intent intent) {

        final String action = intent.getAction();
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "onReceive() given action - " + action);
        }

        // Any other action is logged at debug level and then ignored.
        if (DEXTER_VOICE_ACTION.equals(action)) {

            // A broadcast that has no state extra is read as "not established".
            final boolean linkStateCurrentlyEstablished =
                    intent.getBooleanExtra(DEXTER_VOICE_ACTION_EXTRA_STATE, false);
            // An established state must come with a non-null address; a "down" state is accepted
            // with or without one.
            final String address = intent.getStringExtra(DEXTER_VOICE_ACTION_EXTRA_ADDRESS);

            if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "External lightning receiver link state ("
                        + linkStateCurrentlyEstablished + ", " + address + ") ");
            }

            // An established link must come with an address.
            if ((linkStateCurrentlyEstablished && (address != null))
                    || !linkStateCurrentlyEstablished) {
                // We only care about state transitions.
                if (sIsLightningLinkEstablished != linkStateCurrentlyEstablished) {
                    // Listeners see only real changes. For example, a "down" broadcast while
                    // already down, or a second "up" while up, is dropped and no one is notified.
                    sIsLightningLinkEstablished = linkStateCurrentlyEstablished;
                    sLightningLinkSocketAddress = address;

                    // Holds the same lock as register and unregister, so the listener set does not
                    // change while it is being walked.
                    synchronized (LightningReceiver.class) {
                        for (LightningStateChangeListener listener : sLinkStateListeners) {
                            listener.onLightningStateChange(
                                    sIsLightningLinkEstablished, sLightningLinkSocketAddress);
                        }
                    }
                }
            } else {
                // This is reached only when the link is reported established but no address came
                // with it; the stored state is left as it was.
                Log.w(TAG, "Invalid action");
            }
        }
    }

    /**
     * Read without the lock, so the value reflects the latest transition onReceive has applied.
     */
    public static boolean isLightningLinkEstablished() {
        return sIsLightningLinkEstablished;
    }

    /**
     * Null listeners are ignored. Registering a listener that is already in the set returns false
     * from add, so it is not notified a second time.
     */
    public static synchronized void registerListener(LightningStateChangeListener listener) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "registerListener() - " + listener);
        }

        if (listener != null) {
            if (sLinkStateListeners.add(listener)) {
                // Notify the listener if the listener is new.
                listener.onLightningStateChange(
                        sIsLightningLinkEstablished, sLightningLinkSocketAddress);
            }
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public static synchronized void unregisterListener(LightningStateChangeListener listener) {
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "unregisterListener() - " + listener);
        }

        if (listener != null) {
            sLinkStateListeners.remove(listener);
        }
    }

    /**
     * A simple listener for lightning state changes, intended to make lightning broadcast events
     * available to multiple activities.
     */
    public interface LightningStateChangeListener {

        /**
         * @param isEstablished - If true, the link was established
         * @param socketAddress - The socket address reported with the state change
         */
        void onLightningStateChange(boolean isEstablished, String socketAddress);
    }
}

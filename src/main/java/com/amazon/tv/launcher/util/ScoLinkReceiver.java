package com.amazon.tv.launcher.util;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.amazon.android.trapz.TLogger;
import com.amazon.android.trapz.TLoggerFactory;

import java.util.HashSet;
import java.util.Set;

/**
 * Broadcast receiver for bluetooth headphone sco link established and disconnected.
 *
 */
public class ScoLinkReceiver extends BroadcastReceiver {
    private static final String TAG = ScoLinkReceiver.class.getSimpleName();

    private static String sAddress;                                                 // MAC address of the headset
    private static boolean sIsScoLinkEstablished = false;                           // Result of the last link state change

    /**
     * Starts as disconnected, so a listener registered before any broadcast is told disconnected.
     */
    private static int sLinkState = BluetoothHeadset.STATE_AUDIO_DISCONNECTED;      // link state
    private static final TLogger TLOG = TLoggerFactory.getLogger("BuellerLauncher");
    private static final int TLOG_SCO_CONNECTING = TLOG.getTraceId("ScoConnecting");
    public static final int TLOG_SCO_CONNECTED = TLOG.getTraceId("ScoConnected");
    private static final int TLOG_SCO_DISCONNECTED  = TLOG.getTraceId("ScoDisconnected");

    private static Set<ScoLinkStateChangeListener> sLinkStateListeners = new HashSet<ScoLinkStateChangeListener>();   // listeners for sco link state changes
    public static interface ScoLinkStateChangeListener {
        public void onScoStateChange(int state);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
            // A missing state extra is treated as disconnected.
            final int state =
                intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);

            // Reset on every event and set back to true only for the connected state. Connecting
            // and unknown states therefore read as not established.
            sIsScoLinkEstablished = false;

            Log.i(TAG, "External receiver sco link state (" + state + ")" + System.currentTimeMillis());

            //  Audio Connected  12
            //  Audio Disconnected 10
            //  audio connecting 11
            if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) { // 10
                TLOG.h(TLOG_SCO_DISCONNECTED);
            } else if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) { // 12
                TLOG.h(TLOG_SCO_CONNECTED);
                sIsScoLinkEstablished = true;
            } else if (state == BluetoothHeadset.STATE_AUDIO_CONNECTING) { // 11
                TLOG.h(TLOG_SCO_CONNECTING);
            }

            final BluetoothDevice bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            sAddress = bluetoothDevice.getAddress();

            // Listeners hear only real changes. A repeated state still updates the address but
            // notifies nobody.
            if (sLinkState != state) {
                sLinkState = state;

                final Set<ScoLinkStateChangeListener> listeners;
                synchronized (ScoLinkReceiver.class) {
                    listeners = new HashSet<ScoLinkStateChangeListener>(sLinkStateListeners);
                }
                for (final ScoLinkStateChangeListener listener : listeners) {
                    listener.onScoStateChange(state);
                }
            }
        }
    }

    /**
     * Return the result of the last link state change.
     *
     * @return true if the last link state change result was established, false otherwise.
     */
    public static boolean isScoLinkEstablished() {
        return sIsScoLinkEstablished;
    }

    /**
     * Return the MAC address of the headset associated with the last link state change.
     *
     * @return The MAC address of the BT device associated with the last link state change event.
     */
    public static String getAddress() {
        return sAddress;
    }

    /**
     * Registers for sco link state changes.
     * @param sl the {@link ScoLinkStateChangeListener} that receives notifications of link state change.
     */
    public synchronized static void registerListener(final ScoLinkStateChangeListener sl) {
        // A new listener immediately receives the current state. A null or duplicate listener is
        // ignored and gets no callback.
        if (sl != null && sLinkStateListeners.add(sl)) {
            sl.onScoStateChange(sLinkState);
        }
    }

    /**
     * Unregisters from sco link state changes.
     * @param sl the scolink state change listener.
     */
    public synchronized static void unregisterListener(final ScoLinkStateChangeListener sl) {
        if (sl != null) {
            sLinkStateListeners.remove(sl);
        }
    }
}

/*
 * Drives the static ScoLinkReceiver with headset audio-state broadcasts sent through the
 * application, then reads its static link state, device address and listener callbacks. send
 * builds each broadcast and drains the main looper, so the receiver has run before the next
 * assertion. The receiver's state and listener list are static, so the second test sets the link
 * back to disconnected at its end.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Bluetooth SCO audio state broadcasts reach the manifest receiver. */
@RunWith(RobolectricTestRunner.class)
public class ScoLinkReceiverTest {

    private static void send(Application app, BluetoothDevice device, int state) {
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED)
                .putExtra(BluetoothHeadset.EXTRA_STATE, state)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // Manifest receivers run on the main looper; without draining it, the assertions would
        // still see the old state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectedStateIsRecordedAndListenersHearOnlyChanges() {
        final Application app = RuntimeEnvironment.getApplication();
        // getRemoteDevice needs a well-formed upper-case address, and the same string comes back
        // from getAddress below.
        final BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        final List<Integer> heard = new ArrayList<>();
        final ScoLinkReceiver.ScoLinkStateChangeListener listener = heard::add;
        ScoLinkReceiver.registerListener(listener);

        send(app, headset, BluetoothHeadset.STATE_AUDIO_CONNECTED);
        assertTrue(ScoLinkReceiver.isScoLinkEstablished());
        assertEquals("00:11:22:AA:BB:CC", ScoLinkReceiver.getAddress());

        // The same state again is not a change; connecting is one, and it is not an established link.
        send(app, headset, BluetoothHeadset.STATE_AUDIO_CONNECTED);
        send(app, headset, BluetoothHeadset.STATE_AUDIO_CONNECTING);
        assertFalse(ScoLinkReceiver.isScoLinkEstablished());
        ScoLinkReceiver.unregisterListener(listener);

        // There are three sends, yet the expected list starts with DISCONNECTED. The listener
        // hears the starting state when it registers, then CONNECTED and CONNECTING; the repeated
        // CONNECTED adds nothing.
        assertEquals(List.of(BluetoothHeadset.STATE_AUDIO_DISCONNECTED, BluetoothHeadset.STATE_AUDIO_CONNECTED,
                BluetoothHeadset.STATE_AUDIO_CONNECTING), heard);
    }

    @Test
    public void listenersMayUnregisterWhenTold() {
        final Application app = RuntimeEnvironment.getApplication();
        final BluetoothDevice headset = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
        final List<Integer> heard = new ArrayList<>();
        // Two listeners that wait for the link once: each unregisters itself when told it is connected.
        for (int i = 0; i < 2; i++) {
            ScoLinkReceiver.registerListener(new ScoLinkReceiver.ScoLinkStateChangeListener() {
                @Override
                public void onScoStateChange(int state) {
                    if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        heard.add(state);
                        // Unregistering from inside the callback must not stop the other listener
                        // from being told, and the list below expects both entries.
                        ScoLinkReceiver.unregisterListener(this);
                    }
                }
            });
        }

        send(app, headset, BluetoothHeadset.STATE_AUDIO_CONNECTED);
        assertTrue(ScoLinkReceiver.isScoLinkEstablished());
        assertEquals(List.of(BluetoothHeadset.STATE_AUDIO_CONNECTED, BluetoothHeadset.STATE_AUDIO_CONNECTED), heard);
        // Returns the shared static link state to disconnected for whatever test runs next.
        send(app, headset, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
    }
}

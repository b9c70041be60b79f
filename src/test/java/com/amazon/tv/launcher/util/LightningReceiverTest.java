/*
 * Registers a listener on LightningReceiver's static listener registration and sends audio state
 * broadcasts with and without an address. It checks both the static link flag after each broadcast
 * and the sequence of calls the listener received.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The remote's Lightning audio link broadcasts reach the manifest receiver. */
@RunWith(RobolectricTestRunner.class)
public class LightningReceiverTest {

    /**
     * Adds EXTRA_ADDRESS only when an address is given, then idles the main looper so the receiver
     * has run before callers assert.
     */
    private static void send(Application app, boolean established, String address) {
        final Intent intent = new Intent("com.amazon.storm.lightning.action.AUDIO_STATE_CHANGE")
                .putExtra("EXTRA_STATE", established);
        if (address != null) {
            intent.putExtra("EXTRA_ADDRESS", address);
        }
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void linkChangesReachListenersAndAnAddresslessLinkIsRejected() {
        final Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        final LightningReceiver.LightningStateChangeListener listener =
                (established, address) -> heard.add(established + "@" + address);
        LightningReceiver.registerListener(listener);

        // An established link without an address is invalid and changes nothing.
        send(app, true, null);
        // The flag stays false after the addressless broadcast.
        assertFalse(LightningReceiver.isLightningLinkEstablished());

        send(app, true, "10.0.0.5:5555");
        assertTrue(LightningReceiver.isLightningLinkEstablished());
        send(app, false, null);
        assertFalse(LightningReceiver.isLightningLinkEstablished());
        // Unregistered before the final check, so the static registration does not keep this
        // listener for later tests.
        LightningReceiver.unregisterListener(listener);

        // Three broadcasts give three calls. The rejected addressless link still reaches the
        // listener, but as "false@null", a link that is not established.
        assertEquals(List.of("false@null", "true@10.0.0.5:5555", "false@null"), heard);
    }
}

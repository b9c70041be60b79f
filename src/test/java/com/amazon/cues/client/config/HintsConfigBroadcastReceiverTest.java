/*
 * Drives the config receiver through the real broadcast path. The library is initialised, a config
 * intent is sent with the receiver's permission, the main looper is idled so delivery runs, and
 * the singleton HintsConfigProvider is read back. The flags and the delay map follow the latest
 * broadcast alone. Unknown delay keys are dropped and key case is ignored. Each test shuts the
 * library down at its end.
 */
package com.amazon.cues.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.amazon.cues.client.CuesClientLibrary;
import com.amazon.cues.client.hintcontext.HintsConfigProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HintsConfigBroadcastReceiverTest {
    @Test
    public void configBroadcastUpdatesHintsConfig() {
        final Application app = RuntimeEnvironment.getApplication();
        // Initialising first is what lets the broadcast below update the shared config.
        CuesClientLibrary.init(app);
        final HashMap<String, Long> delays = new HashMap<>();
        delays.put("first_hint_delay_millis_nf", 1500L);
        // A key that HintDelayConfig does not know; the size check below expects it dropped,
        // leaving one entry.
        delays.put("unknown_key", 7L);
        // Sending with a permission string limits delivery to receivers that hold that permission.
        app.sendBroadcast(new Intent("com.amazon.instahints.config.updated")
                .putExtra("isInstaHintsEnabled", true)
                .putExtra("hintsContinuationEnabled", true)
                .putExtra("hintsDelayConfig", delays), "com.amazon.instahints.permission.config.updated");
        // Delivery is posted to the main looper, and idling it runs the receiver before the
        // asserts.
        ShadowLooper.idleMainLooper();

        final HintsConfigProvider config = HintsConfigProvider.getInstance();
        assertTrue(config.isInstaHintsEnabled());
        assertTrue(config.hintsContinuationEnabled());
        final Map<?, ?> map = config.getHintDelayConfigMap();
        assertEquals(1, map.size());
        // The map is keyed by the enum constant, not by the raw string from the extra.
        assertEquals(1500L, map.get(HintDelayConfig.FIRST_HINT_DELAY_MILLIS_NF));

        CuesClientLibrary.shutdown(app);
        assertFalse(CuesClientLibrary.isInitialised());
    }

    @Test
    public void delayKeysMatchIgnoringCaseAndALaterBroadcastWithoutExtrasClearsTheConfig() {
        final Application app = RuntimeEnvironment.getApplication();
        CuesClientLibrary.init(app);
        final HashMap<String, Long> delays = new HashMap<>();
        // The upper-case key still maps to the same constant.
        delays.put("FIRST_HINT_DELAY_MILLIS_NF", 900L);
        app.sendBroadcast(new Intent("com.amazon.instahints.config.updated")
                .putExtra("isInstaHintsEnabled", true)
                .putExtra("hintsDelayConfig", delays), "com.amazon.instahints.permission.config.updated");
        ShadowLooper.idleMainLooper();
        final HintsConfigProvider config = HintsConfigProvider.getInstance();
        assertTrue(config.isInstaHintsEnabled());
        // No continuation extra was sent, so the flag reads false.
        assertFalse(config.hintsContinuationEnabled());
        assertEquals(900L, config.getHintDelayConfigMap().get(HintDelayConfig.FIRST_HINT_DELAY_MILLIS_NF));

        // An intent with no extras resets both values: the enabled flag goes false and the delay
        // map empties.
        app.sendBroadcast(new Intent("com.amazon.instahints.config.updated"),
                "com.amazon.instahints.permission.config.updated");
        ShadowLooper.idleMainLooper();
        assertFalse(config.isInstaHintsEnabled());
        assertTrue(config.getHintDelayConfigMap().isEmpty());
        CuesClientLibrary.shutdown(app);
    }
}

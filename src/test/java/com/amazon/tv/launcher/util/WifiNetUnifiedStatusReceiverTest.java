package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The UNIFIED_NETWORK broadcast reaches the manifest receiver and sets the status code. */
@RunWith(RobolectricTestRunner.class)
public class WifiNetUnifiedStatusReceiverTest {

    @Test
    public void unifiedNetworkBroadcastStoresReasonAndKeepsItWhenReasonMissing() {
        final Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("amazon.net.UNIFIED_NETWORK").putExtra("reason", 7));
        ShadowLooper.idleMainLooper();
        assertEquals("net_7", WifiNetUnifiedStatusReceiver.getNetUnifiedStatus("net"));

        // A broadcast without the reason extra leaves the last code in place.
        app.sendBroadcast(new Intent("amazon.net.UNIFIED_NETWORK"));
        ShadowLooper.idleMainLooper();
        assertEquals("net_7", WifiNetUnifiedStatusReceiver.getNetUnifiedStatus("net"));
    }
}

/*
 * Sends the config sync broadcast to the launcher application and reads the stored device
 * attributes back from shared preferences. It checks that the device type comes through and that
 * the local time zone id is added, and that a second broadcast whose extra is not a JSON object
 * leaves the stored value alone. A separate test clears the placement config caches and checks
 * that a list setting then reads as its declared default.
 */
package com.amazon.kso.blackbird.placementManager.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.TimeZone;

/**
 * The ad library's config broadcast, registered when the launcher sets up its placement controller,
 * reaches the launcher's client config callback, which stores the device attributes (with the local time zone).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ConfigBroadcastReceiverTest {
    @Test
    public void configSyncStoresTheDeviceAttributes() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // With lazy loading on, getApplication creates the application. This check makes the test
        // fail early if a different application class started, because the receiver's registration
        // depends on the launcher's start.
        assertTrue(app instanceof BuellerApplication);
        SharedPreferences stored = app.getSharedPreferences("com.amazon.kso.device_attributes", Context.MODE_PRIVATE);

        app.sendBroadcast(new Intent("com.amazon.kso.CONFIG_SYNC_ACTION")
                .putExtra("deviceAttributes", "{\"deviceType\":\"tv\"}"));
        // Broadcasts are delivered on the main looper, so the looper must be idled before the
        // stored preferences hold the new value.
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject attributes = new JSONObject(stored.getString("deviceAttributes", "{}"));
        assertEquals("tv", attributes.getString("deviceType"));
        // The receiver adds deviceLocalTime itself, filling it with the default time zone id
        // rather than a clock time.
        assertEquals(TimeZone.getDefault().getID(), attributes.getString("deviceLocalTime"));

        // Attributes that are not a JSON object reach no one; the stored ones stay.
        app.sendBroadcast(new Intent("com.amazon.kso.CONFIG_SYNC_ACTION").putExtra("deviceAttributes", "tv"));
        shadowOf(Looper.getMainLooper()).idle();
        // Reading deviceType back as tv after the bad broadcast shows that the earlier write was
        // not replaced or cleared.
        assertEquals("tv", new JSONObject(stored.getString("deviceAttributes", "{}")).getString("deviceType"));
    }

    @Test
    public void listSettingWithNoConfigYetIsItsDefault() {
        // Clearing the caches first keeps a value read in an earlier test from standing in for the
        // default.
        PlacementArcusConfig.clearCaches();
        assertEquals(PlacementArcusConfig.ListConfiguration.DISABLED_MERCH_EVENTS.getDefaultValue(),
                PlacementArcusConfig.getConfigValue(PlacementArcusConfig.ListConfiguration.DISABLED_MERCH_EVENTS));
    }
}

/*
 * Starts the app with remote settings listing one Burton-eligible device type and the T1 treatment
 * already stored, but reports a different device type, then launches the home activity and checks
 * that it builds the nav menu's scene rather than the shim. The stored values are written in the
 * application's onCreate, and the device type is set before the lazily created application starts.
 * The test waits for the remote settings to load, so the outcome can only come from the device
 * type.
 */
package com.amazon.tv.launcher.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.amazon.tv.launcher.RemoteSettings;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;
import com.amazon.tv.sceneflow.scene.Scene;
import com.amazon.tv.sceneflow.scene.SceneFlowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The Burton shell's gate: the Burton weblab's T1 treatment alone does not turn the shell on. On a device whose type
 * the synced remote settings do not list, the home loads the nav menu's scene, not the shim.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = BurtonIneligibleDeviceTest.IneligibleDevice.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BurtonIneligibleDeviceTest {
    private static final String LISTED_TYPE = "A2BURTONTEST";

    /** The configuration synced and the treatment triggered on an earlier run. */
    public static class IneligibleDevice extends TestBuellerApplication {
        @Override
        public void onCreate() {
            // commit writes synchronously, so both values are stored before super.onCreate starts
            // reading them.
            getSharedPreferences("com.amazonaws.mobileconnectors.remoteconfiguration", Context.MODE_PRIVATE).edit()
                    .putString("FireTVLauncher", "{\"eligibleBurtonDeviceTypes\":[\"" + LISTED_TYPE + "\"]}")
                    .commit();
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("burtonFeatureWeblabTreatment", "T1").commit();
            super.onCreate();
        }
    }

    @Test
    public void aDeviceTypeNotListedKeepsTheNavMenuHome() throws Exception {
        // The application is lazy, so this override is already in place when getApplication below
        // first creates it.
        ShadowSystemProperties.override("ro.product.config.type", "A3OTHERTYPE");
        RuntimeEnvironment.getApplication();
        // Polls up to 100 times at 100 ms, about 10 seconds, for the remote settings to pick up
        // the stored list.
        for (int i = 0; i < 100 && !RemoteSettings.getInstance().getEligibleBurtonDeviceTypes().getValue()
                .contains(LISTED_TYPE); i++) {
            Thread.sleep(100);
        }
        // The listed type must be loaded, so that the nav menu home comes from the mismatched
        // device type and not from settings that never arrived.
        assertTrue(RemoteSettings.getInstance().getEligibleBurtonDeviceTypes().getValue().contains(LISTED_TYPE));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity_vNext home = Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // mScene is private to SceneFlowActivity, so it is read by reflection.
        Field scene = SceneFlowActivity.class.getDeclaredField("mScene");
        scene.setAccessible(true);
        // Waits up to 300 rounds of 100 ms, idling the main looper each time, for the scene to be
        // set.
        for (int i = 0; i < 300 && scene.get(home) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("superRoot", ((Scene) scene.get(home)).getRoot().getId());
        assertTrue(home.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SceneflowShimFragment));
    }
}

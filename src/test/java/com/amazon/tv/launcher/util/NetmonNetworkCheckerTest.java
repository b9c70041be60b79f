/*
 * Builds a NetmonNetworkChecker over an AmazonNetworkMonitorShim and records every value its
 * connectivity listeners receive. One test feeds it the network monitor's INTERNET_DOWN and
 * INTERNET_UP broadcasts. The other removes the active network and asks the checker to check,
 * expecting a single down report and isInternetAvailable false.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The network monitor's INTERNET_UP / INTERNET_DOWN broadcasts reach the checker's listeners. */
@RunWith(RobolectricTestRunner.class)
public class NetmonNetworkCheckerTest {

    @Test
    public void internetUpAndDownAreHandedToListeners() {
        final Application app = RuntimeEnvironment.getApplication();
        final NetmonNetworkChecker checker = new NetmonNetworkChecker(new AmazonNetworkMonitorShim(app), app);
        final List<Boolean> heard = new ArrayList<>();
        checker.addInternetConnectivityListener(heard::add);

        // Both broadcasts are sent before one idle. The expected [false, true] shows they are
        // delivered in the order they were sent.
        app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_DOWN"));
        app.sendBroadcast(new Intent("com.amazon.tv.networkmonitor.INTERNET_UP"));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(false, true), heard);
    }

    @Test
    public void aCheckWithNoActiveNetworkReportsTheInternetDown() {
        final Application app = RuntimeEnvironment.getApplication();
        // Setting the active network info to null makes ConnectivityManager report no active
        // network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        final NetmonNetworkChecker checker = new NetmonNetworkChecker(new AmazonNetworkMonitorShim(app), app);
        final List<Boolean> heard = new ArrayList<>();
        checker.addInternetConnectivityListener(heard::add);

        // The check reports its result to listeners; the idle lets that report arrive before the
        // assertions.
        checker.checkForNormalConnectivity();
        ShadowLooper.idleMainLooper();

        // Exactly one report, and it is false.
        assertEquals(List.of(false), heard);
        assertFalse(checker.isInternetAvailable());
    }
}

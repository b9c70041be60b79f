/*
 * Registers ScreenOffBroadcastReceiver for ACTION_SCREEN_OFF with a supplier that returns the
 * test's own SleepStateObservable, counts observer calls, and checks that a screen-on broadcast
 * leaves the count at zero while a screen-off broadcast raises it to one.
 */
package com.amazon.tv.launcher.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.amazon.tv.launcher.startup.broadcastreceiver.ScreenOffBroadcastReceiver;
import com.amazon.tv.launcher.ui.SleepIntentController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The screen-off broadcast, registered on the application for ACTION_SCREEN_OFF as
 * LauncherInitTask does, tells every sleep-state observer that the device went to sleep.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffBroadcastReceiverTest {

    @Test
    public void screenOffNotifiesSleepObservers() {
        final Application app = RuntimeEnvironment.getApplication();
        final SleepIntentController.SleepStateObservable sleepState = new SleepIntentController.SleepStateObservable();
        final AtomicInteger sleeps = new AtomicInteger();
        sleepState.registerObserver(sleeps::incrementAndGet);
        // The receiver gets the observable through a supplier lambda, which lets the test pass its
        // own instance and count the notifications.
        final ScreenOffBroadcastReceiver receiver = new ScreenOffBroadcastReceiver(() -> sleepState);
        app.registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        // Screen-on is not in the registered filter, so the receiver is never invoked and the
        // count stays 0.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sleeps.get());

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the queued broadcast; without it sleeps would still read 0 at the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sleeps.get());
    }
}

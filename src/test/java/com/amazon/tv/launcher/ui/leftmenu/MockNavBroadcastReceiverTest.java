/*
 * Makes the application believe it runs in the global nav process, then sends the mock-nav
 * broadcast as an ordered broadcast aimed straight at MockNavBroadcastReceiver, with a final
 * receiver that captures the result code. One ParentalControlsManager, made before any broadcast,
 * is read after each one, so the mocking state it sees lives outside that instance.
 */
package com.amazon.tv.launcher.ui.leftmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.parentalcontrols.ParentalControlsManager;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

/**
 * In the global nav process, the mock-nav broadcast (ordered, extra IS_MOCKING) turns menu mocking on,
 * which reports every menu item disabled, answers RESULT_OK, and turns it off again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MockNavBroadcastReceiverTest {
    /**
     * This runs before the test body first asks for the application, and lazy loading defers the
     * application's creation until that point.
     */
    @Before
    public void startNavProcess() {
        // The manifest runs the receiver in the global nav process; the application starts by process name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.amazon.tv.launcher:GlobalNavProcess", android.os.Process.myPid(), null);
        // The process list holds only this process, under the nav process name and the test's own
        // pid.
        shadowOf(Shadow.newInstanceOf(ActivityManager.class)).setProcesses(Collections.singletonList(process));
    }

    /**
     * Returns the final result code of one ordered mock-nav broadcast, or Integer.MIN_VALUE if the
     * final receiver never ran.
     */
    private static int sendMock(Application app, boolean mocking) {
        // The starting value is not an Activity result code, so a final receiver that never ran
        // cannot pass as RESULT_OK.
        AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
        Intent intent = new Intent().setComponent(new ComponentName(app, MockNavBroadcastReceiver.class))
                .putExtra("IS_MOCKING", mocking);
        // The initial code is RESULT_CANCELED, so RESULT_OK can only come from
        // MockNavBroadcastReceiver setting it.
        app.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                result.set(getResultCode());
            }
        }, null, Activity.RESULT_CANCELED, null, null);
        // Both the targeted receiver and then the final receiver run during this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void mockingDisablesEveryMenuUntilTurnedOff() {
        Application app = RuntimeEnvironment.getApplication();
        ParentalControlsManager manager = new ParentalControlsManager(app);
        // Before any mocking, the settings item is reported enabled.
        assertTrue(manager.isMenuItemEnabled("settings"));

        assertEquals(Activity.RESULT_OK, sendMock(app, true));
        assertFalse(manager.isMenuItemEnabled("settings"));

        assertEquals(Activity.RESULT_OK, sendMock(app, false));
        assertTrue(manager.isMenuItemEnabled("settings"));
    }
}

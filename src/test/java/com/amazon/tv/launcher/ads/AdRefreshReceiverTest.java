/*
 * Starts the test application, registers a counting listener with the application's ad refresh
 * controller and sends AD_REFRESH twice, idling the main looper after each send so the manifest
 * receiver runs. The global device_op_mode setting written between the two sends is the only
 * change, and it turns the second broadcast into a no-op.
 */
package com.amazon.tv.launcher.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.tv.launcher.BuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The ad-refresh broadcast refreshes the registered ad rows, except in FreeTime. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AdRefreshReceiverTest {
    private int mRefreshes;
    /**
     * Each refresh increments mRefreshes, so its value is the number of refreshes delivered.
     */
    private final IAdRefreshListener mRow = () -> mRefreshes++;

    @Before
    public void startApp() throws Exception {
        // Reading the application starts it lazily; the check fails early if it is not a
        // BuellerApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
    }

    @Test
    public void broadcastRefreshesAdRowsOutsideFreeTime() {
        Context app = RuntimeEnvironment.getApplication();
        BuellerApplication.getApplication().getAdRefreshController().addListener(mRow);

        app.sendBroadcast(new Intent("com.amazon.intent.action.AD_REFRESH"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mRefreshes);

        // In FreeTime the broadcast is ignored.
        Settings.Global.putString(app.getContentResolver(), "device_op_mode", "kft");
        app.sendBroadcast(new Intent("com.amazon.intent.action.AD_REFRESH"));
        shadowOf(Looper.getMainLooper()).idle();
        // Still one: the second broadcast reached no listener.
        assertEquals(1, mRefreshes);
    }
}

package com.amazon.tv.launcher.util.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * On a retail demo device the start registers the demo screen-saver receivers: when dreaming
 * starts, the home screen is brought back and the store associate settings are switched off.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class DemoModeConfigTest {
    private static final String DREAMING_STARTED = "android.intent.action.DREAMING_STARTED";

    @Test
    public void dreamingOnADemoDeviceReturnsHome() throws Exception {
        // Settings are device-wide; the application is not created yet, so no resolver is at hand.
        Settings.Secure.putInt(null, "tv_retail_demo_mode", 1);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BuellerApplication);
        Settings.Secure.putInt(app.getContentResolver(), "tv_retail_demo_mode_store_associate_settings_visibility", 1);

        // The start configures the screen saver on a background executor.
        for (int i = 0; i < 100 && shadowOf(app).getReceiversForIntent(new Intent(DREAMING_STARTED)).isEmpty(); i++) {
            Thread.sleep(100);
        }
        app.sendBroadcast(new Intent(DREAMING_STARTED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(0, Settings.Secure.getInt(app.getContentResolver(),
                "tv_retail_demo_mode_store_associate_settings_visibility"));
    }
}

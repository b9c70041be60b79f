/*
 * Starts RecentDeepLinkActivityDI and checks it finishes when the app broadcasts
 * com.amazon.tv.launcher.HOME_PRESSED. The looper is idled after setup so posted start-up work
 * runs before the first check, and idled again so the broadcast is delivered on the main thread.
 */
package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A scene-based deep-link activity, started from its intent, closes when home is pressed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DeepLinkHomePressTest {

    @Test
    public void homePressFinishesTheDeepLinkScreen() throws Exception {
        // Explicit intent with no extras or data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentDeepLinkActivityDI.class);
        RecentDeepLinkActivityDI activity = Robolectric.buildActivity(RecentDeepLinkActivityDI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        // Sent through the application context, so any receiver registered for that action can get
        // it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.amazon.tv.launcher.HOME_PRESSED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks two ways RecentDeepLinkActivityDI closes itself: after ten seconds with no key press, and
 * when it receives a new intent. The test drives the main looper's clock by hand, so each idleFor
 * call moves simulated time on by a fixed amount and runs any timers that fall due.
 */
package com.amazon.tv.launcher.deeplink.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneTestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The recents deep-link screen closes itself when idle or started again. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class DeepLinkActivitiesTest {

    @Before
    public void startApp() throws Exception {
        // The test configuration must yield a BuellerApplication before any screen is started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
    }

    @Test
    public void recentsScreenClosesAfterTenIdleSecondsAndOnANewIntent() throws Exception {
        // With recents to show, a key press restarts the 10 s idle timer; 10 s without one closes the screen.
        SceneTestSupport.pushRecentApps(1);
        Intent recents = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(),
                RecentDeepLinkActivityDI.class));
        ActivityController<RecentDeepLinkActivityDI> controller = Robolectric.buildActivity(
                RecentDeepLinkActivityDI.class, recents).setup();
        RecentDeepLinkActivityDI activity = controller.get();
        // 8 s passes, still under the 10 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The key press restarts the timer, so the limit now counts from this point.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        // 16 s since start but only 8 s since the key; without the restart the screen would
        // already be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertFalse(activity.isFinishing());
        // 11 s since the key, past the 10 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(activity.isFinishing());

        // A second start of the screen closes it instead of reloading it.
        ActivityController<RecentDeepLinkActivityDI> again = Robolectric.buildActivity(
                RecentDeepLinkActivityDI.class, recents).setup();
        assertFalse(again.get().isFinishing());
        // A copy of the same intent delivered through onNewIntent, as a second start of a running
        // screen would be.
        again.newIntent(new Intent(recents));
        assertTrue(again.get().isFinishing());
    }
}

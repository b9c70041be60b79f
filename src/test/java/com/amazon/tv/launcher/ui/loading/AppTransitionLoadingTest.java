/*
 * Starts HomeActivity_vNext with a HOME main intent and takes its private transition manager by
 * reflection. It then launches an app intent through startActivityWithLoadingTransition and checks
 * that the intent was started and an AppTransitionLoadingFragment is added under the
 * "AppTransitionLoadingDots" tag. Delivering the same HOME intent again must remove that fragment.
 */
package com.amazon.tv.launcher.ui.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.HomeActivity_vNext;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Content launched from the started home, through the home's injected transition manager, opens the
 * app and lays the loading overlay over the home; the next HOME intent takes it away again.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AppTransitionLoadingTest {
    @Test
    public void launchShowsOverlayUntilHomeIntent() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<HomeActivity_vNext> controller =
                Robolectric.buildActivity(HomeActivity_vNext.class, launcher).setup();
        // Advancing the paused main-looper clock by two seconds lets tasks posted with delays
        // during startup run before the manager is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        HomeActivity_vNext home = controller.get();
        // The field is private, so it is read by its exact name; a rename makes getDeclaredField
        // throw NoSuchFieldException.
        Field field = HomeActivity_vNext.class.getDeclaredField("mAppTransitionManager");
        field.setAccessible(true);
        AppTransitionManager manager = (AppTransitionManager) field.get(home);

        // The intent names only a package, and the shadow records the start without resolving it
        // to a real activity.
        Intent app = new Intent(Intent.ACTION_VIEW).setPackage("com.example.video");
        manager.startActivityWithLoadingTransition(home, app);
        shadowOf(Looper.getMainLooper()).idle();

        // Intent does not override equals, so this passes only if the very same intent object was
        // started.
        assertEquals(app, shadowOf(home).getNextStartedActivity());
        Fragment overlay = home.getSupportFragmentManager().findFragmentByTag("AppTransitionLoadingDots");
        assertTrue(overlay instanceof AppTransitionLoadingFragment);
        assertTrue(overlay.isAdded());

        // Sending the HOME intent again to the running home acts as the home press.
        controller.newIntent(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment transactions commit on the looper, so the removal is checked only after idling.
        assertNull(home.getSupportFragmentManager().findFragmentByTag("AppTransitionLoadingDots"));
    }
}

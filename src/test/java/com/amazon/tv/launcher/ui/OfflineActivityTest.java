package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.LauncherMenuFragment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The navigator's offline menu: the menu id comes from the intent, and a new intent moves the fragment to its menu. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OfflineActivityTest {
    private static Intent navigatorIntent(String menu) {
        return new Intent().setComponent(new ComponentName("com.amazon.tv.launcher", OfflineActivity.class.getName()))
                .putExtra("com.amazon.device.navigator.extras.NAVIGATOR_MENU", menu);
    }

    @Test
    public void newNavigatorIntentMovesTheFragmentToItsMenu() {
        ActivityController<OfflineActivity> controller =
                Robolectric.buildActivity(OfflineActivity.class, navigatorIntent("menu_a")).setup();
        LauncherMenuFragment fragment = controller.get().getFragment();
        assertEquals("menu_a", fragment.getFragmentId());

        controller.newIntent(navigatorIntent("menu_b"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(fragment, controller.get().getFragment());
        assertEquals("menu_b", fragment.getFragmentId());
    }
}

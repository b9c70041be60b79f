/*
 * Launches DebugActivity through an explicit intent and checks that it stays open with a
 * DebugFragment as its fragment. It then checks that the navigation-left checkbox mirrors the
 * LauncherLibrarySettings singleton and that a single click flips the stored value.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.CheckBox;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.fragments.DebugFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The debug menu shows the debug fragment (its layout now holds every view DebugFragment looks up),
 * whose left-key toggle starts from the stored setting and writes it back when checked.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class DebugActivityTest {
    @Test
    public void debugMenuTogglesTheLeftKeyBackSetting() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, new Intent().setComponent(
                new ComponentName("com.amazon.tv.launcher", DebugActivity.class.getName()))).setup().get();
        assertFalse(activity.isFinishing());
        assertTrue(activity.getFragment() instanceof DebugFragment);

        // The stored value is read rather than assumed, so the test holds whichever value the
        // settings happen to start with.
        boolean stored = LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack();
        CheckBox leftNav = activity.findViewById(R.id.navigation_left_toggle);
        assertEquals(stored, leftNav.isChecked());
        // The setting is checked right after the click with no looper idle, so the checkbox's
        // handler has to write it within the click itself.
        leftNav.performClick();
        assertEquals(!stored, LauncherLibrarySettings.getInstance().getNavLeftBehaviorIsBack());
    }
}

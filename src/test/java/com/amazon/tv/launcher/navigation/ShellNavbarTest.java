package com.amazon.tv.launcher.navigation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * On the Burton device of SceneflowShimFragmentTest, the shell's top nav bar shows the active destination's tabs
 * (offline: the home tab), and a press on its menu icon reaches the navigation controller, which opens the destination
 * slideout. (A class of its own: after one test had driven the shell's Compose frames, a later test in the same
 * process saw no recomposition; each test class runs in its own process.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = SceneflowShimFragmentTest.BurtonDevice.class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class ShellNavbarTest {
    @Test
    public void theNavbarShowsTheTabsAndItsMenuOpensTheDestinations() throws Exception {
        SceneflowShimFragment shim = SceneflowShimFragmentTest.startBurtonHome();
        SceneflowShimFragmentTest.waitForViewModels(shim);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Home"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts = SceneflowShimFragmentTest.semanticsTexts(shim.getView());
        }
        assertTrue(texts.toString(), texts.contains("Home"));
        // The selected tab holds the focus; left moves it to the menu icon, whose centre press opens the slideout.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_CENTER}) {
            shim.requireActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            shim.requireActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SceneflowShimFragmentTest.semanticsTexts(shim.getView());
        }
        assertTrue(shim.getNavigationController().getDestinationSlideoutActive().getValue());
    }
}

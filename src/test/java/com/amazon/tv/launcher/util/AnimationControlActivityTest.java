/*
 * Opens AnimationControlActivity through Robolectric and finds the row for one animation value by
 * its view tag. It checks the row's label, then types a value and presses the apply button.
 * Finally it checks the value now stored in LauncherLibrarySettings, the activity's result code
 * and that the screen is finishing.
 */
package com.amazon.tv.launcher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.amazon.tv.LauncherLibrarySettings;
import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The animation tuning screen lists the values the start registered and stores an entered
 * one on apply.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class AnimationControlActivityTest {
    @Before
    public void startApp() {
        // Called only so that the application is created, which gives the settings singleton and
        // the screen a started app.
        RuntimeEnvironment.getApplication();
    }

    @Test
    public void enteredDurationIsStoredOnApply() {
        String key = AnimValuesLauncher.DETAILS_MORE_LIKE_THIS_DURATION;
        LauncherLibrarySettings settings = LauncherLibrarySettings.getInstance();
        // Read before the screen opens, so the expected label uses whatever value is stored at
        // that moment, not an assumed default.
        int stored = settings.getAnimInt(key);
        AnimationControlActivity screen = Robolectric.buildActivity(AnimationControlActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnimationControlActivity.class)).setup().get();

        // Each row's input field carries its settings key as its tag, so the key alone finds the
        // field.
        EditText field = screen.findViewById(android.R.id.content).findViewWithTag(key);
        // The row's label names the value with its stored and default values.
        android.widget.TextView label = (android.widget.TextView) ((android.view.ViewGroup) field.getParent()).getChildAt(0);
        assertEquals("Customers Also Watched Scroll Duration (ms) (" + stored + ", " + settings.getAnimIntDefault(key) + ")",
                label.getText().toString());

        // For example, "2.9" entered here is stored as 2, as the next assertion shows.
        field.setText("2.9");
        screen.findViewById(R.id.set_custom_button).performClick();
        // A decimal entered for a whole-number value is cut to its integer part.
        assertEquals(2, settings.getAnimInt(key));
        assertEquals(2, shadowOf(screen).getResultCode());
        // Applying also closes the screen.
        assertTrue(screen.isFinishing());
    }
}

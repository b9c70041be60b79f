/*
 * Drives the installation progress activity through Robolectric in four cases: an error screen, a
 * loading screen that its timeout dismisses, a show that arrives within a second of a dismiss, and
 * an unknown screen type. The static isLoadingScreenShowing flag is shared by the static show and
 * dismiss helpers and the activity, so the tests check it alongside what the activity displays.
 * Robolectric records started activities without launching them, so each recorded intent is read
 * back and handed to the controller, either at build time or through newIntent.
 */
package com.amazon.storage.rro.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RROInstallationProgressScreenActivityTest {

    /**
     * Builds the intent the screen is launched with. The screen type and the language code travel
     * as string extras, and the language code may be null.
     */
    private static Intent screenIntent(String screenType, String languageCode) {
        return new Intent(RuntimeEnvironment.getApplication(), RROInstallationProgressScreenActivity.class)
                .putExtra("SCREEN_TYPE", screenType)
                .putExtra("LANGUAGE_CODE", languageCode);
    }

    @Test
    public void errorIntentShowsErrorScreenWithDismissButton() {
        // try-with-resources closes the controller at the end of the block, so the activity is
        // torn down before the next test.
        try (ActivityController<RROInstallationProgressScreenActivity> controller =
                     Robolectric.buildActivity(RROInstallationProgressScreenActivity.class,
                             screenIntent("SHOW_ERROR", "fr")).setup()) {
            RROInstallationProgressScreenActivity activity = controller.get();
            // No overlay supplies the localized strings, so the screen shows the lookup keys.
            assertEquals("rro_error_title_fr", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
            assertEquals("rro_error_description_fr",
                    ((TextView) activity.findViewById(R.id.message_text)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonPanel).getVisibility());
            assertEquals("rro_dialog_dismiss_fr",
                    ((TextView) activity.findViewById(R.id.dismiss_button)).getText().toString());
            // An error screen does not set the loading flag, and unlike an unknown type it is
            // still open after setup.
            assertFalse(RROInstallationProgressScreenActivity.isLoadingScreenShowing());
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void loadingScreenBlocksNavigationAndDismissesItselfAfterTimeout() {
        Application app = RuntimeEnvironment.getApplication();
        // CANADA_FRENCH is fr_CA, yet the keys below end in _fr, so only the language part of the
        // locale is used.
        RROInstallationProgressScreenActivity.showLoadingScreen(app, Locale.CANADA_FRENCH);
        Intent launch = shadowOf(app).getNextStartedActivity();
        // showLoadingScreen sets the flag itself, before any activity is built from the launch
        // intent.
        assertTrue(RROInstallationProgressScreenActivity.isLoadingScreenShowing());

        try (ActivityController<RROInstallationProgressScreenActivity> controller =
                     Robolectric.buildActivity(RROInstallationProgressScreenActivity.class, launch).setup()) {
            RROInstallationProgressScreenActivity activity = controller.get();
            assertEquals("rro_title_fr", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
            assertEquals(View.GONE, activity.findViewById(R.id.buttonPanel).getVisibility());

            // Back is consumed (dispatchKeyEvent returns true) and the activity does not finish,
            // so navigation cannot close a loading screen.
            assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertFalse(activity.isFinishing());

            // Advancing the main looper by 60 seconds fires the loading timeout: the flag clears
            // and a dismiss intent is started.
            ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
            assertFalse(RROInstallationProgressScreenActivity.isLoadingScreenShowing());
            Intent dismiss = shadowOf(app).getNextStartedActivity();
            assertEquals(RROInstallationProgressScreenActivity.class.getName(), dismiss.getComponent().getClassName());
            // The dismiss intent targets the same activity but carries no SCREEN_TYPE extra, and
            // the null check below shows that the timeout started exactly one intent.
            assertFalse(dismiss.hasExtra("SCREEN_TYPE"));
            assertNull(shadowOf(app).getNextStartedActivity());

            // Delivering the dismiss as a new intent closes the screen once one more second of
            // looper time has passed.
            controller.newIntent(dismiss);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void loadingScreenShownWithinASecondOfADismissStaysOpen() {
        Application app = RuntimeEnvironment.getApplication();
        RROInstallationProgressScreenActivity.showLoadingScreen(app, Locale.GERMAN);
        try (ActivityController<RROInstallationProgressScreenActivity> controller =
                     Robolectric.buildActivity(RROInstallationProgressScreenActivity.class,
                             shadowOf(app).getNextStartedActivity()).setup()) {
            RROInstallationProgressScreenActivity activity = controller.get();
            // A dismiss and then a new show both reach the activity within one second. After that
            // second the activity is still open and the flag is set, so the later show wins over
            // the pending close.
            RROInstallationProgressScreenActivity.dismissLoadingScreen(app);
            controller.newIntent(shadowOf(app).getNextStartedActivity());
            RROInstallationProgressScreenActivity.showLoadingScreen(app, Locale.GERMAN);
            controller.newIntent(shadowOf(app).getNextStartedActivity());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(activity.isFinishing());
            assertTrue(RROInstallationProgressScreenActivity.isLoadingScreenShowing());
        }
    }

    @Test
    public void unknownScreenTypeClosesTheScreenAfterOneSecond() {
        try (ActivityController<RROInstallationProgressScreenActivity> controller =
                     Robolectric.buildActivity(RROInstallationProgressScreenActivity.class,
                             screenIntent("show_loading", null)).setup()) {
            // The type is lower case here, while SHOW_ERROR is upper case, so it is not
            // recognized: the flag stays clear, the screen closes after one second, and no other
            // activity is started.
            RROInstallationProgressScreenActivity activity = controller.get();
            assertFalse(RROInstallationProgressScreenActivity.isLoadingScreenShowing());
            assertFalse(activity.isFinishing());
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }
}

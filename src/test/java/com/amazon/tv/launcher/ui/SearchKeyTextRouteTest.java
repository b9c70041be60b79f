/*
 * Sends the search broadcast with a search key-down from an input device whose descriptor marks a
 * remote without voice, then runs the main looper. It checks that no activity started and that
 * ENTER_SEARCH is the only navigator command sent to LeftNavOverlayService.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.ui.service.LeftNavOverlayService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.util.ReflectionHelpers;

/** The search key of a remote without a microphone opens text search in the navigation menu, not the voice dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SearchKeyTextRouteTest {
    @Test
    public void remoteWithoutVoiceEntersTextSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // InputDevice has no public setter for its descriptor, so it is written by reflection into
        // the private field after the shadow builds the device.
        InputDevice remote = ShadowInputDevice.makeInputDeviceNamed("remote");
        // Vendor 1949 with product 0402 is not one of the voice remotes (0401, 0403).
        ReflectionHelpers.setField(remote, "mDescriptor", "bt:19490402");
        // Only a key-down is sent, with zero down and event times and no repeat.
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, 0);
        ((ShadowInputEvent) Shadow.extract(down)).setDevice(remote);

        // The key event reaches the launcher only as the KeyEvent extra of this broadcast.
        app.sendBroadcast(new Intent("com.amazon.intent.action.SEARCH").putExtra("KeyEvent", down));
        // Robolectric runs broadcast receivers and the tasks they post on the main looper, so
        // nothing has been received until this idle.
        shadowOf(Looper.getMainLooper()).idle();
        // The result is null only when nothing at all was started as an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        // The start's own tasks start other services meanwhile; the navigator's command is among them.
        List<String> navigatorActions = new ArrayList<>();
        // The started services include every startService intent, among them ones from the
        // application's own startup; matching on the component keeps only the overlay service's
        // intents.
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (new ComponentName(app, LeftNavOverlayService.class).equals(started.getComponent())) {
                navigatorActions.add(started.getStringExtra("com.amazon.device.navigator.extras.NAVIGATOR_ACTION"));
            }
        }
        // The single-element list demands exactly one command to the navigator, so a second
        // command or none fails.
        assertEquals(Collections.singletonList("ENTER_SEARCH"), navigatorActions);
    }
}

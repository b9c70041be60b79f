/*
 * Follows a search key pressed on a voice remote. A fake input device with a set descriptor is
 * attached to a KEYCODE_SEARCH down event, and the event is broadcast under the search action. The
 * test checks that SearchActivity is started, builds that activity from the captured intent, and
 * checks that the dialog it opens shows the voice-init subtitle. It then takes the audio focus
 * listener from the last focus request, sends it a transient loss, stops the activity, and checks
 * that the same listener is abandoned.
 */
package com.amazon.tv.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.widget.TextView;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInputDevice;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.util.ReflectionHelpers;

/** The search key of a voice remote opens the search dialog, waiting for speech while the key is held. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class SearchActivityTest {
    @Test
    public void voiceRemoteSearchKeyOpensTheListeningDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow factory yields a bare named device; its descriptor has no public setter, so
        // the next line writes the private field by reflection.
        InputDevice remote = ShadowInputDevice.makeInputDeviceNamed("remote");
        // The descriptor's second field carries vendor 1949 and product 0403, a voice remote.
        ReflectionHelpers.setField(remote, "mDescriptor", "bt:19490403");
        // The arguments are down time 0, event time 0, the action, the key code and a repeat count
        // of 0; the device is attached afterwards through the event's shadow.
        KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH, 0);
        ((ShadowInputEvent) Shadow.extract(down)).setDevice(remote);

        // The key event travels as the "KeyEvent" extra, so whatever receives the broadcast can
        // read the attached device from it.
        app.sendBroadcast(new Intent("com.amazon.intent.action.SEARCH").putExtra("KeyEvent", down));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast handler starts the activity from the application context, so the
        // application's shadow holds the intent.
        Intent search = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, SearchActivity.class), search.getComponent());

        // setup() runs create, start and resume, and by the end of it the dialog is already
        // showing.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class, search).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView subtitle = dialog.findViewById(R.id.search_subtitle);
        assertEquals(app.getString(R.string.search_voice_init), subtitle.getText().toString());

        // Another app takes focus for a moment; the search focus request stays, and stopping gives it up.
        ShadowAudioManager audio = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE));
        // The last focus request is the one SearchActivity made, so its listener is the search
        // screen's own.
        AudioManager.OnAudioFocusChangeListener focusListener = audio.getLastAudioFocusRequest().listener;
        focusListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        controller.pause().stop();
        // assertSame requires the exact listener that requested focus to be the one abandoned when
        // stopping, so a new listener registered after the transient loss would fail here.
        assertSame(focusListener, audio.getLastAbandonedAudioFocusListener());
    }
}

/*
 * Registers a SystemAudioStateBroadcastReceiver on the test application over a fresh
 * SystemAudioState, then sends four broadcast actions in turn and reads the state's two flags
 * after each one. The interaction start and end actions drive the interacting flag, and the speech
 * started and stopped actions drive the speaking flag. The steps in between show that the two
 * flags change independently.
 */
package com.amazon.tv.launcher.startup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.common.SystemAudioState;
import com.amazon.tv.launcher.startup.broadcastreceiver.SystemAudioStateBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Speech and Alexa broadcasts reach the registered receiver and drive the system audio state. */
@RunWith(RobolectricTestRunner.class)
public class SystemAudioStateBroadcastReceiverTest {

    /**
     * Robolectric queues broadcast delivery on the main looper, so idling it here runs the
     * receiver's onReceive before the caller reads the state; without the idle the assertions
     * would run first.
     */
    private void send(Application app, String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speechAndAlexaBroadcastsSetAndClearAudioState() {
        final Application app = RuntimeEnvironment.getApplication();
        final SystemAudioState state = new SystemAudioState();
        // The test keeps its own reference to the state it hands the receiver, so it reads the
        // same object the receiver writes.
        new SystemAudioStateBroadcastReceiver(state).registerReceiver(app);

        send(app, "amazon.speech.START_INTERACTION");
        send(app, "com.amazon.logan.api.ACTION_SPEECH_STARTED");
        assertEquals(true, state.getAlexaIsInteracting().getValue());
        assertEquals(true, state.getVoiceViewIsSpeaking().getValue());

        // Ending the interaction clears only the interacting flag, while the speaking flag set
        // earlier stays true until its own stop action arrives.
        send(app, "amazon.speech.END_INTERACTION");
        assertEquals(false, state.getAlexaIsInteracting().getValue());
        assertEquals(true, state.getVoiceViewIsSpeaking().getValue());

        send(app, "com.amazon.logan.api.ACTION_SPEECH_STOPPED");
        assertEquals(false, state.getVoiceViewIsSpeaking().getValue());
    }
}

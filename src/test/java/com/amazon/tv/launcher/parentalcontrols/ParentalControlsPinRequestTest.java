/*
 * Sends a PIN request through ParentalControlsManager with a callback, then delivers the answer by
 * broadcasting a response bundle straight to PCONPermissionsReceiver. The test expects that answer
 * to reach the callback as exactly one onSuccess call.
 */
package com.amazon.tv.launcher.parentalcontrols;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.PersistableBundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parental PIN gate (content launches rest on it): a PIN request sent through the manager gets its
 * answer back.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalControlsPinRequestTest {

    @Test
    public void pinRequestAnswerReachesTheCaller() {
        final Application app = RuntimeEnvironment.getApplication();
        final ParentalControlsManager manager = new ParentalControlsManager(app);
        final List<String> heard = new ArrayList<>();

        // The response built below carries this same request id; the test relies on that match for
        // the answer to reach this callback.
        manager.sendPermissionRequest("pcon_requestId_video_playback", new PersistableBundle(),
                new PCONPermissionsReceiver.PinResultCallback() {
                    @Override
                    public void onSuccess() {
                        heard.add("success");
                    }

                    @Override
                    public void onFailure() {
                        heard.add("failure");
                    }
                });

        final PersistableBundle response = new PersistableBundle();
        response.putString("android.request.id", "pcon_requestId_video_playback");
        // A result of 1 is what the test expects to count as success, so heard must end with
        // exactly one success entry and no failure.
        response.putInt("android.response.result", 1);
        app.sendBroadcast(new Intent()
                .setComponent(new ComponentName(app, PCONPermissionsReceiver.class))
                .putExtra("android.content.extra.RESPONSE_BUNDLE", response));
        // The broadcast is queued on the main looper; without idling it here, heard would still be
        // empty at the assertion.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("success"), heard);
    }
}

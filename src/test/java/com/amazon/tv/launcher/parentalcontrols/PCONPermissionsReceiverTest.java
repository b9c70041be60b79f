/*
 * Sends parental-control response broadcasts straight to PCONPermissionsReceiver and checks which
 * PIN callback fires. A callback registered for request "req-2" hears result 1 as success and 0 as
 * failure, and an answer carrying another request id reaches it not at all.
 */
package com.amazon.tv.launcher.parentalcontrols;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.PersistableBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The parental-control admin's answer reaches the manifest receiver and the waiting PIN request. */
@RunWith(RobolectricTestRunner.class)
public class PCONPermissionsReceiverTest {

    /**
     * Packs the request id and result into a response bundle and delivers it to the receiver by
     * explicit component. The main looper is then idled so the broadcast is handled before the
     * next call.
     */
    private static void answer(Application app, String requestId, int result) {
        final PersistableBundle response = new PersistableBundle();
        response.putString("android.request.id", requestId);
        response.putInt("android.response.result", result);
        app.sendBroadcast(new Intent()
                .setComponent(new ComponentName(app, PCONPermissionsReceiver.class))
                .putExtra("android.content.extra.RESPONSE_BUNDLE", response));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void grantedDeniedAndStaleAnswers() {
        final Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        // The callback is registered on a different instance from the one that handles the
        // broadcast, so the test needs the registration to outlive this instance.
        new PCONPermissionsReceiver().registerPinResultCallback("req-2",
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

        answer(app, "req-2", 1);
        // Any result other than 1 is a refusal.
        answer(app, "req-2", 0);
        // An answer to an earlier request is ignored.
        answer(app, "req-1", 1);

        // The second answer is still heard after the first, so a registration is not dropped on
        // its first answer.
        assertEquals(List.of("success", "failure"), heard);
    }
}

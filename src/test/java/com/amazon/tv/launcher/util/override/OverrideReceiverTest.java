/*
 * Waits for the launcher's start to register the override receiver, then sends it override
 * broadcasts with a Task and a Value extra and reads the latest toast. A known task toasts its
 * name and "Stop" when it ends. An intent whose task is unknown toasts the whole intent back as
 * its URI.
 */
package com.amazon.tv.launcher.util.override;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.amazon.tv.launcher.TestBuellerApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import org.robolectric.shadows.ShadowToast;

/**
 * A developer override broadcast runs its task and says so; an unknown task is refused.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class OverrideReceiverTest {
    private static final String OVERRIDE = "com.amazon.tv.launcher.util.OVERRIDE";
    private Application mApp;

    @Before
    public void startApp() {
        mApp = RuntimeEnvironment.getApplication();
    }

    private void send(String task, String value) {
        mApp.sendBroadcast(new Intent(OVERRIDE).putExtra("Task", task).putExtra("Value", value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cacheTtlOverrideRunsToTheEnd() throws Exception {
        // The start registers the receiver on its listeners task.
        for (int i = 0; i < 400 && shadowOf(mApp).getReceiversForIntent(new Intent(OVERRIDE)).isEmpty(); i++) {
            // Up to 400 rounds of 50 ms, about 20 s in all; idling the main looper each round lets
            // the posted registration run.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        send("reduceMediaBrowseCacheTtl", "600");
        assertEquals("reduceMediaBrowseCacheTtl - Stop", ShadowToast.getTextOfLatestToast());

        Intent unknown = new Intent(OVERRIDE).putExtra("Task", "wipe");
        mApp.sendBroadcast(unknown);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected text is built with toUri(0) from the same Intent object, so its extras
        // match exactly what was sent.
        assertEquals("Invalid intent received: " + unknown.toUri(0), ShadowToast.getTextOfLatestToast());
    }
}

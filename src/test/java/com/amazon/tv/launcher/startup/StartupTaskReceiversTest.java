package com.amazon.tv.launcher.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.amazon.alexa.androidapplicationagent.spi.ApplicationAgentClient;
import com.amazon.tv.launcher.AlexaApplicationAgentDataReceiver;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.launcher.content.ComradeService;
import com.amazon.tv.launcher.deeplink.activity.DirectiveSearchResultsActivityDI;
import com.amazon.tv.launcher.startup.broadcastreceiver.SyncEventBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Once the application's startup tasks have run, the receivers they set up act on
 * their broadcasts: a sync rehydrates the comrades, and Alexa's search result data opens the
 * directive search results screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestBuellerApplication.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartupTaskReceiversTest {

    private static boolean isRegistered(Application app, Intent intent, Class<?> receiverClass) {
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            if (receiverClass.isInstance(receiver)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void syncAndSearchResultBroadcastsReachTheStartupReceivers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The startup tasks run on their own threads: wait until they have set up both receivers.
        Intent sync = new Intent("com.amazon.intent.SYNC");
        for (int i = 0; i < 400 && !(isRegistered(app, sync, SyncEventBroadcastReceiver.class)
                && ApplicationAgentClient.getDataReceiver() instanceof AlexaApplicationAgentDataReceiver); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(app).clearStartedServices();

        app.sendBroadcast(sync, "com.amazon.tv.permission.SEND_SYNC_EVENT");
        shadowOf(Looper.getMainLooper()).idle();
        // The start's own comrade task may ask the service to initialize before or after the sync.
        List<String> comradeActions = new ArrayList<>();
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (ComradeService.class.getName().equals(started.getComponent().getClassName())) {
                comradeActions.add(started.getAction());
            }
        }
        assertTrue(comradeActions.toString(), comradeActions.contains("com.amazon.tv.launcher.comrades.rehydrate"));

        // The search text cannot be decrypted here (no device key), so it is empty; the reference
        // and the experience mode are handed on as sent.
        String data = "{\"response\":[{\"text\":\"AAAA\",\"ref\":\"ref-7\",\"experienceMode\":\"FAR_FIELD\"}]}";
        app.sendBroadcast(new Intent("com.amazon.alexa.androidapplicationagent.SEND_DATA_INTENT_ACTION")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_ID", "id-1")
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_DATA", data)
                .putExtra("APPLICATION_DATA_INTENT_EXTRA_KEY_SHOULD_ACKNOWLEDGE", false));
        shadowOf(Looper.getMainLooper()).idle();
        Intent results = shadowOf(app).getNextStartedActivity();
        assertEquals(DirectiveSearchResultsActivityDI.class.getName(), results.getComponent().getClassName());
        assertEquals("ref-7", results.getStringExtra("ref"));
        assertEquals("FAR_FIELD", results.getStringExtra("source"));
        assertEquals(data, results.getStringExtra("data"));
        assertTrue((results.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

/*
 * Both tests start the real ComradeService through Robolectric with a chosen action and then poll,
 * because the service handles its intent off the test thread. The first test seeds the store
 * through the shared comrade manager's persist manager, then checks the type of each restored
 * comrade and the play intent it builds. The second test scans the application's sent broadcasts
 * for the capabilities request and checks how that request is addressed.
 */
package com.amazon.tv.launcher.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.model.ViewingOption;

import java.util.Collections;
import java.util.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The comrade service, started at the app's start to initialize, brings back the partners stored by
 * an earlier run (only those sanctioned then become playable); started to rehydrate (as the sync
 * broadcast does), it asks every app for its capabilities.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class ComradeServiceTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void initializeRestoresStoredComrades() throws Exception {
        ComradeManager manager = Dependencies.get().getComradeManager();
        ComradePersistManager store = manager.getComradePersistManager();
        // Clearing the store first means only the two partners saved here are restored.
        store.clear();
        // The last boolean is the sanctioned flag. partnerA is saved with true and partnerOther
        // with false, which the assertions below map to ThirdPartyComrade and UnsanctionedComrade.
        store.saveComradeToPersistentStorage("partnerA", new Capabilities(Entitlement.AVAILABLE, "com.example.player",
                "com.example.PLAY", "com.example.player.Play", null, Collections.emptySet(), -1, 1L), true);
        store.saveComradeToPersistentStorage("partnerOther", new Capabilities(Entitlement.AVAILABLE, "com.example.other",
                "com.example.PLAY", "com.example.other.Play", null, Collections.emptySet(), -1, 1L), false);

        ComradeService service = Robolectric.buildService(ComradeService.class,
                new Intent(mApp, ComradeService.class).setAction("com.amazon.tv.launcher.comrades.initialize"))
                .create().startCommand(0, 1).get();
        // The service must have posted a foreground notification by the time the start command
        // returns.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The intent is handled on the service's worker thread.
        for (int i = 0; i < 100 && manager.getComradeForPackageName("com.example.other") == null; i++) {
            Thread.sleep(100);
        }
        BaseThirdPartyComrade restored = manager.getComradeForPackageName("com.example.player");
        assertTrue(restored instanceof ThirdPartyComrade);
        assertEquals(Entitlement.AVAILABLE, restored.getEntitled(ViewingOption.OptionType.COMRADE));
        // With content id content-7, the play intent targets the stored package and class and
        // carries the content id as its data URI, as the next two asserts check.
        Intent play = ((ThirdPartyComrade) restored).getNewIntent("content-7", "");
        assertEquals(new ComponentName("com.example.player", "com.example.player.Play"), play.getComponent());
        assertEquals(Uri.parse("content-7"), play.getData());
        // Saved with the flag false, this partner comes back as an UnsanctionedComrade rather than
        // a ThirdPartyComrade.
        assertTrue(manager.getComradeForPackageName("com.example.other") instanceof UnsanctionedComrade);
    }

    @Test
    public void rehydrateAsksEveryAppForCapabilities() throws Exception {
        Intent rehydrate = new Intent(mApp, ComradeService.class).setAction("com.amazon.tv.launcher.comrades.rehydrate");
        Robolectric.buildService(ComradeService.class, rehydrate).create().startCommand(0, 1);
        Optional<Intent> request = Optional.empty();
        // Up to 100 polls of 100 ms each. Each pass rereads every broadcast the app has sent and
        // keeps the first one with the request action. If none appears, request stays empty and
        // request.get() below throws NoSuchElementException, which fails the test.
        for (int i = 0; i < 100 && !request.isPresent(); i++) {
            Thread.sleep(100);
            request = shadowOf(mApp).getBroadcastIntents().stream()
                    .filter(intent -> "com.amazon.device.REQUEST_CAPABILITIES".equals(intent.getAction())).findFirst();
        }
        // A null package means the request is not limited to a single app, so every app with a
        // matching receiver can get it.
        assertNull(request.get().getPackage());
        // Masking tests this one bit regardless of any other flags on the intent.
        // FLAG_INCLUDE_STOPPED_PACKAGES also lets apps in the stopped state receive the broadcast.
        assertEquals(Intent.FLAG_INCLUDE_STOPPED_PACKAGES, request.get().getFlags() & Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }
}

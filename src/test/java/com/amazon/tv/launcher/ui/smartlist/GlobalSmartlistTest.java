/*
 * MbServer, built with an empty map, holds no screens, and bindMediaBrowse points the
 * application's MediaBrowse at it. The watchlist request then goes out, and whichever callback
 * fires records its outcome in an AtomicReference that the test polls, idling the main looper
 * between sleeps. Try-with-resources closes the server even when the assertion fails.
 */
package com.amazon.tv.launcher.ui.smartlist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.MbServer;
import com.amazon.tv.launcher.TestBuellerApplication;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A watchlist fetch whose screen the server does not hold tells its caller that it failed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class GlobalSmartlistTest {
    @Test
    public void aFailedScreenFetchReachesTheListCallback() throws Exception {
        BuellerApplication app = (BuellerApplication) RuntimeEnvironment.getApplication();
        try (MbServer server = new MbServer(Collections.<String, String>emptyMap())) {
            server.bindMediaBrowse(app);
            // Stays null until one callback fires, so a null at the end means neither ran within
            // the wait.
            final AtomicReference<String> answer = new AtomicReference<>();
            SmartlistManager.getInstance().getSmartlist(SmartlistManager.GlobalList.WATCHLIST, new GlobalSmartlistCallback() {
                @Override
                public void onFailure(String channelRef, SmartlistIdentifier id) {
                    answer.set("failed " + channelRef);
                }

                @Override
                public void onSuccess(CachedChannel channel, SmartlistIdentifier id) {
                    answer.set("succeeded");
                }
            });
            // At most 100 rounds of 50 ms, about five seconds; the loop ends at the first recorded
            // answer.
            for (int i = 0; i < 100 && answer.get() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The message lists what the server was asked, and the expected text carries
            // WATCHLIST's screen ref, so onFailure must hand back exactly that ref.
            assertEquals(server.getAsked().toString(),
                    "failed " + SmartlistManager.GlobalList.WATCHLIST.getScreenRef(), answer.get());
        }
    }
}

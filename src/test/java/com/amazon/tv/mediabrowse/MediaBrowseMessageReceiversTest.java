/*
 * Delivers cloud messages to two receivers by explicit broadcast, with the payload as UTF-8 bytes,
 * and watches what they post on the default EventBus through a Subscriber registered around each
 * test. The cache-busting event can come after the broadcast returns, so the test waits on a latch
 * for it. The force-sync message is checked by counting subscription events right after the main
 * looper drains. The force-sync checks depend on their order: first without the messaging feature,
 * then with it, then the same payload again.
 */
package com.amazon.tv.mediabrowse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.amazon.dcp.messaging.Message;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.eventbus.CacheBustEvent;
import com.amazon.tv.launcher.eventbus.SubscriptionSignupEvent;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.amazon.tv.launcher.TestBuellerApplication;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Cloud messages delivered by broadcast: a cache-busting message clears the tagged entries and
 * announces it, an entitlement force-sync clears the caches and announces the new subscription.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = TestBuellerApplication.class)
public class MediaBrowseMessageReceiversTest {
    private final Subscriber mSubscriber = new Subscriber();

    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BuellerApplication);
        EventBus.getDefault().register(mSubscriber);
    }

    @After
    public void tearDown() {
        // The default EventBus is one process-wide instance; unregistering after each test keeps
        // this subscriber from counting events from later tests.
        EventBus.getDefault().unregister(mSubscriber);
    }

    @Test
    public void messagesClearTheCachesAndAreAnnounced() throws Exception {
        send(CacheBustingAsynchronousReceiver.class, "{\"operationType\":\"expire\",\"tags\":[\"sports\",\"news\"]}");
        // Waits up to 10 s because the bust event can arrive after the broadcast has returned.
        assertTrue(mSubscriber.mBusted.await(10, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("sports", "news"), mSubscriber.mTags);

        // An entitlement force sync needs the device messaging feature.
        String svod = "{\"eventSource\":\"svodEntitlementChangeEvent\",\"eventTimestampMS\":"
                + System.currentTimeMillis() + "}";
        // Without the device messaging feature the message is dropped.
        send(MBForceSyncMessageReceiver.class, svod);
        assertEquals(0, mSubscriber.mSignups);

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.fireos.sdk.messaging", true);
        send(MBForceSyncMessageReceiver.class, svod);
        // With the feature present, one entitlement change posts one signup event.
        assertEquals(1, mSubscriber.mSignups);
        // The same message again is a duplicate.
        send(MBForceSyncMessageReceiver.class, svod);
        assertEquals(1, mSubscriber.mSignups);
    }

    private static void send(Class<?> receiver, String payload) {
        Context app = RuntimeEnvironment.getApplication();
        // An explicit component reaches the receiver without any intent filter.
        app.sendBroadcast(new Intent().setComponent(new ComponentName(app, receiver))
                .putExtra(Message.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Subscriber {
        /**
         * A count of one: the first bust opens it, and later busts only overwrite mTags.
         */
        final CountDownLatch mBusted = new CountDownLatch(1);
        /**
         * volatile because the bust can be posted from a thread other than the one that asserts.
         */
        volatile List<String> mTags;
        volatile int mSignups;

        @Subscribe
        public void onCacheBust(CacheBustEvent event) {
            mTags = event.getTags();
            mBusted.countDown();
        }

        @Subscribe
        public void onSignup(SubscriptionSignupEvent event) {
            mSignups++;
        }
    }
}

package com.amazon.tv.launcher.ui.refresh;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * J6.7: a cards-updated broadcast reaches the callback only when it is aimed at the receiver's
 * producer, by the producer-id extra or by a category. The receivers are registered as the data
 * controllers register them: the app store's with no category filter, other producers' with their
 * id as category.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsUpdatedBroadcastReceiverTest {
    private static final String ACTION = "com.amazon.tv.launcher.intent.action.CARDS_UPDATED";
    private static final String APP_STORE = "com.amazon.venezia";
    private static final String LIVE = "com.amazon.tv.livetv";

    private int mAppStoreUpdates;
    private int mLiveUpdates;

    private void send(Application app, String producerExtra, String category) {
        final Intent intent = new Intent(ACTION)
                .putExtra("com.amazon.tv.cardflow.intent.extra.CDA_TARGET", "apps_row");
        if (producerExtra != null) {
            intent.putExtra("com.amazon.tv.cardflow.intent.extra.CDA_PRODUCER_ID", producerExtra);
        }
        if (category != null) {
            intent.addCategory(category);
        }
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void onlyBroadcastsForTheProducerReachItsCallback() {
        final Application app = RuntimeEnvironment.getApplication();
        app.registerReceiver(new CardsUpdatedBroadcastReceiver(APP_STORE, () -> mAppStoreUpdates++),
                new IntentFilter(ACTION));
        final IntentFilter liveFilter = new IntentFilter(ACTION);
        liveFilter.addCategory(LIVE);
        app.registerReceiver(new CardsUpdatedBroadcastReceiver(LIVE, () -> mLiveUpdates++), liveFilter);

        send(app, APP_STORE, null);
        assertEquals(1, mAppStoreUpdates);
        assertEquals(0, mLiveUpdates);
        send(app, LIVE, null);
        assertEquals(1, mAppStoreUpdates);
        assertEquals(1, mLiveUpdates);
        // A broadcast naming no producer reaches both receivers and is dropped by both.
        send(app, null, null);
        assertEquals(1, mAppStoreUpdates);
        assertEquals(1, mLiveUpdates);

        // A producer named by category is served even when the extra names another.
        send(app, "com.amazon.other", LIVE);
        assertEquals(2, mLiveUpdates);
        assertEquals(1, mAppStoreUpdates);
    }
}

package com.amazon.tv.launcher.ui.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.amazon.firecard.Card;
import com.amazon.firecard.action.AndroidIntentAction;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.template.AppMetricMetadata;
import com.amazon.firecard.template.TvAppItemTemplate;
import com.amazon.firecard.template.utils.SerializationHelper;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.datasource.CdaRequest;
import com.amazon.tv.launcher.datasource.GeneralizedCdaTargetRequest;
import com.amazon.tv.launcher.navigation.SceneflowShimFragmentTest;
import com.amazon.tv.launcher.ui.datacontroller.DisplayControllerDebouncer;
import com.amazon.tv.launcher.ui.datacontroller.FilteredArrayObjectAdapterDisplayController;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * In one test on a device with an active profile: a cards-updated broadcast reaches the callback
 * only when it is aimed at the receiver's producer, by the producer-id extra or by a category. The
 * receivers are registered as the data controllers register them: the app store's with no category
 * filter, other producers' with their id as category. Then the YAC row (the graph's multi-target CDA
 * row, built and started as the scene's CDA row presenter does) registers the context menu's receiver:
 * a move to front holds its start time until the card's update arrives from CDA, and its latency is
 * then reported once.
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

    /** On a device with an active profile (the stored state of SceneflowShimFragmentTest). */
    @Test
    @Config(application = SceneflowShimFragmentTest.BurtonDevice.class)
    public void onlyBroadcastsForTheProducerReachItsCallbackAndAMoveToFrontLatencyIsReportedOnce() throws Exception {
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

        final ArrayObjectAdapter shown = new ArrayObjectAdapter();
        Dependencies.get().getDataControllerFactory().createFor(app, new GeneralizedCdaTargetRequest(
                        new CdaRequest(CardType.ITEM, "home @@ myAppsAndGames,home @@ overflowPeekCDA1"), true),
                new DisplayControllerDebouncer(new FilteredArrayObjectAdapterDisplayController(shown), 0),
                new SceneNodeLifecycleObservable(), new Handler(Looper.getMainLooper())).startManagingData();
        pushAppCard(app, shown, 5);

        // The context menu's move to front of the shown card; the producer then moves the card.
        app.sendBroadcast(new Intent("com.amazon.tv.launcher.YAC_MOVE_TO_FRONT")
                .putExtra("cardId", ((ItemCard) shown.get(0)).getCard().getCardId()).putExtra("startTime", System.nanoTime()));
        ShadowLooper.idleMainLooper();
        pushAppCard(app, shown, 1);
        pushAppCard(app, shown, 2);
        assertEquals(1, ShadowLog.getLogsForTag("DiebusMetrics").stream()
                .filter(log -> log.msg.startsWith("Value Metric MoveToFrontLatency recorded")).count());
    }

    /**
     * Pushes the one app card of the my-apps target for the active profile, as its producer does, and waits until the
     * row shows it at this rank.
     */
    private static void pushAppCard(Application app, ArrayObjectAdapter shown, int rank) throws Exception {
        final TvAppItemTemplate template = new TvAppItemTemplate.Builder().withDisplayName("Sample App")
                .withImageUrl("file:///sample.png")
                .withMetricMetadata(new AppMetricMetadata.Builder().withRefTag("sample").withPageTypeId("home").build())
                .withPrimaryAction(new AndroidIntentAction.Builder("com.example.sample.LAUNCH",
                        AndroidIntentAction.LaunchMode.ACTIVITY, "Launch").build())
                .build();
        CardProducerClient.create(app).push(Collections.singletonList(new Card.Builder(app.getPackageName(), "sample1",
                "home @@ myAppsAndGames", Compression.compress(new SerializationHelper().writeObjectAsString(template)), rank)
                .withActorId("amzn1.actor.person.oid.TESTPROFILE").withExtra("card_type", CardType.ITEM.getTypeString()).build()));
        for (int i = 0; i < 100 && (shown.size() == 0 || ((ItemCard) shown.get(0)).getRank() != rank); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rank, ((ItemCard) shown.get(0)).getRank());
    }
}

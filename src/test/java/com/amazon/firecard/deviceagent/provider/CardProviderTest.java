/*
 * Exercises the card content provider end to end. Cards are pushed through the producer client or
 * bulk-inserted on a producer URI, then read back by querying the provider's base URI or an actor
 * URI. The tests cover the version call, target and card_id selections, expiry filtering, ordering
 * by instance id between pushes of the same card, and the sendProducerRefresh call. The rule
 * resets the agent's static state after each test.
 */
package com.amazon.firecard.deviceagent.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.firecard.Card;
import com.amazon.firecard.cda.contract.CardContentValueUtils;
import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.utility.Compression;

import com.amazon.firecard.deviceagent.CdaProcessReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class CardProviderTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();

    /**
     * Queries on this base URI are filtered by the selection each test passes, such as target or
     * card_id.
     */
    private static final Uri CDA_URI = Uri.parse("content://com.amazon.firecard.deviceagent.provider");

    @Test
    public void pushedCardIsReadBackByTarget() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // getVersion takes no argument or extras and returns the version in the bundle under the
        // full-version key.
        final Bundle version = app.getContentResolver().call(CDA_URI, "getVersion", null, null);
        assertEquals("1.3", version.getString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION"));

        final Card card = new Card.Builder(app.getPackageName(), "card1", "home @@ recents",
                Compression.compress("[]"), 1).build();
        // The query right after relies on push having stored the card before it returns.
        CardProducerClient.create(app).push(Collections.singletonList(card));

        // try-with-resources closes the cursor even when an assertion fails.
        try (Cursor cursor = app.getContentResolver().query(CDA_URI, null, "target=?",
                new String[] {"home @@ recents"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("card1", cursor.getString(cursor.getColumnIndexOrThrow("card_id")));
        }
    }

    /**
     * The caller owns the returned cursor and must close it; both callers do so with
     * try-with-resources.
     */
    private Cursor queryCard(Application app, String cardId) {
        return app.getContentResolver().query(CDA_URI, null, "card_id=?", new String[] {cardId}, null);
    }

    @Test
    public void expiredCardsAreNotReturned() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Times are relative to now, so the test holds whenever it runs: "old" expired 10 s ago
        // (now - 10000), and "live" lasts another 10 min (now + 600000).
        final long now = System.currentTimeMillis();
        CardProducerClient.create(app).push(Arrays.asList(
                new Card.Builder(app.getPackageName(), "old", "home @@ recents", Compression.compress("[]"), 1)
                        .withCreateTime(now - 20000).withExpiry(now - 10000).build(),
                new Card.Builder(app.getPackageName(), "live", "home @@ recents", Compression.compress("[]"), 1)
                        .withCreateTime(now - 20000).withExpiry(now + 600000).build()));

        // Querying by card_id alone still hides "old", so expiry is applied on top of the caller's
        // selection.
        try (Cursor expired = queryCard(app, "old"); Cursor live = queryCard(app, "live")) {
            assertEquals(0, expired.getCount());
            assertEquals(1, live.getCount());
        }
        // A URI for all actors adds no clause of its own, so the caller's OR selection reaches the expiry filter as is.
        try (Cursor either = app.getContentResolver().query(UriHelper.createUriForActor(UriHelper.UNFILTERED), null,
                "card_id=? OR card_id=?", new String[] {"old", "live"}, null)) {
            // Both ids match the OR, yet only one row comes back, so the expiry filter applies to
            // the whole OR and not just its last term.
            assertEquals(1, either.getCount());
            either.moveToFirst();
            assertEquals("live", either.getString(either.getColumnIndexOrThrow("card_id")));
        }
    }

    @Test
    public void olderInstanceDoesNotReplaceNewerOne() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final CardProducerClient client = CardProducerClient.create(app);
        // Instance 20 is pushed first and instance 10 second, with the same card id, producer and
        // target.
        client.push(Collections.singletonList(new Card.Builder(app.getPackageName(), "same",
                "home @@ recents", Compression.compress("[]"), 1).withInstanceId(20L).build()));
        client.push(Collections.singletonList(new Card.Builder(app.getPackageName(), "same",
                "home @@ recents", Compression.compress("[]"), 1).withInstanceId(10L).build()));

        try (Cursor cursor = queryCard(app, "same")) {
            cursor.moveToFirst();
            // The later push with the lower instance id is kept out, so the stored row still
            // carries 20.
            assertEquals(20L, cursor.getLong(cursor.getColumnIndexOrThrow("instance_id")));
        }
    }

    @Test
    public void consumerRefreshReachesOnlyKnownProducers() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // A producer package other than the test app, made known to the agent by inserting a card
        // on its producer URI.
        final String producer = "com.example.producer";
        final ContentValues values = CardContentValueUtils.toCardContentValues(
                new Card.Builder(producer, "p1", "home @@ recents", Compression.compress("[]"), 1).build());
        app.getContentResolver().bulkInsert(UriHelper.createUriForProducer(producer), new ContentValues[] {values});

        // A refresh without extras is not forced.
        final Bundle plain = app.getContentResolver().call(CDA_URI, "sendProducerRefresh", producer, null);
        // The unforced call also lists the producer; only the forced call is then checked for a
        // broadcast.
        assertEquals(Collections.singletonList(producer), plain.getStringArrayList("refreshedProducers"));

        final Bundle force = new Bundle();
        force.putBoolean("com.amazon.firecard.extra.PRODUCER_FORCE_REFRESH", true);
        final Bundle known = app.getContentResolver().call(CDA_URI, "sendProducerRefresh", producer, force);
        assertEquals(Collections.singletonList(producer), known.getStringArrayList("refreshedProducers"));
        boolean sent = false;
        // The refresh is a broadcast aimed at the producer's package, so each recorded intent is
        // checked for both action and package.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent |= "com.amazon.firecard.action.REFRESH_CARDS".equals(intent.getAction())
                    && producer.equals(intent.getPackage());
        }
        assertTrue(sent);

        // A package with no stored cards is not refreshed, and the list comes back empty rather
        // than null.
        final Bundle unknown = app.getContentResolver().call(CDA_URI, "sendProducerRefresh", "com.example.other", force);
        assertTrue(unknown.getStringArrayList("refreshedProducers").isEmpty());
    }
}

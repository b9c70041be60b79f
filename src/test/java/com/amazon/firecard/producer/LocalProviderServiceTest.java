/*
 * Binds LocalProviderService with the producer bind action, wraps the returned binder in a
 * Messenger and sends a push message for one card. The message is handled asynchronously, so the
 * test polls the provider for the card id until it appears or 5 s pass.
 */
package com.amazon.firecard.producer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;

import com.amazon.firecard.Card;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.deviceagent.service.LocalProviderService;
import com.amazon.firecard.utility.Compression;

import com.amazon.firecard.deviceagent.CdaProcessReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** A card a producer sends through the bound transport lands in the card provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class LocalProviderServiceTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();

    private static final Uri CDA_URI = Uri.parse("content://com.amazon.firecard.deviceagent.provider");

    private int countCards(Application app, String cardId) {
        try (Cursor cursor = app.getContentResolver().query(CDA_URI, null, "card_id=?",
                new String[] {cardId}, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void pushMessageStoresTheCard() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Intent bind = new Intent("com.amazon.firecard.action.PRODUCER_BIND");
        // Wrapping the service's binder in a Messenger delivers each sent Message to the handler
        // behind it.
        final Messenger cda = new Messenger(
                Robolectric.buildService(LocalProviderService.class, bind).create().get().onBind(bind));

        final Card card = new Card.Builder(app.getPackageName(), "sent", "home @@ recents",
                Compression.compress("[]"), 1).build();
        // The producer id given to newPush matches the card's own package.
        cda.send(CardMessageBuilders.newPush(app.getPackageName(), Collections.singletonList(card)).build(app));

        // Each try sleeps 20 ms, then idles the main looper so that work posted there also runs;
        // the loop ends as soon as the card is counted.
        final long deadline = SystemClock.uptimeMillis() + 5000;
        while (countCards(app, "sent") == 0 && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The final count queries again, so the test fails if the loop reached the deadline
        // without finding the card.
        assertEquals(1, countCards(app, "sent"));
    }
}

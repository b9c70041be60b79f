/*
 * Pushes two cards with different targets through the producer client, then binds the agent with
 * the consumer action. It calls the returned binder by hand with a Parcel in the AIDL layout:
 * interface token, the target string, then transaction code 1. Only the card whose target matches
 * the argument comes back.
 */
package com.amazon.firecard.deviceagent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardTransport;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.utility.Compression;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** A consumer bound to the card device agent reads the cards of a target. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class CardDeviceAgentTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();

    /**
     * This string is written as the interface token, the first value the receiving stub reads from
     * the data parcel.
     */
    private static final String DESCRIPTOR = "com.amazon.firecard.consumer.contract.CardAgentService";

    @Test
    public void consumerBindReturnsCardsOfTheTarget() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Two targets are stored, so the single-card reply shows filtering by target rather than a
        // full listing.
        CardProducerClient.create(app).push(Arrays.asList(
                new Card.Builder(app.getPackageName(), "a", "home @@ recents", Compression.compress("[]"), 1).build(),
                new Card.Builder(app.getPackageName(), "b", "apps @@ featured", Compression.compress("[]"), 1).build()));

        final Intent bind = new Intent("com.amazon.firecard.action.CONSUMER_BIND");
        // onBind is called directly, and a local binder's transact runs onTransact in the same
        // thread, so the reply is ready when it returns.
        final IBinder binder = Robolectric.buildService(CardDeviceAgent.class, bind).create().get().onBind(bind);

        final Parcel data = Parcel.obtain();
        final Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        data.writeString("home @@ recents");
        // A flags value of 0 makes this a two-way call, so the reply parcel is filled.
        binder.transact(1, data, reply, 0);
        // AIDL replies begin with an exception header; readException consumes it and rethrows any
        // error the service wrote, before the list is read.
        reply.readException();
        final List<CardTransport> cards = reply.createTypedArrayList(CardTransport.CREATOR);
        assertEquals(1, cards.size());
        assertEquals("a", cards.get(0).getCard().getCardId());
    }
}

/*
 * Pushes one card through the producer client, reads the hash that the push saved in sync storage,
 * then binds the producer's callback service and checks that its binder returns the same bytes.
 * The push has to come first, because the binder's answer is compared against whatever that push
 * stored.
 */
package com.amazon.firecard.producer;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.content.Intent;

import com.amazon.firecard.Card;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.producer.contract.CardProducerCallback;
import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.SyncUtils;

import com.amazon.firecard.deviceagent.CdaProcessReset;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/** The producer's callback service tells the card device agent the hash of the producer's last push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class ProducerCallbackServiceTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();


    @Test
    public void callbackReportsTheHashOfTheLastPush() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // One card whose compressed payload is an empty JSON array is enough, since only the hash
        // recorded for the push is checked, not the card's contents.
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "hashed", "home @@ recents", Compression.compress("[]"), 1).build()));
        final byte[] saved = SyncUtils.loadSyncHash(app);

        final Intent bind = new Intent().setClassName(app, ProducerCallbackService.class.getName());
        // onBind returns a raw IBinder. Stub.asInterface wraps it in the callback interface, so
        // getSyncHash is called the way a client would call it.
        final CardProducerCallback callback = CardProducerCallback.Stub.asInterface(
                Robolectric.setupService(ProducerCallbackService.class).onBind(bind));
        assertArrayEquals(saved, callback.getSyncHash());
        // assertArrayEquals also passes when both arrays are null, so this check shows that the
        // push really stored a hash.
        org.junit.Assert.assertNotNull(saved);
    }
}

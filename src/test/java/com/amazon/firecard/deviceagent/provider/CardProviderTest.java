package com.amazon.firecard.deviceagent.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.amazon.firecard.Card;
import com.amazon.firecard.deviceagent.CardDeviceAgentApplication;
import com.amazon.firecard.producer.CardProducerClient;
import com.amazon.firecard.utility.Compression;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class CardProviderTest {
    private static final Uri CDA_URI = Uri.parse("content://com.amazon.firecard.deviceagent.provider");

    @Test
    public void pushedCardIsReadBackByTarget() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        final Bundle version = app.getContentResolver().call(CDA_URI, "getVersion", null, null);
        assertEquals("1.3", version.getString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION"));

        final Card card = new Card.Builder(app.getPackageName(), "card1", "home @@ recents",
                Compression.compress("[]"), 1).build();
        CardProducerClient.create(app).push(Collections.singletonList(card));

        try (Cursor cursor = app.getContentResolver().query(CDA_URI, null, "target=?",
                new String[] {"home @@ recents"}, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("card1", cursor.getString(cursor.getColumnIndexOrThrow("card_id")));
        }
    }
}

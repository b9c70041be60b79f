/*
 * Pushes one card with rank 7 and group ITEM through the producer client. It then queries the
 * diagnostics authority with no projection, selection or sort order and checks the producer,
 * target, rank and group columns of the single row. Columns are read by name, so their order in
 * the cursor does not matter.
 */
package com.amazon.firecard.deviceagent.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.firecard.Card;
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

import java.util.Collections;

/** The diagnostics provider lists the stored cards with their group columns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardDeviceAgentApplication.class)
public class CdaDiagProviderTest {
    @Rule
    public final CdaProcessReset cdaProcess = new CdaProcessReset();


    @Test
    public void diagnosisListsStoredCards() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Rank 7 and group ITEM are set explicitly, so each column check below can tell that the
        // stored values came through.
        CardProducerClient.create(app).push(Collections.singletonList(
                new Card.Builder(app.getPackageName(), "diag", "home @@ recents", Compression.compress("[]"), 7)
                        .withGroupId("ITEM").build()));

        // With all arguments null, the provider is asked for every row; a count of 1 means only
        // this test's card is stored.
        try (Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://com.amazon.firecard.deviceagent.diag"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            // The producer id is the package that the builder received as its first argument.
            assertEquals(app.getPackageName(), cursor.getString(cursor.getColumnIndexOrThrow("producer_id")));
            assertEquals("home @@ recents", cursor.getString(cursor.getColumnIndexOrThrow("target")));
            assertEquals(7, cursor.getInt(cursor.getColumnIndexOrThrow("rank")));
            assertEquals("ITEM", cursor.getString(cursor.getColumnIndexOrThrow("group_id")));
        }
    }
}

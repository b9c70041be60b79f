/*
 * Writes a version 1 backup file by hand, with no actor column, then opens it through the backup
 * database so that it migrates. The first read checks that the migrated row got the global actor
 * and kept its time and metadata. Writing card1 again for profile1 must then leave a single row
 * with the new actor, time and metadata.
 */
package com.amazon.tv.cardflow.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backup of recent cards that the card rebuild reads: a version 1 file is migrated and
 * its rows keep their metadata and get the global actor; a card written again replaces its row.
 */
@RunWith(RobolectricTestRunner.class)
public class CdaBackupDatabaseTest {

    @Test
    public void oldBackupIsMigratedAndRewrittenCardReplacesItsRow() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Created under the file name the backup database opens, so getDatabase finds this file
        // and sees version 1.
        final SQLiteDatabase v1 = app.openOrCreateDatabase("RecentCdaCardBackupDB", 0, null);
        v1.execSQL("CREATE TABLE CdaBackUpItem (cardId TEXT NOT NULL, createTime INTEGER NOT NULL, "
                + "metadata TEXT, PRIMARY KEY(cardId))");
        v1.execSQL("INSERT INTO CdaBackUpItem VALUES (?, ?, ?)",
                new Object[] {"card1", 1000L, "{\"packageName\":\"com.example.app\"}"});
        v1.setVersion(1);
        v1.close();

        final CdaBackupDatabase db = CdaBackupDatabase.getDatabase(app);
        final List<List<CdaBackUpItem>> reads = new ArrayList<>();
        // Reads and writes run off the main thread, and join makes the worker's list visible to
        // the assertions.
        final Thread worker = new Thread(() -> {
            reads.add(db.getItems());
            final Map<String, String> metadata = new HashMap<>();
            metadata.put("itemRef", "ref2");
            // Uses the same card id as the migrated row, so the write replaces that row rather
            // than adding a second one.
            db.insertItems(Collections.singletonList(new CdaBackUpItem("card1", "profile1", 2000L, metadata)));
            reads.add(db.getItems());
        });
        worker.start();
        worker.join();

        final CdaBackUpItem migrated = reads.get(0).get(0);
        assertEquals("global", migrated.actorId);
        assertEquals(1000L, migrated.createTime);
        assertEquals("com.example.app", migrated.metadata.get("packageName"));

        assertEquals(1, reads.get(1).size());
        final CdaBackUpItem replaced = reads.get(1).get(0);
        assertEquals("profile1", replaced.actorId);
        assertEquals(2000L, replaced.createTime);
        assertEquals("ref2", replaced.metadata.get("itemRef"));
    }
}

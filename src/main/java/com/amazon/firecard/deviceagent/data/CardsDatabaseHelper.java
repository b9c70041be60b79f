/*
 * Opens the cards database at schema version 9 and defines its three tables, CARDS, GROUPS and
 * FEEDBACK, with create and drop statements held in an enum; a fresh database gets all three.
 * Every connection is switched to write-ahead logging with normal sync before use. On any version
 * change it either applies one small in-place step (7 to 8, or 8 to 9) or drops and recreates
 * every table. Afterwards it calls the injected synchronizer's refreshAllIfNeeded.
 */
package com.amazon.firecard.deviceagent.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amazon.firecard.deviceagent.session.CardAgentSynchronizer;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.RebuildingDatabaseOpenHelper;

import java.util.Locale;

import javax.inject.Inject;

/** The Database helper to create CARDS, GROUPS, and FEEDBACK tables in database. */
public class CardsDatabaseHelper extends RebuildingDatabaseOpenHelper {
  private static final String TAG = FireLog.getTag(CardsDatabaseHelper.class);

  /**
   * Used only at the end of a version change, after the schema step has run or its error has been
   * absorbed.
   */
  private final CardAgentSynchronizer synchronizer;

  /**
   * values() order is CARDS, GROUPS, FEEDBACK, and both onCreate and a full rebuild walk the
   * tables in that order. Because every statement uses IF NOT EXISTS or IF EXISTS, running it
   * again does no harm.
   */
  private enum Table {
    CARDS {
      @Override
      public void create(SQLiteDatabase db) {
        // The UNIQUE card_id and producer_id pair is the key that CardsDao.update matches on.
        // Inserting the same pair twice fails the constraint, so CardsDao.insert gets -1 and
        // reports false. The 'global' default for actor_id is the same one the 8 to 9 step adds,
        // so new and upgraded tables agree.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS CARDS("
                + "card_id TEXT NOT NULL,"
                + "producer_id TEXT NOT NULL,"
                + "actor_id TEXT NOT NULL DEFAULT 'global',"
                + "target TEXT NOT NULL,"
                + "target_orig TEXT NOT NULL,"
                + "rank INTEGER NOT NULL,"
                + "rank_orig INTEGER NOT NULL,"
                + "group_id TEXT,"
                + "group_id_orig TEXT,"
                + "instance_id LONG DEFAULT NULL,"
                + "expiry LONG DEFAULT 0,"
                + "create_time LONG DEFAULT 0,"
                + "presentation_data BLOB NOT NULL,"
                + "presentation_version INTEGER NOT NULL DEFAULT 0,"
                + "aggregate INTEGER,"
                + "extra_data BLOB,"
                + "first_seen LONG NOT NULL,"
                + "first_seen_orig LONG NOT NULL,"
                + "UNIQUE(card_id,producer_id))");
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_producer_id_idx ON CARDS (producer_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_actor_id_idx ON CARDS (actor_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_group_id_idx ON CARDS (group_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_expiry_idx ON CARDS (expiry)");
      }

      @Override
      public void drop(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS cards_producer_id_idx");
        db.execSQL("DROP INDEX IF EXISTS cards_actor_id_idx");
        db.execSQL("DROP INDEX IF EXISTS cards_group_id_idx");
        db.execSQL("DROP INDEX IF EXISTS cards_expiry_idx");
        db.execSQL("DROP TABLE IF EXISTS CARDS");
      }
    },
    GROUPS {
      @Override
      public void create(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on group_id makes an insert with an existing group id replace the
        // old row instead of failing, so GroupsDao.insert still reports success.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS GROUPS("
                + "group_id TEXT NOT NULL UNIQUE ON CONFLICT REPLACE,"
                + "group_rank LONG NOT NULL,"
                + "group_producer_rank INTEGER NOT NULL,"
                + "group_first_seen LONG NOT NULL)");
      }

      @Override
      public void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS GROUPS");
      }
    },
    FEEDBACK {
      @Override
      public void create(SQLiteDatabase db) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS FEEDBACK("
                + "producer_id TEXT NOT NULL,"
                + "card_id TEXT NOT NULL,"
                + "instance_id LONG DEFAULT NULL,"
                + "timestamp LONG NOT NULL,"
                + "UNIQUE(card_id,producer_id))");
      }

      @Override
      public void drop(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS FEEDBACK");
      }
    };

    public abstract void create(SQLiteDatabase db);

    public abstract void drop(SQLiteDatabase db);
  }

  @Inject
  public CardsDatabaseHelper(Context context, CardAgentSynchronizer synchronizer) {
    // Whatever context is passed in, the helper keeps only its application context.
    super(
        context.getApplicationContext(),
        "CardDeviceAgentDB",
        null,
        9);
    this.synchronizer = synchronizer;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for (Table table : Table.values()) {
      table.create(db);
    }
  }

  @Override
  public void onConfigure(SQLiteDatabase db) {
    Cursor cursor = db.rawQuery("PRAGMA journal_mode = WAL", null);
    try (Cursor c = cursor){
      c.moveToFirst();
    }
    Cursor cursor1 = db.rawQuery("PRAGMA synchronous = NORMAL", null);
    try (Cursor c = cursor1) {
      c.moveToFirst();
    }

  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Upgrades and downgrades share one path. A downgrade, say from 9 to 8, matches neither
    // in-place step and so rebuilds every table empty.
    onVersionChange(db, oldVersion, newVersion);
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    onVersionChange(db, oldVersion, newVersion);
  }

  private void onVersionChange(SQLiteDatabase db, int oldVersion, int newVersion) {
    if (FireLog.isLoggable(TAG, Log.INFO)) {
      FireLog.i(
          TAG,
          String.format(
              Locale.US,
              "Cards database version changed from %d to %d",
              oldVersion,
              newVersion));
    }
    try {
      // Only exact single steps are applied in place. A version 7 database opened at version 9
      // arrives as (7, 9), which is not a listed pair, so it falls to the rebuild and loses all
      // its cards rather than running both steps.
      if (oldVersion == 7 && newVersion == 8) {
        // incremental change: only add the expiry index, keeping existing cards
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_expiry_idx ON CARDS (expiry)");
      } else if (oldVersion == 8 && newVersion == 9) {
        // incremental change: add actor_id with a default 'global' value, keeping existing cards
        db.execSQL("ALTER TABLE CARDS ADD actor_id TEXT NOT NULL DEFAULT 'global'");
        // Existing rows take 'global' from the default on the column just added; SQLite allows a
        // NOT NULL added column only with a non-null default. This index matches the one a fresh
        // CARDS create builds.
        db.execSQL("CREATE INDEX IF NOT EXISTS cards_actor_id_idx ON CARDS (actor_id)");
      } else {
        // rebuild all tables on any other version change
        for (Table table : Table.values()) {
          // Each table is dropped and then recreated before the next one; the schema has no
          // foreign keys, so this order is enough.
          table.drop(db);
          table.create(db);
        }
      }
    } catch (Exception e) {
      // handleDbRebuildWorthyException, inherited from RebuildingDatabaseOpenHelper, decides
      // whether the error is absorbed. If it returns false, the exception propagates and the
      // refresh below never runs.
      if (!handleDbRebuildWorthyException(e)) {
        throw e;
      }
    }
    // Runs after every version change, whether the schema step succeeded or its error was
    // absorbed, and before the open that triggered it returns.
    synchronizer.refreshAllIfNeeded();
  }
}

package com.amazon.firecard.deviceagent.producer;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Contains methods for querying and saving sync state rows.
 */
public class ProducersDao {

    private interface DbOperation {
        void execute(SQLiteDatabase db);
    }

    /**
     * The transaction is marked successful only if the operation returns normally. If it throws,
     * endTransaction rolls back every statement in the batch.
     */
    private void executeInTransaction(SQLiteDatabase db, DbOperation dbOperation) {
        db.beginTransaction();
        try {
            dbOperation.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    //------------------ start SQL components for batch insertions ---------------------//

    private static final String INSERT_SQL =
            String.format("INSERT INTO %s (%s,%s,%s) VALUES (?,?,?)",
                    "sync_state",
                    "producer_id",
                    "client_hash",
                    "server_hash");

    /**
     * Compiled once, from the database passed on the first call, and then shared by all
     * ProducersDao instances. synchronized covers compiling only, not binding and executing.
     */
    private static SQLiteStatement insertSql;

    private static synchronized SQLiteStatement getInsertStatement(SQLiteDatabase db) {
        if (insertSql == null) {
            insertSql = db.compileStatement(INSERT_SQL);
        }
        return insertSql;
    }

    //------------------ end SQL components for batch insertions -----------------------//

    //------------------ start SQL components for batch deletions ----------------------//

    private static final String DELETE_SQL =
            String.format("DELETE FROM %s WHERE %s=?",
                    "sync_state",
                    "producer_id");

    private static SQLiteStatement deleteSql;

    /**
     * Cached the same way as the insert statement.
     */
    private static synchronized SQLiteStatement getDeleteStatement(SQLiteDatabase db) {
        if (deleteSql == null) {
            deleteSql = db.compileStatement(DELETE_SQL);
        }
        return deleteSql;
    }

    //------------------ end SQL components for batch deletions ------------------------//

    // used when referencing a single producer (ex: querying a specific producer-state)
    private static String[] idOf(String producerId) {
        return new String[]{producerId};
    }

    // columns read when loading sync states
    private static final String[] SELECT_ALL = {
            "producer_id",
            "client_hash",
            "server_hash"
    };

    /**
     * Deletes the {@link ProducerSyncState} of the given Producer from the DB.
     * @param db DB to delete the {@link ProducerSyncState} from.
     * @param producerId ID of the Producer to clear
     */
    public void deleteSyncState(SQLiteDatabase db, String producerId) {
        deleteSyncStates(db, Collections.singletonList(producerId));
    }

    /**
     * Deletes the {@link ProducerSyncState}s of the given producer IDs from the DB.
     * @param db DB to delete the {@link ProducerSyncState} from.
     * @param producerIds IDs of the Producers to clear
     */
    public void deleteSyncStates(SQLiteDatabase db, final List<String> producerIds) {
        // A null or empty list returns before a transaction is opened.
        if (producerIds == null || producerIds.isEmpty()) {
            return;
        }
        executeInTransaction(db, new DbOperation() {
            @Override
            public void execute(SQLiteDatabase db) {
                SQLiteStatement deleteStatement = getDeleteStatement(db);
                for (String id : producerIds) {
                    deleteStatement.bindString(1, id);
                    deleteStatement.executeUpdateDelete();
                    // Bindings are cleared after each id so the next id starts from a clean
                    // statement.
                    deleteStatement.clearBindings();
                }
            }
        });
    }

    /**
     * Get a list of all of the known Producer's {@link ProducerSyncState}.
     * @param db DB to get the {@link ProducerSyncState} from.
     * @return the current {@link ProducerSyncState}s. Will never return null.
     */
    public List<ProducerSyncState> getAllSyncStates(SQLiteDatabase db) {
        // This stays null only when query returns no cursor; the method then returns an empty
        // list, never null.
        List<ProducerSyncState> listOfProducerState = null;
        Cursor c = db.query("sync_state", SELECT_ALL, null, null, null, null, null);
        if (c != null) {
            try {
                listOfProducerState = new ArrayList<>(c.getCount());
                // On an empty table moveToFirst leaves the cursor after the last row, so the loop
                // body never runs.
                c.moveToFirst();
                while (!c.isAfterLast()) {
                    listOfProducerState.add(ProducerSyncState.fromCursor(c));
                    c.moveToNext();
                }
            } finally {
                c.close();
            }
        }

        return (listOfProducerState != null) ? listOfProducerState : Collections.<ProducerSyncState>emptyList();
    }

    /**
     * Gets the current sync state of a Producer.
     * @param db DB to get the {@link ProducerSyncState} from.
     * @param producerId Id of the Producer to get
     * @return the current {@link ProducerSyncState}, or null if none exists.
     */
    public ProducerSyncState getSyncState(SQLiteDatabase db, String producerId) {
        ProducerSyncState state = null;
        // producer_id is UNIQUE, so at most one row can match; only the first is read.
        Cursor c = db.query("sync_state", SELECT_ALL, "producer_id=?", idOf(producerId), null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    state = ProducerSyncState.fromCursor(c);
                }
            } finally {
                c.close();
            }
        }

        return state;
    }

    /**
     * Saves {@link ProducerSyncState} of a Producer to the DB.
     * @param db DB to save the {@link ProducerSyncState} to.
     * @param syncState State to save
     */
    public void saveSyncState(SQLiteDatabase db, ProducerSyncState syncState) {
        saveSyncStates(db, Collections.singletonList(syncState));
    }

    /**
     * Saves {@link ProducerSyncState}s of Producers to the DB.
     * @param db DB to save the {@link ProducerSyncState}s to.
     * @param states States to save
     */
    public void saveSyncStates(SQLiteDatabase db, final List<ProducerSyncState> states) {
        // With nothing to save, no transaction is started.
        if (states == null || states.isEmpty()) {
            return;
        }

        executeInTransaction(db, new DbOperation() {
            @Override
            public void execute(SQLiteDatabase db) {
                SQLiteStatement insertStatement = getInsertStatement(db);
                // Every parameter is rebound on each pass, either to a blob or to null, so no
                // value carries over from the previous state.
                for (ProducerSyncState state : states) {
                    insertStatement.bindString(1, state.getProducerId());
                    if (state.getClientHash() != null) {
                        insertStatement.bindBlob(2, state.getClientHash());
                    } else {
                        insertStatement.bindNull(2);
                    }

                    if (state.getServerHash() != null) {
                        insertStatement.bindBlob(3, state.getServerHash());
                    } else {
                        insertStatement.bindNull(3);
                    }

                    // For a producer_id that already exists, the table's ON CONFLICT REPLACE
                    // replaces the row, so this works as an upsert.
                    insertStatement.executeInsert();
                }
            }
        });
    }
}

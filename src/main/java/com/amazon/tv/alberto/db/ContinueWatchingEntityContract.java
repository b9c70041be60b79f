/*
 * Gathers the continue-watching table name, column names and schema version as constants in one
 * holder that cannot be instantiated.
 */
package com.amazon.tv.alberto.db;

/**
 * Table and column names of the continue-watching database; they match the schema that
 * {@link ContinueWatchingItemDatabase_Impl} creates.
 */
public final class ContinueWatchingEntityContract {
    public static final int DATABASE_VERSION = 2;
    public static final String TABLE_NAME = "continue_watching_items";
    public static final String COLUMN_OPAQUE_ID = "opaque_id";
    public static final String COLUMN_LOCALE = "locale";
    public static final String COLUMN_DEFAULT_LOCALE = "default_locale";
    public static final String COLUMN_PROVIDER_ID = "provider";
    public static final String COLUMN_VALUE = "data";
    public static final String COLUMN_TTL = "ttl";
    public static final String COLUMN_LAST_UPDATE_TIME = "last_updated";
    /**
     * The primary key reuses the opaque_id constant, so the two names cannot drift apart.
     */
    public static final String COLUMN_PRIMARY_KEY = COLUMN_OPAQUE_ID;

    /**
     * Private, so the class only holds constants.
     */
    private ContinueWatchingEntityContract() {
    }
}

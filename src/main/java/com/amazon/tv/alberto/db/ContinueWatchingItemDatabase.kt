package com.amazon.tv.alberto.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import javax.inject.Singleton

/**
 * Continue watching item database class which will be used by an app at runtime
 */
@Singleton
@Database(
    entities = [ContinueWatchingEntity::class],
    version = ContinueWatchingEntityContract.DATABASE_VERSION
)
/**
 * Without this, Room cannot map the data field to a column.
 */
@TypeConverters(ContinueWatchingItemDBDataConverter::class)
abstract class ContinueWatchingItemDatabase : RoomDatabase() {

    // Access to DAO methods
    abstract fun continueWatchingItemDao(): ContinueWatchingItemDao

    /**
     * inserts or replace a list of entity
     *
     * @param continueWatchingEntityList list of [ContinueWatchingEntity]
     */
    private fun insertOrReplaceAllItems(continueWatchingEntityList: List<ContinueWatchingEntity>){
        continueWatchingItemDao().insertOrReplace(continueWatchingEntityList)
    }

    /**
     * Deletes all the continue watching items specific to a Provider
     *
     * @param provider Provider ID
     */
    fun deleteAllItemsForProvider(provider: String) {
        continueWatchingItemDao().deleteAllForProvider(provider)
    }

    /**
     * Deletes the  Continue watching item from the database
     *
     * @param item  [ContinueWatchingEntity] object to be deleted
     */
    fun deleteItem(item: ContinueWatchingEntity) {
        continueWatchingItemDao().delete(item)
    }

    /**
     * Retrieve single item from a database
     *
     * @param opaqueID Asset OpaqueID
     * @param locale locale
     * @param provider Provider ID
     *
     * @return [ContinueWatchingEntity] object
     */
    suspend fun getItem(opaqueID: String, locale: String, provider: String): ContinueWatchingEntity? {
        // The DAO takes provider first, unlike this method's parameter order.
        return continueWatchingItemDao().getEach(provider, opaqueID, locale)
    }

    /**
     * Retrieve single item from a database
     *
     * @param provider Provider ID
     *
     * @return [ContinueWatchingEntity] object
     */
    suspend fun getItemForProvider(provider: String): ContinueWatchingEntity? {
        // Yields at most one entity, even though a provider may have many rows.
        return continueWatchingItemDao().getEach(provider)
    }

    /**
     * Retrieve all items of a provider from a database
     *
     * @param provider Provider ID
     *
     * @return list of [ContinueWatchingEntity] objects
     */
    fun getItemsForProvider(provider: String): List<ContinueWatchingEntity> {
        return continueWatchingItemDao().get(provider)
    }

    /**
     * Updates pre-existing data's TTL, Insert new data to the DB and print metadata of all items
     * for provider ID
     *
     * @param continueWatchingEntityList list of [ContinueWatchingEntity] to add to DB
     * @param provider Provider ID
     * @param ttlOutdatedPayload New TTL for row in CW DB
     */
    fun updateAndInsertItems(continueWatchingEntityList: List<ContinueWatchingEntity>,
                                   provider: String,
                                   ttlOutdatedPayload: Long){
        // Order matters: the provider-wide TTL update runs before the insert, so the incoming
        // entities are written last and keep their own values for the rows they cover.
        updateTTLForExistingItems(provider, ttlOutdatedPayload)
        insertOrReplaceAllItems(continueWatchingEntityList)

        // Rows are read back only to be logged. A null result skips logging.
        var contents = continueWatchingItemDao().getAll(provider)
        contents?.let {
            for (item in it) {
                printMetaData(item)
            }
        }

    }

    /**
     * Update pre-existing data's TTL
     *
     * @param provider Provider ID
     * @param ttlOudatedPayload New TTL for row in CW DB
     */
    private fun updateTTLForExistingItems(provider: String,
                                     ttlOudatedPayload: Long) {
        continueWatchingItemDao().updateTTLForProvider(provider, ttlOudatedPayload)
    }

    /**
     * print all available metadata from downloaded item
     *
     * @param item [ContinueWatchingEntity]
     */
    private fun printMetaData(item: ContinueWatchingEntity) {
        Logger.i(TAG, "Continue Watching Item metadata from CWDB ->  OpaqueID: ${item.data.opaqueId} " +
                "Title: ${item.data.title} Provider: ${item.data.provider} Locale: ${item.data.locale} " +
                "DeeplinkURI: ${item.data.deeplinkUri} TileImageURI: ${item.data.tileImageUri} " +
                "MaturityRating: ${item.data.maturityRating} TTL: ${item.ttl}")
    }

    companion object {
        private val TAG: String = Utils.safeTag(ContinueWatchingItemDatabase::class.java.simpleName)

        /**
         * Migrate from version 1 to version 2, adding the TTL column
         */
        val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite needs a default to add a NOT NULL column to a table that may already hold
                // rows. Existing rows get ttl 0.
                database.execSQL("ALTER TABLE continue_watching_items ADD COLUMN `ttl` INTEGER NOT NULL DEFAULT 0")
                Logger.i(TAG, "Migration to add a column TTL has been executed")
            }
        }
    }
}

/*
 * A Room table row for one continue-watching item, keyed by opaque ID, locale and provider
 * together. The item itself sits in one column as JSON, through the converter registered on the
 * database. equals, hashCode and toString are written by hand over the same seven fields, so equal
 * entities always hash alike.
 */
package com.amazon.tv.alberto.db

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.amazon.tv.alberto.service.ContinueWatchingItem

/**
 * The class which will be used as a schema for telling Room what type of columns
 * will the entity and related table have.
 *
 * @see Entity for details on what [Entity] object does for a class
 */
@Entity(tableName = ContinueWatchingEntityContract.TABLE_NAME,
        indices = [Index(ContinueWatchingEntityContract.COLUMN_PRIMARY_KEY, unique = true)],
        primaryKeys = [ContinueWatchingEntityContract.COLUMN_OPAQUE_ID, ContinueWatchingEntityContract.COLUMN_LOCALE, ContinueWatchingEntityContract.COLUMN_PROVIDER_ID])
/**
 * Because the key is composite, one opaque ID in two locales, or from two providers, is stored as
 * two separate rows.
 */
class ContinueWatchingEntity constructor(
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_OPAQUE_ID) @NonNull val opaqueID: String,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_LOCALE) @NonNull val locale: String,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_DEFAULT_LOCALE) @NonNull val defaultLocale: String,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_PROVIDER_ID) @NonNull val provider: String,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_VALUE) @NonNull val data: ContinueWatchingItem,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_TTL) @NonNull val ttl: Long,
        @ColumnInfo(name = ContinueWatchingEntityContract.COLUMN_LAST_UPDATE_TIME) @NonNull val lastUpdated: Long) {

    /**
     * Compares all seven fields, not just the key. So two rows with the same key but different ttl
     * or lastUpdated values are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ContinueWatchingEntity) {
            return false
        }
        // data is compared with its own equals, so the result depends on how ContinueWatchingItem
        // defines equality.
        return opaqueID == other.opaqueID &&
                locale == other.locale &&
                defaultLocale == other.defaultLocale &&
                provider == other.provider &&
                data == other.data &&
                ttl == other.ttl &&
                lastUpdated == other.lastUpdated
    }

    /**
     * Folds the fields in the order equals checks them. For example, with opaqueID hash 1 and
     * locale hash 2, the result after two steps is 1*31+2 = 33. Int overflow wraps silently.
     */
    override fun hashCode(): Int {
        var result = opaqueID.hashCode()
        result = result * 31 + locale.hashCode()
        result = result * 31 + defaultLocale.hashCode()
        result = result * 31 + provider.hashCode()
        result = result * 31 + data.hashCode()
        result = result * 31 + ttl.hashCode()
        result = result * 31 + lastUpdated.hashCode()
        return result
    }

    /**
     * Includes data through its own toString, so the output shows whatever that class prints.
     */
    override fun toString(): String {
        return "ContinueWatchingEntity(opaqueID=$opaqueID, locale=$locale, defaultLocale=$defaultLocale, provider=$provider, data=$data, ttl=$ttl, lastUpdated=$lastUpdated)"
    }

}

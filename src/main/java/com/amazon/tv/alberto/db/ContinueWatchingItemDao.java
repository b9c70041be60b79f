/*
 * Room data-access interface for the continue_watching_items table. Reads select by provider, or
 * one row by opaque id, locale and provider, and the two getEach overloads suspend through a
 * Kotlin Continuation and yield null when no row matches. Writes replace rows on conflict, delete
 * one entity or every row of a provider, and cap a provider's TTLs.
 */
package com.amazon.tv.alberto.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface ContinueWatchingItemDao {

    @Query("select * from continue_watching_items where provider = :providerId")
    List<ContinueWatchingEntity> getAll(String providerId);

    @Query("select * from continue_watching_items where provider = :providerId")
    List<ContinueWatchingEntity> get(String providerId);

    /**
     * No ORDER BY, so the row returned among several for the provider is whichever SQLite gives
     * first.
     */
    @Query("select * from continue_watching_items where provider = :providerId limit 1")
    Object getEach(String providerId, Continuation<? super ContinueWatchingEntity> continuation);

    @Query("select * from continue_watching_items " +
            "where opaque_id = :opaqueID and locale = :locale and provider = :providerId limit 1")
    Object getEach(String providerId, String opaqueID, String locale,
                   Continuation<? super ContinueWatchingEntity> continuation);

    @Delete
    void delete(ContinueWatchingEntity Item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrReplace(List<ContinueWatchingEntity> items);

    @Query("delete from continue_watching_items where provider = :providerId")
    public void deleteAllForProvider(String providerId);

    /**
     * Only lowers TTLs: a row whose ttl is already at or below the given value is left unchanged.
     * Example: ttl 100 turns a row at 150 into 100 and leaves a row at 50 as it is.
     */
    @Query("update continue_watching_items set ttl = :ttl where provider = :providerId and ttl > :ttl")
    public void updateTTLForProvider(String providerId, long ttl);
}

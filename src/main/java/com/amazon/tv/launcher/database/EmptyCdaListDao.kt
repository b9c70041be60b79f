package com.amazon.tv.launcher.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Access to the empty CDA lists table: one row per profile and target. The calls block; callers
 * run them off the main thread.
 */
@Dao
interface EmptyCdaListDao {

    /**
     * A row already stored for the same profile and target is replaced, which refreshes its
     * timestamp. Returns the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(emptyCdaList: EmptyCdaListEntity): Long

    @Query("DELETE FROM empty_cda_lists WHERE profile_id = :profileId AND target = :targetString")
    fun delete(profileId: String, targetString: String)

    @Query("SELECT * FROM empty_cda_lists")
    fun getAll(): List<EmptyCdaListEntity>

    @Query("SELECT COUNT(*) FROM empty_cda_lists")
    fun count(): Int

    /** Deletes the given number of rows, oldest timestamp first. */
    @Query("DELETE FROM empty_cda_lists WHERE id IN (SELECT id FROM empty_cda_lists ORDER BY timestamp ASC LIMIT :count)")
    fun trimOldest(count: Int)
}

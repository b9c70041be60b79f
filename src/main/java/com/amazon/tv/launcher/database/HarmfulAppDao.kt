package com.amazon.tv.launcher.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Access to the harmful apps table. The calls block; callers run them off the main thread.
 */
@Dao
interface HarmfulAppDao {

    @Query("SELECT * FROM harmful_apps_table")
    fun getAll(): List<HarmfulAppEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(harmfulApps: List<HarmfulAppEntity>)

    @Query("DELETE FROM harmful_apps_table")
    fun deleteAll()
}

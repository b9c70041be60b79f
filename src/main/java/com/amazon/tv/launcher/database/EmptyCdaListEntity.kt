package com.amazon.tv.launcher.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for storing Empty CDA List information for each profile.
 *
 * @param id Auto-generated primary key
 * @param profileId Profile identifier (string)
 * @param targetString Target identifier
 * @param timestamp Unix timestamp (System.currentTimeMillis()) when the Empty CDA response was received
 */
@Entity(
    tableName = "empty_cda_lists",
    indices = [
        androidx.room.Index(value = ["profile_id", "target"], unique = true),
        androidx.room.Index(value = ["timestamp"])
    ]
)
/**
 * The unique (profile_id, target) index allows one row per profile and target. Leave id at 0 so
 * Room generates it; the timestamp default is read when the object is built.
 */
data class EmptyCdaListEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "profile_id")
    val profileId: String,
    @ColumnInfo(name = "target")
    val targetString: String,
    @ColumnInfo(name = "timestamp")
    val timestamp: Long = System.currentTimeMillis()
)

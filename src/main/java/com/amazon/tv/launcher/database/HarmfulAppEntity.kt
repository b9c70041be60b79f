package com.amazon.tv.launcher.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity for storing harmful app information in the persistent database.
 *
 * @param packageName The package name of the harmful app (primary key).
 * @param warningMessage The warning message to display to the user for this app.
 */
@Entity(tableName = "harmful_apps_table")
data class HarmfulAppEntity(
    @PrimaryKey
    val packageName: String,
    val warningMessage: String
) {
    /**
     * Callers must import toHarmfulAppEntities through Companion. Each map key becomes one primary
     * key, so the list has no duplicates; package names are stored as given, with no whitespace
     * removed.
     */
    companion object {
        /**
         * Extension function to convert a HashMap of harmful apps to a List of HarmfulAppEntity.
         *
         * @receiver HashMap<String, String> where key is packageName and value is warningMessage.
         * @return List of HarmfulAppEntity objects.
         */
        fun HashMap<String, String>.toHarmfulAppEntities(): List<HarmfulAppEntity> =
            this.map { HarmfulAppEntity(it.key, it.value) }
    }
}

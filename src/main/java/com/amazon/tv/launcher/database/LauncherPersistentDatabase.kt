package com.amazon.tv.launcher.database

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.database.HarmfulAppEntity.Companion.toHarmfulAppEntities
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

/**
 * Version 2 is reached from 1 through MIGRATION_1_2; any other upgrade path falls back to dropping
 * and recreating both tables.
 */
@Database(
    entities = [HarmfulAppEntity::class, EmptyCdaListEntity::class],
    version = 2,
    exportSchema = true
)
abstract class LauncherPersistentDatabase : RoomDatabase() {

    abstract fun harmfulAppDao(): HarmfulAppDao

    abstract fun emptyCdaListDao(): EmptyCdaListDao

    companion object {
        private val TAG = Utils.safeTag(LauncherPersistentDatabase::class.java.simpleName)

        // Lock object for synchronizing access to the harmfulAppCache
        private val harmfulAppLock = Any()
        /**
         * Replaced by the load job only when the harmful app check is enabled; the two lookup
         * methods join it. It starts completed, so lookups never wait when no load was launched.
         */
        private var harmfulAppLoadJob: Job = Job().apply { complete() }

        // Reporter used to record harmful app DB metrics
        private lateinit var metricsReporter: IMetricsReporter

        // Hashmap as a cache to quickly check harmful packages without needing to query the DB every time.
        // Keys are package names that have been trimmed of whitespace to ensure robustness
        private var harmfulAppCache: HashMap<String, String> = HashMap()

        /**
         * Builds the database instance.
         */
        fun getDatabase(
            context: Context,
            remoteSettings: RemoteSettings,
            metricsReporter: IMetricsReporter
        ): LauncherPersistentDatabase {
            // Kept in the companion, so every getDatabase call replaces the reporter used by all
            // instances.
            this.metricsReporter = metricsReporter
            // SupervisorJob keeps a failed load from cancelling the scope; the scope itself is not
            // kept anywhere.
            val cdaScope = CoroutineScope(SupervisorJob())
            val databaseInstance = Room.databaseBuilder(
                context, LauncherPersistentDatabase::class.java, "LauncherPersistentDB"
            ).addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()

            // Load initial cache if enabled
            if (!remoteSettings.harmfulAppCheckEnabled.value) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Harmful App checker disabled by Arcus. Not loading in-memory cache.")
                }
                // Returns before any load is launched, so the cache stays empty.
                return databaseInstance
            }

            val entities = cdaScope.launch(Dispatchers.IO) {
                // A failed load is only logged; the job still completes normally, so joins return
                // and the cache keeps its previous contents.
                try {
                    // Read and cached under the lock that a replacement holds, so a read taken before a
                    // replacement can't overwrite the cache after it.
                    synchronized(harmfulAppLock) {
                        updateHarmfulAppsCache(
                            databaseInstance.harmfulAppDao().getAll())
                    }
                } catch (e: Exception) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Loading initial HarmfulAppsCache failed: ${e.message}")
                    }
                }
            }
            // A later getDatabase call replaces this job for every instance.
            harmfulAppLoadJob = entities
            return databaseInstance
        }

        /**
         * Updates the cache of harmful apps with the provided items.
         *
         * @param items The list of entities representing harmful apps to cache.
         */
        private fun updateHarmfulAppsCache(items: List<HarmfulAppEntity>) {
            // The whole map is replaced, not mutated. All whitespace is removed, not just the
            // ends: " com.a b " becomes "com.ab". Names left empty are dropped, and when two names
            // clean to the same key, the later entry wins.
            harmfulAppCache = items.mapNotNull { entity ->
                val cleaned = entity.packageName.filterNot(Char::isWhitespace)
                if (cleaned.isNotEmpty()) cleaned to entity.warningMessage else null
            }.toMap(HashMap())
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "HarmfulAppsCache has been updated: ${harmfulAppCache.keys}")
            }
        }

        // Migration adding the empty_cda_lists table.
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // This SQL, including the index names, must match the schema Room generates for
            // EmptyCdaListEntity, or Room's validation fails when it opens the database.
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create empty_cda_lists table
                database.execSQL("CREATE TABLE IF NOT EXISTS `empty_cda_lists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `profile_id` TEXT NOT NULL, `target` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                // Create unique index on (profile_id, target)
                database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_empty_cda_lists_profile_id_target` ON `empty_cda_lists` (`profile_id`, `target`)")
                // Create index on timestamp
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_empty_cda_lists_timestamp` ON `empty_cda_lists` (`timestamp`)")
            }
        }
    }

    /**
     * Returns the warning message associated with a harmful app package name.
     *
     * @param packageName The package name of the app to check.
     * @return The warning message if the app is in the harmful apps cache, empty string otherwise.
     */
    fun getWarningMessage(packageName: String): String {
        // Blocks the calling thread until the initial load has finished.
        runBlocking { harmfulAppLoadJob.join() } // Ensure cache is loaded before querying
        // The lookup key is used as given, without the whitespace cleaning applied to cache keys.
        // Unknown packages give "".
        return synchronized(harmfulAppLock) { harmfulAppCache[packageName] ?: "" }
    }

    /**
     * Checks if the given package name is in the harmful apps cache.
     *
     * @param packageName The package name of the app to check.
     * @return True if the app is in the harmful apps cache, false otherwise.
     */
    fun isAppHarmful(packageName: String): Boolean {
        runBlocking { harmfulAppLoadJob.join() } // Ensure cache is loaded before querying
        return synchronized(harmfulAppLock) { harmfulAppCache.containsKey(packageName) }
    }

    /**
     * Atomically deletes all existing harmful apps and inserts the provided items.
     * Also reports the insert failure rate metric after a successful insert.
     *
     * @param items The map containing harmful app names and their warning messages.
     */
    suspend fun replaceAllHarmfulAppItems(items: HashMap<String, String>) {
        // limiting how long this synchronized code block can run
        withTimeout(5000) {
            // Holding harmfulAppLock through the delete, insert and cache rebuild makes concurrent
            // replacements run one at a time.
            synchronized(harmfulAppLock) {
                // Cache keys have had whitespace removed, so incoming names containing whitespace
                // never compare equal and the table is rewritten. When the maps are equal, the DB
                // write and the metric are skipped.
                if (harmfulAppCache == items) {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Loaded ${items.size} harmful app items, same items as current DB")
                    }
                } else {
                    // Convert the map to a List<HarmfulAppEntity> using the extension function.
                    val harmfulApps = items.toHarmfulAppEntities()
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(TAG, "Loaded harmful app items, inserting ${items.size} items to DB ")
                    }

                    // Clear the table to ensure the DB state exactly matches the provided items.
                    harmfulAppDao().deleteAll()
                    // Runs after deleteAll, so packages missing from items do not survive.
                    harmfulAppDao().insert(harmfulApps)
                    // Reached only if the insert did not throw, so the cache is rebuilt from the
                    // rows just written.
                    updateHarmfulAppsCache(harmfulApps)
                    // Record a successful insert.
                    metricsReporter.recordDiscreteValueMetric(
                        LauncherMetricsGroup2.HarmfulApps.HarmfulAppDBInsertFailureRate,
                        MetricDef.Unit.COUNT, 0.0
                    )
                }
            }
        }
    }
}

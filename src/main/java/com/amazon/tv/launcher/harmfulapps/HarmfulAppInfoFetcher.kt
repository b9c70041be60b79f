/*
 * Keeps the launcher's stored list of harmful apps in step with a content provider. Each load
 * queries the provider for package names and warning messages, caps the rows read by a remote
 * setting, and passes the resulting map to LauncherPersistentDatabase. Loads run on an IO
 * coroutine scope and start from three places: suspendLoadHarmfulAppInfo, the content observer
 * when the provider reports a change, and handleHomeReloaded after an earlier failure. The
 * loadNeedsRetry flag links these paths: failed queries or database writes set it, and a
 * successful write clears it. registerContentObserver must run before change notifications can
 * arrive, and unregisterContentObserver undoes it.
 */
package com.amazon.tv.launcher.harmfulapps

import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.DeadObjectException
import android.util.Log
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.database.LauncherPersistentDatabase
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.HarmfulApps
import com.amazon.tv.util.Utils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Fetches the list of harmful (potentially dangerous) apps and their related warning messages.
 * Information for all apps and warnings is provided by ADEP
 * via the harmfulAppInfo content provider.
 */
class HarmfulAppInfoFetcher @Inject constructor(
    private val launcherPersistentDB: LauncherPersistentDatabase,
    private val remoteSettings: RemoteSettings,
    private val metricsReporter: IMetricsReporter,
    coroutineContextProvider: CoroutineContextProvider,
    private val context: Context
) {
    /**
     * Every coroutine this class starts runs in this scope on the io context, and nothing here
     * cancels it.
     */
    private val scope = CoroutineScope(coroutineContextProvider.io)
    /**
     * Created once so that register and unregister pass the same instance, since unregistering
     * needs the object that was registered.
     */
    private val contentObserver: ContentObserver = getContentObserver()

    //Set when a load failed and should be retried on the next home reload
    private val loadNeedsRetry = AtomicBoolean(false)

    /**
     * With a null handler, onChange is delivered on whichever thread sends the notification, so it
     * only checks the setting and launches the reload into scope instead of querying inline.
     */
    private fun getContentObserver() = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // The remote setting is read on every notification, so turning the check off stops
            // reloads without unregistering the observer.
            if (!remoteSettings.harmfulAppCheckEnabled.value) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Harmful App check disabled by Arcus. No harmful app list was reloaded from ADEP."
                    )
                }
            } else {
                scope.launch {
                    if (Logger.isLogEnabled(TAG, Log.INFO)) {
                        Log.i(
                            TAG,
                            "Notified by ADEP about Harmful apps info has changed, reloading the list."
                        )
                    }
                    loadHarmfulAppInfo()
                }
            }
        }
    }

    /**
     * This function gets an attribute from a cursor object.
     * It catches cases where column does not exist.
     */
    private fun getStringAttr(cursor: Cursor, columnName: String): String? {
        // getColumnIndex returns -1 for a column the cursor lacks, and that case is mapped to null
        // here so the caller skips the row.
        val index = cursor.getColumnIndex(columnName)
        return if (index == -1) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Column name $columnName doesn't exist")
            }
            null
        } else {
            cursor.getString(index)
        }
    }

    /**
     * Queries the ADEP content provider for the list of harmful apps information.
     * Returns a map of package name to warning message, or null if the query failed.
     */
    private fun queryADEPContentProvider(): HashMap<String, String>? {
        val contentResolver = context.contentResolver
        val projection =
            arrayOf("packageName", "warningMessage")
        // registerContentObserver parses the same URI, and the two must stay equal for
        // notifications to match what is queried.
        val uri = Uri.parse("content://com.amazon.adep.provider/harmfulAppInfo")
        // Holds only rows whose package name and warning are both non-blank; a later row with the
        // same package name overwrites the earlier one.
        val perAppWarningMap = HashMap<String, String>()
        try {
            // An unstable client lets a crash of the provider's process surface as
            // DeadObjectException below, and use closes the client and the cursor afterwards. If
            // the client or the cursor is null, nothing is read and an empty map is returned as a
            // success.
            contentResolver.acquireUnstableContentProviderClient(uri).use { cp ->
                cp?.query(uri, projection, null, null, null)
                    ?.use { cursor ->
                        if (cursor.count == 0) {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(TAG, "No harmful apps info available, list is empty")
                            }
                        } else {
                            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                Log.i(
                                    TAG,
                                    "Received a list of ${cursor.count} harmful apps from ADEP"
                                )
                            }
                            val maxPackages =
                                remoteSettings.harmfulAppMaxCount.value

                            var packageCount = 0
                            // packageCount is incremented even when the limit check fails, so it
                            // ends one past maxPackages only if a row beyond the limit existed.
                            // With maxPackages 2 and five rows, the count goes 1, 2, then 3 on the
                            // third row, and the loop stops. With exactly two rows, moveToNext
                            // fails first and the count stays 2.
                            while (cursor.moveToNext() && packageCount++ < maxPackages) {
                                val packageName = getStringAttr(
                                    cursor,
                                    "packageName"
                                )
                                val warningMessage =
                                    getStringAttr(
                                        cursor,
                                        "warningMessage"
                                    )
                                // A bad row is logged and skipped, but it still counts toward
                                // maxPackages.
                                if (packageName.isNullOrBlank() || warningMessage.isNullOrBlank()) {
                                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                                        Log.e(
                                            TAG,
                                            "At least one attribute cannot be read"
                                        )
                                    }
                                } else {
                                    perAppWarningMap[packageName] = warningMessage
                                }
                            }
                            // True only when the loop stopped on the limit: for five rows 3 - 1 >=
                            // 2 holds, while for exactly two rows 2 - 1 >= 2 fails.
                            if (packageCount - 1 >= maxPackages) {
                                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                                    Log.i(
                                        TAG,
                                        "Reached our max limit of $maxPackages harmful apps, ignoring remaining apps"
                                    )
                                }
                                metricsReporter.recordCounterMetric(HarmfulApps.HarmfulAppLimitExceeded)
                            } //don't report on exact usage, if list is within limits
                        }
                    }
            }
            // Reached on any query that threw nothing, including a null client, a null cursor or
            // an empty list; caught failures record 1.0 for the same metric instead.
            metricsReporter.recordDiscreteValueMetric(
                HarmfulApps.HarmfulAppADEPQueryFailureRate,
                MetricDef.Unit.COUNT,
                0.0
            )
        } catch (e: DeadObjectException) { //remote side crashed
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "The ContentProvider for $uri has died: ${e.message}"
                )
            }
            metricsReporter.recordDiscreteValueMetric(
                HarmfulApps.HarmfulAppADEPQueryFailureRate,
                MetricDef.Unit.COUNT,
                1.0
            )
            loadNeedsRetry.set(true) //try again on the next home reload
            return null
        } catch (e: SecurityException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "ContentProvider permissions not found for $uri : ${e.message}"
                )
            }
            // Unlike the other failures, a permission error records no metric and leaves
            // loadNeedsRetry unchanged, so handleHomeReloaded does not retry because of it.
            return null
        } catch (e: IllegalStateException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "ContentProviderClient in illegal state for $uri : ${e.message}"
                )
            }
            metricsReporter.recordDiscreteValueMetric(
                HarmfulApps.HarmfulAppADEPQueryFailureRate,
                MetricDef.Unit.COUNT,
                1.0
            )
            loadNeedsRetry.set(true) //try again on the next home reload
            return null
        } catch (e: Exception) {
            // Any other exception is handled as a retryable failure, the same as a dead provider.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Unknown exception for query to $uri : ${e.message}")
            }
            metricsReporter.recordDiscreteValueMetric(
                HarmfulApps.HarmfulAppADEPQueryFailureRate,
                MetricDef.Unit.COUNT,
                1.0
            )
            loadNeedsRetry.set(true) //try again on the next home reload
            return null
        }
        // Reached only when no exception was caught, and the map may hold fewer entries than the
        // cursor had rows.
        return perAppWarningMap
    }

    /**
     * Coming back home, the list is loaded again
     * via a call to ADEP content provider query if a previous load failed
     */
    fun handleHomeReloaded() {
        // A home reload does nothing unless a query or database write has failed since the last
        // successful write.
        if (!loadNeedsRetry.get()) {
            return
        }
        // With the check disabled the flag stays set, so a reload after the setting is turned back
        // on still retries.
        if (!remoteSettings.harmfulAppCheckEnabled.value) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(
                    TAG,
                    "Harmful App check disabled by Arcus. Not retrying on home reload."
                )
            }
            return
        }
        // Cleared before launching so that further home reloads don't start duplicate loads while
        // this one runs; a new failure sets it again.
        loadNeedsRetry.set(false)
        scope.launch {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Retrying ADEP query for harmful apps on home load")
            }
            loadHarmfulAppInfo()
        }
    }

    /**
     * Returns without touching the database when the query returned null, and by then the query
     * has already set loadNeedsRetry, except after a permission error. A successful write clears
     * the flag, and a failed write sets it for the next home reload.
     */
    suspend fun loadHarmfulAppInfo() {
        queryADEPContentProvider()?.let {
            try {
                // The whole map goes to the database in one call, and an empty map is passed the
                // same way.
                launcherPersistentDB.replaceAllHarmfulAppItems(it)
                loadNeedsRetry.set(false)
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Inserting harmful app items failed: ${e.message}")
                }
                metricsReporter.recordDiscreteValueMetric(
                    HarmfulApps.HarmfulAppDBInsertFailureRate,
                    MetricDef.Unit.COUNT,
                    1.0
                )
                loadNeedsRetry.set(true)
            }
        }
    }

    /**
     * Registers listening to the content provider.
     * Launcher will be notified by ADEP if info in the content provider changes,
     * if so, the list will need to be reloaded from ADEP.
     */
    fun registerContentObserver() {
        val contentResolver = context.contentResolver
        val uri = Uri.parse("content://com.amazon.adep.provider/harmfulAppInfo")
        try {
            // notifyForDescendants is false, so only changes reported for this exact URI reach the
            // observer. A failure here is only logged, which leaves the fetcher without change
            // notifications.
            contentResolver.registerContentObserver(
                uri,
                false,
                contentObserver
            )
        } catch (e: SecurityException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "ContentObserver permissions not found for $uri : ${e.message}"
                )
            }
        } catch (e: IllegalStateException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(
                    TAG,
                    "ContentObserver in illegal state for $uri : ${e.message}"
                )
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Unknown exception for registering content observer for $uri : ${e.message}")
            }
        }
    }

    /**
     * Lets callers outside a coroutine start a load: it returns at once and the load runs in
     * scope, while loadHarmfulAppInfo itself suspends its caller.
     */
    fun suspendLoadHarmfulAppInfo() {
        scope.launch {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Invoking loadHarmfulAppInfo via a non-suspend function")
            }
            loadHarmfulAppInfo()
        }
    }

    fun unregisterContentObserver() {
        val contentResolver = context.contentResolver
        try {
            // Any exception from unregistering is logged and swallowed, so callers never see it.
            contentResolver.unregisterContentObserver(contentObserver)
        } catch (e: IllegalArgumentException) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Content observer was not registered: ${e.message}")
            }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Unknown exception for unregistering content observer: ${e.message}")
            }
        }
    }

    companion object {
        /**
         * Every log call in this class uses this tag, each one guarded by Logger.isLogEnabled for
         * the tag and its level.
         */
        internal val TAG: String = Utils.safeTag(HarmfulAppInfoFetcher::class.java.simpleName)
    }
}

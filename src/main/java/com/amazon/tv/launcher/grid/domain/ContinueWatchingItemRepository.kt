/*
 * Turns a grid tile into a continue-watching reference item by looking up a stored entity and
 * mapping its data. getContinueWatchingItem looks up the entity by the tile's content ID and
 * provider, first under the device's current locale tag and then under the provider's default
 * locale. It then normalizes the maturity rating and builds the item. Each locale lookup reports a
 * 1.0 or 0.0 success-rate metric. Failures at any stage are logged and give a null result instead
 * of an exception.
 */
package com.amazon.tv.launcher.grid.domain

import android.util.Log
import com.amazon.tv.alberto.db.ContinueWatchingEntity
import com.amazon.tv.alberto.db.ContinueWatchingItemDatabase
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.mediabrowse.model.Action
import com.amazon.tv.mediabrowse.model.Activity
import com.amazon.tv.mediabrowse.model.ContentRating
import com.amazon.tv.mediabrowse.model.NetflixReferenceItem
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.Tile3P
import com.amazon.tv.util.Utils
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ContinueWatchingItemRepository @Inject constructor(
    private val continueWatchingItemDatabase: ContinueWatchingItemDatabase,
    private val metricsReporter: IMetricsReporter
) {
    companion object {
        private val TAG = Utils.safeTag(ContinueWatchingItemRepository::class.java.simpleName)
    }

    /**
     * processMaturityRating must run before createReferenceItem, because the mapping parses the
     * rating with ContentRating.valueOf, which throws on an unknown name.
     */
    suspend fun getContinueWatchingItem(tile: Tile3P): ReferenceItem? {
        val dbItem = getContinueWatchingDatabaseItem(tile)
        if (dbItem != null) {
            processMaturityRating(dbItem)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Continue Watching Item ${dbItem.opaqueID} successfully fetched from CWDB")
            }
            return createReferenceItem(dbItem, tile)
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "No item match for Opaque ID: ${tile.contentId}")
            }
            return null
        }
    }

    /**
     * An exception from either lookup is swallowed here and reported as no match, even one thrown
     * after the first lookup already recorded its metric.
     */
    private suspend fun getContinueWatchingDatabaseItem(tile: Tile3P): ContinueWatchingEntity? {
        return try {
            val currentLocale = Locale.getDefault().toLanguageTag()
            // The default-locale lookup runs only when the current-locale lookup returns null, so
            // a hit records only the current-locale metric.
            getItemWithLocale(tile, currentLocale) ?: getItemWithDefaultLocale(tile)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Exception in fetching a CW item from CWDB", e)
            }
            null
        }
    }

    /**
     * Records 1.0 on a hit and 0.0 on a miss, so the metric's average is the share of lookups
     * matched under the device locale.
     */
    private suspend fun getItemWithLocale(tile: Tile3P, currentLocale: String): ContinueWatchingEntity? {
        val dbItemWithLocale = continueWatchingItemDatabase.getItem(tile.contentId, currentLocale, tile.contentProvider)
        if (dbItemWithLocale != null) {
            metricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.CWItemOpaqueIdLocaleMatchSuccessRate, MetricDef.Unit.COUNT, 1.0)
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "No item match for Opaque ID: ${tile.contentId} and locale: $currentLocale. Fetching items for default locale")
            }
            metricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.CWItemOpaqueIdLocaleMatchSuccessRate, MetricDef.Unit.COUNT, 0.0)
        }
        return dbItemWithLocale
    }

    private suspend fun getItemWithDefaultLocale(tile: Tile3P): ContinueWatchingEntity? {
        val provider = tile.contentProvider
        // The provider-level row is used only to learn that provider's default locale.
        val dbItemForDefaultLocale: ContinueWatchingEntity? = continueWatchingItemDatabase.getItemForProvider(provider)
        // If the provider has no row, or the row has no default locale, this returns null without
        // recording the default-locale metric.
        return dbItemForDefaultLocale?.defaultLocale?.let { defaultLocale ->
            val dbItem = continueWatchingItemDatabase.getItem(tile.contentId, defaultLocale, tile.contentProvider)
            if (dbItem != null) {
                metricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.CWItemOpaqueIdDefaultLocaleMatchSuccessRate, MetricDef.Unit.COUNT, 1.0)
            } else {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "No item match for Opaque ID: ${tile.contentId} and default locale: $defaultLocale")
                }
                metricsReporter.recordDiscreteValueMetric(LauncherMetricsGroup2.ContinueWatchingRow.CWItemOpaqueIdDefaultLocaleMatchSuccessRate, MetricDef.Unit.COUNT, 0.0)
            }
            dbItem
        }
    }

    private fun createReferenceItem(entity: ContinueWatchingEntity, tile: Tile3P): ReferenceItem? {
        try {
            // Whole days since the entity's lastUpdated, read as epoch milliseconds and truncated
            // toward zero.
            val endDate = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - entity.lastUpdated)
            // Days left in a 90-day window: an item updated 10 days ago gives 80, and one updated
            // 100 days ago gives -10.
            val remainingDays = (90 - endDate).toInt()
            val contentId = tile.csId.orEmpty()
            val sourceOfPayload = tile.csIdSource.orEmpty()

            // Only the single source string matched below yields an item. Any other source,
            // including the empty string used when csIdSource is null, falls to the else branch
            // and returns null.
            return when (sourceOfPayload) {
                "com.netflix.ninja" -> {
                    // The arguments are positional. remainingDays is passed both as an Int and as
                    // a Long, and the select and delete actions wrap the entity's deeplink and
                    // remove-intent URIs.
                    NetflixReferenceItem(
                        "com.amazon.mediabrowse.referenceitem@3",
                        entity.data.title,
                        tile.ref,
                        remainingDays,
                        remainingDays.toLong(),
                        emptyMap(),
                        emptyList(),
                        entity.data.tileImageUri,
                        null,
                        null,
                        entity.data.heroImageUri,
                        contentId,
                        sourceOfPayload,
                        null,
                        entity.data.description,
                        null,
                        null,
                        ContentRating.valueOf(entity.data.maturityRating),
                        null,
                        null,
                        null,
                        null,
                        "",
                        null,
                        null,
                        null,
                        null,
                        ReferenceItem.ReferencedType.EXTERNAL,
                        "",
                        mapOf("select" to Action(Activity(entity.data.deeplinkUri), null),
                            "delete" to Action(Activity(entity.data.removeIntentUri), null)),
                        null,
                        true,
                        entity.data.episodeNumber,
                        entity.data.seasonNumber,
                        entity.data.releaseYear
                    )
                }
                else -> {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                        Log.e(TAG, "Tile's provider $sourceOfPayload is not supported. Return null.")
                    }
                    null
                }
            }
        } catch (exception: java.lang.Exception) {
            // Reached when building the item throws, for example on an unrecognized maturity
            // rating name, and reports that as null.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failure parsing Alberto payload into a Reference Item", exception)
            }
            return null
        }
    }

    /**
     * Replaces a rating that Util.getContentRatingByString cannot resolve with NR on the entity
     * object itself, and counts each replacement.
     */
    private fun processMaturityRating(entity: ContinueWatchingEntity) {
        if (Util.getContentRatingByString(entity.data.maturityRating) == null) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "ContentRating ${entity.data.maturityRating} for OpaqueID ${entity.opaqueID} is invalid. Assigning NR")
            }
            entity.data.maturityRating = ContentRating.NR.toString()
            metricsReporter.recordCounterMetric(LauncherMetricsGroup2.ContinueWatchingRow.ContinueWatchingItemInvalidRating)
        }
    }
}

package com.amazon.tv.alberto.util

import android.util.Log
import com.amazon.tv.alberto.db.ContinueWatchingEntity
import com.amazon.tv.alberto.service.ContinueWatchingItem
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2.ContinueWatchingRow
import com.amazon.tv.util.Utils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Filters payload items by image-dimension limits and a count limit from remote settings, then
 * wraps the survivors as entities. The work methods share this instance's monitor, and the nested
 * synchronized calls re-enter it.
 */
class PayloadValidator @Inject constructor(
    private val metricsReporter: IMetricsReporter,
    private val remoteSettings: RemoteSettings,
) {

    /**
     * Validates the payload by checking if item count size is valid,
     * and if tile/hero image dimensions are within the limit set by remote settings.
     *
     * Returns the Continue Watching Entity List by taking the payload and default locale.
     */
    @Synchronized
    fun validatePayloadAndReturnEntityList(
        items: List<ContinueWatchingItem>,
        defaultLocale: String,
    ): List<ContinueWatchingEntity> =
        createEntityList(
            items = validateItemCountAndImageDimensions(items),
            defaultLocale = defaultLocale,
        )

    /**
     * Validates ContinueWatchingItem's item count and image sizes.
     *
     * Item count goes through a validation if item count exceed NETFLIX_CWR_ITEMS_COUNT_FROM_ALBERTO,
     * the overflow is logged and the excess items are discarded from the list.
     *
     * Image sizes go through a validation if image size exceed capacity, log error, and skip the item.
     */
    @Synchronized
    private fun validateItemCountAndImageDimensions(
        items: List<ContinueWatchingItem>,
    ): List<ContinueWatchingItem> {
        // Dimension filtering runs before the count cap, so rejected items never use up a slot.
        // Example: 12 items, 3 oversized, limit 8: 9 remain and the first 8 are kept.
        val validatedPayloadItemList = items.filter {
            areValidImageDimensions(it)
        }.toMutableList()

        // No need validate item count if the list is empty
        if (validatedPayloadItemList.isEmpty()) {
            return validatedPayloadItemList
        }

        // Return the valid item list if it is not exceeding the item count limit
        val maxItemCount = remoteSettings.NETFLIX_CWR_ITEMS_COUNT_FROM_ALBERTO.value
        // The limit is inclusive. Exactly maxItemCount items pass untouched and record no metric.
        if (validatedPayloadItemList.size <= maxItemCount) {
            return validatedPayloadItemList
        }

        // If item count is exceeded, take the maxItemCount number of items
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG, "Payload items size ${validatedPayloadItemList.size}" +
                    " exceeding max count: $maxItemCount. Items after this count will be discarded",
            )
        }
        metricsReporter.recordCounterMetric(ContinueWatchingRow.ContinueWatchingPayloadExceedItemLimit)
        // Keeps the earliest items in payload order. The overflow metric is recorded once per
        // payload, not once per dropped item.
        return validatedPayloadItemList.take(maxItemCount)
    }

    /**
     * Returns true if all image sizes (tile & hero) are within the resource capacity,
     * else returns false.
     */
    @Synchronized
    private fun areValidImageDimensions(item: ContinueWatchingItem): Boolean {
        return when {
            // Conditions are checked in order and stop at the first failure, so later dimensions
            // of that item are neither checked nor logged. The metric below counts items, not
            // failing dimensions.
            !isValid(
                imageType = "tileImageWidth",
                imageSize = item.tileImageWidth,
                max = remoteSettings.ALBERTO_TILE_IMAGE_WIDTH_PX.value,
            ) ||
            !isValid(
                imageType = "tileImageHeight",
                imageSize = item.tileImageHeight,
                max = remoteSettings.ALBERTO_TILE_IMAGE_HEIGHT_PX.value,
            ) ||
            !isValid(
                imageType = "heroImageWidth",
                imageSize = item.heroImageWidth,
                max = remoteSettings.ALBERTO_HERO_IMAGE_WIDTH_PX.value,
            ) ||
            !isValid(
                imageType = "heroImageHeight",
                imageSize = item.heroImageHeight,
                max = remoteSettings.ALBERTO_HERO_IMAGE_HEIGHT_PX.value,
            )
            -> {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG,
                        "Payload item ${item.opaqueId} has invalid image dimensions for locale ${item.locale}." +
                            " This payload will be skipped.",
                    )
                }
                metricsReporter.recordCounterMetric(
                    ContinueWatchingRow.ContinueWatchingPayloadIncorrectImageDimensions,
                )
                false
            }
            else -> {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Payload item ${item.opaqueId} has valid image dimensions.")
                }
                true
            }
        }
    }

    @Synchronized
    private fun isValid(imageType: String, imageSize: Int, max: Int): Boolean {
        // Return whether the image size (width/height) is within the max limit.
        return if (imageSize <= max) {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "$imageType has a value $imageSize which is within the limit $max")
            }
            true
        } else {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "$imageType has a value $imageSize which is outside the limit $max")
            }
            false
        }
    }

    private fun createEntityList(
        items: List<ContinueWatchingItem>,
        defaultLocale: String,
    ): List<ContinueWatchingEntity> {
        // Create entity list including expiration and creation timestamps for each item
        val entityList: MutableList<ContinueWatchingEntity> = mutableListOf()

        // Returns before reading the clock or the TTL setting.
        if (items.isEmpty()) {
            return entityList
        }

        val currentTimestamp = System.currentTimeMillis()
        // Every entity built from one payload shares these two timestamps. Example: a TTL of 7
        // days adds 604,800,000 ms.
        val expirationTimestamp = System.currentTimeMillis() +
                TimeUnit.DAYS.toMillis(remoteSettings.NETFLIX_CWR_ITEMS_TTL_IN_DAYS.value)

        // A failure for one item is logged and that item is left out. The rest are still built, so
        // the result can be shorter than the input. The index refers to the filtered list, not the
        // original payload.
        items.forEachIndexed { index, item ->
            try {
                // Create entities for each item and add to list
                entityList.add(
                    element = ContinueWatchingEntity(
                        opaqueID = item.opaqueId,
                        locale = item.locale,
                        defaultLocale = defaultLocale,
                        provider = item.provider,
                        data = item,
                        ttl = expirationTimestamp,
                        lastUpdated = currentTimestamp,
                    ),
                )
            } catch (exp: Exception) {
                val exceptionMessage = buildString {
                    appendLine("Failed to create entity at index $index")
                    appendLine("Item title: ${item.title}")
                    appendLine("Error type: ${exp::class.java.simpleName}")
                    appendLine("Message: ${exp.message}")
                    appendLine("Cause: ${exp.cause?.message}")
                    appendLine("Stack trace:")
                    appendLine(exp.stackTraceToString())
                }
                Logger.e(TAG, exceptionMessage)
            }
        }

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Created a Continue Watching entity list of size ${entityList.size}")
        }

        return entityList
    }

    companion object {
        private val TAG: String = Utils.safeTag(PayloadValidator::class.java.simpleName)
    }
}

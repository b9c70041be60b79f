/*
 * Writes the images of settings cards to files in a cache directory and publishes a map from card
 * ID to absolute file path as a StateFlow. checkAndCopyImagesToDisk picks the cards with no
 * non-null path yet and writes them concurrently through writeFromItemCardToFile. That method
 * names the file from the template's image MD5 and extension, then hands it to copyImageToDisk,
 * which writes on the IO context. A mutex runs one whole update pass at a time.
 */
package com.amazon.tv.launcher.settings.data

import android.util.Log
import androidx.tracing.Trace
import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.util.Utils
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SettingsImageCache @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider,
    private val settingsImageDirectory: SettingsImageDirectory,
) {
    /**
     * Held for a whole pass, so two concurrent calls cannot both see a card as uncached and write
     * it twice. Since only this class updates _cachedData, the update lambda's compare-and-set
     * never has to rerun.
     */
    private val cacheMutex = Mutex()

    private val imageCache: File = settingsImageDirectory.imageCacheDirectory

    // Map of Card IDs to the absolute path of cached images
    private val _cachedData: MutableStateFlow<Map<String, String?>> =
        MutableStateFlow(mapOf<String, String?>())
    /**
     * A null value means the write failed or the card had no settings template. The filter treats
     * null like a missing key, so such cards are tried again on the next call.
     */
    val cachedData: StateFlow<Map<String, String?>> = _cachedData.asStateFlow()

    /** First make sure the image cache directory exists, then write the images
     * of all cards that are not yet in the cached data to disk and add their
     * paths to the cached data */
    suspend fun checkAndCopyImagesToDisk(cards: List<ItemCard>) {
        // When the directory cannot be ensured, nothing is written and cachedData keeps its
        // previous value.
        if (!settingsImageDirectory.ensureImageCacheDirectoryExists()) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Image cache directory does not exist, we cannot save any images")
            }
            return
        }

        cacheMutex.withLock {
            _cachedData.update { currentCache ->
                val cachedData = coroutineScope {
                    cards.filter {
                        // Example: with the current map {a → "/c/a.png", b → null} and cards a, b
                        // and c, only b and c are written.
                        currentCache[it.card.cardId] == null
                    }.map {
                        async {
                            it.card.cardId to writeFromItemCardToFile(it)
                        }
                    }.awaitAll().toMap()
                }
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Cached data: " + cachedData)
                }
                // Map plus replaces keys that are already present, so b's old null is overwritten
                // by the new result.
                currentCache + cachedData
            }
        }
    }

    suspend fun copyImageToDisk(
        imageFile: File,
        imageBytes: ByteArray,
    ): Boolean =
        withContext(coroutineContextProvider.io) {
            // The file name comes from the image MD5, so an existing file is taken to hold the
            // same image and counts as success without rewriting.
            if (imageFile.isFile) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(
                        TAG,
                        "Image ${imageFile.name} exists in cache already"
                    )
                }
                return@withContext true
            }
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "copyImageToDisk - image: ${imageFile.name}, path: ${imageCache.absolutePath}")
            }
            var imageReturn = try {
                Trace.beginSection("FTVL.Settings.ImageCache#copyImageToDisk")
                // The bytes go to a temporary file first, and the cache file is only created by
                // the rename. renameTo reports failure as false rather than throwing, and that
                // result becomes the return value.
                val temp = File.createTempFile("temp_" + imageFile.name, null)
                FileOutputStream(temp).use {
                    it.write(imageBytes)
                    it.flush()
                }
                temp.renameTo(imageFile)
            } catch (e: Exception) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG,
                        "Exception while trying to write image to disk: " +
                                imageFile.name,
                        e
                    )
                }
                false
            } finally {
                Trace.endSection()
            }
            imageReturn
        }

    companion object {
        internal val TAG: String = Utils.safeTag(SettingsImageCache::class.java.simpleName)
    }

    suspend fun writeFromItemCardToFile(item: ItemCard): String? {
        // A card whose template is not a TvSettingsItemTemplate yields null and is never written.
        val templateItem = item.templateData as? TvSettingsItemTemplate ?: return null
        val fileName = "${templateItem.imageMD5}.${templateItem.imageExtension}"
        val imageFile = File(imageCache, fileName)
        val copySucceeded = copyImageToDisk(
            imageFile,
            templateItem.imageBytes
        )
        // On failure, the caller stores null for this card ID.
        return if (copySucceeded) {
            imageFile.absolutePath
        } else {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "We were not able to copy the image to disk for ${imageFile.absolutePath}")
            }
            null
        }
    }
}

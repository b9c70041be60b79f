package com.amazon.tv.cardflow

import android.content.Context
import android.util.Log
import com.amazon.firecard.template.TvSettingsItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import org.apache.commons.io.IOUtils

/**
 * Manages the local file cache of images for settings cards.
 */
class SettingsImageCopier @Inject constructor(private val context: Context) {
    // Define our cache directory
    internal val imageCache = File(context.applicationContext.cacheDir, "settingsCardImages")
    private val localScopeIo = CoroutineScope(Dispatchers.IO)

    /**
     * Creates settings card image cache
     *
     * @return                  Whether the directory was found / created successfully
     */
    private fun createImageCache(): Boolean {
        return imageCache.isDirectory || imageCache.mkdirs()
    }

    /**
     * Writes image to disk
     *
     * @param imageFile         target image file
     * @param itemCard          parent settings card
     * @param imageBytes        image bytes to write
     */
    fun copyImageToDisk(imageFile: File, itemCard: ItemCard, imageBytes: ByteArray) {
        // Skip if the image is already cached
        if (imageFile.isFile) {
            if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Image ${imageFile.name} for ${itemCard.title} exists in cache already")
        } else {
            // Make & write temp file
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "copyImageToDisk - image: ${imageFile.name}, path: ${imageCache.absolutePath}")
            var fos: FileOutputStream? = null
            var temporaryFile: File? = null
            try {
                // Writing to a temp file and then renaming means the final name never refers to a
                // partly written image.
                temporaryFile = File.createTempFile(TAG, null)
                fos = FileOutputStream(temporaryFile)
                fos.write(imageBytes)
            } catch (e: FileNotFoundException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "FileNotFoundException while trying to write image to disk: ${imageFile.name}", e)
                temporaryFile?.delete()
            } catch (e: IOException) {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "IOException while trying to write image to disk: ${imageFile.name}", e)
                temporaryFile?.delete()
            } finally {
                // fos is still null if createTempFile threw, which closeQuietly tolerates.
                IOUtils.closeQuietly(fos)
            }

            // Move file to target location
            if (temporaryFile != null && temporaryFile.exists()) {
                // Only the name of imageFile is used, so the image always lands directly in
                // imageCache.
                if (!temporaryFile.renameTo(File(imageCache, imageFile.name))) {
                    if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Unable to move temporary file: ${imageFile.name}")
                    return
                }
                if (Logger.isLogEnabled(TAG, Log.INFO)) Log.i(TAG, "Image filed ${imageFile.name} successfully written to cache")
            } else {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(TAG, "Temporary file doesn't exist or file name is null: ${imageFile.name}")
            }

        }
    }

    /**
     * Loads images from cache and maps to items passed in. Writes
     * and/or removes images in cache as needed.
     * Launcher card list must be for settings tab for this to work.
     *
     * @param launcherCardList        launcher card list to apply images to
     * @return ArrayList<LauncherCard>  launcher card list with image paths attached
     */
    suspend fun loadImages(launcherCardList: ArrayList<LauncherCard>) : ArrayList<LauncherCard> {
        // If the directory can't be made, the cards come back with no image path attached.
        if (!createImageCache()) {
            Log.wtf(TAG, "Failed to create the settings card image cache")
            return launcherCardList
        }

        // Map cached file names to their files
        val cacheMap = imageCache.listFiles().filter { it.isFile }.associateBy({ it.name }, { it })
        // This is a mutable copy. Cards remove the names they use, so whatever is left over is
        // stale and gets deleted below.
        val cache = LinkedHashMap<String, File>(cacheMap)
        val diskImageWrites : MutableList<Deferred<Unit>> = mutableListOf()

        // Process passed in cardList data and update filename map
        localScopeIo.launch {

            // First iterate over launcherCardList in case anything matches existing files in image cache
            launcherCardList.forEach { launcherCard ->
                val itemCard = launcherCard as ItemCard
                // This cast throws unless every card carries settings template data, which is why
                // the list must be for the settings tab.
                val templateData = itemCard.templateData as TvSettingsItemTemplate
                // The name is keyed on content, e.g. MD5 "abc" with extension "png" gives
                // "abc.png". A changed image gets a new name, and its old file becomes stale.
                // Cards with the same image share one file.
                val fileName = "${templateData.imageMD5}.${templateData.imageExtension}"
                // The path is attached before the write finishes, so the file may not exist yet
                // when the card is returned.
                val imageFile = cache[fileName] ?: File(imageCache, fileName)

                // Add image path to additional props
                itemCard.addAdditionalProperties(mapOf("image_url_key" to imageFile.absolutePath))

                // Launch coroutine and add to pending disk writes
                diskImageWrites.add(this.async {
                    val bytesFromResponse = templateData.imageBytes
                    copyImageToDisk(imageFile, itemCard, bytesFromResponse)
                })

                // Remove from cache map as it is still valid
                cache.remove(fileName)
            }

            // Now clean out invalid images left over in the cache
            cache.values.forEach { invalidImage ->
                invalidImage.let {
                    // Written files are never in the leftover set, so deleting here cannot race
                    // with the writes above.
                    if (it.delete()) {
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Deleted ${it.name} from cache")
                    } else {
                        Log.wtf(TAG, "Failed to delete ${it.name} from cache")
                    }
                }
            }
        }.join()

        // Wait for all disk writes to complete before moving on
        diskImageWrites.awaitAll()

        // This is the same list instance, with each card's properties updated in place.
        return launcherCardList

    }

    companion object {
        internal val TAG: String = Utils.safeTag(SettingsImageCopier::class.java.simpleName)
    }
}

/*
 * Writes a plain-text debug dump of image cache state to a private app file. The dump holds a
 * metadata block with byte counts, the budget bounds and the image count, followed by one
 * comma-separated row per available image. dumpDump opens the file and writes the metadata.
 * dumpAvailableImagesInfo writes the rows, using getStrategies and getCachePriorities to search
 * every context's bookkeeping for each image.
 */
package com.amazon.tv.launcher.images.cache.v2

import com.amazon.tv.launcher.images.cache.PerContext
import com.amazon.tv.launcher.images.cache.data
import android.content.Context
import android.util.Log
import com.amazon.sics.ISicsImage
import com.amazon.tv.util.Utils
import java.io.OutputStreamWriter
import java.io.Writer
import kotlin.ranges.LongRange

internal class ImageDebugInfo {
    companion object {
        private val TAG = Utils.safeTag(ImageDebugInfo::class.java.simpleName)
    }

    private fun dumpAvailableImagesInfo(
        availableImages: List<ISicsImage>, perContext: Map<String, PerContext>, writer: Writer
    ) {

        writer.write("bytes,use,cached,strategies,cache_priority,url,disk\n")
        // Sorting on the negated byte count puts the largest images first; for example, 300 and
        // 1200 are written as 1200 then 300.
        availableImages.sortedBy { -it.data.bytesOfMemory }.forEach {
            // Multi-valued fields are joined with "|", so an image with no matches gets an empty
            // field. Both filenames are quoted.
            writer.write(
                "${it.data.bytesOfMemory}, " +
                        "${it.data.inUse.size}, " +
                        "${it.data.cacheRefCount}, " +
                        "${getStrategies(it, perContext).joinToString("|")}, " +
                        "${getCachePriorities(it, perContext).joinToString("|")}, " +
                        "\"${it.fileIdentifier.filename}\", " +
                        "\"${it.fileIdentifier.dlFilename}\"" +
                        "\n"
            )
        }
    }

    /**
     * Adds the index of every per-priority LRU list that holds the image, across all contexts.
     * Repeats are kept, so an image in list 2 of two contexts yields "2|2".
     */
    private fun getCachePriorities(image: ISicsImage, perContext: Map<String, PerContext>): MutableList<String> {
        val priorities = mutableListOf<String>()

        perContext.forEach { (_, perContext) ->
            perContext.cacheLruPerPriority.forEachIndexed { priority, l ->
                l.forEach { if (it.img == image) priorities += priority.toString() }
            }
        }

        return priorities
    }

    private fun getStrategies(
        image: ISicsImage,
        commands: Map<String, PerContext>
    ): MutableList<String> {
        val strategies = mutableListOf<String>()
        // Adds one "use:" entry per in-use holder. It writes "<undefined>" when get() returns null
        // or the request has no strategy id.
        image.data.inUse.forEach { strategies += "use:" + (it.get()?.request?.cacheStrategy?.id ?: "<undefined>") }
        // Then adds one "cache:" entry for each strategy group, in any context, whose cachedItems
        // contain the image.
        commands.forEach { (_, perContext) ->
            perContext.groupInfo.forEach { (strategyId, info) ->
                if (info.cachedItems.any { it.img == image }) strategies += "cache:$strategyId"
            }
        }
        return strategies
    }

    fun dumpDump(
        ctx: Context,
        bytesOnlyInUse: Long,
        bytesOnlyInCache: Long,
        budget: LongRange,
        availableImages: List<ISicsImage>,
        perContext: Map<String, PerContext>,
    ) {
        val outputFileName = "image_debug"
        // MODE_PRIVATE replaces any earlier dump, and use closes the writer even if a write
        // throws.
        OutputStreamWriter(ctx.openFileOutput(outputFileName, Context.MODE_PRIVATE)).use {
            it.write("# Metadata\n")
            it.write("bytesOnlyInUse: $bytesOnlyInUse\n")
            it.write("bytesOnlyInCache: $bytesOnlyInCache\n")
            // The total is just the sum of the two counts the caller passed in.
            it.write("bytesTotal: ${bytesOnlyInCache + bytesOnlyInUse}\n")
            it.write("budget: ${budget.first} - ${budget.last}\n")
            it.write("available images count: ${availableImages.size}\n")
            it.write("\n# Per Image info\n")
            dumpAvailableImagesInfo(availableImages, perContext, it)
        }
        // Logs the absolute path of the written file, as returned by getFileStreamPath.
        Log.i(TAG, "Saved to: ${ctx.getFileStreamPath(outputFileName)}")
    }

}

/*
 * Writes a debugging snapshot of the image cache to the app-private file image_debug: first the
 * byte totals and the budget, then one CSV row for each available image. dumpDump drives the
 * output. For each image, the helpers scan every PerContext to find the group names and priority
 * lists that currently cache it, so the cost grows with the number of images times the number of
 * cached entries.
 */
package com.amazon.tv.launcher.images.cache

import android.content.Context
import android.util.Log
import com.amazon.sics.ISicsImage
import com.amazon.tv.util.Utils
import java.io.OutputStreamWriter
import java.io.Writer

internal class ImageDebugInfo {
  fun dumpDump(
      // Context instance to use to get a file:// writable dir.
      ctx: Context,
      bytesOnlyInUse: Long,
      bytesOnlyInCache: Long,
      budget: LongRange,
      availableImages: List<ISicsImage>,
      perContext: Map<WeakRefFuzzyRefEquality<Context>, PerContext>,
  ) {
    // MODE_PRIVATE replaces any earlier dump, and use closes the writer even if a write throws.
    OutputStreamWriter(ctx.openFileOutput("image_debug", Context.MODE_PRIVATE)).use { w ->
        w.write("# Metadata\n")
        w.write("bytesOnlyInUse: $bytesOnlyInUse\n")
        w.write("bytesOnlyInCache: $bytesOnlyInCache\n")
        w.write("bytesTotal: ${bytesOnlyInUse + bytesOnlyInCache}\n")
        w.write("budget: ${budget.first} - ${budget.last}\n")
        w.write("available images count: ${availableImages.size}\n")
        w.write("\n# Per Image info\n")
        dumpAvailableImagesInfo(availableImages, perContext, w)
    }
    Log.i(TAG, "Saved to: ${ctx.getFileStreamPath("image_debug")}")
  }

  private fun dumpAvailableImagesInfo(
      availableImages: List<ISicsImage>,
      perContext: Map<WeakRefFuzzyRefEquality<Context>, PerContext>,
      w: Writer,
  ) {
    w.write("bytes,use,cached,strategies,cache_priority,url,disk\n")
    // Largest images come first, by negating bytesOfMemory.
    for (image in availableImages.sortedBy({ -it.data.bytesOfMemory })) {
      // Multi-valued columns are joined with | so each stays within one CSV field.
      w.write(
          "${image.data.bytesOfMemory}, " +
              "${image.data.inUse.size}, ${image.data.cacheRefCount}, " +
              "${getStrategies(image, perContext).joinToString("|")}, " +
              "${getCachePriorities(image, perContext).joinToString("|")}, " +
              "\"${image.fileIdentifier.filename}\", " +
              "\"${image.fileIdentifier.dlFilename}\"\n")
    }
  }

  private fun getCachePriorities(
      image: ISicsImage,
      perContext: Map<WeakRefFuzzyRefEquality<Context>, PerContext>,
  ): List<String> {
    val cachePriorities = mutableListOf<String>()
    // An image cached under several contexts or priorities yields one entry for each, e.g. "0|2"
    // for lists 0 and 2.
    for ((_, data) in perContext) {
      val priorities = data.cacheLruPerPriority
      for ((priority, list) in priorities.withIndex()) {
        for (potentialImage in list) {
          if (potentialImage.img == image) {
            cachePriorities.add("$priority")
          }
        }
      }
    }
    return cachePriorities
  }

  private fun getStrategies(
      image: ISicsImage,
      perContext: Map<WeakRefFuzzyRefEquality<Context>, PerContext>,
  ): List<String> {
    val strategies = mutableListOf<String>()
    // Possible impl improvement: check if the drawable show be put in another list
    // (ordered?) by the image to make faster
    for (refToDrawable in image.data.inUse) {
      // Prints <undefined> when the weak reference is cleared or any step of the request chain is
      // null.
      strategies.add("use:${refToDrawable.get()?.request?.cacheStrategy?.id ?: "<undefined>"}")
    }

    for ((_, data) in perContext) {
      val groups = data.groupInfo

      // The same group name can appear twice if that group holds the image in two contexts.
      for ((groupName, groupData) in groups) {
        if (groupData.cachedItems.any { it.img == image }) {
          strategies.add("cache:${groupName}")
        }
      }
    }
    return strategies
  }

  companion object {
    private val TAG = Utils.safeTag(ImageDebugInfo::class.java.simpleName)
  }
}

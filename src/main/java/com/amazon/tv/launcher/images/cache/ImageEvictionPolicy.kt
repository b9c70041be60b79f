/*
 * Decides how much image memory to evict and in which order. The budget is a remotely set base
 * range, widened for each open activity. evaluateMemoryDeficit gives the number of bytes to free.
 * evictUpTo then walks the cached-item lists in priority order through iterateByEvictionPriority,
 * hands each item to a caller-supplied eviction callback, and finally drops contexts left with
 * nothing cached or available.
 */
package com.amazon.tv.launcher.images.cache

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import org.apache.commons.io.FileUtils

internal class ImageEvictionPolicy(
    private val activityTracker: LastActivityChangeTracker, remoteSettings: RemoteSettings
) {
  private fun cleanupContexts(perContext: MutableMap<WeakRefFuzzyRefEquality<Context>, PerContext>) {
    // Removals are collected first so the map is not modified while it is being iterated.
    val toRemove = mutableListOf<WeakRefFuzzyRefEquality<Context>>()
    for ((ref, data) in perContext) {
      val hasData = data.cacheLruPerPriority.any { it.isNotEmpty() }
      val hasAvailable = data.groupInfo.values.any { it.availableItems.isNotEmpty() }
      if (!hasData && !hasAvailable) {
        toRemove.add(ref)
        continue
      }
    }
    for (ref in toRemove) {
      perContext.remove(ref)
    }
  }

  private val baseTotalBudgetBytes =
      LongRange(
          /* min bytes */ remoteSettings.imageMemoryCacheBaseBudgetMin.value.toLong(),
          /* max bytes */ remoteSettings.imageMemoryCacheBaseBudgetMax.value.toLong())
  private val additionalBudgetPerActivityBytes =
      remoteSettings.imageMemoryCacheBudgetPerActivity.value.toLong()

  fun evaluateMemoryDeficit(
      numActivities: Int,
      bytesOnlyInUse: Long,
      bytesOnlyInCache: Long,
  ): Long {
    val totalBytes = bytesOnlyInUse + bytesOnlyInCache
    // Extra budget for the open activities
    val dynamicBudget = getDynamicBudget(numActivities)

    // Hysteresis: eviction starts only above the upper bound and then aims for the lower bound.
    // With a base of 100..150 and a dynamic budget of 20, a total of 160 gives 0, while 180 gives
    // 180 - 120 = 60.
    if (totalBytes < baseTotalBudgetBytes.last + dynamicBudget) return 0
    val maxTotalBudget = baseTotalBudgetBytes.first + dynamicBudget
    return totalBytes - maxTotalBudget
  }

  fun evictUpTo(
      bytesToEvict: Long,
      perContext: MutableMap<WeakRefFuzzyRefEquality<Context>, PerContext>,
      requestReleaseAndEvict: (CachedItem) -> Boolean,
  ): Long {
    var bytesToEvict = bytesToEvict
    var totalEvicted = 0L
    iterateByEvictionPriority(perContext) { list ->
      while (list.isNotEmpty() && bytesToEvict > 0) {
        // The item leaves the list even when the callback refuses it, but only accepted items
        // count, and the last one may overshoot the target.
        val toEvict = list.removeFirst()
        if (requestReleaseAndEvict(toEvict)) {
          if (Logger.isLogEnabled(TAG, Log.VERBOSE)) {
            Log.v(TAG, "Evicting from cache ${toEvict.sizeInBytes.prettyBytes()} ${toEvict.img.fileIdentifier}")
          }
          bytesToEvict -= toEvict.sizeInBytes
          totalEvicted += toEvict.sizeInBytes
        }
      }
      // Returning false stops the iteration once the target is reached.
      bytesToEvict > 0
    }
    cleanupContexts(perContext)
    return totalEvicted
  }

  fun getMemoryBudget(numActivities: Int): LongRange {
    // Extra budget for the open activities
    val dynamicBudget = getDynamicBudget(numActivities)
    return LongRange(
        baseTotalBudgetBytes.first + dynamicBudget, baseTotalBudgetBytes.last + dynamicBudget)
  }

  private fun getDynamicBudget(numActivities: Int): Long {
    // A fixed size per activity, counting at most 3 activities, plus one more
    // for 5 seconds after the last activity change.
    val dynamicBudget =
        (numActivities.coerceAtMost(3) * additionalBudgetPerActivityBytes) +
            if (activityTracker.lastChangeUptimeMs + 5000 > SystemClock.uptimeMillis()) {
              additionalBudgetPerActivityBytes
            } else {
              0L
            }
    return dynamicBudget
  }

  private fun iterateByEvictionPriority(
      perContext: Map<WeakRefFuzzyRefEquality<Context>, PerContext>,
      deliverItemData: (MutableList<CachedItem>) -> Boolean,
  ) {
    val currentActivity = activityTracker.lastResumedActivity
    // First all items for any context that is no longer valid
    for ((context, data) in perContext) {
      // Contexts whose reference was cleared, or whose data is marked destroyed, give up every
      // list first.
      if (context.get() != null && !data.destroyed) {
        continue
      }
      for (list in data.cacheLruPerPriority) {
        if (!deliverItemData(list)) {
          return
        }
      }
    }

    // Now evict by priority from the live contexts; the resumed activity only up to priority 1
    for (priority in 0 until 4) {
      for ((context, data) in perContext) {
        if (context.get() != null &&
            !data.destroyed &&
            (context != currentActivity || priority <= 1) &&
            !deliverItemData(data.cacheLruPerPriority[priority])) {
          return
        }
      }
    }
    // ... (cont) now evict the (current) resumed activity for the less important groups
    for ((context, data) in perContext) {
      if (context == currentActivity) {
        // The resumed activity's list 1 is offered again here, after its list 0 in the loop above.
        for (priority in 1 until 4) {
          if (!deliverItemData(data.cacheLruPerPriority[priority])) {
            return
          }
        }
      }
    }
  }

  private fun Long.prettyBytes(): String {
    return FileUtils.byteCountToDisplaySize(this)
  }

  companion object {
    internal val TAG = Utils.safeTag(ImageEvictionPolicy::class.java.simpleName)
  }
}

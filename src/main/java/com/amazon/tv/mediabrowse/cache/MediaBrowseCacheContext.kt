package com.amazon.tv.mediabrowse.cache

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.mediabrowse.model.Channel
import com.amazon.tv.mediabrowse.model.NavMenuScreen
import com.amazon.tv.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val TAG = Utils.safeTag(MediaBrowseCacheContext::class.java.simpleName)

/**
 * Expires the cached row and item refs found at the given position.
 */
fun MediaBrowseCacheContext.expireCacheByPosition(
    screenRef: String,
    rowPosition: Int,
    itemPosition: Int
): Pair<List<String>, List<String>> {
    // Step 1: Resolve row and item refs from cache using position
    val (rowRefs, itemRefs) = getRefsByPosition(screenRef, rowPosition, itemPosition)

    // Step 2: Expire the found refs using existing infrastructure
    val expiredRows = rowRefs.takeIf { it.isNotEmpty() }
    // Rows and items are expired in separate calls, and an empty list skips its call.
    expiredRows?.let {
        expireListFromCaches(it)
        Log.w(TAG, "Expired rows: $it")
    }

    val expiredItems = itemRefs.takeIf { it.isNotEmpty() }
    expiredItems?.let {
        expireListFromCaches(it)
        Log.w(TAG, "Expired items: $it")
    }

    // Return the resolved row and item refs
    return Pair(rowRefs, itemRefs)
}

fun MediaBrowseCacheContext.expireListFromCaches(refList: List<String>) {
    // Only refs without a TTL or with a TTL above the minimum cacheable TTL are expired from the second-level cache
    val filteredList = refList.filter { ref ->
        val ttlInMinutes = firstLevelCache.expireCacheWithTtlCheck(ref)
        // expireCacheWithTtlCheck runs for every ref; only its returned TTL decides second-level
        // expiry, with -1 meaning no TTL.
        ttlInMinutes == -1 || ttlInMinutes > minCacheableTtlMinutes
    }.takeIf { it.isNotEmpty() }

    // Second-level expiry is launched on a fresh scope and not awaited, so this returns before it
    // finishes; without a second-level cache nothing more happens.
    filteredList?.let { refs ->
        secondLevelCache?.let { cache ->
            cacheOperationsScope.launch {
                cache.expireCacheList(refs)
                Logger.d(TAG, "Expired refs with TTL check: $refs")
            }
        }
    }
}

/**
 * Scope for cache operations.
 * Uses the IO dispatcher with SupervisorJob to allow individual coroutine failures without
 * cancelling the entire scope. If an exception occurs in one child coroutine, it won't affect
 * other coroutines running in the same scope.
 */
val MediaBrowseCacheContext.cacheOperationsScope: CoroutineScope
    get() = CoroutineScope(SupervisorJob() + coroutineContextProvider.io)

/**
 * Extracts row and item refs from cache using position information.
 */
fun MediaBrowseCacheContext.getRefsByPosition(
    screenRef: String,
    rowPosition: Int,
    itemPosition: Int
): Pair<List<String>, List<String>> {
    // Both lists stay empty when the screen or row cannot be resolved; rowRefs never holds more
    // than one ref.
    val rowRefs = mutableListOf<String>()
    val itemRefs = mutableListOf<String>()

    // Any exception is logged and the refs gathered before it are returned, so a row ref can come
    // back without its items.
    try {
        // Step 1: Get the screen from cache
        firstLevelCache.get<NavMenuScreen>(screenRef, false)?.let { screen ->
            screen.strips?.takeIf { it.isNotEmpty() && rowPosition < it.size }?.let { strips ->
                // Step 2: Get the row ref at the specified position
                val rowRef = strips[rowPosition]
                // A negative itemPosition selects every item in the row instead of a single one.
                rowRefs.add(rowRef)
                Logger.d(TAG, "Found row: $rowRef at position $rowPosition")

                // Step 3: Get the channel (row) from cache
                if (itemPosition >= 0) {
                    // Targeted item expiration - get specific item
                    firstLevelCache.get<Channel>(rowRef, false)?.let { channel ->
                        channel.refs?.takeIf { it.isNotEmpty() && itemPosition < it.size }?.let { refs ->
                            val itemRef = refs[itemPosition]
                            itemRefs.add(itemRef)
                            Logger.d(TAG, "Found item: $itemRef at position $itemPosition in row $rowPosition")
                        } ?: Logger.w(TAG, "Item position $itemPosition not found in row: $rowRef")
                    } ?: Logger.w(TAG, "Row not found in cache: $rowRef")
                } else {
                    // Row-level expansion - add all items in the row
                    firstLevelCache.get<Channel>(rowRef, false)?.refs?.takeIf { it.isNotEmpty() }?.let { refs ->
                        itemRefs.addAll(refs)
                        Logger.d(TAG, "Found all ${refs.size} items in row $rowPosition")
                    }
                }
            } ?: Logger.w(TAG, "Row position $rowPosition not found in screen: $screenRef")
        } ?: Logger.w(TAG, "Screen not found in cache: $screenRef")
    } catch (e: Exception) {
        Logger.e(TAG, e, "Error getting refs by position")
    }

    return Pair(rowRefs, itemRefs)
}

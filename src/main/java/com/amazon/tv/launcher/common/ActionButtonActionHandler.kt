/*
 * When an action button is pressed for a billboard channel, marks the channel opted in, replaces
 * its cache entries, then sends a new request for the channel's ref and the button's payload. All
 * of this runs in a coroutine on the provider's io context. handle is the entry point and runs
 * updateBillboardCacheState first, so the cache already holds the opted-in channel when the
 * requests go out.
 */
package com.amazon.tv.launcher.common

import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.common.data.ActionButtonAction
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext
import com.amazon.tv.mediabrowse.controller.ActionButtonController
import com.amazon.tv.mediabrowse.model.BillboardChannel

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ActionButtonActionHandler @Inject constructor(
    private val mbProxy: MBProxy,
    private val actionButtonController: ActionButtonController,
    private val mediaBrowseCacheContext: MediaBrowseCacheContext,
    coroutineContextProvider: CoroutineContextProvider
) {

    /**
     * Each handled action launches its work into this scope.
     */
    private val scope = CoroutineScope(coroutineContextProvider.io)

    /**
     * Removes the old entry first and then puts the changed channel back, so neither cache keeps
     * the stale copy.
     */
    private suspend fun updateBillboardCacheState(channel: BillboardChannel) {
        val firstLevelCache = mediaBrowseCacheContext.firstLevelCache
        val secondLevelCache = mediaBrowseCacheContext.secondLevelCache

        val ref = channel.ref

        //delete previous entry from the cache
        mbProxy.removeFromCaches(ref)

        //update opt in state
        channel.optIn = true

        //add new item to cache
        firstLevelCache.put(channel)
        // With no second-level cache, only the first-level cache is updated.
        secondLevelCache?.put(channel)
    }

    fun handle(action: ActionButtonAction) {
        // Actions whose object is not a BillboardChannel are ignored.
        if (action.mbObject is BillboardChannel) {
            scope.launch {
                updateBillboardCacheState(action.mbObject)
                //make new request for the list to update the listed item.
                val ref = action.mbObject.ref
                // Comes after the cache update, so the re-requested list sees the opted-in state.
                mbProxy.makeRequest(ref)
                actionButtonController.makeActionButtonRequest(action.actionButtonPayload)
            }
        }
    }

}

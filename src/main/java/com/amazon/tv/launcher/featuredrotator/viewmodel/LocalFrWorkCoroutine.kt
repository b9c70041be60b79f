/*
 * Switches the featured rotator to the tab in a selection event, falling back to the global ref
 * when that tab has no metadata. It publishes the new ref and reorders the refresher's valid refs
 * around it. It then saves the index where the previous tab should resume, in a per-ref map that
 * persists across calls, and preloads the new tab's item at its own saved index.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil
import kotlinx.coroutines.CoroutineScope

private class LocalFrWorkCoroutine(
    private val tabSelectedEvent: TabSelectedEvent,
    private val viewModel: FeaturedRotatorViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        var reference = ContextualFeaturedRotatorUtil.getInstance().getRefFromTab(tabSelectedEvent.tabId)
        var tabFRMetadata = FeaturedRotatorViewModel.contextualFrMetaDataMap[reference]
        // If, for any reason contextual FR metadata cannot be found for the selected tab then fall-back to Global FR.
        if (FeaturedRotatorViewModel.contextualFrMetaDataMap[reference] == null) {
            reference = "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
            tabFRMetadata = FeaturedRotatorViewModel.contextualFrMetaDataMap[reference]
        }

        val prevTab = viewModel.currentTabRef.value
        val prevFRMetadata = FeaturedRotatorViewModel.contextualFrMetaDataMap[prevTab]
        val prevTabItemsSize = prevFRMetadata?.items?.size
        val persistedTabSlotIndex = 0
        // When the previous tab has no metadata, length becomes 0, so no resume index is saved for
        // it below.
        val length = prevTabItemsSize ?: persistedTabSlotIndex
        // The new ref is emitted before the checks below, so currentTabRef already holds the
        // selected ref from here on.
        viewModel._currentTabRef.emit(reference)

        // Re-arrange validTabsRefs around the selected tabRef
        viewModel.dataRefresher.reorderList(viewModel.dataRefresher.validTabsRefs, reference)
        if (tabFRMetadata == null) return

        if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
            Log.i(viewModel.TAG, "Emit uidata as nav_bar_selected: ${tabFRMetadata.reference} with ${tabFRMetadata.items.size} FR items")
        }
        if (tabFRMetadata.items.isEmpty()) {
            if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
                Log.i(viewModel.TAG, "Emit uidata with no items for newUIData=$tabFRMetadata")
            }
        }
        // no change in ref
        if (prevTab == viewModel.currentTabRef.value) {
            return
        }
        // no change in data
        if (viewModel.uiData.value == FRState.Success(tabFRMetadata)) {
            return
        }
        if (viewModel.videoPlayState.value is VideoPlayState.LivePlayable) {
            viewModel._videoPlayState.emit(VideoPlayState.Stopped)
        }
        if (length > 0) {
            val incrementedIndex = if (viewModel.shouldNotMoveSlotRightCfr(prevTab)) {
                Logger.i(viewModel.TAG, "Do not increment slot number by 1 for the last focused FR ref.")
                viewModel.selectedItem.value.index
            } else {
                viewModel.selectedItem.value.index + 1
            }
            // Example: previous index 4 with 5 items saves (4 + 1) % 5 = 0, wrapping that tab back
            // to its first item; under the no-move rule it saves 4.
            viewModel.dataRefresher.localFrPreviousIndexMap[prevTab] = incrementedIndex % length
        }
        // getAndSet runs first, so the pending-reset flag is cleared even when the map has no
        // entry for the current ref.
        if (viewModel.pendingLocalFrIndexReset.getAndSet(false)
            && viewModel.dataRefresher.localFrPreviousIndexMap.containsKey(viewModel.currentTabRef.value)
            ) {
            viewModel.dataRefresher.localFrPreviousIndexMap[viewModel.currentTabRef.value] = 0
        }
        // A ref seen for the first time stores index 0; a saved 7 with 3 items is capped to 2.
        val preloadedIndex = viewModel.dataRefresher.localFrPreviousIndexMap.getOrPut(viewModel.currentTabRef.value) {0}.coerceAtMost(tabFRMetadata.items.size -1)
        // The config chooses whether preloading is bounded by the contextual emit delay timeout.
        when((viewModel.animationConfig.value).isContextualFrEmitDelayed) {
            true -> viewModel.preLoadImageWithTimeout(tabFRMetadata, preloadedIndex, tabSelectedEvent, viewModel.animationConfig.value.contextualFrEmitDelayTimeoutMillis)
            false -> viewModel.preLoadImageWithoutTimeout(tabFRMetadata, preloadedIndex, tabSelectedEvent)
        }
    }
}

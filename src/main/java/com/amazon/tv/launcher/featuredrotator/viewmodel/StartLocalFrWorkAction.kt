package com.amazon.tv.launcher.featuredrotator.viewmodel

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.featuredrotator.domain.FeaturedRotatorDataRefresher
import com.amazon.tv.launcher.featuredrotator.domain.TabSelectedEvent
import com.amazon.tv.launcher.featuredrotator.util.ContextualFeaturedRotatorUtil
import kotlinx.coroutines.CoroutineScope

/**
 * Handles a tab selection: switches the current tab ref, reorders tabs, saves the previous tab's
 * position and preloads the new tab's items.
 */
internal class StartLocalFrWorkAction(
    private val tabSelectedEvent: TabSelectedEvent,
    private val viewModel: FeaturedRotatorViewModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val tabRef =
            ContextualFeaturedRotatorUtil.getRefFromTab(tabSelectedEvent.tabId)
        // A tab with no metadata entry falls back to DEFAULT_REF.
        val newClickedTabRef = if (FeaturedRotatorViewModel.contextualFrMetaDataMap[tabRef] == null) {
            "[reftype=bc,refid=GLOBAL_FEATURED_ROTATOR]"
        } else {
            tabRef
        }
        val newClickedTabFrData = FeaturedRotatorViewModel.contextualFrMetaDataMap[newClickedTabRef]

        // tab ref and item count of the tab that was current before this selection
        val previousTabRef = viewModel.currentTabRef.value
        val previousTabItemCount =
            FeaturedRotatorViewModel.contextualFrMetaDataMap[previousTabRef]?.items?.size ?: 0

        this.viewModel._currentTabRef.emit(newClickedTabRef)

        // re-order tabs
        viewModel.dataRefresher.reorderList(
            viewModel.dataRefresher.validTabsRefs,
            newClickedTabRef
        )
        // The ref emit and reorder still happen when the tab has no data.
        val newUIData = newClickedTabFrData ?: return
        if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
            Log.i(
                viewModel.TAG,
                "Emit uidata as nav_bar_selected: ${newUIData.reference} with ${newUIData.items.size} FR items"
            )
        }
        if (newUIData.items.isEmpty()) {
            if (Logger.isLogEnabled(viewModel.TAG, Log.INFO)) {
                Log.i(viewModel.TAG, "Emit uidata with no items for newUIData=$newUIData")
            }
        }

        // Nothing more is done when the same tab is reselected or its data is already shown.
        if (previousTabRef == viewModel.currentTabRef.value || viewModel.uiData.value == FRState.Success(newUIData)) {
            return
        }

        if (viewModel.videoPlayState.value is VideoPlayState.LivePlayable) {
            viewModel._videoPlayState.emit(VideoPlayState.Stopped)
        }

        // Guards the modulo below against a zero item count.
        if (previousTabItemCount > 0) {
            val indexToBeSet = if (viewModel.shouldNotMoveSlotRightCfr(previousTabRef)) {
                Logger.i(viewModel.TAG,"Do not increment slot number by 1 for the last focused FR ref.")
                viewModel.selectedItem.value.index
            } else {
                // The saved slot is the next one, wrapping: index 4 of 5 items stores 0.
                viewModel.selectedItem.value.index + 1
            }

            viewModel.dataRefresher.localFrPreviousIndexMap[previousTabRef] =
                indexToBeSet % previousTabItemCount
        }
        // if the last selected index on a contextual FR tab needs to be reset:
        // 1. make sure we actually have a visited tab ref placed in the last selected index map.
        // 2. we only want to reset the last selected index map of the UI data that is focused, which is the current tab ref in the view model.
        if (viewModel.pendingLocalFrIndexReset.getAndSet(false) && viewModel.dataRefresher.localFrPreviousIndexMap.containsKey(viewModel.currentTabRef.value)) {
            viewModel.dataRefresher.localFrPreviousIndexMap[viewModel.currentTabRef.value] = 0
        }
        // Null when the current tab has no saved index.
        val index = viewModel.dataRefresher.localFrPreviousIndexMap[viewModel.currentTabRef.value]
        if (viewModel.animationConfig.value.isContextualFrEmitDelayed) {
            viewModel.preLoadImageWithTimeout(
                newUIData,
                index,
                tabSelectedEvent,
                viewModel.animationConfig.value.contextualFrEmitDelayTimeoutMillis
            )
        } else {
            viewModel.preLoadImageWithoutTimeout(
                newUIData,
                index,
                tabSelectedEvent
            )
        }
    }
}

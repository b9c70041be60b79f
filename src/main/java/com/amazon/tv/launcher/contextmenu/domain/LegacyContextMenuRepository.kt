/*
 * Builds the context-menu actions for a legacy menu model by dispatching on the runtime type of
 * its item. Video, reference, recommendation and card-like items are delegated to the injected
 * data sources. Live airings and stations get a single channel-guide action, apps and
 * FilledAdMBObject get a show-app-details action, and DVR items and any unmatched type get an
 * empty list. The outcome is wrapped in a Result, so an exception from any branch reaches the
 * caller as a failure rather than being thrown.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context
import android.util.Log

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.ChannelGuideActionWrapper
import com.amazon.tv.launcher.contextmenu.action.ShowAppDetailsAction
import com.amazon.tv.launcher.sale.RecommendationItem
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.DVRItem
import com.amazon.tv.mediabrowse.model.LiveAiringItem
import com.amazon.tv.mediabrowse.model.LiveStationItem
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.VideoItem
import com.amazon.tv.util.Utils

import javax.inject.Inject

class LegacyContextMenuRepository @Inject constructor(
    private val context: Context,
    private val videoItemContextMenuDataSourceV2: VideoItemContextMenuDataSourceV2,
    private val referenceItemContextMenuDataSource: ReferenceItemContextMenuDataSource,
    private val recommendationItemContextMenuDataSource: RecommendationItemContextMenuDataSource,
    private val itemCardContextMenuDataSource: ItemCardContextMenuDataSource
) {
    companion object {
        /**
         * Shared tag used both for the log-level check and for the error message below.
         */
        private val TAG = Utils.safeTag(LegacyContextMenuRepository::class.java.simpleName)
    }

    /**
     * Branches are tested top to bottom, so the first matching type wins. The
     * LiveItemCardObservable and RitaInputCdaItem branches unwrap their itemCard and call the
     * overload without a callback. Only a plain ItemCard passes legacy.itemCommandCallback. The
     * video branch is the only one that also receives legacy.contextMenuMetadata.
     */
    suspend fun getContextMenuActions(legacy: ContextMenuModel.ContextMenuLegacy): Result<List<Action>> = try {
        val action = when (val item = legacy.item) {
            is VideoItem -> videoItemContextMenuDataSourceV2.getContextMenuActions(
                legacy.contextMenuMetadata,
                item
            )
            is ReferenceItem -> referenceItemContextMenuDataSource.getContextMenuActions(item)
            is RecommendationItem -> recommendationItemContextMenuDataSource.getContextMenuActions(item)
            is LiveItemCardWrapper.LiveItemCardObservable -> itemCardContextMenuDataSource.getContextMenuActions(item.itemCard)
            is ItemCard -> itemCardContextMenuDataSource.getContextMenuActions(
                item,
                legacy.itemCommandCallback
            )
            is RitaInputCdaItem -> itemCardContextMenuDataSource.getContextMenuActions(item.itemCard)
            is DVRItem -> emptyList()
            is LiveAiringItem, is LiveStationItem -> listOf(
                ChannelGuideActionWrapper(
                    context.getString(R.string.context_menu_go_to_channel_guide),
                    null
                )
            )
            is AppItem,
            is FilledAdMBObject -> listOf(
                ShowAppDetailsAction(
                    context.getString(R.string.show_app_details),
                    item = item
                )
            )
            else -> emptyList()
        }
        // An empty list is still a success, so callers must tell "no actions" apart from a failure
        // by checking the Result, not the list.
        Result.success(action)
    } catch (e: Exception) {
        // Only the item is written to the log, and only when error logging is enabled for this
        // tag. The exception itself goes to the caller inside Result.failure.
        if (Logger.isLogEnabled(TAG, Log.ERROR)) Log.e(
            TAG,
            "Unable to get context menu for ${legacy.item}"
        )
        Result.failure(e)
    }
}

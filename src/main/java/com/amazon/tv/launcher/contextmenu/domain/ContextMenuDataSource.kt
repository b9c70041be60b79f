/*
 * Builds the launcher Actions shown in an item's context menu. getContextMenuActions fetches a
 * ContextMenu by reference from the service controller and passes each of its ContextMenuActions
 * to createAction. createAction picks a builder from the type of the inner action: watchlist
 * toggle, remove-from-list, channel guide, or a generic wrapper. Any builder that returns null
 * drops its entry. The watchlist builder suspends until the watchlist load finishes before it
 * creates the toggle.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context
import android.util.Log

import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.ChannelGuideActionWrapper
import com.amazon.tv.launcher.contextmenu.action.MBActionWrapper
import com.amazon.tv.launcher.contextmenu.action.RemoveItemFromListActionV2
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuMBRef
import com.amazon.tv.launcher.grid.model.Row.ContextMenuMetadata
import com.amazon.tv.launcher.grid.model.Row.ContextMenuMetadata.ContextMenuMetadataData
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.ui.smartlist.CachedChannel
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager.GlobalList.WATCHLIST
import com.amazon.tv.mediabrowse.controller.RedirectPolicy
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.ChannelGuideAction
import com.amazon.tv.mediabrowse.model.ContextMenu
import com.amazon.tv.mediabrowse.model.ContextMenuAction
import com.amazon.tv.mediabrowse.model.RemoveFromCarouselAction
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier
import com.amazon.tv.mediabrowse.model.WatchlistAction
import com.amazon.tv.util.Utils

import javax.inject.Inject

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class ContextMenuDataSource @Inject constructor(
    private val context: Context,
    private val serviceController: ServiceControllerV2,
    private val smartlistManager: SmartlistManager
) {

    private suspend fun createWatchlistAction(
        contextMenuAction: WatchlistAction,
        contextMenuMetadata: ContextMenuMetadata,
        item: Any?
    ): Action? {
        if (item !is CacheableObject) return null
        // Only ContextMenuMetadataData carries a refresh-lock callback; any other metadata gets a
        // no-op, so the toggle always receives a function.
        val onRefreshLockState = if (contextMenuMetadata is ContextMenuMetadataData) contextMenuMetadata.setRefreshLockState else { _: Boolean -> }
        // Waits until the watchlist has been loaded, whether that succeeds or fails.
        suspendCancellableCoroutine<Unit> { continuation ->
            smartlistManager.getSmartlist(WATCHLIST, object : GlobalSmartlistCallback {
                // Both callbacks resume with Unit and ignore their arguments, so a failed
                // watchlist load still yields a toggle action.
                override fun onFailure(error: String?, identifier: SmartlistIdentifier) = continuation.resume(Unit)

                override fun onSuccess(channel: CachedChannel?, identifier: SmartlistIdentifier) = continuation.resume(Unit)
            })
        }
        // The identifier pairs the action's ref with its smartlist item id, and the second
        // constructor argument is passed as null.
        return GlobalSmartlistToggleAction(
            item,
            null,
            smartlistManager,
            SmartlistIdentifier(
                contextMenuAction.ref,
                contextMenuAction.getSmartlistItemId()
            ),
            WATCHLIST,
            context.resources,
            onRefreshLockState
        )
    }

    private fun createRemoveAction(
        contextMenuAction: RemoveFromCarouselAction,
        contextMenuMetadata: ContextMenuMetadata,
        item: Any?,
    ): Action? {
        // The action is hidden unless all three checks pass: the item is a CacheableObject, the
        // metadata is ContextMenuMetadataData and removal is supported.
        if (item !is CacheableObject) return null
        if (contextMenuMetadata !is ContextMenuMetadataData) return null
        if (!contextMenuMetadata.isRemovalSupported) return null
        // Continue-watching rows take a different label resource from other rows.
        val label =
            if (contextMenuMetadata.isContinueWatchingRow) context.resources.getString(2131821362)
            else context.resources.getString(R.string.remove_from_list_label)
        return RemoveItemFromListActionV2(
            label,
            null,
            contextMenuMetadata.channelRef,
            item,
            contextMenuAction.getSmartlistItemId(),
            contextMenuMetadata.setRefreshLockState
        )
    }

    private suspend fun createAction(
        contextMenuAction: ContextMenuAction,
        item: Any?,
        contextMenuMetadata: ContextMenuMetadata
    ): Action? {
        // The dispatch is on the inner action object, not the ContextMenuAction. Any type other
        // than the three listed is wrapped with the item and the raw action.
        return when (val action = contextMenuAction.action) {
            is WatchlistAction -> createWatchlistAction(action, contextMenuMetadata, item)
            is RemoveFromCarouselAction -> createRemoveAction(action, contextMenuMetadata, item)
            is ChannelGuideAction -> createChannelGuideAction(contextMenuAction)
            else -> createMBActionWrapper(contextMenuAction, item)
        }
    }

    private fun createMBActionWrapper(action: ContextMenuAction, item: Any?): Action? =
        MBActionWrapper(action.label, null, item, action.action)

    /**
     * Only the label is passed, and the item is not used for channel guide entries.
     */
    private fun createChannelGuideAction(contextMenuAction: ContextMenuAction): Action =
        ChannelGuideActionWrapper(contextMenuAction.label, null)

    /**
     * Redirects are allowed while fetching. For example, a menu with three actions and an item
     * that is not a CacheableObject keeps only the generic or channel guide entries. Watchlist and
     * remove entries are dropped.
     */
    suspend fun getContextMenuActions(ref: ContextMenuMBRef) =
        serviceController.getCacheableObject(
            ref.ref,
            policy = RedirectPolicy.RedirectsAllowed()
        )
            .getOrNull().let { it as? ContextMenu }?.let { menu ->
                menu.actions.mapNotNull { action -> createAction(action, ref.item, ref.contextMenuMetadata) }
        } ?: emptyList<Action>().also {
            // The empty list and the log cover two cases: a failed fetch, or a result that is not
            // a ContextMenu. A menu with no actions also gives an empty list, but without logging.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to get context menu from $ref")
            }
        }

    companion object {
        /**
         * The tag comes from the class's simple name, passed through Utils.safeTag.
         */
        private val TAG = Utils.safeTag(ContextMenuDataSource::class.java.simpleName)
    }
}

/*
 * Builds the list of context-menu actions for a video item. getContextMenuActions runs
 * fetchViewingOptions and getSmartlistIdentifier concurrently and passes both results to
 * VideoItemActions, which creates the base actions. It then replaces each
 * GlobalSmartlistToggleAction with a copy whose last argument calls the row's refresh-lock setter,
 * first suspending until that action's manager has answered a watchlist request. Removal and
 * see-details actions are added at the end, and only when the metadata is ContextMenuMetadataData
 * with the matching flag set.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context
import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.content.PlaybackManager
import com.amazon.tv.launcher.contextmenu.action.RemoveItemFromListActionV2
import com.amazon.tv.launcher.datasource.TvItemManager
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.NavigateToDetailPageAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActions
import com.amazon.tv.launcher.ui.smartlist.CachedChannel
import com.amazon.tv.launcher.ui.smartlist.GlobalSmartlistCallback
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.controller.RedirectPolicy
import com.amazon.tv.mediabrowse.controller.ServiceControllerV2
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier
import com.amazon.tv.mediabrowse.model.TvEpisode
import com.amazon.tv.mediabrowse.model.VideoItem
import com.amazon.tv.mediabrowse.model.ViewingOptions
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds no mutable state of its own, so each call works only from its arguments and the injected
 * collaborators.
 */
class VideoItemContextMenuDataSourceV2 @Inject constructor(
    private val context: Context,
    private val serviceController: ServiceControllerV2,
    private val tvItemManager: TvItemManager,
    private val playbackManager: PlaybackManager,
    private val videoItemActions: VideoItemActions,
) {

    private fun addNavigateToDetailPageActionIfSupported(
        contextMenuActionsList: MutableList<Action>,
        metadata: Row.ContextMenuMetadata,
        item: VideoItem
    ){
        // Any other ContextMenuMetadata variant adds no action here.
        if (metadata is Row.ContextMenuMetadata.ContextMenuMetadataData) {
            if (metadata.isNavigateToDetailPageSupported) {
                val label = context.resources.getString(R.string.see_details_label)
                // Appended to the end of the list; getContextMenuActions calls this after the
                // removal step, so this action comes last when present.
                contextMenuActionsList.add(NavigateToDetailPageAction(label, null, item))
            }
        }
    }

    private fun addRemovalActionIfSupported(
        contextMenuActionsList: MutableList<Action>,
        metadata: Row.ContextMenuMetadata,
        item: VideoItem
    ) {
        if (metadata is Row.ContextMenuMetadata.ContextMenuMetadataData) {
            if (metadata.isRemovalSupported) {
                // Only the label depends on the row kind: a continue-watching row shows the
                // unfollow-series text, and every other row shows the remove-from-list text, while
                // the action class is the same.
                val label = if (metadata.isContinueWatchingRow) {
                    context.resources.getString(R.string.unfollow_series)
                } else {
                    context.resources.getString(R.string.remove_from_list_label)
                }
                // Receives the same refresh-lock setter from the metadata that the rebuilt
                // smartlist toggles use, along with the row's channel ref and the item's smartlist
                // id.
                contextMenuActionsList.add(
                    RemoveItemFromListActionV2(
                        label,
                        null,
                        channelRef = metadata.channelRef,
                        item = item,
                        smartlistId = item.smartlistItemId,
                        setRefreshLockState = metadata.setRefreshLockState,
                    )
                )
            }
        }
    }

    /**
     * Yields null when no viewing-options ref can be found, and also when the response holds
     * something other than a ViewingOptions object.
     */
    internal suspend fun fetchViewingOptions(item: VideoItem): ViewingOptions? {
        val voRef = getVoRef(item)
        voRef?.let {
            val allowed = RedirectPolicy.RedirectsAllowed()
            val response = serviceController.getCacheableObject(voRef, policy = allowed) as MediaBrowseResponse
            return response.getOrNull() as? ViewingOptions
        }
        return null
    }

    /**
     * A non-null watchlistRef settles the result at once: with a smartlistItemId it pairs the two,
     * and without one it returns null without trying the season or item lookups below.
     */
    internal suspend fun getSmartlistIdentifier(item: VideoItem): SmartlistIdentifier? {
        item.watchlistRef?.let { watchlistRef ->
            return item.smartlistItemId?.let { smartlistItemId ->
                SmartlistIdentifier(watchlistRef, smartlistItemId)
            }
        }
        // Episodes are identified through their season, pairing the loaded season's ref with the
        // season's smartlistItemId; a failed season load or a season without that id gives null.
        if (item is TvEpisode) {
            val season = tvItemManager.loadSeason(item).getOrNull()
            season?.smartlistItemId?.let {
                return SmartlistIdentifier(season.ref, it)
            }
        } else {
            // Any non-episode item pairs its own ref with its own smartlistItemId.
            item.smartlistItemId?.let {
                return SmartlistIdentifier(item.ref, it)
            }
        }
        return null
    }

    private suspend fun getVoRef(item: VideoItem): String? {
        // A failed episode load gives a null ref, so fetchViewingOptions returns null without
        // calling the service.
        return if (Util.isTvItem(item)) {
            // Load the full TvEpisode to get its viewing options ref.
            tvItemManager.loadTvEpisode(item.ref).getOrNull()?.voRef
        } else {
            item.voRef
        }
    }

    /**
     * Get the video item actions, plus the removal and detail page actions if the context menu metadata supports them
     */
    suspend fun getContextMenuActions(metadata: Row.ContextMenuMetadata, item: VideoItem): List<Action> {
        // coroutineScope makes this function wait for both async children, and it cancels the
        // other one if either fails.
        return coroutineScope {
            val viewingOptionsDeferred = async { fetchViewingOptions(item) }
            val smartlistIdentifierDeferred = async { getSmartlistIdentifier(item) }
            // Both lookups are already running, so awaiting them in this order costs no extra
            // time.
            val viewingOptions = viewingOptionsDeferred.await()
            val smartlistIdentifier = smartlistIdentifierDeferred.await()
            val actions = videoItemActions.createContextMenuActions(
                context.resources,
                playbackManager,
                item,
                viewingOptions,
                smartlistIdentifier
            )

            // Rebuild global smartlist actions so that they update the row's refresh lock
            val newActions = actions.allActions.filterNotNull().map { action ->
               when (action) {
                   is GlobalSmartlistToggleAction -> {
                       // Metadata that is not ContextMenuMetadataData gets a no-op, so the rebuilt
                       // toggle always has a callback to invoke.
                       val refreshLockLambda: (Boolean) -> Unit =
                           if (metadata is Row.ContextMenuMetadata.ContextMenuMetadataData) {
                               metadata.setRefreshLockState
                           } else {
                               { _ -> }
                           }
                       // Wait until the watchlist request has completed, whether it succeeded or not
                       suspendCancellableCoroutine<Unit> { continuation ->
                           action.manager.getSmartlist(
                               SmartlistManager.GlobalList.WATCHLIST,
                               object: GlobalSmartlistCallback {
                                   override fun onFailure(
                                       message: String,
                                       smartlistIdentifier: SmartlistIdentifier
                                   ) {
                                       // Failure resumes the same way as success, so the menu is
                                       // still built when the watchlist cannot be loaded.
                                       continuation.resume(Unit)
                                   }

                                   override fun onSuccess(
                                       channel: CachedChannel,
                                       smartlistIdentifier: SmartlistIdentifier
                                   ) {
                                       // Resuming here lets the map continue to the rebuild below.
                                       continuation.resume(Unit)
                                   }
                               }
                           )
                       }

                       // Copies every field of the original action except the last argument, which
                       // now forwards each Boolean to refreshLockLambda.
                       GlobalSmartlistToggleAction(
                           action.videoItem,
                           action.presentationAction,
                           action.manager,
                           action.smartlistIdentifier,
                           action.globalList,
                           action.resources,
                           { refreshLockLambda(it) }
                       )
                   }
                   else -> action
               }
            }.toMutableList()
            // Runs after the video item actions are built, so removal follows them and comes
            // before see-details.
            addRemovalActionIfSupported(newActions, metadata, item)
            addNavigateToDetailPageActionIfSupported(newActions, metadata, item)
            // Returns a read-only copy, so callers cannot change the working list.
            newActions.toList()
        }
    }
}

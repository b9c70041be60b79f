/*
 * Shows a context menu for a media tile. The menu opens at once and shows a loading state while a
 * main-thread coroutine fetches the tile's menu definition from the service controller. Each
 * returned entry becomes an executable action, and its option is added under the entry's index.
 * The finished list is published through an AtomicReference shared with MenuHandler, which looks
 * an action up by the selected index and runs it through a selector that maps action classes to
 * executors. Dismissing the menu cancels the fetch, and a failed fetch closes the menu.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu

import android.content.Context
import android.util.Log

import androidx.fragment.app.FragmentActivity

import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.action.ClassExecutorSelector
import com.amazon.tv.launcher.action.ClickStreamContext
import com.amazon.tv.launcher.action.DeeplinkActionLaunchExecutor
import com.amazon.tv.launcher.action.PlaybackActionLaunchExecutor
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor
import com.amazon.tv.launcher.action.TrailerActionLaunchExecutor
import com.amazon.tv.launcher.action.mbitemexecutor.RemoveMbItemFromListActionExecutor
import com.amazon.tv.launcher.action.videoitemexecutor.GlobalSmartlistToggleActionExecutor
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CallbackHelpers
import com.amazon.tv.launcher.common.coroutine.MediaBrowseResponse
import com.amazon.tv.launcher.content.AivConnectorManager
import com.amazon.tv.launcher.content.ComradeManager
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.ChannelListRow
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.mbitemaction.RemoveMbItemFromListAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager
import com.amazon.tv.leanback.widget.Row
import com.amazon.tv.mediabrowse.controller.ServiceController
import com.amazon.tv.mediabrowse.model.ChannelGuideAction
import com.amazon.tv.mediabrowse.model.DeeplinkAction
import com.amazon.tv.mediabrowse.model.PlaybackAction
import com.amazon.tv.mediabrowse.model.RemoveFromCarouselAction
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.mediabrowse.model.TrailerAction
import com.amazon.tv.mediabrowse.model.WatchlistAction
import com.amazon.tv.util.Utils
import com.google.common.base.Preconditions

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * comradeManager, eventBus and aivConnectionManager are used only to build executors and are not
 * kept as properties.
 */
class TileContextMenuPresenter(
    private val contextMenuMetrics: ContextMenuMetrics,
    private val contextMenuAnalytics: ContextMenuAnalytics,
    val serviceController: ServiceController,
    comradeManager: ComradeManager,
    eventBus: EventBus,
    val smartlistManager: SmartlistManager,
    aivConnectionManager: AivConnectorManager
) : IContextMenuPresenter {

    // Action that needs to be processed by the launcher.
    // This is used as a signal in the menu handler, and no other action is needed
    class ChannelGuideActionWrapper : Action()

    /**
     * findAndExecute picks the executor registered here for the runtime class of the stored
     * action. Other service actions are stored unchanged and passed to the selector as well.
     */
    private val executorSelector = ClassExecutorSelector().apply {
        addActionExecutor(DeeplinkAction::class.java, DeeplinkActionLaunchExecutor())
        addActionExecutor(PlaybackAction::class.java, PlaybackActionLaunchExecutor(comradeManager))
        addActionExecutor(
            GlobalSmartlistToggleAction::class.java,
            GlobalSmartlistToggleActionExecutor(eventBus)
        )
        addActionExecutor(
            RemoveMbItemFromListAction::class.java,
            RemoveMbItemFromListActionExecutor()
        )
        addActionExecutor(
            TrailerAction::class.java,
            TrailerActionLaunchExecutor(aivConnectionManager)
        )
        /**
         * ChannelGuideAction entries are replaced in the action list by ChannelGuideActionWrapper,
         * so they reach this executor.
         */
        addActionExecutor(
            ChannelGuideActionWrapper::class.java,
            ShowChannelGuideActionExecutor()
        )
    }

    /**
     * One handler is created per menu. It reads the action list that the fetch coroutine fills
     * later and owns that menu's coroutine scope.
     */
    inner class MenuHandler(
        private val actionList: AtomicReference<List<Any?>?>,
        private val context: Context,
        private val clickStreamContext: ClickStreamContext,
        private val localScope: CoroutineScope
    ) : IContextMenuHandler {
        /**
         * i is the id given to addOption, which is the entry's index in the service response, so
         * it indexes actionList directly. Example: for [watchlist with blank text, deeplink] the
         * list is [null, deeplink], only option 1 is added, and selecting it runs get(1).
         */
        override fun onMenuOptionSelected(i: Int) {
            runCatching {
                // Before the list is set, get() returns null and nothing runs. An out-of-range
                // index or an executor exception is caught and logged.
                val action: Any? = actionList.get()?.get(i)
                action?.let {
                    executorSelector.findAndExecute(context, it, null, clickStreamContext, null)
                }
            }.onFailure { t ->
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(
                        TAG, "Failed to execute context menu option: ${t.message}"
                    )
                }
            }
        }

        override fun onMenuCanceled() {
            localScope.cancel() // cancels co-routine if menu is dismissed
        }
    }

    override fun onMenuButtonUp(
        activity: FragmentActivity,
        item: Any,
        row: Row?,
        context: ClickStreamContext,
        listener: ItemCardContextMenuPresenter.IOptimisticActionListener?
    ) {
        // item must be a Tile, and any other type makes this cast throw.
        onMenuButtonUp(activity, item as Tile, row, context, listener)
    }

    fun onMenuButtonUp(
        activity: FragmentActivity,
        item: Tile,
        row: Row?,
        clickStreamContext: ClickStreamContext,
        listener: ItemCardContextMenuPresenter.IOptimisticActionListener?
    ) {
        Preconditions.checkNotNull(activity, "activity must not be null")
        Preconditions.checkNotNull(item, "selectedItem must not be null")
        Preconditions.checkNotNull(clickStreamContext, "clickStreamContext must not be null")
        // Each menu gets its own scope, so cancelling one menu's fetch leaves the others alone.
        // The Main dispatcher keeps the menu calls inside launch on the UI thread.
        val localScope = CoroutineScope(Dispatchers.Main)
        // Stays null until a successful response is mapped, so selections made earlier do nothing.
        val actionList: AtomicReference<List<Any?>?> = AtomicReference()

        val contextMenuHandler: IContextMenuHandler = MenuHandler(
            actionList,
            activity,
            clickStreamContext,
            localScope
        )
        val menu = ContextMenu(activity, contextMenuHandler).apply {
            // capture menu interaction analytics
            setEventsListener(contextMenuAnalytics)
        }

        // Dispatchers.Main posts this block, so it runs after menu.show() below. If the tile has
        // no contextMenuRef, nothing happens and the menu stays open with no options.
        localScope.launch {
            item.contextMenuRef?.let { contextMenuRef ->
                menu.showLoading()
                // This suspends until the service answers. Dismissing the menu cancels localScope,
                // which ends the wait with a CancellationException that invokeOnCompletion
                // ignores.
                when (
                    val response = CallbackHelpers.cancellableRequestCacheableObject(serviceController, contextMenuRef)) {
                    is MediaBrowseResponse.Success -> {
                        // If the result is another type, the cast throws, and invokeOnCompletion
                        // then closes the menu.
                        val contextMenu = response.resultObject as com.amazon.tv.mediabrowse.model.ContextMenu
                        // mapIndexed keeps one slot per service entry so that option ids match
                        // list positions. Entries that add no option are stored as null.
                        actionList.set(
                            contextMenu.actions.mapIndexed { index, menuAction ->
                                when (val action = menuAction.action) {
                                    is WatchlistAction -> GlobalSmartlistToggleAction(
                                        item,
                                        null,
                                        smartlistManager,
                                        SmartlistIdentifier(
                                            action.ref,
                                            action.smartlistItemId
                                        ),
                                        SmartlistManager.GlobalList.WATCHLIST,
                                        activity.resources
                                    ).let { toggleAction ->
                                        val text = toggleAction.primaryText
                                        // A watchlist toggle with null or blank text adds no
                                        // option and leaves a null slot.
                                        if (!text.isNullOrBlank()) {
                                            menu.addOption(text, index)
                                            toggleAction
                                        } else {
                                            null
                                        }
                                    }

                                    is RemoveFromCarouselAction -> {
                                        // With no row, the slot is null and no option is added.
                                        row?.let {
                                            // isRemovalSupported is true only for a
                                            // ChannelListRow, so the cast below cannot fail.
                                            if (isRemovalSupported(row)) {
                                                val removeFromListText =
                                                    activity.resources.getString(
                                                        if (isContinueWatchingRow(row)) {
                                                            R.string.remove_from_continue_watching_label
                                                        } else {
                                                            R.string.remove_from_list_label
                                                        }
                                                    )
                                                RemoveMbItemFromListAction(
                                                    item,
                                                    row as ChannelListRow,
                                                    removeFromListText,
                                                    action.smartlistItemId
                                                ).also {
                                                    menu.addOption(removeFromListText, index)
                                                }
                                            } else {
                                                null
                                            }
                                        }
                                    }

                                    is ChannelGuideAction -> ChannelGuideActionWrapper().also {
                                        // The service label is kept, but the wrapper is stored in
                                        // place of the original action.
                                        menu.addOption(menuAction.label, index)
                                    }

                                    else -> menuAction.action.also {
                                        // Other action types are stored as they are, for example
                                        // deeplink, playback or trailer actions, which have
                                        // executors registered above.
                                        menu.addOption(menuAction.label, index)
                                    }
                                }
                            })
                        // The header and options are all in place before the loading state is
                        // replaced.
                        menu.setOptionsHeader(contextMenu.title)
                        menu.showAfterLoading()
                        // Cancelling from inside the coroutine makes the job finish as cancelled,
                        // so invokeOnCompletion receives a CancellationException and leaves the
                        // shown menu open.
                        localScope.cancel()
                    }

                    else -> {
                        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                            Log.e(
                                TAG,
                                "Unable to get context menu ${response.javaClass} for $contextMenuRef"
                            )
                        }
                        // Any non-success response closes the menu instead of leaving it in the
                        // loading state.
                        menu.cancel()
                    }
                }
            }
        }.invokeOnCompletion { throwable ->
            // only a failure other than cancellation closes the menu
            throwable?.takeUnless { it is CancellationException }?.let { exception ->
                if (Logger.isLogEnabled(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to get context menu: ${exception.message}")
                }
                // Reached for errors such as a failed cast or request. The menu is closed rather
                // than left loading.
                menu.cancel()
            }
        }

        // The menu is shown before the fetch coroutine starts, so it appears immediately and then
        // switches to loading.
        menu.show()
        // Recorded each time the menu is opened, whatever the fetch later returns.
        contextMenuMetrics.recordCounterMetricMenuShown(item)
    }

    /**
     * True only for a ChannelListRow that both supports removal and is an MB channel. A null row
     * or any other row type gives false.
     */
    fun isRemovalSupported(row: Row?): Boolean {
        val listRow: ChannelListRow? = row as? ChannelListRow
        return listRow?.let {
            it.isRemovalSupported && it.isMBChannel
        } ?: false
    }

    /**
     * A null row or a row that is not a ChannelListRow counts as not continue-watching.
     */
    fun isContinueWatchingRow(row: Row?): Boolean {
        val listRow: ChannelListRow? = row as? ChannelListRow
        return listRow?.isContinueWatchingRow ?: false
    }

    companion object {
        val TAG: String = Utils.safeTag(TileContextMenuPresenter::class.java.simpleName)
    }
}

/*
 * Shows a context menu for a reference. showMenu first puts the menu into a loading state and
 * fetches actions from the repository. It then fills the menu, passing the same list to
 * ContextMenuActionHandler so that menu positions map back to actions. Finally it shows the menu
 * and records a shown metric. An empty fetch is replaced by a single DefaultAction. Any exception
 * in this sequence is logged and turned into a cancel, so the handler's onFinished runs.
 */
package com.amazon.tv.launcher.contextmenu

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.amazon.tv.analytics.ContextMenuAnalytics
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.DefaultAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel.ContextMenuReference
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuRepository
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.util.AccidentalPurchaseMitigationManager
import com.amazon.tv.util.Utils

class ContextMenuHandler(
    private val activity: FragmentActivity,
    private val contextMenuRepository: ContextMenuRepository,
    private val menuActionHandler: ContextMenuActionHandler,
    private val contextMenuAnalytics: ContextMenuAnalytics,
    private val contextMenuMetrics: ContextMenuMetrics,
) {
    /**
     * Created once per handler and reused for every showMenu call. Selection and cancel callbacks
     * go to menuActionHandler.
     */
    private val contextMenu = ContextMenu(activity, menuActionHandler).apply {
        setEventsListener(contextMenuAnalytics)
    }

    private suspend fun fetchActions(reference: ContextMenuReference): List<Action> {
        // A null from getOrNull becomes an empty list, so populateMenu sees "nothing to show"
        // rather than a failure.
        return contextMenuRepository.getContextMenu(reference).getOrNull().orEmpty()
    }

    private fun populateMenu(item: Any?, rawActions: List<Action>) {
        // Fall back to a single default option when there is nothing to show
        val actions = rawActions.ifEmpty {
            listOf(
                DefaultAction(
                    activity.getString(2131820685),
                    null,
                    item,
                ),
            )
        }
        // Given the full list, so each index passed to addOption resolves to the same action on
        // selection.
        menuActionHandler.setActionsAndItem(actions, item)

        // Actions with a null primaryText get no option but keep their index, so option positions
        // can skip numbers.
        actions.forEachIndexed { index, action ->
            if (action is GlobalSmartlistToggleAction) {
                val title = action.isInList(true)
                // The visibility metric is skipped when getInstance returns null.
                AccidentalPurchaseMitigationManager.getInstance()
                    ?.recordContextMenuOptionVisibilityMetrics(title)
            }
            action.primaryText?.let { contextMenu.addOption(it, index) }
        }
    }

    suspend fun showMenu(reference: ContextMenuReference) {
        try {
            // The loading state is shown before the suspending fetch, so the menu is visible while
            // actions load.
            contextMenu.showLoading()

            val actions = fetchActions(reference)

            populateMenu(reference.item, actions)

            contextMenu.showAfterLoading()
            // Recorded only after showAfterLoading returns, and only when the reference carries an
            // item.
            reference.item?.let { contextMenuMetrics.recordCounterMetricMenuShown(it) }
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Error showing menu. Cancelling showing", e)
            }

            // Reuses the cancel path, so onFinished runs exactly as when the user dismisses the
            // menu.
            menuActionHandler.onMenuCanceled()
        }
    }

    companion object {
        private val TAG: String = Utils.safeTag(ContextMenuHandler::class.java.simpleName)
    }
}

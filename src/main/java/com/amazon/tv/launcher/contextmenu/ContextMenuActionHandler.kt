/*
 * Routes context menu callbacks to action executors. setActionsAndItem stores the current action
 * list and item together, and onMenuOptionSelected treats the menu position as an index into that
 * list. It unwraps any MBActionWrapper, hands the action to ContextMenuExecutorSelector, and
 * records a picked-option metric only when execution reports success and an item is set.
 * Cancelling only invokes onFinished.
 */
package com.amazon.tv.launcher.contextmenu

import android.content.Context
import android.util.Log
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.MBActionWrapper
import com.amazon.tv.launcher.contextmenu.executor.ContextMenuExecutorSelector
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.util.Utils

/**
 * This class is responsible for handling the native actions coming from the context menu
 * and execute the corresponding action.
 *
 * Callers must call [setActionsAndItem] whenever actions are updated.
 */
class ContextMenuActionHandler(
    private val context: Context,
    private val contextMenuExecutorSelector: ContextMenuExecutorSelector,
    private val onFinished: () -> Unit,
    private val contextMenuMetrics: ContextMenuMetrics,
) : IContextMenuHandler {

    /**
     * Empty until setActionsAndItem runs, so a selection before then takes the out-of-bounds
     * branch and runs nothing.
     */
    private var actions: List<Action> = emptyList()
    /**
     * Item the menu was opened for. When it is null, the picked-option metric is skipped.
     */
    private var item: Any? = null

    private fun executeAction(action: Action): Boolean {
        // The selector receives the underlying action, not the wrapper.
        val baseAction = if (action is MBActionWrapper) action.baseAction else action

        // The Boolean result from the selector decides whether the metric is recorded.
        return contextMenuExecutorSelector.findAndExecute(context, baseAction, null, null, null)
    }

    override fun onMenuCanceled() {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, "Menu Canceled")

        onFinished()
    }

    override fun onMenuOptionSelected(position: Int) {
        if (Logger.isLogEnabled(TAG, Log.DEBUG)) Log.d(TAG, position.toString())

        // With 3 actions, position 3 or -1 is logged and ignored.
        if (position < 0 || position >= actions.size) {
            if (Logger.isLogEnabled(TAG, Log.ERROR))
                Log.e(TAG, "Clicked Option index out of bound.")
            return
        }

        if (Logger.isLogEnabled(TAG, Log.INFO))
            Log.i(TAG, "Clicked Option: ${actions[position].primaryText}")

        val actionExecutedSuccessfully = executeAction(actions[position])

        if (actionExecutedSuccessfully) {
            item?.let { contextMenuMetrics.recordCounterMetricMenuOptionPicked(it) }
        }
    }

    /**
     * Both fields are replaced together so that menu positions keep matching this list.
     */
    fun setActionsAndItem(actions: List<Action>, item: Any?) {
        this.actions = actions
        this.item = item
    }

    companion object {
        private val TAG: String = Utils.safeTag(ContextMenuActionHandler::class.java.simpleName)
    }
}

/*
 * Fills a ContextMenu with action labels and routes its callbacks to a nested handler that holds
 * the same action list. Each label is added with its list index as the option id, so populateMenu
 * must run before a selection for the handler to map an id back to its action. Cancelling the menu
 * runs the callback registered through setOnFinished, while selecting an option only logs it.
 */
package com.amazon.tv.launcher.grid.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.ContextMenu
import com.amazon.tv.jarvisuilibrary.widget.contextmenu.IContextMenuHandler
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.model.entity.ContextMenuMetadata.ContextMenuAction
import com.amazon.tv.util.Utils

class ContextMenuHandler(
    private val activity: FragmentActivity,
    private val menuHandler: MenuHandler = MenuHandler(),
) {
    val contextMenu: ContextMenu = ContextMenu(activity, menuHandler)

    fun populateMenu(contextMenuOptions: List<ContextMenuAction>, activity: FragmentActivity) {
        if (contextMenuOptions.isEmpty()) {
            // An empty list yields one placeholder option with id -1, which onMenuOptionSelected
            // returns on early.
            contextMenu.addOption(activity.getString(R.string.context_menu_empty_item), -1)
        } else {
            // The handler gets the same list, so option id i maps back to mActions[i]; for
            // example, the third action is added with id 2.
            menuHandler.setActions(contextMenuOptions)
            for (optionNdx in contextMenuOptions.indices) {
                val label = contextMenuOptions[optionNdx].label
                contextMenu.addOption(label, optionNdx)
            }
        }
    }

    fun setOnFinished(block: () -> Unit) {
        menuHandler.setOnFinished(block)
    }

    class MenuHandler : IContextMenuHandler {
        private var mActions: List<ContextMenuAction> = listOf()
        /**
         * Defaults to a no-op until setOnFinished replaces it.
         */
        private var onFinished: () -> Unit = {}

        @SuppressLint("LongLogTag")
        override fun onMenuCanceled() {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Menu Canceled")
            }
            // Only cancellation invokes the finished callback; a selection does not.
            onFinished.invoke()
        }

        @SuppressLint("LongLogTag")
        override fun onMenuOptionSelected(itemPos: Int) {
            Logger.d(TAG, itemPos.toString())
            if (itemPos == -1) {
                return
            }
            // Bounds check, since the id comes from the menu widget rather than from this list.
            if (itemPos < mActions.size) {
                if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                    val selectedOptionStr = "Clicked Option: ${mActions[itemPos].label}"
                    Log.d(TAG, selectedOptionStr)
                }
            }
        }

        fun setActions(actions: List<ContextMenuAction>) {
            mActions = actions
        }

        fun setOnFinished(block: () -> Unit) {
            onFinished = block
        }
    }

    companion object {
        val TAG: String = Utils.safeTag(ContextMenuHandler::class.java.simpleName)
    }
}

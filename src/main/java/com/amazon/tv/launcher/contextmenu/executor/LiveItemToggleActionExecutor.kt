/*
 * Carries out live-card toggle actions away from the caller's thread. execute starts a coroutine
 * on the provider's io context and picks a handler by action subtype. A favourite toggle writes
 * the opposite of the card's current favourite flag as a "true" or "false" string. A context-menu
 * option writes the option's name under "recording". Both handlers go through one helper, which
 * passes the action's item card and its card target to LiveCardContentHelper.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import android.util.Log
import com.amazon.tv.caching.LiveCardContentHelper
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.contextmenu.action.LiveItemToggleAction
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Executor for [LiveItemToggleAction] actions.
 */
class LiveItemToggleActionExecutor @Inject constructor(
    private val coroutineContextProvider: CoroutineContextProvider
) : IExecutor<LiveItemToggleAction> {

    override fun execute(
        context: Context,
        action: LiveItemToggleAction,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        // A new scope is made on each call and not kept, so the launched update cannot be
        // cancelled from here, and execute does not wait for it.
        CoroutineScope(coroutineContextProvider.io).launch {
            when (action) {
                is LiveItemToggleAction.Favorite -> handleFavoriteAction(context, action)
                is LiveItemToggleAction.ContextMenuOption -> handleContextMenuOption(context, action)
            }
        }
    }

    private fun handleFavoriteAction(context: Context, action: LiveItemToggleAction.Favorite) {
        // For example, an action with isFavorite = true yields the string "false", so the stored
        // value is always the inverse of the flag the action carries.
        val newValue = action.isFavorite.not().toString()
        updateStationContent(context, "favorite", newValue, action)

        // The message is chosen from the new value, so it reports the state after the toggle.
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(
                TAG,
                if (newValue.toBoolean()) "The selected action is set to Favorite" else "The selected action is remove from Favorite"
            )
        }
    }

    private fun handleContextMenuOption(context: Context, action: LiveItemToggleAction.ContextMenuOption) {
        // Option names are stored under the "recording" type rather than "favorite".
        updateStationContent(context, "recording", action.option.name, action)

        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "The selected action is: ${action.option.name}")
        }
    }

    /**
     * Updates the station content with the given [type] and [value].
     * @param context the context
     * @param type the type of content
     * @param value the value of the content
     * @param action the [LiveItemToggleAction] that triggered this update
     */
    private fun updateStationContent(context: Context, type: String, value: String, action: LiveItemToggleAction) {
        LiveCardContentHelper.updateStationContent(type, action.itemCard, context, value, action.itemCard.card.target)
    }

    companion object {
        private val TAG: String = Utils.safeTag(LiveItemToggleActionExecutor::class.java.simpleName)
    }
}

/*
 * Runs an item data command in two steps. First it calls the action's own command callback
 * synchronously with its command. Then it dispatches the action's intent on a background coroutine
 * through ActionExecutor. The outcome goes to the optional executor callback: a Failure result or
 * any thrown error calls onFailure, a Success result calls onSuccess, and an unhandled launch mode
 * calls neither. Because the coroutine scope is built on a SupervisorJob, one failed dispatch does
 * not cancel the scope or affect later executions.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import android.util.Log
import com.amazon.firecard.action.AndroidIntentAction.LaunchMode
import com.amazon.tv.cardflow.model.Intents
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.contextmenu.action.ItemDataCommandAction
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class ItemDataCommandExecutor
@Inject
constructor(
    val actionExecutor: ActionExecutor,
    private val coroutineContextProvider: CoroutineContextProvider,
) : IExecutor<ItemDataCommandAction> {
    companion object {
        val TAG = Utils.safeTag(ItemDataCommandExecutor::class.java.simpleName)
    }

    // The SupervisorJob keeps the scope usable after a child fails, and its coroutines run on the
    // provider's default context.
    private val coroutineScope =
        CoroutineScope(SupervisorJob() + coroutineContextProvider.default)

    // Returns as soon as the coroutine is launched, so executorCallback fires later on the
    // coroutine's thread, not the caller's.
    override fun execute(
        context: Context,
        item: ItemDataCommandAction,
        executorCallback: IExecutorCallback?,
        metricObjectsMap: MetricObjectsMap?,
        baseMetadata: BaseMetadata?,
    ) {
        // The item's command callback runs before the intent is dispatched and runs regardless of
        // whether that dispatch later succeeds.
        if (Logger.isLogEnabled(TAG, Log.INFO)) {
            Log.i(TAG, "Executing ItemDataCommandAction: ${item.itemCard}")
        }
        // Execute the callback
        item.itemDataCommandCallback(item.itemDataCommand)
        // Execute the android intent action
        coroutineScope.launch {
            try {
                val intent = Intents.fromAction(item.androidIntentAction)
                // The when is used as an expression whose value is the ActionResult from
                // actionExecutor, or null for an unhandled mode.
                when (item.androidIntentAction.launchMode) {
                    LaunchMode.ACTIVITY -> {
                        actionExecutor.execute(ActionExecutor.Action.ActivityStart(intent))
                    }
                    LaunchMode.BROADCAST -> {
                        actionExecutor.execute(
                            ActionExecutor.Action.Broadcast(intent, item.androidIntentAction.receiverPermission)
                        )
                    }
                    LaunchMode.SERVICE -> {
                        actionExecutor.execute(ActionExecutor.Action.ServiceStart(intent))
                    }
                    else -> {
                        if (Logger.isLogEnabled(TAG, Log.WARN)) {
                            Log.w(TAG, "Unknown launch mode: ${item.androidIntentAction.launchMode}")
                        }
                        // A null result matches neither branch below, so executorCallback is not
                        // notified for an unknown launch mode.
                        null
                    }
                }.also {
                    // Results are compared by equality with the two ActionResult values; any other
                    // result notifies nothing.
                    if (it == ActionExecutor.ActionResult.Failure) {
                        if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                            Log.e(TAG, "Failed to execute action: ${item.androidIntentAction}")
                        }
                        executorCallback?.onFailure(item)
                    } else if (it == ActionExecutor.ActionResult.Success) {
                        executorCallback?.onSuccess(item)
                    }
                }
            } catch (error: Throwable) {
                // Errors from building the intent or from ActionExecutor are reported to
                // executorCallback the same way as a Failure result.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to execute action: ${item.androidIntentAction}")
                }
                executorCallback?.onFailure(item)
            }
        }
    }
}

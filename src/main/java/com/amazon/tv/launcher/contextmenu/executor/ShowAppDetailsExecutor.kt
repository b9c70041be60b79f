/*
 * Routes a "show app details" context-menu action to a handler chosen by the runtime type of the
 * action's item. The untyped IExecutor override casts its arguments and passes them to the typed
 * execute. The typed execute tries the reference-item, app-item and filled-ad executors in turn,
 * and asks canExecute first for reference and ad items. Reference or ad items that those executors
 * decline go to the generic launch selector. Any other item type matches no branch, so nothing
 * runs. Every delegate receives nulls for callback, metrics and metadata.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.contextmenu.action.ShowAppDetailsAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.ReferenceItem

class ShowAppDetailsExecutor(
    private val mbItemLaunchExecutorSelector: MBItemLaunchExecutorSelector,
    private val appItemShowAppDetailsExecutor: AppItemShowAppDetailsExecutor,
    private val referenceItemShowAppDetailsExecutor: ReferenceItemShowAppDetailsExecutor,
    private val filledAdMBObjectShowAppDetailsExecutor: FilledAdMBObjectShowAppDetailsExecutor
) : IExecutor<Any> {

    fun execute(
        context: Context,
        action: ShowAppDetailsAction,
        callback: IExecutorCallback?,
        metricsObjectReporter: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        val item = action.item
        // The when takes only the first branch whose condition is true, so the order of the
        // branches decides which executor wins.
        when {
            item is ReferenceItem && referenceItemShowAppDetailsExecutor.canExecute(item) -> {
                referenceItemShowAppDetailsExecutor.execute(context, item, null, null, null)
            }
            // App items skip any canExecute check and always go to the app-item executor.
            item is AppItem -> {
                appItemShowAppDetailsExecutor.execute(context, item, null, null, null)
            }
            item is FilledAdMBObject && filledAdMBObjectShowAppDetailsExecutor.canExecute(item) -> {
                filledAdMBObjectShowAppDetailsExecutor.execute(context, item, null, null, null)
            }
            // Items the specific executors cannot handle fall back to the generic launcher
            item is ReferenceItem || item is FilledAdMBObject -> {
                // This branch is reached only when the matching specific executor's canExecute
                // returned false.
                mbItemLaunchExecutorSelector.findAndExecute(
                    context, item, null, null, null
                )
            }
        }
    }

    override fun execute(
        context: Context?,
        action: Any?,
        callback: IExecutorCallback?,
        metricsObjectReporter: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        // The casts throw if context is null or action is not a ShowAppDetailsAction.
        execute(
            context as Context,
            action as ShowAppDetailsAction,
            callback,
            metricsObjectReporter,
            metadata
        )
    }
}

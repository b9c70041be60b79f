/*
 * Handles a third-party continue-watching removal action by showing a dialog from
 * ContextMenuContinueWatchingModal with the injected metrics. The untyped override casts its
 * arguments and calls the typed execute. The typed execute shows the dialog and then reports
 * success. The metrics reporter and metadata are accepted but not used.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.contextmenu.action.ThirdPartyCWRemovalAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuContinueWatchingModal
import com.amazon.tv.launcher.ui.sceneflow.presenters.leanback.contextmenu.ContextMenuMetrics
import javax.inject.Inject

class ThirdPartyCWRemovalExecutor @Inject constructor(
    private val contextMenuMetrics: ContextMenuMetrics
) : IExecutor<Any> {

    fun execute(context: Context, item: ThirdPartyCWRemovalAction, callback: IExecutorCallback?,
                metricsObjectReporter: MetricObjectsMap?, metadata: BaseMetadata?) {
        ContextMenuContinueWatchingModal.createAndShowAlertDialog(item, context, contextMenuMetrics)
        // Success is reported as soon as the dialog call returns, and a null callback is simply
        // skipped.
        if(callback != null) callback.onSuccess(item)
    }

    override fun execute(
        context: Context?,
        action: Any?,
        callback: IExecutorCallback?,
        metricsObjectReporter: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        // The casts throw if context is null or action is not a ThirdPartyCWRemovalAction.
        execute(context as Context, action as ThirdPartyCWRemovalAction, callback, metricsObjectReporter, metadata)
    }

}

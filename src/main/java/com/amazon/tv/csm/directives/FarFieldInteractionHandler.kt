/*
 * Launches a voice (far-field) selection of a row or grid item and passes the launch result to the
 * caller's FarFieldUIActionCallback. select wraps that callback in an IExecutorCallback and picks
 * the row executor or the item executor selector by the item's runtime type. Whether an executor
 * was found is only logged.
 */
package com.amazon.tv.csm.directives

import android.content.Context
import android.util.Log
import com.amazon.tv.analytics.VoiceBrowseAnalyticsTracker
import com.amazon.tv.launcher.action.BaseExecutorSelector
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.farfieldexecutor.FarFieldRowLaunchExecutor
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.action.metadata.RequestSource
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.metrics.clickstream.ClickStreamUtils
import com.amazon.tv.util.Utils

class FarFieldInteractionHandler(
    private val contextProvider: () -> Context?,
    private val itemLaunchExecutorSelector: BaseExecutorSelector,
    private val rowLaunchExecutor: FarFieldRowLaunchExecutor,
    private val voiceBrowseAnalyticsTracker: VoiceBrowseAnalyticsTracker,
) {
    companion object {
        private val TAG = Utils.safeTag(FarFieldInteractionHandler::class.java.simpleName)
    }

    /**
     * If the context provider returns null, or the item is neither a Row nor a GridItem with a
     * legacy helper, no executor runs and farFieldUIActionCallback is never called.
     */
    fun select(item: Any, selectionIndex: Int, farFieldUIActionCallback: FarFieldUIActionCallback) {
        val iExecutorCallback = object : IExecutorCallback {
            override fun onSuccess(data: Any?) {
                farFieldUIActionCallback.onSuccess()
                // A row selection is tracked only after a successful launch, using the same
                // selectionIndex that went into the ref marker.
                if (item is Row) {
                    voiceBrowseAnalyticsTracker.trackSelectRow(item.rowMetadata, selectionIndex)
                }
            }

            override fun onFailure(data: Any?) {
                farFieldUIActionCallback.onFailure()
            }
        }
        val context = contextProvider()
        if (context != null) {
            val executorFound = when (item) {
                is Row -> {
                    // The ref marker starts from an empty prefix plus the row's csId. A second
                    // generateRefMarker call then appends selectionIndex.
                    var refMarker = ClickStreamUtils.generateRefMarker("", item.rowMetadata.csId)
                    refMarker = ClickStreamUtils.generateRefMarker(refMarker, selectionIndex)
                    rowLaunchExecutor.execute(context, item, iExecutorCallback, refMarker)
                }
                is GridItem -> {
                    // A null legacyObjectHelper counts as no executor found. The selector gets
                    // voice as the request source through BaseMetadata.
                    item.legacyObjectHelper?.let {
                        itemLaunchExecutorSelector.findAndExecute(
                            context,
                            it,
                            iExecutorCallback,
                            null,
                            BaseMetadata(RequestSource.VOICE)
                        )
                    } ?: false
                }
                else -> false
            }
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "ExecutorFound $executorFound for $item")
            }
        }
    }
}

/*
 * Runs a DefaultAction by passing its item to the legacy launch selector's findAndExecute. The
 * callback, metric map and metadata it receives are not forwarded; nulls are passed in their
 * place.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.content.Context
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.IExecutorCallback
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.MetricObjectsMap
import com.amazon.tv.launcher.action.metadata.BaseMetadata
import com.amazon.tv.launcher.contextmenu.action.DefaultAction

class DefaultExecutor(private val legacyMbItemExecutorSelector: MBItemLaunchExecutorSelector
) : IExecutor<DefaultAction> {
    override fun execute(
        context: Context,
        action: DefaultAction,
        callback: IExecutorCallback?,
        map: MetricObjectsMap?,
        metadata: BaseMetadata?
    ) {
        // A DefaultAction with a null item does nothing and returns without any error.
        action.item?.let {
            legacyMbItemExecutorSelector.findAndExecute(context, it, null, null, null)
        }
    }
}

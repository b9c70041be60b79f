/*
 * Routes media-browse model actions to their launch executors by class. The init block registers
 * one executor each for deeplink, playback and trailer actions in a private ClassExecutorSelector,
 * and getExecutor only forwards the lookup to it. The injected managers go to the playback and
 * trailer executors when they are built and are not kept as fields.
 */
package com.amazon.tv.launcher.contextmenu.executor

import com.amazon.tv.launcher.action.BaseExecutorSelector
import com.amazon.tv.launcher.action.ClassExecutorSelector
import com.amazon.tv.launcher.action.DeeplinkActionLaunchExecutor
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.PlaybackActionLaunchExecutor
import com.amazon.tv.launcher.action.TrailerActionLaunchExecutor
import com.amazon.tv.launcher.content.AivConnectorManager
import com.amazon.tv.launcher.content.ComradeManager
import com.amazon.tv.mediabrowse.model.DeeplinkAction
import com.amazon.tv.mediabrowse.model.PlaybackAction
import com.amazon.tv.mediabrowse.model.TrailerAction
import javax.inject.Inject

/**
 * Executor selector related to media browse flow.
 */
class MBActionExecutorSelector @Inject constructor(
    comradeManager: ComradeManager,
    aivConnectorManager: AivConnectorManager
) : BaseExecutorSelector() {
    /**
     * Executor selector helping to route actions to executor.
     */
    private val executorSelector = ClassExecutorSelector()

    /**
     * Returns whatever the inner selector has mapped for the item's class, so any other item type
     * gets that selector's result, which may be null.
     */
    override fun getExecutor(item: Any): IExecutor<*>? {
        return executorSelector.getExecutor(item)
    }

    /**
     * This runs after the property initializer above, so executorSelector already exists; each
     * registered executor instance is reused by every later lookup.
     */
    init {
        executorSelector.addActionExecutor(DeeplinkAction::class.java, DeeplinkActionLaunchExecutor())
        executorSelector.addActionExecutor(
            PlaybackAction::class.java, PlaybackActionLaunchExecutor(comradeManager))
        executorSelector.addActionExecutor(
            TrailerAction::class.java, TrailerActionLaunchExecutor(aivConnectorManager))
    }
}

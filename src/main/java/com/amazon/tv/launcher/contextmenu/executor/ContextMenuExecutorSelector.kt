/*
 * Routes each context menu action to the executor that runs it, choosing by the action's runtime
 * type. Video item actions, including GlobalSmartlistToggleAction, and any BaseAction are handed
 * on to other selectors, which make the final choice. Most other branches return an executor
 * injected through the constructor and reused on every call, while the channel guide branch builds
 * a new ShowChannelGuideActionExecutor each time. An action that matches no branch gets null and,
 * when error logging is enabled, an error log line.
 */
package com.amazon.tv.launcher.contextmenu.executor

import android.util.Log
import com.amazon.tv.launcher.action.BaseExecutorSelector
import com.amazon.tv.launcher.action.IExecutor
import com.amazon.tv.launcher.action.ShowChannelGuideActionExecutor
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.contextmenu.action.ChannelGuideActionWrapper
import com.amazon.tv.launcher.contextmenu.action.DefaultAction
import com.amazon.tv.launcher.contextmenu.action.ItemCardAction
import com.amazon.tv.launcher.contextmenu.action.ItemDataCommandAction
import com.amazon.tv.launcher.contextmenu.action.LiveItemToggleAction
import com.amazon.tv.launcher.contextmenu.action.RecommendationItemAction
import com.amazon.tv.launcher.contextmenu.action.RemoveFromRecentAction
import com.amazon.tv.launcher.contextmenu.action.RemoveItemFromListActionV2
import com.amazon.tv.launcher.contextmenu.action.ShowAppDetailsAction
import com.amazon.tv.launcher.contextmenu.action.ThirdPartyCWRemovalAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.GlobalSmartlistToggleAction
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.videoitemaction.VideoItemActionBase
import com.amazon.tv.mediabrowse.model.BaseAction
import com.amazon.tv.util.Utils

/**
 * Picks the [IExecutor] for each context menu action.
 * NOTE: Some actions are leveraging [MBActionExecutorSelector] and [VideoItemActionExecutorSelector] as their
 * executors.
 */
class ContextMenuExecutorSelector(
    private val defaultExecutor: DefaultExecutor,
    private val videoItemActionSelector: VideoItemActionExecutorSelector,
    private val mbActionExecutorSelector: MBActionExecutorSelector,
    private val thirdPartyCWRemovalExecutor: ThirdPartyCWRemovalExecutor,
    private val recommendationItemActionExecutor: RecommendationItemActionExecutor,
    private val showAppDetailsExecutor: ShowAppDetailsExecutor,
    private val removeItemFromListActionExecutor: RemoveItemFromListActionExecutor,
    private val itemCardActionExecutor: ItemCardActionExecutor,
    private val liveItemToggleActionExecutor: LiveItemToggleActionExecutor,
    private val removeFromRecentActionExecutor: RemoveFromRecentActionExecutor,
    private val itemDataCommandExecutor: ItemDataCommandExecutor
) : BaseExecutorSelector() {
    companion object {
        /**
         * Log tag for the "executor not found" message, built once from the class's simple name.
         */
        private val TAG: String = Utils.safeTag(ContextMenuExecutorSelector::class.java.simpleName)
    }

    /**
     * Branches are tested from top to bottom and the first type match wins. An action that is an
     * instance of several listed types therefore goes to the earliest of them, so moving a branch
     * can change routing. For example, moving the BaseAction branch would change the route of any
     * BaseAction subtype listed after it.
     */
    override fun getExecutor(item: Any): IExecutor<*>? = when (item) {
        is VideoItemActionBase,
        is GlobalSmartlistToggleAction -> videoItemActionSelector.getExecutor(item)
        is RemoveItemFromListActionV2 -> removeItemFromListActionExecutor
        is ItemCardAction -> itemCardActionExecutor
        is LiveItemToggleAction -> liveItemToggleActionExecutor
        is RemoveFromRecentAction -> removeFromRecentActionExecutor
        is ThirdPartyCWRemovalAction -> thirdPartyCWRemovalExecutor
        is RecommendationItemAction -> recommendationItemActionExecutor
        is ChannelGuideActionWrapper -> ShowChannelGuideActionExecutor()
        is BaseAction -> mbActionExecutorSelector.getExecutor(item)
        is ShowAppDetailsAction -> showAppDetailsExecutor
        is ItemDataCommandAction -> itemDataCommandExecutor
        is DefaultAction -> defaultExecutor
        else -> {
            // The check only controls whether the message is written; null is returned either way.
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Executor not found for $item")
            }
            // Null means no executor was found, so callers must handle it rather than assume every
            // action can be run.
            null
        }
    }
}

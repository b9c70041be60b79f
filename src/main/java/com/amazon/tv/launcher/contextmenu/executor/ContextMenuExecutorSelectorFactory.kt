/*
 * Builds a ContextMenuExecutorSelector for one scene node from injected executors. When the node
 * is not null, it first registers PersonItem and ReferenceItem launch executors bound to that node
 * on the shared, injected MBItemLaunchExecutorSelector. It then wraps that same selector in a new
 * DefaultExecutor and a new ShowAppDetailsExecutor, so both see the registrations made just
 * before. With a null node nothing is registered, and the selector keeps whatever it already held.
 */
package com.amazon.tv.launcher.contextmenu.executor

import com.amazon.tv.launcher.action.AppItemShowAppDetailsExecutor
import com.amazon.tv.launcher.action.FilledAdMBObjectShowAppDetailsExecutor
import com.amazon.tv.launcher.action.MBItemLaunchExecutorSelector
import com.amazon.tv.launcher.action.PersonItemLaunchExecutor
import com.amazon.tv.launcher.action.ReferenceItemExecutor
import com.amazon.tv.launcher.action.ReferenceItemExecutorHelper
import com.amazon.tv.launcher.action.ReferenceItemShowAppDetailsExecutor
import com.amazon.tv.launcher.action.videoitemexecutor.VideoItemActionExecutorSelector
import com.amazon.tv.launcher.weblab.PvChannelDeeplinkFeature
import com.amazon.tv.mediabrowse.model.PersonItem
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.sceneflow.scene.SceneNode
import javax.inject.Inject

/**
 * Most of these dependencies pass straight into the selector. The three show-app-details executors
 * and the launch selector are used only to assemble executors inside create.
 */
class ContextMenuExecutorSelectorFactory @Inject constructor(
    private val videoItemActionSelector: VideoItemActionExecutorSelector,
    private val mbActionExecutorSelector: MBActionExecutorSelector,
    private val thirdPartyCWRemovalExecutor: ThirdPartyCWRemovalExecutor,
    private val recommendationItemActionExecutor: RecommendationItemActionExecutor,
    // Following are Executors for showing app details.
    // These Executors are added as delegates in ShowAppDetailsExecutor()
    private val appItemShowAppDetailsExecutor: AppItemShowAppDetailsExecutor,
    private val referenceItemShowAppDetailsExecutor: ReferenceItemShowAppDetailsExecutor,
    private val filledAdMBObjectShowAppDetailsExecutor: FilledAdMBObjectShowAppDetailsExecutor,
    private val removeItemFromListActionExecutor: RemoveItemFromListActionExecutor,
    private val itemCardActionExecutor: ItemCardActionExecutor,
    private val liveItemToggleActionExecutor: LiveItemToggleActionExecutor,
    private val removeFromRecentActionExecutor: RemoveFromRecentActionExecutor,
    private val mbItemLaunchExecutorSelector: MBItemLaunchExecutorSelector,
    private val referenceItemExecutorHelper: ReferenceItemExecutorHelper,
    private val pvChannelDeeplinkFeature: PvChannelDeeplinkFeature,
    private val itemDataCommandExecutor: ItemDataCommandExecutor
) {
    /**
     * Each call mutates the shared mbItemLaunchExecutorSelector before building the result, so the
     * node passed in decides which node the person and reference launchers act on.
     */
    fun create(node: SceneNode?): ContextMenuExecutorSelector {
        node?.let {
            // Bridge PersonItem and ReferenceItem into the legacy executor selector
            mbItemLaunchExecutorSelector.addActionExecutor(PersonItem::class.java,
                PersonItemLaunchExecutor(it)
            )
            // Unlike the person launcher, the reference item launcher also needs the helper and
            // the channel deeplink feature alongside the node.
            mbItemLaunchExecutorSelector.addActionExecutor(ReferenceItem::class.java,
                ReferenceItemExecutor(it, referenceItemExecutorHelper,
                    pvChannelDeeplinkFeature)
            )
        }

        // Arguments are positional. Each one has a distinct type, so passing them in the wrong
        // order fails to compile instead of silently misrouting actions.
        return ContextMenuExecutorSelector(
            DefaultExecutor(mbItemLaunchExecutorSelector),
            videoItemActionSelector,
            mbActionExecutorSelector,
            thirdPartyCWRemovalExecutor,
            recommendationItemActionExecutor,
            ShowAppDetailsExecutor(
                mbItemLaunchExecutorSelector,
                // Executors to show application details, e.g for AppItem,
                // ReferenceItem, and filled ad MB objects
                appItemShowAppDetailsExecutor,
                referenceItemShowAppDetailsExecutor,
                filledAdMBObjectShowAppDetailsExecutor
            ),
            removeItemFromListActionExecutor,
            itemCardActionExecutor,
            liveItemToggleActionExecutor,
            removeFromRecentActionExecutor,
            itemDataCommandExecutor
        )
    }
}

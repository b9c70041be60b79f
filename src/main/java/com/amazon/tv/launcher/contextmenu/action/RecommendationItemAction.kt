/*
 * Sealed set of Actions on a RecommendationItem: Play, LaunchApp and RemoveFromRecent. Each
 * subtype passes its text as primary text and null as secondary text.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.tv.launcher.sale.RecommendationItem
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

sealed class RecommendationItemAction(actionPrimaryText: String?,
                                      actionSecondaryText: String?,
                                      recommendationItem: RecommendationItem
) : Action(actionPrimaryText, actionSecondaryText) {
    /**
     * Subtypes override this from their own constructor, because the base constructor parameter is
     * not kept as a property.
     */
    abstract val recommendationItem: RecommendationItem

    data class Play(private val text: String?,
                    override val recommendationItem: RecommendationItem
    ) : RecommendationItemAction(text, null, recommendationItem)

    data class LaunchApp(private val text: String?,
                         override val recommendationItem: RecommendationItem
    ) : RecommendationItemAction(text, null, recommendationItem)

    data class RemoveFromRecent(private val text: String?,
                                override val recommendationItem: RecommendationItem
    ) : RecommendationItemAction(text, null, recommendationItem)
}

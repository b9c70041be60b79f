/*
 * Sealed family of Actions for a live item card. Favorite carries a favorite flag, and
 * ContextMenuOption carries a TvLiveItemTemplate message. Both use their text as primary text and
 * null secondary text.
 */
package com.amazon.tv.launcher.contextmenu.action

import com.amazon.firecard.template.TvLiveItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action

sealed class LiveItemToggleAction(
    actionPrimaryText: String?,
    actionSecondaryText: String?,
    itemCard: ItemCard
) : Action(actionPrimaryText, actionSecondaryText) {
    /**
     * Subtypes override this from their own constructor, because the base parameter is not stored.
     */
    abstract val itemCard: ItemCard

    data class Favorite(private val text: String?, override val itemCard: ItemCard, val isFavorite: Boolean) :
        LiveItemToggleAction(text, null, itemCard)

    data class ContextMenuOption(
        override val itemCard: ItemCard,
        private val optionText: String,
        val option: TvLiveItemTemplate.ContextMenuMessage
    ) : LiveItemToggleAction(optionText, null, itemCard)
}

/*
 * Defines the UI events the home-unavailable screen passes to
 * HomeUnavailableViewModel.emitViewInteraction: card focus and appearance with their card, legacy
 * click actions, and retry, restart and help presses.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.common.data.LegacyAction

sealed class ViewInteraction {
    data class CardFocus(val itemCard: ItemCard) : ViewInteraction()
    data class CardAppear(val itemCard: ItemCard) : ViewInteraction()
    data class HandleClickAction(val clickAction: LegacyAction) : ViewInteraction()
    object HandleRetryAction : ViewInteraction()
    object HandleRestartAction : ViewInteraction()
    object HandleHelpAction : ViewInteraction()
}

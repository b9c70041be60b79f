package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.launcher.alexahint.viewmodel.AlexaHintViewInteraction

internal suspend fun GridViewModel.collectFocusedItemResets() {
    // There is no debounce here, so every emitted focus value resets the animation.
    _focusedItem.collect {
        // Reset the Alexa hint animation on every focus change
        alexaHintViewInteractionChannel.emit(AlexaHintViewInteraction.ResetAnimation("item_selection_new_grid"))
    }
}

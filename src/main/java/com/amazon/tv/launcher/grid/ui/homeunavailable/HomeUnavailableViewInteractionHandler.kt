/*
 * Passes every view interaction unchanged to the held view model, keeping no state of its own.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

class HomeUnavailableViewInteractionHandler(
    private val vm: HomeUnavailableViewModel,
) : ViewInteractionHandler {
    override fun emitEvent(interaction: ViewInteraction) {
        vm.emitViewInteraction(interaction)
    }
}

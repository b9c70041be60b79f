package com.amazon.tv.launcher.grid.viewmodel

/**
 * Object hierarchy for commands representing actions for far field key events.
 */
sealed class FarFieldKeyEventCommand {
    /**
     * Every command states whether the key event is consumed, NoOp included.
     */
    abstract val consumeEvent: Boolean

    data class NoOp(override val consumeEvent: Boolean): FarFieldKeyEventCommand()
    data class DisableFarField(override val consumeEvent: Boolean, val requestFocus: Boolean): FarFieldKeyEventCommand()
    data class ScrollToTop(override val consumeEvent: Boolean): FarFieldKeyEventCommand()
}

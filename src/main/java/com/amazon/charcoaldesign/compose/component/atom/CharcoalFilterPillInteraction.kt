/*
 * Defines the events a filter pill reports: a click, and a focus change that carries the new focus
 * state.
 */
package com.amazon.charcoaldesign.compose.component.atom

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

sealed class CharcoalFilterPillInteraction : ViewInteraction {
    object CharcoalFilterPillClicked: CharcoalFilterPillInteraction()
    data class CharcoalFilterPillFocusChanged(val hasFocus: Boolean): CharcoalFilterPillInteraction()
}

/*
 * Defines the card events reported as ViewInteraction values: a focus change with a flag, a click
 * with no data, and key input wrapping a KeyEvent. Because the class is sealed, a when over it can
 * cover all three cases without an else branch.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.input.key.KeyEvent
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

/**
 * Interaction events that are specific to card components.
 */
public sealed class CardInteraction : ViewInteraction {

    /**
     * hasFocus is private, so other code can tell gained from lost focus only through equals or
     * toString. The hash is 1 for true and 0 for false.
     */
    class CardFocusChanged(
        private val hasFocus: Boolean
    ) : CardInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardFocusChanged) return false
            return hasFocus == other.hasFocus
        }

        override fun hashCode(): Int {
            return if (hasFocus) 1 else 0
        }

        override fun toString(): String {
            return "CardFocusChanged(hasFocus=$hasFocus)"
        }
    }

    public object CardClicked : CardInteraction()

    /**
     * Equality and hashing follow the wrapped KeyEvent alone.
     */
    class CardKeyEventInput(
        private val keyEvent: KeyEvent
    ) : CardInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardKeyEventInput) return false
            if (keyEvent != other.keyEvent) return false
            return true
        }

        override fun hashCode(): Int {
            return keyEvent.hashCode()
        }

        override fun toString(): String {
            return "CardKeyEventInput(keyEvent=$keyEvent)"
        }
    }
}

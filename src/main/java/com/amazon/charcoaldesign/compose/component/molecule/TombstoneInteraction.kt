/*
 * Defines the tombstone's view interactions: a click event and a focus change that carries whether
 * focus was gained.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

sealed class TombstoneInteraction : ViewInteraction {
    object TombstoneClicked : TombstoneInteraction()

    /**
     * Instances with the same hasFocus are equal and share a hash code, so focus events compare by
     * value.
     */
    class TombstoneFocusChanged(val hasFocus: Boolean) : TombstoneInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TombstoneFocusChanged) return false
            return hasFocus == other.hasFocus
        }

        override fun hashCode(): Int = if (hasFocus) 1 else 0

        override fun toString(): String {
            return "TombstoneFocusChanged(hasFocus=$hasFocus)"
        }
    }
}

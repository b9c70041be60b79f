/*
 * Defines the Epg tile events reported as ViewInteraction values: a focus change with a flag, a
 * click with no data, and key input wrapping a KeyEvent. The sealed hierarchy lets a when
 * expression handle the three cases exhaustively.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.ui.input.key.KeyEvent
import com.amazon.charcoaldesign.compose.interaction.ViewInteraction

/**
 * Interaction events that are specific to Epg components.
 */
public sealed class EpgTileInteraction : ViewInteraction {

    /**
     * hasFocus is public, so handlers can read it directly. Equality follows the flag, and the
     * hash is 1 for true and 0 for false.
     */
    class EpgTileFocusChanged(
        public val hasFocus: Boolean
    ) : EpgTileInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EpgTileFocusChanged) return false
            return hasFocus == other.hasFocus
        }

        override fun hashCode(): Int {
            return if (hasFocus) 1 else 0
        }

        override fun toString(): String {
            return "EpgTileFocusChanged(hasFocus=$hasFocus)"
        }
    }

    public object EpgTileClicked : EpgTileInteraction()

    /**
     * Two instances are equal exactly when their KeyEvents are, and the hash is the KeyEvent's
     * own.
     */
    class EpgTileKeyClicked(val keyEvent: KeyEvent) : EpgTileInteraction() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EpgTileKeyClicked) return false
            if (keyEvent != other.keyEvent) return false
            return true
        }

        override fun hashCode(): Int {
            return keyEvent.hashCode()
        }

        override fun toString(): String {
            return "EpgTileKeyClicked(keyEvent=$keyEvent)"
        }
    }
}

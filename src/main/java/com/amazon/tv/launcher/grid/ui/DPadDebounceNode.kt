/*
 * Modifier element that builds a DPadDebounceModifierNode. When the values change on
 * recomposition, it pushes the new axis and debouncer into the existing node instead of making a
 * new one.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.node.ModifierNodeElement
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll

internal data class DPadDebounceNode(val isVertical: Boolean, val debounceScroll: DebounceBasedOnScroll) : ModifierNodeElement<DPadDebounceModifierNode>() {
    override fun create(): DPadDebounceModifierNode = DPadDebounceModifierNode(isVertical, debounceScroll)

    /**
     * Being a data class, an element with the same axis and debouncer compares equal, so update is
     * skipped.
     */
    override fun update(node: DPadDebounceModifierNode) {
        node.isVertical = isVertical
        node.debounceScroll = debounceScroll
    }
}

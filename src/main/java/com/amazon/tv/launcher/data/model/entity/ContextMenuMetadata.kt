/*
 * Entity metadata holding a reference plus labeled context-menu entries that each pair display
 * text with an Action.
 */
package com.amazon.tv.launcher.data.model.entity

import com.amazon.tv.launcher.data.model.Action
import com.amazon.tv.launcher.data.model.Reference

class ContextMenuMetadata(
    reference: Reference,
    val items: List<ContextMenuAction>,
) : EntityMetadata(reference) {

    data class ContextMenuAction(
        val label: String,
        private val action: Action,
    ) {
        /**
         * The action is private, so callers see only the label, but toString prints both.
         */
        override fun toString(): String {
            return "ContextMenuAction(label=$label, action=$action)"
        }
    }
}

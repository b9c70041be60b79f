/*
 * Describes a MenuSpeedBumpNode for Compose: create builds the node, and when a new element is
 * unequal to the previous one, update copies its enabled flag into the existing node, keeping the
 * node's raised-bump state.
 */
package com.amazon.tv.launcher.common.ui.compose

import androidx.compose.ui.node.ModifierNodeElement

/**
 * Node element for [MenuSpeedBumpNode]
 */
internal class MenuSpeedBumpNodeElement(
    private val enabled: Boolean = true,
) : ModifierNodeElement<MenuSpeedBumpNode>() {

    override fun create(): MenuSpeedBumpNode = MenuSpeedBumpNode().also { it.enabled = enabled }

    override fun equals(other: Any?): Boolean =
        when {
            this === other -> true
            other !is MenuSpeedBumpNodeElement -> false
            else -> enabled == other.enabled
        }

    /**
     * Only enabled takes part in equals, so the hash depends on it alone.
     */
    override fun hashCode(): Int = if (enabled) 1 else 0

    override fun toString(): String = "MenuSpeedBumpNodeElement(enabled=$enabled)"

    override fun update(node: MenuSpeedBumpNode) {
        node.enabled = enabled
    }
}

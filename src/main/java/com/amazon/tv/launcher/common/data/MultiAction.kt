package com.amazon.tv.launcher.common.data

/**
 * Runs each of its actions in order.
 */
data class MultiAction(
    val actions: List<ClickAction>
): ClickAction()

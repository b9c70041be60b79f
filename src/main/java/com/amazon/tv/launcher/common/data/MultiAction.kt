package com.amazon.tv.launcher.common.data

/**
 * Elements are Any, not ClickAction, so nested items are not type-checked.
 */
data class MultiAction(
    val actions: List<Any>
): ClickAction()

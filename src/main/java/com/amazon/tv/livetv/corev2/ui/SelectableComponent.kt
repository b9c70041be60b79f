package com.amazon.tv.livetv.corev2.ui

/**
 * A selectable component identified by [componentId].
 */
data class SelectableComponent(
    override val componentId: String
) : ActiveComponentLinearSelector.Selectable

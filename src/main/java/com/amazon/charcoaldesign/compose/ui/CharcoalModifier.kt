package com.amazon.charcoaldesign.compose.ui

import androidx.compose.ui.Modifier

/**
 * Wraps a [Modifier].
 */
open class CharcoalModifier(val modifier: Modifier = Modifier)

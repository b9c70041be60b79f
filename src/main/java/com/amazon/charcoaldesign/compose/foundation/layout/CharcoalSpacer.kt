package com.amazon.charcoaldesign.compose.foundation.layout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable

import com.amazon.charcoaldesign.compose.ui.CharcoalModifier

/**
 * An empty composable that takes up the space given by its [CharcoalModifier].
 *
 * @param modifier The modifier to be applied to the layout.
 *
 * @see androidx.compose.foundation.layout.Spacer
 */
@Composable
public fun CharcoalSpacer(
    modifier: CharcoalModifier = CharcoalModifier()
) {
    // Spacer draws nothing, so all of its size comes from the unwrapped Compose modifier.
    Spacer(modifier.modifier)
}

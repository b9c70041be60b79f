/*
 * Holds fixed drawing offsets for the settings UI.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.ui.geometry.Offset

internal sealed class BurtonOffsets(val offset: Offset) {
    /**
     * Shifts up and left by half the border corner radius, so a radius of 8 gives (-4, -4).
     */
    object BorderOffset : BurtonOffsets(
        offset = Offset(
            x = -BurtonDimension.borderCornerRadius.value /2f,
            y = -BurtonDimension.borderCornerRadius.value /2f
        )
    )
}

package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

/**
 * A collection of default values and composables used within the [GlideImage] component on the LIVE TV Apps.
 */
internal object GlideImageDefaults {

    /**
     * Default image which is rendered whenever no image has been provided to the [GlideImage] composable.
     * Designed to occupy the maximum available space.
     */
    @Composable
    fun DefaultFallbackImage() {
        // A ColorPainter has no intrinsic size, so FillBounds stretches the Gray500 fill over all
        // available space. The null description marks it as decorative.
        Image(
            painter = ColorPainter(CharcoalStyleColor.Gray500.color),
            contentDescription = null,
            contentScale = ContentScale.FillBounds,
        )
    }
}

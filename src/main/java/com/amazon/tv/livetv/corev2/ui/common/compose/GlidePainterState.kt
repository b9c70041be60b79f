package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.ui.graphics.painter.Painter

/**
 * Represents the state of a Glide painter.
 */
internal sealed class GlidePainterState {
    /**
     * State indicating that the image is loading.
     */
    object Loading : GlidePainterState()

    /**
     * State indicating successful image loading.
     *
     * @property painter The successfully loaded painter.
     */
    data class Success(val painter: Painter) : GlidePainterState()

    /**
     * State indicating an error during image loading.
     */
    object Error : GlidePainterState()
}

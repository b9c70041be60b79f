package com.amazon.tv.launcher.common.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.lifecycle.Lifecycle

import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.grid.ui.LauncherImageTag

/**
 * Creates an [ImagePainter] for this request via [intoComposePainter] and registers it with [ImagePopTracker]
 * when ImagePop tracking is enabled.
 */
fun ImageRequest.intoComposePainterWithTracking(
    lifecycle: Lifecycle,
    onLoading: (() -> Unit)? = null,
    onImageDrawnCallback: (() -> Unit)? = null,
    onFailure: (() -> Unit)? = null,
    colorFilter: Color? = null,
    imageTag: LauncherImageTag,
): ImagePainter =
    intoComposePainter(
        lifecycle = lifecycle,
        onLoading = onLoading,
        onImageDrawn = { onImageDrawnCallback?.invoke() },
        onFailure = onFailure,
        colorFilter = colorFilter,
        tag = imageTag,
    ).also {
        // The painter is returned either way; only registration with the tracker depends on the
        // flag.
        if (ImagePopConstants.IMAGEPOP_TRACKER_ENABLED) {
            ImagePopTracker.track(it)
        }
    }

/**
 * Call this function to wrap the painter with metrics tracking after it is visible on screen. This is on tracking the
 * metrics after [Modifier.onGloballyPositioned] is called.
 */
fun Modifier.trackImageVisibility(
    painter: ImagePainter,
): Modifier {
    // With tracking off, the chain is returned unchanged, so no layout callback is added.
    if (!ImagePopConstants.IMAGEPOP_TRACKER_ENABLED) return this
    return onGloballyPositioned { layoutCoordinates ->
        val isVisible = layoutCoordinates.isAttached &&
            layoutCoordinates.size.width > 0 &&
            layoutCoordinates.size.height > 0 &&
            layoutCoordinates.boundsInWindow().let { it.width > 0 && it.height > 0 }

        // The callback runs on every layout pass. An image is reported only if it is attached, has
        // a non-zero size, and still has non-zero bounds after clipping to the window. A node that
        // is measured but lies fully outside the window is skipped.
        if (isVisible) {
            ImagePopTracker.onPainterVisible(painter, layoutCoordinates.size)
        }
    }
}

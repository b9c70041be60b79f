@file:JvmName("ImagePainterKt")

package com.amazon.tv.launcher.common.ui

import android.graphics.drawable.Drawable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.Lifecycle
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.grid.ui.LauncherImageTag

/**
 * Extracts the intrinsic size from a [Drawable].
 *
 * @return The [Size] of the drawable, or [Size.Unspecified] if the drawable is null or has unspecified dimensions (-1).
 */
internal fun Drawable?.getIntrinsicSize(): Size =
    if (this == null || intrinsicWidth < 0 || intrinsicHeight < 0) {
        // Drawables without a fixed size report -1 for width or height, so they map to
        // Unspecified.
        Size.Unspecified
    } else {
        // A 320×180 bitmap gives Size(320f, 180f).
        Size(intrinsicWidth.toFloat(), intrinsicHeight.toFloat())
    }

/**
 * Converts a Caltrain [ImageRequest] into a Compose [Painter].
 *
 * This extension function initializes an [ImagePainter], ties it to the provided [lifecycle], executes the request
 * using the painter as the target, and returns the painter ready for use in a Composable.
 *
 * @param lifecycle The lifecycle to bind the painter's resources to.
 * @param onImageReleasedCallback Callback for when image resources are released.
 * @param onImageDrawnCallback Callback for when the image is actually drawn.
 * @param onImageLoadFailedCallback Callback for load failures.
 * @param loadingColor Color to show while loading.
 * @param imageTag Tag for metrics tracking.
 */
fun ImageRequest.intoComposePainter(
    lifecycle: Lifecycle,
    onImageReleasedCallback: (() -> Unit)? = null,
    onImageDrawnCallback: (() -> Unit)? = null,
    onImageLoadFailedCallback: (() -> Unit)? = null,
    loadingColor: Color? = null,
    imageTag: LauncherImageTag = LauncherImageTag.DEFAULT_IMAGE
): ImagePainter {
    val placeholderPainter =
        ImagePainter(
            lifecycle = lifecycle,
            onImageReleasedCallback = onImageReleasedCallback,
            onImageDrawnCallback = onImageDrawnCallback,
            onImageLoadFailedCallback = onImageLoadFailedCallback,
            loadingColor = loadingColor,
            imageTag = imageTag
        )
    // Registered before the request runs, so lifecycle callbacks are in place before any load
    // result arrives. If the lifecycle is already started, onStart runs at once and does nothing
    // because no drawable is set yet.
    lifecycle.addObserver(placeholderPainter)
    // Load callbacks from this request are delivered to the painter as its IRequestCallback.
    into(placeholderPainter)
    return placeholderPainter
}

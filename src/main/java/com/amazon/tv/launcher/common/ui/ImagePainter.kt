package com.amazon.tv.launcher.common.ui

import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.amazon.tv.caltrain.images.DrawableTarget
import com.amazon.tv.caltrain.images.cache.Releasable
import com.amazon.tv.launcher.grid.ui.LauncherImageTag
import com.amazon.tv.launcher.images.cache.CachedDrawable
import com.amazon.tv.launcher.images.cache.IRequestCallback
import com.amazon.tv.launcher.images.cache.request.IRequest
import com.amazon.tv.launcher.ui.drawable.AnimatedPlaceHolderDrawable
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * A custom implementation of Compose's [Painter] that integrates with Launcher's image loading system.
 *
 * This class bridges the gap between Android's drawing system (Drawables) and Compose's drawing system (Painters).
 * It is responsible for:
 * - Receiving image callbacks from the image loading pipeline.
 * - Managing the lifecycle of the underlying [Drawable].
 * - Handling lifecycle events (start/stop) to manage resource usage.
 * - Drawing the image to the Compose canvas.
 * - Notifying [ImagePopTracker] when the actual resource becomes ready.
 *
 * It implements [RememberObserver] to ensure cleanup happens when the composable is removed from the composition,
 * [IRequestCallback] to listen to loading events, and [DrawableTarget] to be directly targetable by the image loader.
 *
 * @param lifecycle The [Lifecycle] this painter observes; the painter removes itself as observer when released.
 * @param onImageReleasedCallback Optional callback invoked when the underlying resource is released.
 * @param onImageDrawnCallback Optional callback invoked the first time a non-placeholder image is drawn.
 * @param onImageLoadFailedCallback Optional callback invoked if the image fails to load.
 * @param loadingColor The [Color] to fill with while no drawable is set.
 * @param imageTag A [LauncherImageTag] used for diagnostics and performance metrics.
 */
class ImagePainter(
    lifecycle: Lifecycle,
    private val onImageReleasedCallback: (() -> Unit)?,
    private val onImageDrawnCallback: (() -> Unit)?,
    private val onImageLoadFailedCallback: (() -> Unit)?,
    private val loadingColor: Color?,
    internal val imageTag: LauncherImageTag
) : Painter(),
    RememberObserver,
    DrawableTarget,
    DefaultLifecycleObserver,
    IRequestCallback {
    /**
     * Set on the first non-placeholder draw and never reset, so onImageDrawnCallback fires at most
     * once per painter.
     */
    private var imageDrawn = false
    /**
     * Set true by onResourceReady, here and in ImagePopTracker, and read by ImagePopTracker to
     * tell a first draw with the real image from one with a placeholder.
     */
    internal var resolved = false
    /**
     * Compose state, so onDraw, which reads it, is redrawn whenever a placeholder, error or loaded
     * drawable is swapped in.
     */
    private var imageDrawable: Drawable? by mutableStateOf(null)
    /**
     * Starts as Size.Unspecified because imageDrawable is null here, and only changes on load
     * success or failure.
     */
    private var drawableIntrinsicSize: Size by mutableStateOf(imageDrawable.getIntrinsicSize())

    /**
     * Cleared on full release, so later release calls find no lifecycle and do not try to remove
     * the observer twice.
     */
    private val lifecycleRef: WeakReference<Lifecycle> = WeakReference(lifecycle)

    // Tracks whether this painter is still waiting to have its pop state reported.
    // Read and cleared by [ImagePopTracker], which reports each painter only once.
    internal var pendingReportingImagePopState: Boolean = true

    // Records the creation time of this painter.
    // Used by ImagePopTracker to determine if an image has been loading for too long.
    internal val creationTimeMs: Long = SystemClock.uptimeMillis()

    /**
     * Helper to manage the retained [Drawable].
     * Releases the drawable if it is [Releasable]; when [clearDrawable] is set, also clears the drawable,
     * stops observing the lifecycle and notifies [onImageReleasedCallback] if a drawable was held.
     */
    private fun release(clearDrawable: Boolean = true) {
        (imageDrawable as? Releasable)?.release()
        // Captured before the field is cleared, so the released callback only fires when a
        // drawable was actually held.
        val hadDrawable = imageDrawable != null
        // With clearDrawable false (onStop), the drawable is released but kept, so onStart can
        // still see it and request the same image again.
        if (clearDrawable) {
            imageDrawable = null
            lifecycleRef.get()?.removeObserver(this)
            lifecycleRef.clear()
            if (hadDrawable) {
                // A second full release finds imageDrawable null and skips this, so the callback
                // runs at most once per held drawable.
                onImageReleasedCallback?.invoke()
            }
        }
    }

    /**
     * Remember-lifecycle exits all perform a full release.
     */
    override fun onAbandoned() = release()

    override fun onClear() = release()

    /**
     * Draws the image content into the [DrawScope].
     *
     * Interacts with the underlying [Drawable] if available, or draws a solid color block if a [loadingColor] is provided.
     * Also invokes [onImageDrawnCallback] the first time a non-placeholder image is drawn.
     */
    override fun DrawScope.onDraw() {
        // Reading imageDrawable inside draw subscribes this draw pass to drawable changes.
        val canvas = drawContext.canvas
        val drawable = imageDrawable
        if (drawable == null) {
            // Fallback to loading color if set
            if (loadingColor != null) {
                // The fill uses the native canvas dimensions rather than the draw scope size.
                val w = canvas.nativeCanvas.width.toFloat()
                val h = canvas.nativeCanvas.height.toFloat()
                val paint = Paint()
                paint.color = loadingColor
                canvas.drawRect(0f, 0f, w, h, paint)
            }
        } else {
            // Update the drawable's bounds to match the draw scope size.
            drawable.setBounds(0, 0, size.width.roundToInt(), size.height.roundToInt())
            // save/restore keeps any canvas state the drawable changes from leaking into later
            // Compose drawing, even if draw throws.
            try {
                canvas.save()
                drawable.draw(canvas.nativeCanvas)
            } finally {
                canvas.restore()
            }
        }
        // Notify only once, the first time a drawable other than the animated placeholder is drawn
        if (drawable != null && drawable !is AnimatedPlaceHolderDrawable && !imageDrawn) {
            imageDrawn = true
            onImageDrawnCallback?.invoke()
        }
    }

    /**
     * Failure is handled through onLoadFailed; this callback does nothing.
     */
    override fun onFailed(
        message: String?,
        request: IRequest
    ) = Unit

    override fun onForgotten() = release()

    /**
     * errorDrawable may be null, in which case the size becomes Unspecified and onDraw falls back
     * to loadingColor.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        (imageDrawable as? AnimatedPlaceHolderDrawable)?.cleanup()
        imageDrawable = errorDrawable
        drawableIntrinsicSize = imageDrawable.getIntrinsicSize()
        onImageLoadFailedCallback?.invoke()
    }

    override fun onLoadStarted(placeHolderDrawable: Drawable?) {
        // Intrinsic size is left unchanged here, so layout does not take the placeholder's size.
        imageDrawable =
            when (placeHolderDrawable) {
                // Wrap animated placeholders so they animate while the image loads
                is AnimationDrawable ->
                    AnimatedPlaceHolderDrawable(placeHolderDrawable).apply { startAnimation() }

                else -> placeHolderDrawable
            }
    }

    /**
     * Cached results take the same path as plain drawables.
     */
    override fun onReady(drawable: CachedDrawable) = onResourceReady(drawable)

    override fun onRemembered() = Unit

    /**
     * resolved is set before the tracker is called, so a draw after this counts as on time.
     */
    override fun onResourceReady(drawable: Drawable?) {
        // Clean up the animated placeholder, if any, before swapping in the loaded drawable
        (imageDrawable as? AnimatedPlaceHolderDrawable)?.cleanup()
        imageDrawable = drawable
        drawableIntrinsicSize = imageDrawable.getIntrinsicSize()
        resolved = true
        // If we are still waiting to report, notify the tracker that the real resource is ready.
        if (pendingReportingImagePopState) {
            ImagePopTracker.onResourceReady(this)
        }
    }

    /**
     * Only the single-argument overload swaps the drawable; this one does nothing.
     */
    override fun onResourceReady(drawable: Drawable?, placeHolderName: String?) {
    }

    override val id: Long? = null

    /**
     * Unspecified when there is no drawable or its width or height is negative.
     */
    override val intrinsicSize: Size
        get() = drawableIntrinsicSize

    /**
     * Also returns the placeholder or error drawable; the tracker treats any non-null value as
     * something to wait on.
     */
    override val resource: Drawable?
        get() = imageDrawable

    /**
     * Only a released CachedDrawable is re-requested, with this painter as the callback, so the
     * reload arrives through onResourceReady.
     */
    override fun onStart(owner: LifecycleOwner) {
        // If the drawable was released/recycled while we were in the background,
        // trigger a reload so the image is visible when the app starts again.
        if (imageDrawable is CachedDrawable && (imageDrawable as CachedDrawable).isReleased()) {
            (imageDrawable as CachedDrawable).requestSameImage(false, this)
        }
    }

    /**
     * Releases the image when the hosting component's lifecycle is moved to the stopped state (e.g., app backgrounded).
     * This ensures resources are freed up when the UI isn't visible.
     */
    override fun onStop(owner: LifecycleOwner) {
        // Partial release: the observer stays registered so the matching onStart can reload.
        super<DefaultLifecycleObserver>.onStop(owner)
        release(false)
    }
}

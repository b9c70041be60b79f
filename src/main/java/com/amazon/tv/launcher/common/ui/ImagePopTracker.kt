package com.amazon.tv.launcher.common.ui

import android.os.SystemClock
import android.util.Log
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.lifecycle.Lifecycle
import androidx.tracing.Trace
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.grid.ui.LauncherImageTag
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Tracks performance metrics for image loading in the application.
 *
 * This object is responsible for:
 * 1. Pruning tracked painters that are resolved, have no resource, or were created more than 3 seconds ago.
 * 2. Detecting "Image Pops" - a poor user experience where an image is drawn as a placeholder first
 *    and then swaps to the actual resource quickly after.
 * 3. Reporting these metrics via [androidx.tracing.Trace] counters for use with systrace/perfetto.
 *
 * Tracking logic:
 * - A painter is "resolved" when the underlying resource is available.
 * - A painter stays tracked until it is first reported as visible or pruned.
 * - If a painter draws as a placeholder it is considered loaded with placeholder otherwise it is loaded with actual image
 *
 * Metrics reported:
 * - ImgPop-[tag]: Count of images that were visible with placeholder.
 * - ImgGood-[tag]: Count of images that were drawn with the actual resource on the first pass.
 */
object ImagePopTracker {
    // Single supervisor job hosting the tracking task, on the main dispatcher.
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * The loop replaces this with each new launch; track() starts a loop only when no job exists
     * or the last one has finished.
     */
    private var trackingJob: Job? = null
    /**
     * Not synchronized; the loop touches it on the main dispatcher, so track and onPainterVisible
     * must also run on the main thread.
     */
    private val trackedPainters: ArrayList<ImagePainter> = ArrayList()

    // Counts for reporting metrics
    private var loadedOnTimeCount = 0 // Images loaded before being drawn (resolved check passed)
    /**
     * Both counters accumulate for the life of the process and are never reset.
     */
    private var loadedWithPlaceholderCount = 0 // Images that popped (drawn before resolved was true)

    /**
     * Enqueues a task that re-schedules itself every 100ms while painters remain tracked.
     */
    private fun enqueueTask() {
        // Each pass launches a fresh coroutine after 100ms, and the loop ends once the list is
        // empty.
        trackingJob = scope.launch {
            processImages()
            if (trackedPainters.isNotEmpty()) {
                delay(100)
                enqueueTask()
            }
        }
    }

    private fun processImages() {
        // Same clock as creationTimeMs, so the age check is consistent.
        val currentTime = SystemClock.uptimeMillis()
        // Iterate over max of 5 images
        val iterator = trackedPainters.iterator()
        // The loop uses two exit conditions:
        // * Iterator exhaustion (iterator.hasNext()): Stops when there are no more painters in the list.
        // * Counter hit (count < 5): Stops when 5 still-pending painters have been kept.
        var count = 0
        // At most 5 pending painters are kept per pass, and removed ones don't count toward it.
        // With 8 tracked where the first 2 are resolved, those 2 are removed, the next 5 are kept
        // and the last is not visited until a later pass.
        while (iterator.hasNext() && (count < 5)) {
            val current = iterator.next()
            // Strictly greater: a painter created at 1000 is pruned from 4001 on.
            val timeoutReached = currentTime > (current.creationTimeMs + 3000L)
            // Kept only while unresolved, younger than 3 seconds and holding a drawable, where a
            // placeholder counts.
            if (!current.resolved && !timeoutReached && current.resource != null) {
                count += 1
                continue
            }
            // Removing through the iterator keeps the ongoing iteration valid.
            iterator.remove()
        }
    }

    /**
     * Called by [ImagePainter] when it is about to be drawn.
     *
     * @param painter The painter currently being drawn.
     * @param timeToDrawMs The time taken since painter creation until draw (currently unused but available).
     */
    fun onPainterVisible(painter: ImagePainter, timeToDrawMs: Long) {
        // This controls the logic for counting each painter only once when tracking pop & load counts.
        if (painter.pendingReportingImagePopState) {
            // We set this to false on the first draw pass, regardless of resolved state.
            // This prevents multiple count increments if the painter is drawn many times.
            painter.pendingReportingImagePopState = false
            // TODO: we are not tracking minimal details separately at the moment
            if (painter.imageTag == LauncherImageTag.MINI_DETAILS_IMAGE) {
                // The flag is already cleared and the painter stays in the list until the loop
                // prunes it.
                return
            }
            if (!painter.resolved) {
                // Not resolved at first draw -> "Pop" (Placeholder shown then swapped)
                loadedWithPlaceholderCount += 1

                val tag = painter.imageTag.tag
                Trace.setCounter("ImgPop-$tag", loadedWithPlaceholderCount)
                if (Logger.isLogEnabled("ImagePopMetrics", Log.DEBUG)) {
                    Log.d("ImagePopMetrics", "ImgPop-$tag: $loadedWithPlaceholderCount")
                }
            } else {
                // Resolved at first draw -> "Good" (Resource was ready immediately)
                loadedOnTimeCount += 1

                val tag = painter.imageTag.tag
                Trace.setCounter("ImgGood-$tag", loadedOnTimeCount)
                if (Logger.isLogEnabled("ImagePopMetrics", Log.DEBUG)) {
                    Log.d("ImagePopMetrics", "ImgGood-$tag: $loadedOnTimeCount")
                }
            }
            // Remove from tracking list after categorization
            trackedPainters.remove(painter)
        }
    }

    /**
     * Called when a painter's underlying resource becomes available.
     * Marks the painter as resolved.
     */
    fun onResourceReady(painter: ImagePainter) {
        painter.resolved = true
    }

    /**
     * Adds a new painter to the list of items being tracked.
     * Enqueues the periodic tracking task if one isn't already running.
     */
    fun track(painter: ImagePainter) {
        trackedPainters.add(painter)
        // `!= true` covers both a null job and one that has completed.
        if (trackingJob?.isActive != true) {
            enqueueTask()
        }
    }
}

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
        onImageReleasedCallback = onLoading,
        onImageDrawnCallback = { onImageDrawnCallback?.invoke() },
        onImageLoadFailedCallback = onFailure,
        loadingColor = colorFilter,
        imageTag = imageTag,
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
            ImagePopTracker.onPainterVisible(painter, SystemClock.uptimeMillis() - painter.creationTimeMs)
        }
    }
}

package com.amazon.tv.launcher.common

import com.amazon.tv.caltrain.images.ImageRequest
import java.lang.ref.WeakReference

/**
 * Provides a listener which allows for a passthrough callback to another listener in case
 * the listener has been removed while this request is still in flight.
 *
 * @property imageLoadedListener The listener to passthrough the image loaded callback to.
 * @property onImageLoadedPassthrough is a passthrough lambda used to interact with the
 * [imageLoadedListener] [ImageRequest.OnImageLoadedListener.onImageLoaded] method. This allows for
 * the passthrough to still occur after the listener has been removed.
 */
class ImageLoaderPassthroughListener(
    imageLoadedListener: ImageRequest.OnImageLoadedListener?,
    private val onImageLoadedPassthrough: () -> Unit,
    private val onImageFailedLoadPassthrough: () -> Unit,
) : ImageRequest.OnImageLoadedListener {
    /**
     * The actual listener provided in the ImageLoader request
     * wrapped in a [WeakReference], as this object's lifecycle is different from the listener.
     */
    private val imageLoadedListenerWeakRef: WeakReference<ImageRequest.OnImageLoadedListener> =
        WeakReference(imageLoadedListener)

    /**
     * Called when all attempts to load the image have failed.
     */
    override fun onImageLoadFailed() {
        // First, run this listener's passthrough callback.
        onImageFailedLoadPassthrough.invoke()

        // If the wrapped listener is still reachable, call its callback.
        imageLoadedListenerWeakRef.get()?.apply {
            // Runs after this listener's own passthrough, so the passthrough fires even when the
            // wrapped listener has been collected. A null listener given to the constructor is
            // skipped.
            this.onImageLoadFailed()
        }
    }

    /**
     * Called on a successful image load.
     */
    override fun onImageLoaded() {
        // First, run this listener's passthrough callback.
        onImageLoadedPassthrough.invoke()

        // If the wrapped listener is still reachable, call its callback.
        imageLoadedListenerWeakRef.get()?.apply {
            // Runs after the passthrough, so the passthrough always fires even when the weakly
            // held listener is gone or was null.
            this.onImageLoaded()
        }
    }
}

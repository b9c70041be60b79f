package com.amazon.tv.livetv.corev2.ui.common.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.amazon.tv.livetv.corev2.ui.common.DrawablePainter
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Implementation of a Glide custom target for loading images into a Painter.
 *
 * @param url The URL of the image to load.
 * @param currentUrl The current URL being used for image loading.
 * @param state The mutable state to keep track of the image loading state.
 */
internal class GlidePainterTarget(
    private val url: String,
    private val currentUrl: MutableState<String>,
    private val state: MutableState<GlidePainterState>,
) : CustomTarget<Drawable>() {
    /**
     * Nothing to release; the painter stays referenced from state.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (url == currentUrl.value) {
            state.value = GlidePainterState.Error
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Results for a URL that is no longer current are discarded, so an older load cannot
        // overwrite a newer one.
        if (url == currentUrl.value) {
            // Wrapping once here lets every recomposition reuse the same painter instance.
            state.value = GlidePainterState.Success(DrawablePainter(resource))
        }
    }
}

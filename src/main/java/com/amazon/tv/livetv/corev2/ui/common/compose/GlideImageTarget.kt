/*
 * Passes the outcome of one Glide drawable load into Compose state; a success is stored only while
 * url still equals currentUrl, so late results for an older url are dropped.
 */
package com.amazon.tv.livetv.corev2.ui.common.compose

import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

internal class GlideImageTarget(
    private val url: String,
    private val currentUrl: MutableState<String>,
    private val imageState: MutableState<GlideImageState>,
) : CustomTarget<Drawable>() {

    /**
     * Clearing leaves the last stored state unchanged.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        imageState.value = GlideImageState.Error
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Example: a load for "a" that finishes after currentUrl became "b" changes nothing.
        if (url == currentUrl.value) {
            imageState.value = GlideImageState.Success(resource)
        }
    }
}

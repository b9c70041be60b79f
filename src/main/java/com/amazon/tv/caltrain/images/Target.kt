/*
 * Receives the events of loading a resource of type T: started with a placeholder, failed with an
 * error drawable, ready, or cleared.
 */
package com.amazon.tv.caltrain.images

import android.graphics.drawable.Drawable

interface Target<T> {
    val id: Long?

    val resource: T?

    fun onClear()

    fun onLoadFailed(errorDrawable: Drawable?)

    fun onLoadStarted(placeholderDrawable: Drawable?)

    fun onResourceReady(resource: T?)

    fun onResourceReady(resource: T?, url: String?)
}

package com.amazon.tv.livetv.corev2.ui.common.compose

import android.graphics.drawable.Drawable

/**
 * Represents the state of an image loading operation.
 */
internal sealed class GlideImageState {
    /**
     * Represents the loading state.
     */
    object Loading : GlideImageState()

    /**
     * Represents the success state with a loaded drawable.
     *
     * @param drawable The loaded drawable.
     */
    data class Success(val drawable: Drawable) : GlideImageState()

    /**
     * Represents the error state.
     */
    object Error : GlideImageState()
}

/*
 * Pairs each tile style with width and height dimension resource ids, an image loader URL
 * parameter and a center-crop scale type, and looks up a style by its exact name.
 */
package com.amazon.tv.cardflow.model

import android.widget.ImageView
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams

/**
 * Enum that represents the available CardFlow Tile Styles.
 */
enum class TileStyle(
    val itemPresenterWidth: Int,
    val itemPresenterHeight: Int,
    val imageLoaderParam: ImageLoaderUrlParams,
    val scaleType: ImageView.ScaleType,
) {
    CAROUSEL_TILE(
        itemPresenterWidth = R.dimen.carouselItemWidth,
        itemPresenterHeight = R.dimen.carouselItemHeight,
        imageLoaderParam = ImageLoaderUrlParams.FOR_CAROUSEL,
        scaleType = ImageView.ScaleType.CENTER_CROP,
    ),
    CAROUSEL_COLLAGE_TILE(
        itemPresenterWidth = R.dimen.carouselCollageItemWidth,
        itemPresenterHeight = R.dimen.carouselCollageItemHeight,
        imageLoaderParam = ImageLoaderUrlParams.FOR_CAROUSEL_COLLAGE,
        scaleType = ImageView.ScaleType.CENTER_CROP,
    );

    companion object {
        @JvmStatic
        fun valueOfOrNull(value: String?): TileStyle? {
            // Names must match exactly, including case. A null, unknown or differently cased value
            // gives null, where valueOf would throw instead.
            return TileStyle.values().firstOrNull { it.name == value }
        }
    }
}

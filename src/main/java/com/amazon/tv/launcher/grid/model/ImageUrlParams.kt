package com.amazon.tv.launcher.grid.model

import com.amazon.tv.caltrain.images.ImageLoaderUrlParams

/**
 * Represents image URL parameters required for image loading.
 *
 * This class is a data class that holds the necessary information to construct an image
 * URL, either directly from a raw URL string or by using specific parameters for the Caltrain image
 * loader.
 *
 * @property rawImageUrl The primary or raw URL of the image. This can be a direct link to the image
 *   or a base URL that requires further processing.
 * @property imageLoaderUrlParams Specific parameters for the Caltrain image loader. These params
 *   help the image loader construct the correct URL to fetch the desired image size and crop. It
 *   defaults to [ImageLoaderUrlParams.FOR_CAROUSEL].
 * @property authType the authentication type of the asset image
 */
data class ImageUrlParams(
    val rawImageUrl: String,
    val imageLoaderUrlParams: ImageLoaderUrlParams = ImageLoaderUrlParams.FOR_CAROUSEL,
    val authType: String? = null,
)

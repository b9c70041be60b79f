package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.amazon.tv.livetv.corev2.ui.common.DrawablePainter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

/**
 * Held as one top-level lambda so every use shares the same instance.
 */
internal val FALLBACK_IMAGE: @Composable () -> Unit = { GlideImageDefaults.DefaultFallbackImage() }

/**
 * Composable that loads an image using Glide and displays it with Image.
 *
 * @param url The URL of the image to load.
 * @param contentDescription The content description for accessibility.
 * @param modifier The Modifier to be applied to the image.
 * @param fallbackImage The composable content to display while the image is loading or if it fails to load.
 * @param alignment The Alignment of the image within its bounds.
 * @param contentScale The ContentScale to fit the image within its bounds.
 * @param alpha The opacity of the image.
 * @param maxHeight The maximum height of the resized image.
 * @param maxWidth The maximum width of the resized image.
 * @param colorFilter The ColorFilter to apply to the image.
 */
@Composable
fun GlideImage(
    url: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    fallbackImage: @Composable () -> Unit = {},
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    maxHeight: Int = 0,
    maxWidth: Int = 0,
    colorFilter: ColorFilter? = null,
) {
    val context = LocalContext.current
    val imageState = remember { mutableStateOf<GlideImageState>(GlideImageState.Loading) }
    // Holds the URL of the most recent request. Targets compare their own URL against it, so a
    // late result for a replaced URL is dropped.
    val currentUrl = remember { mutableStateOf(url) }

    // Keying on url gives each URL its own composition group for the displayed image.
    key(url) {
        val value = imageState.value

        // Loading and Error both show fallbackImage; modifier, alignment, scale, alpha and
        // colorFilter apply only to the loaded Image.
        when (value) {
            is GlideImageState.Loading -> {
                fallbackImage()
            }
            is GlideImageState.Success -> {
                Image(
                    painter = DrawablePainter(value.drawable),
                    contentDescription = contentDescription,
                    modifier = modifier,
                    alignment = alignment,
                    contentScale = contentScale,
                    alpha = alpha,
                    colorFilter = colorFilter,
                )
            }
            is GlideImageState.Error -> {
                fallbackImage()
            }
        }
    }

    // Restarts on every new url, so each URL issues exactly one request.
    DisposableEffect(url) {
        // Must be set before the request starts, so this target matches and targets from earlier
        // URLs do not.
        currentUrl.value = url

        val requestManager = Glide.with(context)

        val glideRequest = requestManager
            .asDrawable()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(RequestOptions().override(maxWidth, maxHeight))

        val target = glideRequest.into(GlideImageTarget(url, currentUrl, imageState))

        onDispose { requestManager.clear(target) }
    }
}

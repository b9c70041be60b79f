package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import com.amazon.charcoaldesign.compose.ui.unit.CharcoalDp
import com.amazon.tv.livetv.core.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.awaitCancellation

/**
 * Remember a Painter using Glide for loading images.
 *
 * @param url The URL of the image to load.
 * @param targetWidth The desired width of the image.
 * @param targetHeight The desired height of the image.
 * @param painter The fallback Painter to be used while the image is loading or if it fails to load.
 * @return A Painter representing the loaded image.
 */
@Composable
fun rememberGlidePainter(
    url: String,
    targetWidth: CharcoalDp,
    targetHeight: CharcoalDp,
    painter: Painter = painterResource(id = R.drawable.img_fallback_live_default),
): Painter {
    val context = LocalContext.current
    val density = LocalDensity.current
    val state = remember { mutableStateOf<GlidePainterState>(GlidePainterState.Loading) }
    // Tracks the latest requested URL so results from superseded requests are ignored.
    val currentUrl = remember { mutableStateOf(url) }

    LaunchedEffect(url) {
        // Updated before the request is built so only this request's target passes the URL check.
        currentUrl.value = url

        // Dp is converted to whole pixels for Glide, e.g. 100 dp at density 2.0 gives 200 px.
        val widthPx = with(density) { targetWidth.dp.roundToPx() }
        val heightPx = with(density) { targetHeight.dp.roundToPx() }

        val requestManager = Glide.with(context)
        val glideRequest = requestManager
            .asDrawable()
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .apply(RequestOptions().override(widthPx, heightPx))

        val target = glideRequest.into(GlidePainterTarget(url, currentUrl, state))
        try {
            awaitCancellation()
        } finally {
            requestManager.clear(target)
        }
    }

    // Loading and Error both return the fallback painter, so the caller always gets something
    // drawable.
    return when (val value = state.value) {
        is GlidePainterState.Success -> value.painter
        else -> painter
    }
}

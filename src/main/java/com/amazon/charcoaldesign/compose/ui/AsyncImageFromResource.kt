package com.amazon.charcoaldesign.compose.ui

import android.graphics.BitmapFactory
import android.util.LruCache
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Wrapper for the Image.
 * Loads asynchronously from a resource id and caches the image.
 *
 * @param resourceId id of drawable resource
 * @param contentDescription value of the content description
 */
@Composable
fun AsyncImageFromResource(
    resourceId: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    // State starts from the cache, so a cached image draws on the first frame. Keying on
    // resourceId resets the state when the id changes.
    val painterState = remember(resourceId) { mutableStateOf(imageCache[resourceId]) }
    val context = LocalContext.current

    // Load the bitmap and create a draw-ready painter on background thread
    LaunchedEffect(key1 = resourceId) {
        // Decoding is skipped when the cache already supplied a painter.
        if (painterState.value == null) {
            val p = withContext(Dispatchers.Default) {
                val resources = context.resources
                val bitmap = BitmapFactory.decodeResource(resources, resourceId)
                // Draw caches are built here, on the background thread, instead of at first draw.
                bitmap.prepareToDraw()

                BitmapPainter(bitmap.asImageBitmap())
            }

            // Writing the state recomposes this function with the loaded image.
            painterState.value = p
            imageCache.put(resourceId, p)
        }
    }

    val painter = painterState.value
    // Nothing is emitted while loading, so the modifier takes no effect until then.
    if (painter != null) {
        Image(
            painter = painter,
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    }
}

/**
 * The cache is shared by all callers and holds at most 4 painters. It counts entries, not bytes,
 * because sizeOf is not overridden.
 */
private val imageCache = LruCache<Int, BitmapPainter>(4)

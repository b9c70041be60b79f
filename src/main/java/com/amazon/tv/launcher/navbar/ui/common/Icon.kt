/*
 * Shows a nav bar icon in an Android ImageView hosted by AndroidView, picking how to fill it from
 * the IconResource variant: a local drawable, a remote image load, or a remote override that falls
 * back to a local drawable. Because the block is keyed on iconResource and the factory runs only
 * when a view is created, each image load starts once per view, and a new resource gets a fresh
 * view. The update lambda runs again on recomposition to reapply the optional tint, and onRelease
 * passes the discarded view to the image loader's clear.
 */
package com.amazon.tv.launcher.navbar.ui.common

import android.util.Log
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.navbar.domain.entity.IconResource
import com.amazon.tv.launcher.navbar.ui.NavBarComponentConstants
import kotlin.math.roundToInt

/**
 * iconColor is read inside update, so a changed color value reaches the view through update
 * without creating a new view; when it is null, no color filter is set.
 */
@Composable
fun NavBarItemIcon(
    accessibilityText: String,
    iconResource: IconResource,
    modifier: Modifier = Modifier,
    iconColor: State<Color>? = null
) {
    // The composition's context, not the factory's ctx, is used for drawable lookups and to scope
    // the image loader requests.
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current

    // Image loads follow the scene node's lifecycle instead of the Activity's.
    val observable = LocalSceneNodeLifecycleObservable.current

    // Remote icons are always downscaled to a standard 48dp size.
    val density = LocalDensity.current
    // With a density of 2.0, 48dp becomes 96f pixels, and roundToInt later passes 96; with a
    // density of 1.5 it becomes 72.
    val overrideHeight = with(density) { 48.dp.toPx() }
    val overrideWidth = with(density) { 48.dp.toPx() }

    // mark the key to recreate the view when the resource changes so we don't reuse it by accident.
    key(iconResource) {
        // Images are loaded by Caltrain's imageLoader into an Android View.
        AndroidView(
            factory = { ctx ->
                ImageView(ctx).also { view ->
                    view.contentDescription = accessibilityText
                    // Any variant not matched below falls to the empty else branch and leaves the
                    // ImageView with no drawable.
                    when (iconResource) {
                        is IconResource.Local -> view.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                iconResource.resourceId
                            )
                        )

                        is IconResource.Remote -> imageLoader
                            .with(context)
                            .load(iconResource.url)
                            .override(overrideHeight.roundToInt(), overrideWidth.roundToInt())
                            .usingLifecycleObservable(observable)
                            .cacheStrategy(ImmediateCacheStrategy("nav-icons"))
                            .listener(object : ImageRequest.OnImageLoadedListener {
                                // The load listeners only log; the message string is built only
                                // after isLogEnabled reports that the level is on for this tag.
                                override fun onImageLoaded() {
                                    val tag = NavBarComponentConstants.TAG
                                    if (Logger.isLogEnabled(tag, Log.INFO)) {
                                        Log.i(tag, "Loaded image ${iconResource.url} for NavBar item")
                                    }
                                }

                                // A failed plain remote load is logged only, since this request
                                // sets no error drawable.
                                override fun onImageLoadFailed() {
                                    val tag = NavBarComponentConstants.TAG
                                    if (Logger.isLogEnabled(tag, Log.ERROR)) {
                                        Log.e(tag, "Failed to load image ${iconResource.url} for NavBar item")
                                    }
                                }
                            })
                            .into(view)

                        is IconResource.BadgedLocal -> {
                            // When a remote override URL is present, it is loaded at the 48dp
                            // size, and the local resourceId drawable is passed to error so the
                            // view shows the local icon if that load fails.
                            iconResource.remoteOverride?.let { remoteOverride ->
                                imageLoader.with(context)
                                    .load(remoteOverride)
                                    .override(overrideHeight.roundToInt(), overrideWidth.roundToInt())
                                    .error(ContextCompat.getDrawable(context, iconResource.resourceId))
                                    .usingLifecycleObservable(observable)
                                    .cacheStrategy(ImmediateCacheStrategy("nav-icons"))
                                    .listener(object : ImageRequest.OnImageLoadedListener {
                                        // Logs use the override URL rather than any resource id,
                                        // so log lines identify which remote image replaced the
                                        // local icon.
                                        override fun onImageLoaded() {
                                            val tag = NavBarComponentConstants.TAG
                                            if (Logger.isLogEnabled(tag, Log.INFO)) {
                                                Log.i(tag, "Loaded image $remoteOverride for NavBar item")
                                            }
                                        }

                                        // The error drawable set on the request above is what the
                                        // view displays when this callback fires.
                                        override fun onImageLoadFailed() {
                                            val tag = NavBarComponentConstants.TAG
                                            if (Logger.isLogEnabled(tag, Log.ERROR)) {
                                                Log.e(tag, "Failed to load image $remoteOverride for NavBar item")
                                            }
                                        }
                                    })
                                    .into(view)

                            } ?: run {
                                // With no remote override, the local drawable is set at once and
                                // no image request is made.
                                view.setImageDrawable(ContextCompat.getDrawable(context, iconResource.resourceId))
                            }
                        }

                        // Badged remote icons are loaded without a size override.
                        is IconResource.BadgedRemote ->
                            imageLoader
                                .with(context)
                                .load(iconResource.url)
                                .usingLifecycleObservable(observable)
                                .cacheStrategy(ImmediateCacheStrategy("nav-icons"))
                                .listener(object : ImageRequest.OnImageLoadedListener {
                                    // This request has the same lifecycle observable and
                                    // "nav-icons" cache strategy as the other remote loads, but it
                                    // sets no size override.
                                    override fun onImageLoaded() {
                                        val tag = NavBarComponentConstants.TAG
                                        if (Logger.isLogEnabled(tag, Log.INFO)) {
                                            Log.i(tag, "Loaded image ${iconResource.url} for NavBar item")
                                        }
                                    }

                                    // The request sets no error drawable, so a failed load is only
                                    // logged.
                                    override fun onImageLoadFailed() {
                                        val tag = NavBarComponentConstants.TAG
                                        if (Logger.isLogEnabled(tag, Log.ERROR)) {
                                            Log.e(tag, "Failed to load image ${iconResource.url} for NavBar item")
                                        }
                                    }
                                })
                                .into(view)

                        else -> {}
                    }
                }
            },
            modifier = modifier,
            onRelease = imageLoader::clear,
            update = { view ->
                iconColor?.let { color ->
                    view.colorFilter = ColorFilter.tint(color.value).asAndroidColorFilter()
                }
            }
        )

    }
}

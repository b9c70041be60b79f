/*
 * Draws a nav bar item icon with a small round badge at its bottom-right corner.
 * IconWithBottomEndBadge builds a 40dp box that scales with an animated value. It places the main
 * icon, clipped to a circle, inside that box, then calls BottomEndBadgeIcon with the same icon
 * resource. BottomEndBadgeIcon hosts a plain ImageView inside Compose and fills it either from a
 * drawable resource or from a URL through the image loader. It paints a filled circle behind the
 * view, tints the view from a shared State and clears the loader request when the view is
 * released.
 */
package com.amazon.tv.launcher.navbar.ui.icons

import android.content.Context
import android.util.Log
import android.widget.ImageView
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.asAndroidColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.navbar.domain.entity.IconResource
import com.amazon.tv.launcher.navbar.domain.entity.NavBarItem
import com.amazon.tv.launcher.navbar.ui.NavBarBox
import com.amazon.tv.launcher.navbar.ui.NavBarComponentConstants
import com.amazon.tv.launcher.navbar.ui.common.NavBarItemIcon

/**
 * Extends BoxScope so the badge can align itself within the parent box. BadgedLocal and
 * BadgedRemote show their badge image, while Local and Remote show their main image. Any other
 * variant leaves the ImageView empty, but the coloured circle is still drawn.
 */
@Composable
internal fun BoxScope.BottomEndBadgeIcon(
    iconResource: IconResource,
    badgedIconTint: State<Color>,
    modifier: Modifier = Modifier,
) {
    // These locals are read here during composition because the factory lambda below is not
    // composable and cannot read them. The factory uses this captured context, not its own ctx
    // parameter, for drawables and for loader calls.
    val context = LocalContext.current
    val imageLoader = LocalImageLoader.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    // Resolved once during composition and captured by the draw lambda below, so the circle colour
    // follows the resource.
    val badgeColor = colorResource(id = R.color.badge_color)
    // The badge view is recreated whenever the icon resource changes
    key(iconResource) {
        // The factory runs once per key. The modifier aligns the view bottom-end and shifts it 8dp
        // right, so half of the 16dp badge hangs past the box edge. onRelease cancels or clears
        // any pending loader request for the discarded view. update reads badgedIconTint.value, so
        // it re-runs and re-tints the existing view whenever that State changes.
        AndroidView(
            factory = { ctx: Context ->
                val imageView = ImageView(ctx)
                when (iconResource) {
                    is IconResource.BadgedLocal -> {
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                iconResource.badgeResourceId,
                            ),
                        )
                    }

                    is IconResource.BadgedRemote -> {
                        // The remote badge loads into the shared "nav-icons" cache, tied to the
                        // scene node lifecycle. Its listener only logs the result. On failure the
                        // view stays empty and only the background circle shows.
                        imageLoader
                            .with(context)
                            .load(iconResource.badgeUrl)
                            .usingLifecycleObservable(sceneNodeLifecycleObservable)
                            .cacheStrategy(ImmediateCacheStrategy("nav-icons"))
                            .listener(
                                object : ImageRequest.OnImageLoadedListener {
                                    override fun onImageLoaded() {
                                        val tag = NavBarComponentConstants.TAG
                                        // The message string is only built when this tag and level
                                        // are enabled.
                                        if (Logger.isLogEnabled(tag, Log.INFO)) {
                                            Log.i(
                                                tag,
                                                "Loaded image ${iconResource.badgeUrl} for NavBar item",
                                            )
                                        }
                                    }

                                    override fun onImageLoadFailed() {
                                        val tag = NavBarComponentConstants.TAG
                                        if (Logger.isLogEnabled(tag, Log.ERROR)) {
                                            Log.e(
                                                tag,
                                                "Failed to load image " +
                                                    "${iconResource.badgeUrl} for NavBar item",
                                            )
                                        }
                                    }
                                },
                            )
                            .into(imageView)
                    }

                    is IconResource.Local -> {
                        imageView.setImageDrawable(
                            ContextCompat.getDrawable(
                                context,
                                iconResource.resourceId,
                            ),
                        )
                    }

                    is IconResource.Remote -> {
                        // This branch is the same as the badge URL path, but it loads the item's
                        // main URL.
                        imageLoader
                            .with(context)
                            .load(iconResource.url)
                            .usingLifecycleObservable(sceneNodeLifecycleObservable)
                            .cacheStrategy(ImmediateCacheStrategy("nav-icons"))
                            .listener(
                                object : ImageRequest.OnImageLoadedListener {
                                    override fun onImageLoaded() {
                                        val tag = NavBarComponentConstants.TAG
                                        if (Logger.isLogEnabled(tag, Log.INFO)) {
                                            Log.i(
                                                tag,
                                                "Loaded image ${iconResource.url} for NavBar item",
                                            )
                                        }
                                    }

                                    override fun onImageLoadFailed() {
                                        val tag = NavBarComponentConstants.TAG
                                        if (Logger.isLogEnabled(tag, Log.ERROR)) {
                                            Log.e(
                                                tag,
                                                "Failed to load image " +
                                                    "${iconResource.url} for NavBar item",
                                            )
                                        }
                                    }
                                },
                            )
                            .into(imageView)
                    }

                    else -> {}
                }
                imageView
            },
            modifier = modifier
                .align(Alignment.BottomEnd)
                .offset(x = 8.dp)
                .height(16.dp)
                .width(16.dp)
                .drawWithCache {
                    // The radius is half the height, so a 16dp box gives an 8dp circle. By default
                    // it is centred, which exactly fills the box behind the image.
                    onDrawBehind {
                        val radius = size.height / 2
                        drawCircle(badgeColor, radius)
                    }
                },
            onRelease = { imageView ->
                imageLoader.clear(imageView)
            },
            update = { imageView ->
                imageView.colorFilter = ColorFilter.tint(badgedIconTint.value).asAndroidColorFilter()
            },
        )
    }
}

/**
 * Lays out a 40dp badged nav bar icon. All three animated inputs are passed as State and read
 * inside layer or update lambdas rather than in the composable body.
 */
@Composable
internal fun IconWithBottomEndBadge(
    navBarItem: NavBarItem.BadgedNavBarItem,
    iconScaleAnimation: State<Float>,
    elevation: State<Dp>,
    badgedIconTint: State<Color>,
    modifier: Modifier = Modifier,
) {
    // This layer scales the whole box, badge included, about its centre. A value of 1.1 draws the
    // 40dp box at 44dp without changing its layout size.
    NavBarBox(
        modifier
            .height(40.dp)
            .width(40.dp)
            .graphicsLayer {
                scaleX = iconScaleAnimation.value
                scaleY = iconScaleAnimation.value
                transformOrigin = TransformOrigin.Center
            },
    ) {
        // The main icon is clipped to a circle so that its shadow, set from the animated
        // elevation, follows a round outline.
        NavBarItemIcon(
            accessibilityText = navBarItem.accessibilityText,
            iconResource = navBarItem.iconResource,
            modifier = Modifier
                .align(Alignment.Center)
                .height(40.dp)
                .width(40.dp)
                .graphicsLayer {
                    // The Dp is converted to pixels here because the graphicsLayer block provides
                    // the density.
                    shadowElevation = elevation.value.toPx()
                    shape = CircleShape
                    clip = true
                },
        )

        // Declared after the icon so the badge draws on top of it. It receives the whole icon
        // resource and picks its own image from the variant.
        BottomEndBadgeIcon(
            iconResource = navBarItem.iconResource,
            badgedIconTint = badgedIconTint,
        )
    }
}

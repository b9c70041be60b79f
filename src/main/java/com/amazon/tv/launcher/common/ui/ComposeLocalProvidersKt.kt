/*
 * Declares the composition locals that hand shared launcher services, styles and flags down a
 * Compose tree, each with its fallback for when no ancestor provides a value. Some fallbacks are
 * inert objects, such as an image loader that loads nothing. Some are null or a
 * default-constructed config. Two throw as soon as they are read unprovided, so their providers
 * must wrap any content that reads them.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.Target
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.find.ui.FindPageTextStyles
import com.amazon.tv.launcher.navbar.domain.AnimationConfigProvider
import com.amazon.tv.launcher.navbar.domain.NavBarAnimationConfig
import com.amazon.tv.launcher.ui.video.LiveTvPreview
import com.amazon.tv.sceneflow.scene.SceneNode
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

/**
 * The fallback loader returns no request from with and ignores every clear call, so images never
 * load until a real loader is provided.
 */
val LocalImageLoader: ProvidableCompositionLocal<ImageLoader> =
    compositionLocalOf {
            object : ImageLoader {
                override fun with(context: Context): ImageRequest? = null
                override fun clear(view: ImageView) = Unit
                override fun clear(target: Target<*>) = Unit
            }
        }

val LocalSceneNodeLifecycleObservable: ProvidableCompositionLocal<SceneNodeLifecycleObservable?> =
    compositionLocalOf { null }

val LocalSceneNode: ProvidableCompositionLocal<SceneNode?> =
    compositionLocalOf { null }

val LocalLiveTvPreview: ProvidableCompositionLocal<LiveTvPreview?> =
    compositionLocalOf { null }

val LocalFRAnimationConfig: ProvidableCompositionLocal<FRAnimationConfig> =
    compositionLocalOf { FRAnimationConfig() }

/**
 * Reading this without a provider throws IllegalStateException through error, rather than falling
 * back to default styles.
 */
val LocalFindPageTextStyles: ProvidableCompositionLocal<FindPageTextStyles> =
    compositionLocalOf { error("FindPageTextStyles not provided") }

/**
 * Being static, a change to the provided value recomposes the whole provided subtree instead of
 * only its readers. Reading it unprovided throws IllegalStateException.
 */
val LocalJarvisStyle: ProvidableCompositionLocal<JarvisStyle> =
    staticCompositionLocalOf { error("JarvisStyles not provided") }

/**
 * The fallback is a single FocusChangePassthrough made when the local is first read without a
 * provider.
 */
val LocalFocusChangePassThrough: ProvidableCompositionLocal<FocusChangePassthrough> =
    compositionLocalOf { FocusChangePassthrough() }

/**
 * The fallback provider builds a new default NavBarAnimationConfig on every getLatest call, so
 * callers always get defaults rather than tuned values.
 */
val LocalNavBarAnimationConfigProvider: ProvidableCompositionLocal<AnimationConfigProvider> =
    compositionLocalOf {
        object : AnimationConfigProvider {
            override fun getLatest(): NavBarAnimationConfig = NavBarAnimationConfig()
        }
    }

/**
 * This flag and the next read false unless a provider turns them on.
 */
val LocalMenuButtonRemappingEnabled: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }

val LocalContextMenuOnMenuButtonEnabled: ProvidableCompositionLocal<Boolean> =
    staticCompositionLocalOf { false }

/**
 * Null when unprovided, so readers must handle having no accessibility manager.
 */
val LocalAndroidAccessibilityManager: ProvidableCompositionLocal<AccessibilityManager?> =
    staticCompositionLocalOf { null }

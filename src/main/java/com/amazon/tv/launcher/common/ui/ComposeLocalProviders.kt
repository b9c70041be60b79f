package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.widget.ImageView
import androidx.compose.runtime.compositionLocalOf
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
 * The fallback loader's with() always returns null, so callers without a provided loader must
 * handle a null request.
 */
val LocalImageLoader = compositionLocalOf<ImageLoader> {
    // Stub image loader used when no real instance is provided
    object : ImageLoader {
        override fun with(context: Context): ImageRequest? = null

        override fun clear(view: ImageView) {
        }

        override fun clear(target: Target<*>) {
        }
    }
}

/**
 * Local storage property to hold the SceneNodeLifecycleObservable
 */
val LocalSceneNodeLifecycleObservable = compositionLocalOf<SceneNodeLifecycleObservable?> {
    // Defaults to null; consumers must null-check or provide a value higher in the tree.
    null
}

/**
 * Local storage for the current SceneNode
 */
val LocalSceneNode = compositionLocalOf<SceneNode?> {
    null
}

/**
 * Local storage for the livetv preview provider
 */
val LocalLiveTvPreview = compositionLocalOf<LiveTvPreview?> {
    null
}

/**
 * Local storage property to hold FeaturedRotator's configurable animation parameters
 */
val LocalFRAnimationConfig = compositionLocalOf<FRAnimationConfig> {
    FRAnimationConfig()
}

val LocalFindPageTextStyles = compositionLocalOf<FindPageTextStyles> {
    // Reading this without a provider throws, so a value must be provided above any use.
    error("FindPageTextStyles not provided")
}

val LocalNavBarAnimationConfigProvider = compositionLocalOf<AnimationConfigProvider> {
    // The fallback builds a fresh default config on every getLatest() call.
    object : AnimationConfigProvider {
        override fun getLatest(): NavBarAnimationConfig {
            return NavBarAnimationConfig()
        }
    }
}

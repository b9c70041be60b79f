/*
 * Builds the Compose root of the featured rotator. It reads the view model's animation config and
 * exposes it as composition locals, together with the fragment's image loader, lifecycle
 * observable and live TV preview, and a style built from the view's context. It then draws
 * FeaturedRotatorComponent inside those locals.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.tv.launcher.common.ui.JarvisStyle
import com.amazon.tv.launcher.common.ui.LocalFRAnimationConfig
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalLiveTvPreview
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.featuredrotator.domain.FRAnimationConfig
import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel

private class FeaturedRotatorContent(
    private val viewModel: FeaturedRotatorViewModel,
    private val fragment: FeaturedRotatorFragment,
    private val view: ComposeView
) {

    @Composable
    fun Content() {
        // Collected only while the lifecycle is at least started; each new config recomposes
        // Content and provides the latest value to LocalFRAnimationConfig.
        val animationConfig: FRAnimationConfig by viewModel.animationConfig.collectAsStateWithLifecycle()

        CompositionLocalProvider(
            LocalImageLoader provides fragment.imageLoader,
            LocalSceneNodeLifecycleObservable provides fragment.mLifecycleObservable,
            LocalLiveTvPreview provides fragment.liveTvPreview,
            LocalFRAnimationConfig provides animationConfig,
            LocalJarvisStyle provides JarvisStyle(view.context),
        ) {
            // Placed inside the provider so the component tree can read every local above, and it
            // reports updates back through the fragment's onFeaturedRotatorUpdated.
            FeaturedRotatorComponent(
                viewModel = viewModel,
                onFeaturedRotatorUpdated = fragment::onFeaturedRotatorUpdated
            )
        }
    }
}

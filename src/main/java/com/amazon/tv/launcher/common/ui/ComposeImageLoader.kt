/*
 * Declares two Compose composition locals that composables read from their nearest provider: an
 * image loader whose default builds no requests and clears nothing, and a scene lifecycle
 * observable that defaults to null.
 */
package com.amazon.tv.launcher.common.ui

import android.content.Context
import android.widget.ImageView

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

import com.amazon.tv.caltrain.images.ImageLoader
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.caltrain.images.Target
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable

// Default image loader that loads nothing until a real one is provided
val LocalImageLoader =
    compositionLocalOf<ImageLoader> { object : ImageLoader {
        /**
         * Returns null, so no image request is built while no real loader has been provided.
         */
        override fun with(context: Context): ImageRequest? {
            return null
        }
        override fun clear(view: ImageView) {
            // do nothing
        }

        override fun clear(target: Target<*>) {
            // do nothing
        }
    } }

/**
 * Readers get null when no ancestor provides an observable.
 */
val LocalSceneNodeLifecycleObservable: ProvidableCompositionLocal<SceneNodeLifecycleObservable?> =
    compositionLocalOf { null }

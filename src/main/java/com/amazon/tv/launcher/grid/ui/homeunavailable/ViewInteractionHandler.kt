package com.amazon.tv.launcher.grid.ui.homeunavailable

import androidx.compose.runtime.compositionLocalOf

/**
 * Composition Local that lets the root composable of a Screen provide a handler to all of its
 * child composables. Defaults to [DefaultViewInteractionHandler].
 *
 * See [androidx.compose.runtime.CompositionLocal]
 */
val LocalViewInteractionHandler = compositionLocalOf<ViewInteractionHandler> {
    // The factory is evaluated lazily, at most once, and its result is shared by every reader with
    // no provider above it.
    DefaultViewInteractionHandler()
}

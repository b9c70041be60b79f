/*
 * Holds two composable lambdas for the mini details panel as fields of one object, so the same
 * instances are reused on every composition. One draws a preview image from a URL through
 * LauncherImage, tagged for tests and image tracking. The other renders MiniDetailsMetadata inside
 * an animated content scope.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel

object `ComposableSingletons$MiniDetailsComponentKt` {

    // Preview image of the mini details panel, 16:9 and filling the available height.
    internal val `lambda-1`: @Composable (String) -> Unit = { url ->
        LauncherImage(
            url,
            "cloverleaf-background",
            { true },
            Modifier
                .fillMaxHeight()
                .aspectRatio(1.7777778f, true)
                .semantics { testTag = "MiniDetailsPreviewImage" },
            ContentScale.Fit,
            Alignment.Center,
            imageTag = LauncherImageTag.MINI_DETAILS_IMAGE
        )
    }

    /**
     * Runs as the body of animated content, so each new pair passed in shows its model's metadata.
     * The coordinates in the pair are not read here.
     */
    internal val `lambda-2`: @Composable AnimatedContentScope.(MiniDetailsViewModel.ModelCoordinatePair) -> Unit = {
        MiniDetailsMetadata(it.model)
    }
}

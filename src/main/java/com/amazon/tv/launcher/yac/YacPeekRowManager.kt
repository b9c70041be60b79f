package com.amazon.tv.launcher.yac

import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import androidx.compose.animation.core.Transition
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * This class is a container for the shared CBA expand transition and
 * graphics layer.
 */
class YacPeekRowManager(
    val cbaExpandTransition: Transition<ExpandState>,
    val sharedGraphicsLayer: GraphicsLayer
)

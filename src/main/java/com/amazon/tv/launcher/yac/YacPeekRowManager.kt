package com.amazon.tv.launcher.yac

import androidx.compose.animation.core.Transition
import androidx.compose.ui.graphics.layer.GraphicsLayer

/**
 * This class is a container for the shared CBA expand transition and
 * graphics layer.
 */
class YacPeekRowManager(
    val cbaExpandTransition: Transition<*>,
    val sharedGraphicsLayer: GraphicsLayer
)

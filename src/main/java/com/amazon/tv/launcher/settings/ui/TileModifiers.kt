/*
 * Gives a tile a scale that follows its most recent focus or press interaction and animates
 * between sizes.
 */
package com.amazon.tv.launcher.settings.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

@Composable
fun Modifier.scaleTileOnInteraction(interactionSource: MutableInteractionSource) =
    composed {
        // Only the latest interaction counts, and before any arrives it is null, so the tile
        // starts at scale 1.
        val interaction by interactionSource.interactions.collectAsState(initial = null)
        // For example, focus gives 1.16, a press shrinks the tile to 0.92 and its release returns
        // it to 1.16. A cancelled press falls to the else branch and gives 1 even if the tile
        // still has focus.
        val scale = remember(interaction) {
            when (interaction) {
                is FocusInteraction.Focus -> 1.16f
                is FocusInteraction.Unfocus -> 1f
                is PressInteraction.Press -> .92f
                // Releasing a press returns the tile to its focused size
                is PressInteraction.Release -> 1.16f
                else -> 1f
            }
        }

        val jarvisScale by animateFloatAsState(
            targetValue = scale,
            animationSpec = AnimationSpec.INSTANCE.getSCALE(),
            label = "jarvis-scale"
        )

        Modifier.graphicsLayer(scaleX = jarvisScale, scaleY = jarvisScale)
    }

/*
 * Shows a peek copy of a row by sharing one graphics layer between two pieces of code. The
 * yacRowCopy modifier draws its content normally and, under some conditions, also records that
 * content into the manager's sharedGraphicsLayer. YacPeekOverlayRow replays that layer in a sized
 * box that is shifted vertically and faded by the expand and navigation transitions. The overlay
 * therefore shows whatever was last recorded, so it stays still while recording is paused.
 */
package com.amazon.tv.launcher.yac

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.ui.GridConstants
import com.amazon.tv.launcher.navigation.NavigationController
import kotlin.math.roundToInt

@Composable
fun YacPeekOverlayRow(
    modifier: Modifier = Modifier,
    navLocationTransition: Transition<NavigationController.Location>,
    expandTransition: Transition<ExpandState>,
    yacPeekSnapshotManager: YacPeekRowManager,
    gridCanWilt: Boolean,
    isTabTextMode: Boolean
) {

    val yacRowTabSwitchAlpha by navLocationTransition.yacRowTabSwitchAlpha()
    val yacRowYOffset by expandTransition.yacPeekYOffset(isTabTextMode, gridCanWilt)
    val yacRowAlpha by expandTransition.yacPeekOverlayAlpha()

    // The derived state is recomputed whenever the animated alpha changes. Below 0.01 (for example
    // 0.005) the function returns before the Box is emitted, so nothing is laid out or drawn.
    val alphaIsApproxZeroState = remember { derivedStateOf { yacRowAlpha.toFloat() < 0.01 } }
    if (alphaIsApproxZeroState.value) return

    val yacPeekSharedGraphicsLayer = yacPeekSnapshotManager.sharedGraphicsLayer
    val sizedModifier = modifier
        .zIndex(110f)
        .width(GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START)
        .height(TileType.SMALL_TILE_HEIGHT)

    // The offset lambda reads the animated Y offset during layout, so the row can move without
    // recomposing.
    Box(modifier = sizedModifier
        .offset { IntOffset(0, yacRowYOffset.toPx().roundToInt()) }
        .testTag("com.amazon.tv.launcher:id/yac_peek_overlay_row")
        .graphicsLayer {
            // The two fades multiply. An expand alpha of 0.5 and a tab-switch alpha of 0.8 give
            // 0.4.
            alpha = yacRowAlpha.toFloat() * yacRowTabSwitchAlpha.toFloat()
        }
        .drawWithContent {
            // Clip away the padding-start region before drawing the shared snapshot.
            val clipLeft = GridConstants.ROW_PADDING_START.toPx()
            clipRect(
                left = clipLeft, top = 0f,
                right = size.width, bottom = size.height
            ) {
                // Clipping is turned on for the shared layer before every replay, so its content
                // stays within the layer's own bounds.
                yacPeekSharedGraphicsLayer.clip = true
                drawLayer(yacPeekSharedGraphicsLayer)
            }
        }
        .semantics { testTagsAsResourceId = true  }
    )
}

/** Draws the content, dimmed along with the yac grid, and records a copy of it into the shared layer. */
fun Modifier.yacRowCopy(yacPeekRowManager: YacPeekRowManager): Modifier = composed {
    val yacPeekSharedGraphicsLayer = yacPeekRowManager.sharedGraphicsLayer
    // Tracks whether this content or one of its children holds focus; recording is skipped while
    // it does.
    val isInFocus = remember { mutableStateOf(false) }
    val rowAlpha by yacPeekRowManager.cbaExpandTransition.yacGridRowAlpha()
    this.onFocusEvent { isInFocus.value = it.hasFocus }
        .graphicsLayer { alpha = rowAlpha.toFloat() }
        // records the content into the shared snapshot layer
        .drawWithContent {
            // If no graphics layer is present, the alpha counts as 1.0, so only the other
            // conditions can block recording.
            val myAlpha = drawContext.graphicsLayer?.alpha ?: 1.0f
            // only record when fully opaque, unfocused, not animating and the layer is still alive
            if (myAlpha > 0.99 && !isInFocus.value && !yacPeekRowManager.cbaExpandTransition.isRunning && !yacPeekSharedGraphicsLayer.isReleased) {
                // Recording replaces the shared layer's previous content with this frame, which
                // the overlay row then replays. drawContent is still called below, so the screen
                // also gets the content.
                yacPeekSharedGraphicsLayer.record { this@drawWithContent.drawContent() }
            }
            // draws the original content to screen
            drawContent()
        }
}

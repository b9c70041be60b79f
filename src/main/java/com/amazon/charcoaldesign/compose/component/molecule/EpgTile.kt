/*
 * Renders a fixed-width, small-list-height tile that shows one line of text over a colored
 * background, and while focused swaps its colors and draws a fill proportional to progress. Three
 * remembered state holders are written only from the focus callback, and reading them in the
 * content recomposes the background, text color and fill layer. Focus changes, clicks and key
 * events are each forwarded to the ViewInteractionHandler as EpgTileInteraction values. The
 * content stacks three layers inside BoxWithConstraints: the background, the optional fill, and
 * the text row, in that drawing order.
 */
package com.amazon.charcoaldesign.compose.component.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.amazon.charcoaldesign.compose.component.atom.CharcoalListItemHeight
import com.amazon.charcoaldesign.compose.foundation.background
import com.amazon.charcoaldesign.compose.foundation.layout.CharcoalSpacer
import com.amazon.charcoaldesign.compose.foundation.layout.padding
import com.amazon.charcoaldesign.compose.interaction.ViewInteractionHandler
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalSpacing
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.charcoaldesign.compose.style.CharcoalStyleShape
import com.amazon.charcoaldesign.compose.style.CharcoalTextStyle
import com.amazon.charcoaldesign.compose.ui.CharcoalModifier
import com.amazon.charcoaldesign.compose.ui.draw.clip
import com.amazon.charcoaldesign.compose.foundation.layout.height as charcoalHeight

@Composable
fun EpgTile(
    text: String,
    progress: Float = 0f,
    progressBar: Boolean = false,
    viewInteractionHandler: ViewInteractionHandler,
    modifier: Modifier
) {
    // Starts with the unfocused colors, so a tile that never gains focus keeps the dark background
    // and light text.
    val background = remember { mutableStateOf(CharcoalStyleColor.Gray700) }
    val textBackground = remember { mutableStateOf(CharcoalStyleColor.Gray50) }
    // Gates the progress fill, so the fill is shown only while the tile holds focus, whatever
    // progress is passed.
    val progression = remember { mutableStateOf(false) }
    // The tile width is fixed here, and maxWidth inside the content resolves against it for the
    // layers below.
    val width: Dp = 200.dp
    BoxWithConstraints(
        modifier = modifier.then(
            Modifier.width(width)
                .charcoalHeight(CharcoalListItemHeight.Small)
                .onFocusChanged { focusState ->
                    background.value =
                        if (focusState.isFocused) CharcoalStyleColor.Gray50 else CharcoalStyleColor.Gray700
                    // Text color is inverted against the background: light on dark when unfocused,
                    // dark on light when focused, so it stays readable in both states.
                    textBackground.value =
                        if (focusState.isFocused) CharcoalStyleColor.Gray800 else CharcoalStyleColor.Gray50
                    progression.value = focusState.isFocused
                    // Reports both gaining and losing focus, carrying the new focus flag.
                    viewInteractionHandler.onViewInteraction(
                        EpgTileInteraction.EpgTileFocusChanged(
                            focusState.isFocused
                        )
                    )
                }
                .clickable(enabled = true) {
                    // Fired on click with no payload, so the handler cannot tell which tile was
                    // clicked unless it is a different handler per tile.
                    viewInteractionHandler.onViewInteraction(EpgTileInteraction.EpgTileClicked)
                }
                .onKeyEvent {
                    // The handler's Boolean result becomes the lambda's return, which decides
                    // whether Compose treats the key event as consumed.
                    viewInteractionHandler.onViewInteraction(
                        EpgTileInteraction.EpgTileKeyClicked(it)
                    )
                }
                .clip(CharcoalStyleShape.RoundedCorners)
                .focusable(enabled = true)
        )
    ) {
        // Full-size background layer drawn first, so the fill and text paint over it.
        Box(
            modifier = Modifier.width(maxWidth)
                .height(maxHeight)
                .background(background.value)
        )
        if (progression.value) {
            // Fill width scales maxWidth by progress, so 0.25 on the 200.dp tile gives a 50.dp bar
            // anchored at the start edge.
            Box(
                modifier = Modifier.size(
                    width = maxWidth * progress,
                    height = maxHeight
                ).background(CharcoalStyleColor.Gray100)
            )
        }

        // Drawn last, so the text sits on top of both the background and the fill.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.width(maxWidth).height(maxHeight)
        ) {
            // Leading spacer, paired with the trailing one to inset the text from both edges.
            CharcoalSpacer(modifier = CharcoalModifier().padding(all = CharcoalSpacing.SpacingMedium))
            CharcoalText(
                text = text,
                modifier = Modifier.width(this@BoxWithConstraints.maxWidth - 2 * CharcoalSpacing.SpacingMedium.dp),
                color = textBackground.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = CharcoalTextStyle.Header4Medium
            )
            CharcoalSpacer(modifier = CharcoalModifier().padding(all = CharcoalSpacing.SpacingMedium))
        }

    }
}

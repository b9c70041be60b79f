/*
 * Renders an image card as a Box that sizes itself to the scaled card plus room for a border. When
 * the card is selected, a yellow gradient rounded rectangle is painted behind it. A Glide-loaded
 * image fills the card, and any extra content is stacked on top from the top-left corner.
 */
package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

@Composable
fun ImageCard(
    contentDescription: String?,
    cardImageUrl: String,
    fallbackImage: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    width: Dp = ImageCardDefaults.CARD_WIDTH,
    height: Dp = ImageCardDefaults.CARD_HEIGHT,
    scale: Float = 1f,
    content: @Composable () -> Unit = {}
) {
    // Dark, light, dark stops make the linear gradient brighten toward the middle of the border.
    val borderGradientColors = listOf(
        CharcoalStyleColor.Yellow700.color,
        CharcoalStyleColor.Yellow100.color,
        CharcoalStyleColor.Yellow700.color
    )

    // The border width only reserves space around the card, doubled once for each side.
    val borderWidth = if (selected) {
        4.dp
    } else {
        0.dp
    }

    // Gradient border is drawn behind the image only while the card is selected
    val borderModifier = Modifier.drawWithCache {
        // The brush is built in the cache block rather than once per frame.
        val brush = Brush.linearGradient(borderGradientColors)
        onDrawBehind {
            if (selected) {
                drawRoundRect(
                    brush = brush,
                    cornerRadius = CornerRadius(8f)
                )
            }
        }
    }
    // Example: width 160.dp, scale 1.1 and selected give an outer width of 176 + 8 = 184.dp.
    // requiredSize then measures the content at the unscaled size inside that space, and scale
    // enlarges it, so the remaining margin shows the gradient.
    Box(
        modifier = modifier
            .then(borderModifier)
            .clip(RoundedCornerShape(2.dp))
            .size(
                width = (width * scale) + (2 * borderWidth),
                height = (height * scale) + (2 * borderWidth)
            )
            .requiredSize(width, height)
            .scale(scale = scale),
        contentAlignment = Alignment.TopStart
    ) {
        // FillBounds stretches the image to the card's bounds without keeping its aspect ratio.
        GlideImage(
            url = cardImageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.clip(RoundedCornerShape(2.dp)),
            fallbackImage = fallbackImage,
            contentScale = ContentScale.FillBounds,
            maxHeight = 270,
            maxWidth = 480
        )

        // Drawn after the image, so it overlays it.
        content()
    }
}

package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection

/**
 * Simple shape that keeps the full width and limits the height to [bottomClip], cutting off the bottom part
 */
internal class VideoBottomClipShape(private val bottomClip: Dp) : Shape {
    /**
     * The rectangle starts at the top edge and uses the current density, so 100.dp at density 2
     * keeps only the top 200 px.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ) = Outline.Rectangle(Size(size.width, with(density) { bottomClip.toPx() }).toRect())
}

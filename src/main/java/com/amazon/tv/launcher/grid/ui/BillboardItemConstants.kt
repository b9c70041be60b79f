package com.amazon.tv.launcher.grid.ui

import androidx.compose.ui.unit.dp

/**
 * Billboard sizes. The billboard spans a wide row (as TileType.Wide) and is two default tiles
 * tall; the left column holds the text container over the button container (16dp top padding,
 * text, 34dp gap, buttons).
 */
object BillboardItemConstants {
    val BILLBOARD_WIDTH = 856.dp
    val BILLBOARD_HEIGHT = 189.dp
    val BILLBOARD_COLUMN_WIDTH = 336.dp
    val BILLBOARD_TEXT_CONTAINER_HEIGHT = 99.dp
    val BILLBOARD_BUTTON_CONTAINER_HEIGHT = 40.dp
    val BILLBOARD_GRADIENT_WIDTH = 120.dp
}

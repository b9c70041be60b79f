/*
 * Fixed card size in dp: 168 by 94.5, a 16:9 ratio.
 */
package com.amazon.tv.livetv.corev2.ui.common.compose

import androidx.compose.ui.unit.dp

object ImageCardDefaults {
    val CARD_WIDTH = 168.dp
    val CARD_HEIGHT = 94.5.dp
}

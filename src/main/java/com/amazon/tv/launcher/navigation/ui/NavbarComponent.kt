package com.amazon.tv.launcher.navigation.ui

import android.graphics.Typeface
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Various component styles for NavBar
 */
object NavbarComponent {

    /**
     * Typeface.create falls back to a default typeface when no family by this name exists.
     */
    val normalStyle = TextStyle.Default
        .copy(
            fontFamily = FontFamily(Typeface.create("amazon_ember_display_regular", Typeface.NORMAL)),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    val cornerRadius = 8.dp
    val CONTENT_HUB_HEIGHT = 67.dp
    val ICON_HEIGHT: Dp = 32.dp
    val NAVBAR_ICON_SIZE: Dp = 16.dp
    val CONTENT_PADDING: Dp = 52.dp
}

package com.amazon.tv.launcher.find.ui

import android.content.Context
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.common.ui.JarvisFontFamily

/**
 * The text styles of the find page; the font families are read from the context's resources.
 */
class FindPageTextStyles(context: Context) {
    private val fontFamily = JarvisFontFamily(context)

    /** Letters of the on-screen keyboard. */
    val keyStyle = TextStyle(fontFamily = fontFamily.amazonEmberDisplayMedium, fontSize = 20.sp)

    /** The keyboard's clear key. */
    val keyboardClearStyle = TextStyle(fontFamily = fontFamily.amazonEmberDisplayRegular, fontSize = 14.sp)

    /** The typed text above the suggestions. */
    val suggestionSearchTextStyle = TextStyle(fontFamily = fontFamily.amazonEmberDisplayMedium, fontSize = 17.sp)

    /** Each suggestion. */
    val suggestionResultTextStyle = TextStyle(fontFamily = fontFamily.amazonEmberDisplayRegular, fontSize = 17.sp)

    /** The title above each grid. */
    val gridTitleStyle = TextStyle(fontFamily = fontFamily.amazonEmberDisplayMedium, fontSize = 16.sp)
}

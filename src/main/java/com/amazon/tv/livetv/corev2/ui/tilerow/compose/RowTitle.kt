/*
 * Renders a tile row's heading as one Text with fixed styling: bold 14sp gray Charcoal text in the
 * Amazon Ember font, centered, with 16sp line height.
 */
package com.amazon.tv.livetv.corev2.ui.tilerow.compose

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import com.amazon.charcoaldesign.compose.style.CharcoalFontFamily
import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor

@Composable
fun RowTitle(text: String, modifier: Modifier = Modifier) {
    // Only the modifier comes from the caller, so position and size are set outside.
    Text(
        text = text,
        modifier = modifier,
        color = CharcoalStyleColor.Gray50.color,
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = CharcoalFontFamily.AmazonEmberRg.fontFamily,
        textAlign = TextAlign.Center,
        lineHeight = 16.sp,
    )
}

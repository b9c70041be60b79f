package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/**
 * Composable Button
 *
 * @param modifier Modifier for the button styling
 * @param onClick The onClick callback function
 * @param textProvider The provider of the text to show inside the button
 * @param hasFocusProvider The provider of the focus state used to pick the button colors
 * @param isEnabledProvider A lambda for providing a custom enabled state.
 * This lambda can be used to dynamically control the enabled state of the Button Composable.
 * @param contentPadding Padding around the button content
 * @param fontFamily Font family of the button text
 */
@Composable
fun SecondaryTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    textProvider: () -> String,
    hasFocusProvider: () -> Boolean,
    isEnabledProvider: () -> Boolean = { true },
    contentPadding: PaddingValues = PaddingValues(
        horizontal = LocalJarvisStyle.current.dimension.secondaryButtonHorizontalPadding,
        vertical = LocalJarvisStyle.current.dimension.secondaryButtonVerticalPadding
    ),
    fontFamily: FontFamily = LocalJarvisStyle.current.fontFamily.amazonEmberDisplayMedium
) {
    val jarvisStyle = LocalJarvisStyle.current
    // The style height is appended after the caller's modifier, so a height set in that modifier
    // takes precedence. The providers are invoked during composition, so state they read
    // recomposes this button.
    TextButton(
        onClick = onClick,
        modifier = modifier.height(jarvisStyle.dimension.secondaryButtonLineHeight),
        enabled = isEnabledProvider(),
        shape = RoundedCornerShape(jarvisStyle.dimension.secondaryButtonCornerRadius),
        colors = secondaryButtonColors(hasFocus = hasFocusProvider()),
        contentPadding = contentPadding
    ) {
        // letterSpacing of 0.sp overrides any spacing the inherited text style would otherwise
        // apply.
        Text(
            text = textProvider(),
            fontSize = jarvisStyle.dimension.secondaryButtonTextSize,
            fontFamily = fontFamily,
            letterSpacing = 0.sp
        )
    }
}

/**
 * This function creates button colors based on the button's state.
 * It updates the button colors as follows:
 * - When the button has focus, the background uses the secondary button start color and the content color is gray500
 * - When the button does not have focus, the background is gray300 and the content color is gray200
 *
 * @param hasFocus Boolean value indicating whether the button has focus
 */
@Composable
fun secondaryButtonColors(
    hasFocus: Boolean
): ButtonColors {
    val jarvisStyle = LocalJarvisStyle.current
    // Index 0 is the background color and index 1 the content color, and both branches must keep
    // that order.
    val colors = if (hasFocus) {
        listOf(
            jarvisStyle.color.secondaryButtonStartColor,
            jarvisStyle.color.gray500
        )
    } else {
        listOf(
            jarvisStyle.color.gray300,
            jarvisStyle.color.gray200
        )
    }

    // Only the enabled colors are set. Disabled colors keep the ButtonDefaults values, so a
    // disabled button looks the same whatever hasFocus is.
    return ButtonDefaults.buttonColors(
        backgroundColor = colors[0],
        contentColor = colors[1]
    )
}

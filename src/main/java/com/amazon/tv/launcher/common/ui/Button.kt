/*
 * Renders a 32dp-high button whose width is given as an Int count of dp, with pill-shaped ends
 * when hnaTreatment is set and 4dp corners otherwise. Focus is tracked through a remembered
 * interaction source, and the button uses the focused color pair whenever it holds focus.
 */
package com.amazon.tv.launcher.common.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

@Composable
fun ErrorButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hnaTreatment:Boolean = false,
    enabled: Boolean = true,
    btnErrorWidth: Int,
    content: @Composable RowScope.() -> Unit,
) {
    // Kept across recompositions by remember; focusable feeds focus events into this source, and
    // collectIsFocusedAsState turns them into the isFocused flag that picks the colors.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    val buttonColors =
        ButtonDefaults.buttonColors(
            ButtonSpecs.BTN_BACKGROUND_COLOR,
            contentColor = ButtonSpecs.BTN_TEXT_COLOR,
        )
    val buttonColorsFocused =
        ButtonDefaults.buttonColors(
            ButtonSpecs.BTN_BACKGROUND_COLOR_FOCUSED,
            contentColor = ButtonSpecs.BTN_TEXT_COLOR_FOCUSED,
        )

    // A width of 120 gives a 120dp-wide button, and all elevations are zero, so no shadow appears
    // in any state.
    Button(
        onClick = onClick,
        modifier = modifier
            .width(btnErrorWidth.dp)
            .height(32.dp)
            .clip(
                RoundedCornerShape(
                    size = if (hnaTreatment) 50.dp else 4.dp,
                )
            ).focusable(interactionSource = interactionSource),
        enabled = enabled,
        elevation =
            ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                disabledElevation = 0.dp,
            ),
        shape = RoundedCornerShape(
            size = if (hnaTreatment) 50.dp else 4.dp,
        ),
        colors = if (isFocused) buttonColorsFocused else buttonColors,
        contentPadding = ButtonDefaults.ContentPadding,
        content = content,
    )
}

/*
 * Draws a Material text button whose background and text colours switch on a focus flag, with
 * height, corner radius, padding and text size taken from dimension resources. SecondaryTextButton
 * calls hasFocusProvider during composition and passes the result to secondaryButtonColors, which
 * picks one of two colour pairs. The colours therefore follow focus only as often as the button
 * recomposes.
 */
package com.amazon.tv.launcher.common.ui

import android.graphics.Typeface
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.amazon.venezia.launcher.ui.R

@Composable
fun SecondaryTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    hasFocusProvider: () -> Boolean,
) {
    // The height is fixed by a resource, and contentPadding sets the left/right and top/bottom
    // insets as two separate values.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .height(
                height = dimensionResource(R.dimen.secondary_button_line_height)
            ),
        shape = RoundedCornerShape(dimensionResource(R.dimen.secondary_button_corner_radius)),
        colors = secondaryButtonColors(hasFocusProvider()),
        contentPadding = PaddingValues(
            horizontal = dimensionResource(R.dimen.secondary_button_padding_left_right),
            vertical = dimensionResource(R.dimen.secondary_button_padding_top_bottom)
        )
    ) {
        // The text size reuses the numeric value of a dp dimension as sp, so a 14dp resource gives
        // 14sp text.
        Text(
            text = text,
            fontSize = dimensionResource(R.dimen.secondary_button_text_size).value.sp,
            fontFamily = FontFamily(
                Typeface.create(
                    stringResource(R.string.amazon_ember_display_medium),
                    Typeface.NORMAL
                )
            ),
            letterSpacing = 0.sp
        )
    }
}

@Composable
fun secondaryButtonColors(hasFocus: Boolean) =
    if (hasFocus) {
        // Focused state uses the start-colour background with gray_500 text.
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.secondary_button_start_color),
            contentColor = colorResource(id = R.color.gray_500)
        )
    } else {
        // Unfocused state uses a gray_300 background with gray_200 text.
        ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.gray_300),
            contentColor = colorResource(id = R.color.gray_200)
        )
    }

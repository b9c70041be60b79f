/*
 * Draws the two text styles of the navigation bar: a centered breadcrumb label in the focused-icon
 * color, sized from a dimension resource, and a centered item title in fixed grey at 12 sp. Both
 * get their font family from a typeface named in a string resource.
 */
package com.amazon.tv.launcher.navbar.ui.common

import android.graphics.Typeface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.navbar.ui.NavBarComponentConstants

@Composable
fun BreadCrumbText(textProvider: () -> String, shouldShowBreadCrumb: State<Boolean>, modifier: Modifier = Modifier) {
    // When the flag is false, nothing is emitted and the text provider is never called. The flag
    // is read from State, so a change to it recomposes this function.
    if (!shouldShowBreadCrumb.value) {
        return
    }
    val breadCrumbText = textProvider()
    // Typeface.create looks up the family named by the resource string in normal style.
    val fontFamily = FontFamily(Typeface.create(stringResource(id = R.string.font_medium), Typeface.NORMAL))
    Text(
        text = breadCrumbText,
        modifier = modifier,
        color = NavBarComponentConstants.FOCUSED_ICON_COLOR,
        fontSize = dimensionResource(id = R.dimen.stage_tab_icon_label_size).value.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
        softWrap = true
    )
}

@Composable fun NavBarItemText(title: String, modifier: Modifier = Modifier) {
    val fontFamily = FontFamily(Typeface.create(stringResource(id = R.string.font_medium), Typeface.NORMAL))
    Text(text = title,
        modifier = modifier,
        color = colorResource(id = R.color.grey_100),
        fontSize = 12.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
        softWrap = true
    )
}

package com.amazon.tv.launcher.grid.ui

import android.graphics.Typeface
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.snap
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.grid.model.GridData

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun BreadcrumbText(text: String, modifier: Modifier = Modifier) {
    val typeface = Typeface.create(stringResource(R.string.ac_headerText_typeface), Typeface.ITALIC)
    val fontFamily = FontFamily(typeface)

    Text(
        text = text,
        modifier = modifier.semantics {
            testTag = "com.amazon.tv.launcher:id/breadcrumb_text"
            // Exposes the test tag as a view resource id so UI automation can find this text by
            // id.
            testTagsAsResourceId = true
        },
        color = SearchResultsFragment.BREADCRUMB_COLOR,
        fontSize = dimensionResource(id = R.dimen.text_size_medium).value.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}

@Composable
fun PageHeaderIcon(modifier: Modifier = Modifier, @DrawableRes pageHeaderIconRes: Int) {
    // A null description marks the icon as decorative, so accessibility services skip it.
    Image(painter = painterResource(id = pageHeaderIconRes), contentDescription = null, modifier = modifier)
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun SearchText(text: String, modifier: Modifier = Modifier) {
    val typeface = Typeface.create(stringResource(R.string.ac_headerText_typeface), Typeface.NORMAL)
    val fontFamily = FontFamily(typeface)

    Text(
        text = text,
        modifier = modifier.semantics {
            testTag = "com.amazon.tv.launcher:id/search_text"
            testTagsAsResourceId = true
        },
        color = Color.White,
        fontSize = dimensionResource(id = R.dimen.text_size_medium).value.sp,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Clip,
        softWrap = true,
    )
}

// Fades the grid in only when results arrive after loading; otherwise jumps straight to the target
@Composable
internal fun Transition<GridData>.alpha(): State<Float> = animateFloat(
    transitionSpec = {
        when {
            // Only a Loading to LoadSuccess change animates. Any other change, including staying
            // in one state, snaps at once to the target for that state.
            this@alpha.currentState !is GridData.Loading || targetState !is GridData.LoadSuccess -> {
                snap(0)
            }
            else -> {
                keyframes {
                    // Holds fully transparent for the first 166 ms, then fades linearly to opaque
                    // over the remaining 250 ms.
                    durationMillis = 416
                    0f at 0
                    0f at 166 using JarvisEasing.LINEAR
                    1f at 416
                }
            }
        }
    },
    label = "SearchResultGridAlpha",
) {
    // The target is 0 while loading and 1 in every other state, so a change out of loading
    // moves the value and lets the transition run.
    if (it is GridData.Loading) 0f else 1f
}

// Slides the grid up only when results arrive after loading; otherwise jumps straight to the target
@Composable
internal fun Transition<GridData>.yOffset(): State<Dp> = animateDp(
    transitionSpec = {
        when {
            this@yOffset.currentState !is GridData.Loading || targetState !is GridData.LoadSuccess -> {
                snap(0)
            }
            else -> {
                // Holds 84 dp below its place for 166 ms, then eases into place over 500 ms. The
                // fade starts at the same moment.
                keyframes {
                    durationMillis = 666
                    84.dp at 0
                    84.dp at 166 using JarvisEasing.DECELERATE_1
                    0.dp at 666
                }
            }
        }
    },
    label = "SearchResultGridYOffset",
) {
    // The target is 84 dp while loading and 0 dp in every other state, so the grid settles at
    // its laid-out position once loading ends.
    if (it is GridData.Loading) 84.dp else 0.dp
}

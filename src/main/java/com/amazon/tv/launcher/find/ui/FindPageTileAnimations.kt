package com.amazon.tv.launcher.find.ui

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateDp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.find.viewmodel.PageState

/**
 * A focused suggestion tile is white, as a focused key is; otherwise it is the keys' translucent gray.
 */
@Composable
fun Transition<TileState>.outerBorderColor(): State<Color> =
    animateColor(label = "outerBorderColor") { state ->
        if (state == TileState.Focused) FindPageColors.KEYBOARD_KEY_BACKGROUND_WHITE else FindPageColors.KEYBOARD_KEY_BACKGROUND_GRAY
    }

/**
 * Suggestion text is dark on a focused tile and gray otherwise.
 */
@Composable
fun Transition<TileState>.textColor(): State<Color> =
    animateColor(label = "textColor") { state ->
        if (state == TileState.Focused) FindPageColors.SUGGESTION_LIST_TEXT_BLACK else FindPageColors.SUGGESTION_LIST_TEXT_GRAY
    }

/**
 * The page keeps its place when Full or Half, as the grid does for grid_up and grid_collapse, and
 * slides below the bottom of the screen when hidden (grid_expand).
 */
@Composable
fun yOffSet(transition: Transition<PageState>): State<Dp> {
    val screenHeight = LocalConfiguration.current.screenHeightDp.dp
    return transition.animateDp(label = "findPageYOffset") { state ->
        if (state == PageState.Hide) screenHeight else 0.dp
    }
}

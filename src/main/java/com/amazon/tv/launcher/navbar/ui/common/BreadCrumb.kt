/*
 * Shows a breadcrumb label for the selected nav bar item, faded in only while the nav bar position
 * is TOP_HIDDEN. The index and visibility are narrowed with derivedStateOf so unrelated state
 * changes do not recompose. Text is read through a provider and alpha inside graphicsLayer, so
 * animation frames update the layer without recomposing.
 */
package com.amazon.tv.launcher.navbar.ui.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.LocalNavBarAnimationConfigProvider
import com.amazon.tv.launcher.navbar.ui.breadCrumbAlpha
import com.amazon.tv.launcher.navbar.ui.breadCrumbAlphaTransition
import com.amazon.tv.launcher.navbar.viewmodel.NavBarPositionState
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection
import kotlin.math.roundToInt

@Composable
internal fun BreadCrumb(
    breadCrumbTexts: LauncherList<String>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    positionState: State<NavBarPositionState>,
    modifier: Modifier = Modifier,
) {
    val animationConfigProvider = LocalNavBarAnimationConfigProvider.current
    // Direction changes that keep the same index, for example index 2 either way, do not
    // invalidate readers.
    val selectedItemIndex by remember { derivedStateOf { selectedItemIndexWithDirection.value.index } }
    // Every position other than TOP_HIDDEN hides the breadcrumb.
    val shouldShowBreadCrumb = remember { derivedStateOf { positionState.value == NavBarPositionState.TOP_HIDDEN } }
    // Reading shouldShowBreadCrumb.value here recomposes on each visibility flip, which retargets
    // the alpha transition.
    val breadCrumbAlpha = breadCrumbAlphaTransition(shouldShowBreadCrumb.value).breadCrumbAlpha(animationConfigProvider.latest)
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // An out-of-range index, such as 3 with three texts, shows an empty string instead of
        // throwing. The fixed 52dp by 35.5dp offset is rounded to pixels, giving (104, 71) at
        // density 2.
        BreadCrumbText(
            textProvider = {
                val index = selectedItemIndex
                if (index in breadCrumbTexts.indices) breadCrumbTexts[index]
                else ""
            },
            shouldShowBreadCrumb = shouldShowBreadCrumb,
            modifier = Modifier
                .offset { IntOffset(52.dp.toPx().roundToInt(), 35.5f.dp.toPx().roundToInt()) }
                .graphicsLayer { alpha = breadCrumbAlpha.value }
        )
    }
}

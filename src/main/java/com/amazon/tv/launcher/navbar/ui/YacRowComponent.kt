/*
 * Shows a horizontal row of tiles under the nav bar, visible only while the Home nav item is
 * selected. YacPeekRow combines several observed states. It works out whether Home is selected
 * from the selected index, takes an alpha and a vertical offset from a transition driven by the
 * nav bar position, and applies both to a Box that wraps YacRow. YacRow lays the tiles out lazily.
 * An error state is only logged, and a loading state draws nothing.
 */
package com.amazon.tv.launcher.navbar.ui

import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import com.amazon.tv.launcher.common.ui.LocalNavBarAnimationConfigProvider
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.ui.YacTile
import com.amazon.tv.launcher.navbar.ui.accessibility.yacRowAccessible
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.viewmodel.NavBarPositionState
import com.amazon.tv.launcher.navbar.viewmodel.NavBarState
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState

@Composable
fun YacPeekRow(
    yacRowData: State<YacRowState>,
    positionState: State<NavBarPositionState>,
    uiData: State<NavBarState>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    modifier: Modifier = Modifier
) {
    // derivedStateOf recomputes only when the selected index or nav state changes. It gives false
    // when the state is not Success or the index is out of range, because getOrNull then returns
    // null.
    val isHome = derivedStateOf {
        val selectedItemIndex = selectedItemIndexWithDirection.value.index
        val selectedItemKey =
            (uiData.value as? NavBarState.Success)?.navBarModel?.items?.getOrNull(
                selectedItemIndex
            )
        selectedItemKey?.navKey == "KT_NAV_MENU_HOME"
    }
    val animationConfig = LocalNavBarAnimationConfigProvider.current

    // The alpha and Y offset both come from the same position-driven transition, so fade and slide
    // move together, timed by the latest animation config.
    val animatedYacRowState = yacRowTransition(positionState.value)
    val yacTileAlpha = animatedYacRowState.alphaYac(animationConfig.latest)
    // The row is only visible while the Home item is selected.
    val yacRowAlpha = derivedStateOf { if (isHome.value) yacTileAlpha.value else 0f }
    val translation = animatedYacRowState.yacPositionYOffset(animationConfig.latest)

    // Only Success emits UI. The other two branches compose nothing, so the row's space stays
    // empty.
    when (val yacRowDataLoaded = yacRowData.value) {
        is YacRowState.Success -> {
            Box(
                modifier = modifier
                    .padding(horizontal = 52.dp)
                    .graphicsLayer {
                        // These state reads happen inside the graphicsLayer block, so they run in
                        // the draw phase. Animation frames then redraw the layer without
                        // recomposing the Box.
                        translationY = translation.value.toPx()
                        alpha = yacRowAlpha.value
                    }
                    .yacRowAccessible(yacRowAlpha),
                contentAlignment = Alignment.TopStart
            ) {
                YacRow(
                    items = yacRowDataLoaded.yacRowModel.items,
                    modifier = Modifier
                )
            }
        }

        is YacRowState.Error -> Log.wtf(
            YacRowConstants.YAC_ROW_TAG,
            "The YacRowState is Error: ${yacRowDataLoaded.errorMessage}"
        )

        is YacRowState.Loading -> {
            // Do nothing, Loading shall not appear on the UI.
        }
    }
}


/**
 * Every item must be a GridItem.Tile, or the cast in the item lambda throws.
 */
@Suppress("DEPRECATION")
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun YacRow(
    items: LauncherList<GridItem>,
    modifier: Modifier = Modifier,
    resourceId: Int? = null
) {
    // Tiles are placed 4dp apart. testTagsAsResourceId lets UI automation tools find the row by
    // its "YacRow" tag.
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .semantics { testTagsAsResourceId = true }
            .testTag("YacRow"),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        content = {
            itemsIndexed(items) { _, item ->
                YacTile(
                    gridItem = item as GridItem.Tile,
                    resourceId = resourceId
                )
            }
        }
    )
}

/*
 * Draws a TV navigation bar in Compose from a view model's state flows. NavBarComponent collects
 * those flows with lifecycle awareness and always draws the peek row. Only in the Success state
 * does it add the breadcrumb and NavBar, and it wires focus, click sounds and a loaded
 * notification back to the view model. NavBar applies key routing, position-driven alpha and
 * vertical offset, and accessibility semantics. It then stacks the item row over a spotlight whose
 * per-item x positions arrive through an updater lambda handed to the row layout. NavBarRowContent
 * chooses that layout from the model's subtype, and each layout receives focus requesters whose
 * indexes line up with the items.
 */
package com.amazon.tv.launcher.navbar.ui

import android.annotation.SuppressLint
import android.util.Log
import android.view.SoundEffectConstants
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.flowWithLifecycle

import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.LocalNavBarAnimationConfigProvider
import com.amazon.tv.launcher.navbar.domain.entity.NavBarModel
import com.amazon.tv.launcher.navbar.domain.entity.getBreadCrumbTextFromNavBarItemsV2
import com.amazon.tv.launcher.navbar.ui.common.BreadCrumb
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.SpotlightBox
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import com.amazon.tv.launcher.navbar.ui.row.NavBarRowWithEndConstrainedItemsAndStartConstrainedBranding
import com.amazon.tv.launcher.navbar.ui.row.NavBarRowWithStartAndEndConstrainedItems
import com.amazon.tv.launcher.navbar.ui.row.NavBarRowWithStartConstrainedItems
import com.amazon.tv.launcher.navbar.ui.row.NavBarRowWithStartConstrainedItemsAndEndConstrainedBranding
import com.amazon.tv.launcher.navbar.ui.row.SpotlightPositionConfig
import com.amazon.tv.launcher.navbar.viewmodel.NavBarPositionState
import com.amazon.tv.launcher.navbar.viewmodel.NavBarState
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewCommand
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewInteraction
import com.amazon.tv.launcher.navbar.viewmodel.NavBarViewModel
import com.amazon.tv.launcher.navbar.viewmodel.SelectedItemIndexWithDirection

import kotlinx.coroutines.launch

/**
 * Tag checked through Logger.isLogEnabled before each Log.i call in NavBarComponent, so info
 * logging can be switched off per tag.
 */
val TAG: String = Logger.getTag("NavBarComponent")

/**
 * Renders the bar for a loaded state. Key events pass through interactionHandler before any child
 * sees them, and positionState drives fading and sliding. Focus changes inside the bar decide
 * whether the spotlight behind the items is treated as focused.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun NavBar(
    navBarState: NavBarState.Success,
    interactionHandler: (NavBarViewInteraction) -> Boolean,
    positionState: State<NavBarPositionState>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    focusRequesters: LauncherList<FocusRequester>,
    modifier: Modifier,
) {
    val animationConfigProvider = LocalNavBarAnimationConfigProvider.current
    val yacPeekUsageHint = stringResource(id = R.string.yac_peek_usage_hint)
    // A single transition built from the current position state feeds both the vertical offset and
    // the alpha, so the slide and the fade stay in step.
    val positionStateTransition = navBarPositionTransition(positionState.value)

    val yOffset = positionStateTransition.positionYOffset(
        navBarAnimationConfig = animationConfigProvider.latest,
    )
    val alphaFactor = positionStateTransition.positionStateAlphaTransition(
        navBarAnimationConfig = animationConfigProvider.latest,
    )
    // captures spot-light position and width
    val density = LocalDensity.current
    // Spotlight configs, one per item, indexed like the items and filled through
    // spotLightConfigUpdater; SpotlightBox reads them.
    val animationConfigs = remember {
        mutableStateListOf<SpotlightPositionConfig>()
    }
    // True while this bar or any descendant holds focus; it is updated by onFocusChanged below and
    // passed to SpotlightBox.
    val itemHasFocus = remember {
        mutableStateOf(false)
    }
    // Remembered without keys, so the same lambda instance survives recomposition, and it keeps
    // the density captured at first composition.
    val spotLightConfigUpdater: (NavBarItemPosition) -> Unit = remember {
        { data ->
            val config = calculateSpotlightAnimationConfig(
                startX = data.startX,
                data.width,
                density,
            )
            // An index at or past the end is appended, and a smaller one overwrites. For example,
            // with size 2, index 2 appends and index 1 replaces.
            if (data.index >= animationConfigs.size) {
                animationConfigs.add(config)
            } else {
                animationConfigs[data.index] = config
            }
        }
    }
    NavBarBox(
        modifier = modifier
            .onPreviewKeyEvent {
                // The handler's Boolean is returned as the preview result, and true consumes the
                // key before the focused item receives it.
                interactionHandler(NavBarViewInteraction.KeyEventInput(it.nativeKeyEvent))
            }
            .focusGroup()
            .graphicsLayer {
                // Alpha is read inside the layer block instead of during composition, so each
                // animation frame updates the layer without recomposing NavBar.
                alpha = alphaFactor.value
            }
            .offset {
                // The Dp offset is read in the placement lambda and rounded to whole pixels. Only
                // y moves; x stays 0.
                IntOffset(
                    0,
                    yOffset.value.roundToPx(),
                )
            }
            .semantics {
                // Describes the bar to accessibility services as a single row with one column per
                // item.
                this[SemanticsProperties.CollectionInfo] = CollectionInfo(
                    rowCount = 1,
                    columnCount = navBarState.navBarModel.items.size,
                )
                contentDescription = yacPeekUsageHint
                // Exposes Compose test tags as view resource ids so tests outside Compose can find
                // the items.
                testTagsAsResourceId = true
            }
            .fillMaxSize()
            .onFocusChanged {
                // hasFocus stays true while focus moves between items and turns false only when
                // focus leaves the bar.
                itemHasFocus.value = it.hasFocus
            },
    ) {
        // zIndex 1 keeps the items drawn above the spotlight, which is declared later and would
        // otherwise paint over them in the Box.
        NavBarRowContent(
            navBarState.navBarModel,
            itemFocusRequesters = focusRequesters,
            selectedItemIndexWithDirection = selectedItemIndexWithDirection,
            spotLightConfigUpdater = spotLightConfigUpdater,
            modifier = Modifier.zIndex(1f),
        )
        SpotlightBox(
            selectedItemIndexWithDirection,
            animationConfigs,
            itemHasFocus,
            totalItemSize = navBarState.navBarModel.items.size,
        )
    }
}

/**
 * Box that places its content at the top start corner.
 */
@Composable
fun NavBarBox(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
        content = content,
    )
}

/**
 * Column that stacks its children from the top, aligned to the start edge.
 */
@Composable
fun NavBarColumn(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = content,
    )
}

/**
 * Entry point for the bar. Flows are collected only while the lifecycle is active, and what is
 * drawn depends on the current uiData state.
 */
@SuppressLint("MutableCollectionMutableState")
@Composable
fun NavBarComponent(
    navBarViewModel: NavBarViewModel,
    modifier: Modifier = Modifier,
) {
    val positionState = navBarViewModel.positionState
        .collectAsStateWithLifecycle()

    val uiData = navBarViewModel.uiData
        .collectAsStateWithLifecycle()
    val yacRowData = navBarViewModel.yacRowData
        .collectAsStateWithLifecycle()
    val selectedItemIndex = navBarViewModel.selectedItemIndex
        .collectAsStateWithLifecycle()

    // Held above the state branch, so the skip of the first parent-focus restore happens once per
    // component, not once per Success entry.
    val initialFocus = remember { mutableStateOf(true) }

    // The peek row is drawn before the state check, so it appears during Loading and any other
    // state as well.
    YacPeekRow(
        yacRowData = yacRowData,
        positionState = positionState,
        uiData = uiData,
        selectedItemIndexWithDirection = selectedItemIndex,
    )

    // Loading only logs its message, and any other non-Success state draws nothing beyond the peek
    // row.
    when (val state = uiData.value) {
        is NavBarState.Loading -> {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, state.loadingMessage)
            }
        }
        is NavBarState.Success -> {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "NavBar is in success state")
            }

            // Keyed on the item list, so a changed list gets a fresh requester for each item, at
            // the same index as that item.
            val focusRequesters = remember(
                state.navBarModel.items.launcherList(),
            ) {
                state.navBarModel.items.map {
                    FocusRequester()
                }.launcherList()
            }
            BreadCrumb(
                breadCrumbTexts = state.navBarModel.getBreadCrumbTextFromNavBarItemsV2(),
                selectedItemIndexWithDirection = selectedItemIndex,
                positionState = positionState,
            )
            NavBar(
                state,
                navBarViewModel::onViewInteraction,
                positionState,
                selectedItemIndex,
                focusRequesters,
                modifier,
            )

            // Keyed on focusRequesters, so both collectors restart with the new list whenever the
            // items change.
            LaunchedEffect(focusRequesters) {
                // Moves focus to the item selected by the view model.
                launch {
                    // Each selection emission requests focus on that index unless runFocusOnFr()
                    // returns true. An index beyond the list, such as 5 with 3 items, is ignored
                    // through getOrNull.
                    navBarViewModel.selectedItemIndex.collect { data ->
                        if (!navBarViewModel.runFocusOnFr()) {
                            focusRequesters.getOrNull(data.index)?.requestFocus()
                        }
                    }
                }

                // Restores focus to the selected item when the parent view gains focus.
                launch {
                    // Each time the parent view gains focus, focus returns to the currently
                    // selected item. The first gain is skipped, so the initial load does not pull
                    // focus into the bar.
                    navBarViewModel.parentViewHasFocus.collect { hasFocus ->
                        if (hasFocus) {
                            if (initialFocus.value) {
                                // Do not restore the focus on the nav bar on the first load
                                initialFocus.value = false
                            } else if (!navBarViewModel.runFocusOnFr()) {
                                // Reads the collected selection state at the moment focus arrives
                                // rather than the index from when the effect started.
                                focusRequesters
                                    .getOrNull(selectedItemIndex.value.index)?.requestFocus()
                            }
                        }
                    }
                }
            }
            // Composition locals can only be read during composition, so the lifecycle and view
            // are captured here for the effect below.
            val lifecycle = LocalLifecycleOwner.current.lifecycle
            val view = LocalView.current

            // Starts once per entry into the Success branch. flowWithLifecycle stops collecting
            // when the lifecycle drops below RESUMED and restarts on resume.
            LaunchedEffect(Unit) {
                navBarViewModel.viewCommand
                    .flowWithLifecycle(
                        lifecycle = lifecycle,
                        minActiveState = Lifecycle.State.RESUMED,
                    )
                    .collect {
                        when (it) {
                            NavBarViewCommand.PlayMovementSound -> {
                                // Plays the platform click through the hosting view whenever the
                                // view model asks for a movement sound.
                                view.playSoundEffect(SoundEffectConstants.CLICK)
                            }
                        }
                    }
            }

            // Tells the view model the bar is loaded, once each time the Success branch enters
            // composition.
            LaunchedEffect(Unit) {
                navBarViewModel.onViewInteraction(NavBarViewInteraction.NavBarLoaded)
            }
        }
        else -> {}
    }
}

/**
 * Fixed-height row with a 52dp start padding; calculateSpotlightAnimationConfig assumes the same
 * value, so the two must change together.
 */
@Composable
fun NavBarRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
            .offset(y = 2.dp)
            .padding(start = 52.dp, end = 56.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
        verticalAlignment = Alignment.Top,
        content = content,
    )
}

/**
 * Dispatches on the model subtype to the matching row layout, passing the items together with
 * their requesters, selection and spotlight updater. A subtype not listed here renders no row.
 */
@Composable
fun NavBarRowContent(
    navBarModel: NavBarModel,
    itemFocusRequesters: LauncherList<FocusRequester>,
    selectedItemIndexWithDirection: State<SelectedItemIndexWithDirection>,
    spotLightConfigUpdater: (NavBarItemPosition) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (navBarModel) {
        is NavBarModel.StartConstrainedNavBarItems -> {
            NavBarRowWithStartConstrainedItems(
                navBarModel.items,
                itemFocusRequesters,
                selectedItemIndexWithDirection,
                spotLightConfigUpdater,
                modifier,
            )
        }
        is NavBarModel.StartConstrainedNavBarItemsWithEndConstrainedBranding -> {
            NavBarRowWithStartConstrainedItemsAndEndConstrainedBranding(
                navBarModel.items,
                navBarModel.brandingItem,
                itemFocusRequesters,
                selectedItemIndexWithDirection,
                spotLightConfigUpdater,
                modifier,
            )
        }
        is NavBarModel.StartAndEndConstrainedNavBarItems -> {
            // splitIndex is passed through to the layout, which divides the items between the
            // start-aligned and end-aligned groups.
            NavBarRowWithStartAndEndConstrainedItems(
                navBarModel.items,
                navBarModel.splitIndex,
                itemFocusRequesters,
                selectedItemIndexWithDirection,
                spotLightConfigUpdater,
                modifier,
            )
        }
        is NavBarModel.EndConstrainedNavBarItemsWithStartConstrainedBranding -> {
            NavBarRowWithEndConstrainedItemsAndStartConstrainedBranding(
                navBarModel.items,
                navBarModel.brandingItem,
                itemFocusRequesters,
                selectedItemIndexWithDirection,
                spotLightConfigUpdater,
                modifier,
            )
        }
        else -> {}
    }
}

/**
 * Returns the spotlight's center X for an item, offset by the row's 52dp start padding.
 */
private fun calculateSpotlightAnimationConfig(
    startX: Float,
    width: Float,
    density: Density,
): SpotlightPositionConfig {
    // Must equal NavBarRow's start padding, because startX is measured inside the padded row while
    // the spotlight is placed relative to the whole bar.
    val paddingWest = with(density) {
        52.dp.toPx()
    }
    // The center is padding plus item start plus half the width. At density 2 with startX 40 and
    // width 120, this gives 104 + 40 + 60 = 204 px.
    val x = paddingWest + startX + (width * 0.5f)
    return SpotlightPositionConfig(x)
}

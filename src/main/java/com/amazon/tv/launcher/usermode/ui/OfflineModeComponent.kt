/*
 * Offline mode UI for the launcher. It shows a message and a network settings button that report
 * appearance, focus and clicks to OfflineModeViewModel as view interactions. It also shows an On
 * Now row built from the view model's home On Now flow, drawn with a grid transition held at
 * Bloomed and with far-field turned off. offlineBrowseTransition maps the grid's expand state to
 * HIDDEN or SHORT and sets the navbar to match. offlineMessageAlpha turns that transition into an
 * opacity for the message.
 */
package com.amazon.tv.launcher.usermode.ui

import android.content.Context
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.firecard.card.CardTarget
import com.amazon.tv.analytics.Props
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.SecondaryTextButton
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstants
import com.amazon.tv.launcher.featuredrotator.domain.FRUiConstantsProvider
import com.amazon.tv.launcher.featuredrotator.ui.FRComponentConstants
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.RowAdManagerProps
import com.amazon.tv.launcher.grid.model.RowAnalyticsProps
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.launcher.grid.ui.GridState
import com.amazon.tv.launcher.grid.ui.GridViewContext
import com.amazon.tv.launcher.grid.ui.headerBloomAlpha
import com.amazon.tv.launcher.grid.ui.headerBloomHeight
import com.amazon.tv.launcher.grid.ui.headerTextOffset
import com.amazon.tv.launcher.grid.viewmodel.GridExpandState
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState
import com.amazon.tv.launcher.navigation.ui.NavbarAnimatableState
import com.amazon.tv.launcher.settings.ui.BurtonCharcoalTextStyle
import com.amazon.tv.launcher.usermode.viewmodel.OfflineModeViewModel
import com.amazon.tv.leanback.metadata.ListType

/**
 * Wraps SecondaryTextButton and keeps focus in local state, because the button reads focus only
 * through hasFocusProvider and not from the modifier.
 */
@Composable
fun OfflineModeButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
    onFocus: () -> Unit = {},
) {
    var isFocused by remember { mutableStateOf(false) }
    SecondaryTextButton(modifier =
    modifier.onFocusChanged {
        // Runs only when the new focus state is focused, so onFocus fires each time the button
        // gains focus and never when it loses it.
        if(it.isFocused) onFocus()
        // Writing this state makes hasFocusProvider return the new value, so the button can
        // restyle on the next read.
        isFocused = it.isFocused
    },
        onClick = onClick,
        textProvider = {text},
        hasFocusProvider = {isFocused},)
}

/**
 * Entry point that turns the view model into a plain interaction callback, so OfflineModeScreen
 * only sees OfflineModeViewInteraction values.
 */
@Composable
fun OfflineModeComponent(
    modifier: Modifier = Modifier,
    viewModel: OfflineModeViewModel,
    focusRequester: FocusRequester
) {
    OfflineModeScreen( modifier = modifier,
        viewInteractionHandler = { viewModel.onViewInteraction(it) },
        requester = focusRequester
    )
}

/**
 * Header and subtext stacked at the top left, with fixed widths that set where the strings wrap.
 */
@Composable
fun OfflineModeMessage() {
    Column (
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(id = R.string.offline_mode_header),
            color = BurtonColors.GRAY_50,
            modifier = Modifier.width(384.dp),
            style = BurtonCharcoalTextStyle.Header3Regular.textStyle,
        )
        Spacer(modifier = Modifier.height(6.dp))
        Text(
            text = stringResource(id = R.string.offline_mode_sub_text),
            color = BurtonColors.GRAY_200,
            modifier = Modifier.width(385.5.dp),
            style = BurtonCharcoalTextStyle.SubtitleRegular.textStyle,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}

@Composable
private fun OfflineModeScreen(
    modifier: Modifier = Modifier,
    viewInteractionHandler: (OfflineModeViewModel.OfflineModeViewInteraction) -> Unit = {},
    requester: FocusRequester
) {
    // Keyed on Unit, so NetworkSettingsScreenAppeared is sent once each time the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewInteractionHandler(OfflineModeViewModel.OfflineModeViewInteraction.NetworkSettingsScreenAppeared)
    }
    Column(
        modifier = modifier
            .testTag("OfflineModeScreen")
            .padding(start = 52.dp, top = 64.5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment =  Alignment.Start
    ) {
        OfflineModeMessage()
        // The caller's FocusRequester is attached here, so requesting focus on it lands on the
        // network settings button.
        OfflineModeButton(
            modifier = Modifier.testTag("Network Settings Button").focusRequester(requester),
            text = stringResource(id = R.string.network_settings_button_text),
            onClick = { viewInteractionHandler(OfflineModeViewModel.OfflineModeViewInteraction.NetworkSettingsButtonClicked) },
            onFocus = { viewInteractionHandler(OfflineModeViewModel.OfflineModeViewInteraction.NetworkSettingsButtonFocused)}
        )
    }
}

/**
 * On Now row shown in offline mode.
 */
@Composable
fun BoxScope.OfflineOnNowRowComponent(
    viewModel: OfflineModeViewModel,
    isCraft: Boolean,
    upFocusRequester: FocusRequester,
    uiConstantsProvider: FRUiConstantsProvider
) {
    // Nothing here changes the target state, so the transition stays at Bloomed and the header
    // height, alpha and offset stay at their bloomed values.
    val gridTransitionState = remember { MutableTransitionState<GridState>(GridState.Bloomed) }
    val gridTransition = rememberTransition(gridTransitionState)
    // Offline mode never shows the far-field grid.
    val isFarField = remember { mutableStateOf(false) }
    val height = gridTransition.headerBloomHeight()
    val alpha = gridTransition.headerBloomAlpha()
    val offset = gridTransition.headerTextOffset()
    // Keyed on gridTransition, so the height, alpha and offset State objects captured on first
    // creation are reused while that transition lives.
    val gridViewContext = remember(gridTransition) { GridViewContext(
        farFieldState = isFarField,
        gridTransition = gridTransition,
        headerBloomHeightState = height,
        headerBloomAlphaState = alpha,
        headerBloomOffsetState = offset
    ) }

    // Prefetches up to 6 items beyond what is visible in the row's list.
    val prefetchStrategy = remember { LazyListPrefetchStrategy(6) }
    val listState  = rememberLazyListState(prefetchStrategy = prefetchStrategy)

    val onNowServerItems by viewModel.homeOnNowFlow.collectAsStateWithLifecycle()
    // Returns before any of the remembers below run, so nothing is drawn while the flow's list is
    // empty. The metadata, paging and row are first created once the list has items.
    if (onNowServerItems.isEmpty()) { return }


    val context = (LocalContext.current as Context)
    // Has no keys, so the header string, the TileType built from isCraft and the ad props are
    // fixed when first created. The hashCode() here is the BoxScope receiver's hash.
    val rowMetadata = remember {
        Row.RowMetadata(
            key = "OfflineOnNowRef",
            itemSource = Row.RowMetadata.ItemSource.CDA(CardTarget.TARGET_HOME_ON_NOW),
            rowHeaderText = context.getString(R.string.frozen_grid_on_now_header),
            adManagerProps = RowAdManagerProps(hashCode(), ListType.LIST_ROW),
            analyticsProps = RowAnalyticsProps(analyticElementName = "Carousel", Props()),
            rowConstructionContext = Row.RowConstructionContext("OfflineOnNowRef", TileType.Common(isCraft))
        )
    }

    // Keyed on the item list, so each new emission from homeOnNowFlow builds a new paged list and,
    // through the key below, a new Row.
    val pagedTiles = remember(onNowServerItems) { PagedSnapshotList(
        0,
        0,
        onNowServerItems,
        { })
    }

    // Read once from the provider using the IconTab treatment. Later updates from the provider are
    // not picked up here.
    val uiConstants: FRUiConstants = remember { uiConstantsProvider.getLatest(FRComponentConstants.BurtonUiTreatment.IconTab) }
    // Rebuilt whenever the metadata or the paged tiles change, which in practice means on each new
    // list of On Now items.
    val row = remember(rowMetadata, pagedTiles) {
        Row(
            rowMetadata = rowMetadata,
            items = pagedTiles
        )
    }

    // A fixed 300dp-high list, centred at the top of the box and moved down by the short safe zone
    // end. This places the row below the offline message area.
    LazyColumn(
        modifier = Modifier.align(Alignment.TopCenter)
            .height(300.dp)
            .offset(y = uiConstants.shortSafeZone1EndDp.dp)
            // Focus leaving the row goes to the up focus requester
            .focusProperties { exit = { upFocusRequester } },
    ) {
        // The LazyColumn holds a single item. Horizontal scrolling belongs to the row, which
        // receives listState and the shared gridViewContext.
        item {
            OfflineOnNowRowItem(viewModel, row, gridViewContext, listState, isCraft)
        }
    }
}

/**
 * Maps the grid's expand state to a show or hide state for offline browse and sets the navbar to
 * match. EXPANDED gives HIDDEN with the navbar hidden, and any other state gives SHORT with the
 * navbar visible.
 */
@Composable
fun offlineBrowseTransition(
    gridPositionState: State<GridPositionState>,
    navbarAnimatableState: NavbarAnimatableState
): Transition<ExpandState> {
    // Reading the State during composition makes this composable recompose whenever the grid
    // position changes. On each of those recompositions, setNavbarState is called again.
    val expandState = gridPositionState.value.expandState
    return updateTransition(
        targetState = when (expandState) {
            GridExpandState.EXPANDED -> {
                navbarAnimatableState.setNavbarState(NavbarAnimatableState.NavBarAnimatedState.HIDDEN)
                ExpandState.HIDDEN
            }
            else -> {
                navbarAnimatableState.setNavbarState(NavbarAnimatableState.NavBarAnimatedState.VISIBLE)
                ExpandState.SHORT
            }
        },
        label = "offlineBrowseTransition"
    )
}

/**
 * Opacity for the offline message: 0 when HIDDEN and 1 for any other state, animated with
 * animateFloat's default spec whenever the target changes.
 */
@Composable
fun Transition<ExpandState>.offlineMessageAlpha(): State<Float> = animateFloat(
    label = "OfflineMessageAlpha"
) { if (it == ExpandState.HIDDEN) 0f else 1f }

/*
 * Shows a screen with a message, a retry button and, when the view model supplies tiles, a
 * horizontal row of small tile cards. PageUnavailableModeComponent collects the view model's row
 * and retry-button flows as lifecycle-aware state and hands them, along with its interaction
 * callback, to PageUnavailableModeScreen. The screen sends every event back through that single
 * callback: its own appearance, retry clicks and focus, an empty row, and tile clicks, focus and
 * appearance. YacRow remembers the last focused tile and scrolls back to it whenever the row
 * regains focus, and it enlarges whichever tile is focused.
 */
package com.amazon.tv.launcher.usermode.ui

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.grid.ui.SmallTileCard
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel.PageUnavailableModeViewInteraction
import com.amazon.tv.launcher.usermode.viewmodel.PageUnavailableModeViewModel.RetryButtonState

@Composable
fun PageUnavailableModeComponent(
    viewModel: PageUnavailableModeViewModel,
    modifier: Modifier = Modifier,
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen stops taking new values in the background and picks up the latest one when it
    // resumes.
    PageUnavailableModeScreen(
        modifier = modifier,
        yacRowState = viewModel.yacRowData.collectAsStateWithLifecycle(),
        retryButtonState = viewModel.retryButtonState.collectAsStateWithLifecycle(),
        viewInteractionHandler = viewModel::onViewInteraction,
    )
}

@Composable
fun PageUnavailableModeScreen(
    modifier: Modifier = Modifier,
    yacRowState: State<YacRowState>,
    retryButtonState: State<RetryButtonState>,
    viewInteractionHandler: (PageUnavailableModeViewInteraction) -> Unit = {},
    painter: Painter? = null,
) {
    // Keyed on Unit, this runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewInteractionHandler(PageUnavailableModeViewInteraction.RetryScreenAppeared)
    }
    val context = LocalContext.current
    // The label is rebuilt only when the state value or context changes. For example, Disabled
    // with remainingSeconds 5 formats 5 into the seconds string, while Enabled uses the plain
    // retry text.
    val retryButtonLabel = remember(retryButtonState.value, context) {
        when (val currentState = retryButtonState.value) {
            is RetryButtonState.Disabled -> context.getString(R.string.retry_button_text_with_seconds, currentState.remainingSeconds)
            RetryButtonState.Enabled -> context.getString(R.string.retry_button_text)
        }
    }
    Column(
        modifier = modifier
            .testTag("PageUnavailableModeScreen")
            .padding(start = 42.dp, top = 64.5.dp, end = 52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The extra 10dp start padding lines the message and button up with the tile row, whose
        // content also starts 10dp in.
        Column(
            modifier = modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OfflineModeMessage()
            OfflineModeButton(
                modifier = Modifier.testTag("RetryButton"),
                text = retryButtonLabel,
                onClick = { viewInteractionHandler(PageUnavailableModeViewInteraction.RetryButtonClicked) },
                onFocus = { viewInteractionHandler(PageUnavailableModeViewInteraction.RetryButtonFocused) },
            )
        }

        // Any state other than Success draws nothing below the retry button.
        when (val currentState = yacRowState.value) {
            is YacRowState.Success -> {
                val yac = currentState.yacRowModel
                // An empty result reports NoYacItems instead of drawing a spacer and an empty row.
                if (yac.items.isEmpty()) {
                    // This runs from an effect keyed on the loaded row, so it fires once per empty
                    // result rather than on every recomposition.
                    LaunchedEffect(yac) {
                        viewInteractionHandler(PageUnavailableModeViewInteraction.NoYacItems)
                    }
                } else {
                    Spacer(modifier = Modifier.height(32.dp))
                    // The click handler also passes the composition's context along with the
                    // tile's action.
                    YacRow(
                        list = yac.items,
                        modifier = Modifier.testTag("YacRow"),
                        onClick = { navAction ->
                            viewInteractionHandler(PageUnavailableModeViewInteraction.YacItemClicked(navAction, context))
                        },
                        onFocus = { card ->
                            viewInteractionHandler(PageUnavailableModeViewInteraction.YacItemFocused(card))
                        },
                        onAppear = { card ->
                            viewInteractionHandler(PageUnavailableModeViewInteraction.YacItemAppeared(card))
                        },
                        painter = painter,
                    )
                }
            }

            else -> {}
        }
    }
}

@Composable
private fun YacRow(
    list: LauncherList<GridItem.Tile>,
    modifier: Modifier = Modifier,
    onClick: (navAction: LegacyAction) -> Unit = {},
    onFocus: (card: ItemCard) -> Unit = {},
    onAppear: (card: ItemCard) -> Unit = {},
    painter: Painter? = null,
) {
    // These values use rememberSaveable, so the focus flag and last focused index survive
    // recreation, and a restored row scrolls back to the same tile.
    val usageHint = stringResource(id = R.string.app_rows_content_description)
    var hasFocus by rememberSaveable { mutableStateOf(false) }
    val listState = rememberLazyListState()
    var focusedItemIndex by rememberSaveable { mutableStateOf(0) }
    // Keep the last focused item in view while the row holds focus
    LaunchedEffect(focusedItemIndex, hasFocus) {
        // scrollToItem jumps without animation and puts the item at the leading edge. If index 3
        // gains focus, tile 3 moves to the start of the row.
        if (hasFocus) {
            listState.scrollToItem(focusedItemIndex)
        }
    }
    // The 1000dp end padding leaves room past the last tile, so scrollToItem can bring even the
    // final tiles to the leading edge.
    LazyRow(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // This reports one row with list.size columns to accessibility services, which
                // then treat the row as a single-row collection.
                this.collectionInfo = CollectionInfo(1, list.size)
                contentDescription = usageHint
            }
            .fillMaxWidth()
            .focusGroup()
            .onFocusChanged { hasFocus = it.hasFocus },
        state = listState,
        contentPadding = PaddingValues(start = 10.dp, end = 1000.dp),
        reverseLayout = false,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // LazyRow keys must be unique, so each tile's imageUrl must differ from every other
        // tile's. The key also ties each tile's saved isFocused state to that item when the list
        // changes.
        itemsIndexed(
            items = list,
            key = { _, item -> item.imageUrl },
        ) { index, item ->
            var isFocused by rememberSaveable { mutableStateOf(false) }
            // onFocus fires only when the tile's legacyObject is an ItemCard, but focusedItemIndex
            // updates for every tile that gains focus.
            SmallTileCard(
                gridItem = item,
                modifier = Modifier
                    .onFocusChanged { focusState ->
                        if (focusState.isFocused) {
                            (item.legacyObject as? ItemCard)?.let { card ->
                                onFocus(card)
                            }
                            // The index records only the item that gained focus.
                            focusedItemIndex = index
                        }
                        // This is set on both gain and loss of focus, so a tile shrinks back as
                        // soon as focus leaves it.
                        isFocused = focusState.isFocused
                    }
                    .zIndex(if (isFocused) 1f else 0f)
                    .graphicsLayer {
                        // A focused tile is drawn at 120% size, and its zIndex of 1 draws it over
                        // neighbours that sit only 4dp away.
                        scaleX = if (isFocused) 1.20f else 1.0f
                        scaleY = if (isFocused) 1.20f else 1.0f
                    },
                painter = painter,
                clickActionHandler = onClick,
            )
            // Lazy items are disposed when they scroll out of view and composed again when they
            // return, so onAppear can fire more than once for the same card.
            LaunchedEffect(Unit) {
                (item.legacyObject as? ItemCard)?.let { card ->
                    onAppear(card)
                }
            }
        }
    }
}

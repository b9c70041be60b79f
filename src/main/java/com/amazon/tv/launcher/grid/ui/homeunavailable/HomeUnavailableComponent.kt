/*
 * Composables for the home-unavailable screen, which shows an optional row of tiles above a title,
 * a subtitle and one action button. HomeUnavailableComponent collects position and row state from
 * the view model and slides the whole grid vertically through a graphics layer. It turns tile
 * clicks and the retry, restart and help buttons into ViewInteraction events emitted back to the
 * view model. HomeUnavailableGrid chooses the texts, button label, width and handler from
 * hnaTreatment and the retry/restart clicked flags. It passes them to one of two helpers that
 * build the same title-subtitle-button column at different sizes, while YacRow lays the tiles out
 * in a lazy row with collection semantics.
 */
package com.amazon.tv.launcher.grid.ui.homeunavailable

import android.graphics.Typeface
import android.util.Log
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.common.ui.ButtonSpecs
import com.amazon.tv.launcher.common.ui.ErrorButton
import com.amazon.tv.launcher.common.ui.toSp
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.viewmodel.YacRowState

@Composable
fun HomeUnavailableComponent(
    viewModel: HomeUnavailableViewModel,
    parentFocusRequester: FocusRequester,
    hnaTreatment: Boolean,
    modifier: Modifier = Modifier
) {

    // Remembered so the same requester survives recomposition; the focus effect below uses it to
    // move focus from the outer focusable node into the focus group.
    val componentFocusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // The interaction source is shared with the focusable modifier, so this flips to true when
    // that node gains focus and keys the LaunchedEffect.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Collected with the lifecycle, so collection pauses while the lifecycle is below STARTED.
    val positionState by viewModel.positionState
        .collectAsStateWithLifecycle()

    // The transition turns the position state into an animated vertical offset in Dp; it is read
    // only inside graphicsLayer.
    val yOffsetComputedValue by (homeUnavailablePositionTransition(positionState)).yOffset()

    // Kept as a State object rather than a delegated value so HomeUnavailableGrid reads .value
    // itself and the read happens inside its Column.
    val yacRowState = viewModel.yacRowData
        .collectAsStateWithLifecycle()

    // Both flags are read on each composition and decide which texts and button
    // HomeUnavailableGrid shows when hnaTreatment is true.
    val errorRetryClicked = viewModel.getRetryClickedJ2()
    val errorRestartClicked = viewModel.getRestartClickedJ2()

    // Modifier order matters: parentFocusRequester sits before focusable so the parent can focus
    // this node, and componentFocusRequester sits before focusGroup so a request on it targets the
    // group and lets focus pass to a child.
    HomeUnavailableGrid(
        yacRowState = yacRowState,
        modifier = modifier
            .fillMaxWidth()
            .focusRequester(parentFocusRequester)
            .focusable(interactionSource = interactionSource)
            .focusRequester(componentFocusRequester)
            .focusGroup()
            .graphicsLayer {
                // Reading the offset inside the graphicsLayer block means offset changes only
                // redraw the layer instead of recomposing or relaying out the grid.
                translationY = yOffsetComputedValue.toPx()
            },
        clickActionHandler = { clickAction: ClickAction ->
            if (clickAction is LegacyAction) {
                val tag = HomeUnavailableConstants.TAG
                // The check keeps the log string from being built unless debug logging is on for
                // this tag.
                if (Logger.isLogEnabled(tag, Log.DEBUG)) {
                    Log.d(tag, "Handling clickAction $clickAction")
                }
                viewModel.emitViewInteraction(ViewInteraction.HandleClickAction(clickAction))
            }
        },
        retryActionHandler = {
            val tag = HomeUnavailableConstants.TAG
            if (Logger.isLogEnabled(tag, Log.DEBUG)) {
                Log.d(tag, "Handling retryAction")
            }
            viewModel.emitViewInteraction(ViewInteraction.HandleRetryAction)
        },
        restartActionHandler = {
            val tag = HomeUnavailableConstants.TAG
            if (Logger.isLogEnabled(tag, Log.DEBUG)) {
                Log.d(tag, "Handling restartAction")
            }
            viewModel.emitViewInteraction(ViewInteraction.HandleRestartAction)
        },
        helpActionHandler = {
            val tag = HomeUnavailableConstants.TAG
            if (Logger.isLogEnabled(tag, Log.DEBUG)) {
                Log.d(tag, "Handling helpActionHandler")
            }
            viewModel.emitViewInteraction(ViewInteraction.HandleHelpAction)
        },
        hnaTreatment = hnaTreatment,
        retryClicked = errorRetryClicked,
        restartClicked = errorRestartClicked
    )

    /*
     * Whenever the view gains focus, delegate focus to one of its children. The YacRow
     * state is also a key so that the effect is rerun whenever the YacRow changes.
     */
    LaunchedEffect(isFocused, yacRowState.value) {
        // Losing focus also reruns the effect, but then it does nothing.
        if (isFocused) {
            val tag = HomeUnavailableConstants.TAG
            if (Logger.isLogEnabled(tag, Log.INFO)) {
                Log.i(tag, "HomeUnavailableComponent isFocused, delegating focus to grid")
            }
            componentFocusRequester.requestFocus()
        }
    }
}

@Composable
fun HomeUnavailableGrid(
    yacRowState: State<YacRowState>,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    clickActionHandler: (clickAction: ClickAction) -> Unit,
    retryActionHandler: () -> Unit,
    restartActionHandler: () -> Unit,
    helpActionHandler: () -> Unit,
    hnaTreatment: Boolean,
    retryClicked: Boolean,
    restartClicked: Boolean
) {

    // Build the grid
    Column(
        modifier = modifier
            .testTag("HomeUnavailableGridColumn"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this Column recomposes when the row state changes, because the value is read here.
        val yacRowModelState = yacRowState.value
        // Loading, failure and an empty Success all skip both the row and its spacer, so the texts
        // move up to the top of the column.
        if (yacRowModelState is YacRowState.Success && yacRowModelState.yacRowModel.items.isNotEmpty()) {
            val yacRow = yacRowModelState.yacRowModel
            YacRow(
                items = yacRow.items,
                painter = painter,
                clickAction = clickActionHandler
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        // Restart wins over retry when both flags are true, giving a three-step path: nothing
        // clicked shows retry texts with a 120-wide retry button; after retry, help texts with a
        // 93-wide close button calling restartActionHandler; after restart, restart texts with a
        // 68-wide help button calling helpActionHandler.
        if (hnaTreatment) {
            // Declared without values so each branch must assign all five exactly once; Kotlin's
            // definite-assignment check rejects a branch that misses one.
            val btnWidth: Int
            val buttonStrId: Int
            val titleStrId: Int
            val subTitleStrId: Int
            val buttonAction: () -> Unit

            if (restartClicked) {
                titleStrId = R.string.hna_t2_restart_title
                subTitleStrId = R.string.hna_t2_restart_subtitle
                buttonStrId = R.string.help
                // The button width follows the label it holds. This value, 93 and 120 are passed
                // on as btnErrorWidth.
                btnWidth = 68
                // Wrapped in a lambda so the handler runs only when the button is clicked.
                buttonAction = { helpActionHandler() }
            } else if (retryClicked) {
                titleStrId = R.string.hna_t2_help_title
                subTitleStrId = R.string.hna_t2_help_subtitle
                buttonStrId = R.string.close
                btnWidth = 93
                buttonAction = { restartActionHandler() }
            } else {
                titleStrId = R.string.hna_t2_retry_title
                subTitleStrId = R.string.hna_t2_retry_subtitle
                buttonStrId = R.string.retry
                btnWidth = 120
                buttonAction = { retryActionHandler() }
            }
            // The arguments are positional and must follow the helper's parameter order: onClick,
            // title, subtitle, button label, hnaTreatment, then width.
            HomeUnavailableGridT1Helper(
                buttonAction,
                titleStrId,
                subTitleStrId, buttonStrId, hnaTreatment, btnWidth
            )
        } else {
            // Without the treatment there is one fixed state: retry texts and a retry button, with
            // the width fixed at 162 inside the helper.
            HomeUnavailableGridControlHelper(
                onClick = { retryActionHandler() },
                titleStringId = R.string.home_unavailable_title,
                subtitleStringId = R.string.home_unavailable_subtitle,
                buttonStringId = R.string.retry,
                hnaTreatment = hnaTreatment
            )
        }
    }
}

@Composable
fun HomeUnavailableGridControlHelper(
    onClick: () -> Unit,
    titleStringId: Int,
    subtitleStringId: Int,
    buttonStringId: Int,
    hnaTreatment: Boolean
) {
    // The typeface family name comes from a string resource, and the Typeface is created again on
    // every composition.
    val titleFontTypeface = Typeface.create(stringResource(R.string.font_XL_MN), Typeface.NORMAL)
    val titleFontFamily = FontFamily(titleFontTypeface)
    val title = stringResource(titleStringId)
    val subTitle = stringResource(subtitleStringId)
    // Joins title and subtitle into one string that becomes the button's content description, so
    // focusing the button reads both texts.
    val usageHint = "\n" + "        $title. $subTitle\n        "

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The font size comes from a dimension resource converted to sp with the current density.
        Text(
            text = title,
            fontSize = with(LocalDensity.current) { dimensionResource(id = R.dimen.font_xl).toSp() },
            textAlign = TextAlign.Center,
            color = HomeUnavailableConstants.TITLE_TEXT_COLOR,
            modifier = Modifier
                .focusable(false)
                .height(dimensionResource(id = R.dimen.hna_t1_ctrl_title_height))
                .width(dimensionResource(id = R.dimen.hna_t1_ctrl_title_width))
                .testTag("HomeUnavailableTitle")
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = subTitle,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            color = HomeUnavailableConstants.SUBTITLE_TEXT_COLOR,
            modifier = Modifier
                .focusable(false)
                .width(dimensionResource(id = R.dimen.hna_t1_ctrl_title_width))
                .testTag("HomeUnavailableSubTitle")
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The button width is fixed here, unlike the T1 helper, where the caller passes it in.
        ErrorButton(
            onClick,
            Modifier
                .semantics(mergeDescendants = true) {
                    // Exposes the test tag as a resource id so UI Automator-style tests can find
                    // the button.
                    testTagsAsResourceId = true
                    contentDescription = usageHint
                }
                .testTag("HomeUnavailableErrorBtn"),
            hnaTreatment = hnaTreatment,
            btnErrorWidth = 162,
        ) {
            Text(
                text = stringResource(buttonStringId),
                fontSize = ButtonSpecs.BTN_TEXT_SIZE,
                fontFamily = titleFontFamily
            )
        }
    }
}

@Composable
fun HomeUnavailableGridT1Helper(
    onClick: () -> Unit,
    titleStringId: Int,
    subtitleStringId: Int,
    buttonStringId: Int,
    hnaTreatment: Boolean,
    btnWidth: Int
) {
    // Same layout as the control helper but with a different font resource, fixed sp sizes,
    // constant-based dimensions and larger spacing.
    val titleFontTypeface = Typeface.create(stringResource(R.string.font_L_MN), Typeface.NORMAL)
    val titleFontFamily = FontFamily(titleFontTypeface)
    val title = stringResource(titleStringId)
    val subTitle = stringResource(subtitleStringId)

    val usageHint = "\n" + "        $title. $subTitle\n        "

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Height and width come from constants, so long titles stay inside a fixed box rather than
        // resizing the column.
        Text(
            text = title,
            fontSize = 24.sp,
            textAlign = TextAlign.Center,
            color = HomeUnavailableConstants.TITLE_TEXT_COLOR,
            modifier = Modifier
                .focusable(false)
                .height(HomeUnavailableConstants.TITLE_TEXT_HEIGHT)
                .width(HomeUnavailableConstants.TITLE_TEXT_WIDTH)
                .testTag("HomeUnavailableTitle")
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The subtitle also gets a fixed height here, unlike the control helper, where only its
        // width is fixed.
        Text(
            text = subTitle,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            color = HomeUnavailableConstants.SUBTITLE_TEXT_COLOR,
            modifier = Modifier
                .focusable(false)
                .height(HomeUnavailableConstants.SUBTITLE_TEXT_HEIGHT)
                .width(HomeUnavailableConstants.TITLE_TEXT_WIDTH)
                .testTag("HomeUnavailableSubTitle")
        )
        Spacer(modifier = Modifier.height(24.dp))
        // Content description and test tags match the control helper, so tests and accessibility
        // see the same node in both layouts.
        ErrorButton(
            onClick,
            Modifier
                .semantics(mergeDescendants = true) {
                    testTagsAsResourceId = true
                    contentDescription = usageHint
                }
                .testTag("HomeUnavailableErrorBtn"),
            hnaTreatment = hnaTreatment,
            btnErrorWidth = btnWidth,
        ) {
            Text(
                text = stringResource(buttonStringId),
                fontSize = ButtonSpecs.BTN_TEXT_SIZE,
                fontFamily = titleFontFamily
            )
        }
    }
}


@Composable
fun YacRow(
    items: LauncherList<GridItem.Tile>,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    clickAction: (ClickAction) -> Unit = {},
) {
    // A single hint string describes the whole row to accessibility services.
    val usageHint = stringResource(id = R.string.hna_grid_usage_hint)
    // Read once here and handed to every item, so all tiles share the same interaction handler
    // from the composition.
    val interactionHandler = LocalViewInteractionHandler.current

    LazyRow(
        modifier = modifier
            .semantics {
                // A single row whose column count is the item count.
                collectionInfo = CollectionInfo(
                    rowCount = 1,
                    columnCount = items.size
                )
                contentDescription = usageHint
            }
            .fillMaxWidth()
            .focusGroup()
            .testTag("YacRow"),
        contentPadding = PaddingValues(start = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The key function gives each tile a stable identity, so item state can follow a tile when
        // the list changes. YacRowItemContent returns a function that is then invoked with the
        // item scope and index.
        items(
            count = items.size,
            key = YacRowItemKey(YacRowKeyFunction, items),
            contentType = YacRowItemContentType(items),
        ) { index ->
            YacRowItemContent(items, painter, clickAction, interactionHandler)(this, index)
        }
    }
}

/*
 * Builds the launcher's content grid in Compose: a vertical LazyColumn of horizontally scrolling
 * rows, each with a header that animates between a bloomed and a wilted GridState. GridComponent
 * collects position, visibility and filter-pill flows from GridViewModel. It turns focus changes
 * into bloom or wilt targets and key events into far-field commands, and it hosts LauncherGrid.
 * LauncherGrid picks a loading, empty or loaded view from GridData; the loaded view samples layout
 * every 150 ms to report visible rows and tiles, and it collects view commands. GridViewContext is
 * the shared state that carries wilt permission, the far-field flag and the header animation
 * states to every row and header.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.util.lerp
import com.amazon.tv.launcher.grid.model.TileType
import kotlin.math.max
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.PillListData
import com.amazon.tv.launcher.grid.viewmodel.FarFieldKeyEventCommand
import com.amazon.tv.launcher.grid.viewmodel.GridPosition
import com.amazon.tv.launcher.grid.viewmodel.GridViewModel
import com.amazon.tv.launcher.grid.viewmodel.GridVisibilityState
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.images.cache.FocusInScreen
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.derivedStateOf
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.layout.DebounceBasedOnScroll
import com.amazon.tv.launcher.navbar.ui.common.LauncherList
import com.amazon.tv.launcher.navbar.ui.common.emptyLauncherList
import com.amazon.tv.launcher.navbar.ui.common.launcherList
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import com.amazon.tv.launcher.grid.ui.layout.PivotOffset
import com.amazon.tv.launcher.yac.YacPeekRowManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.runningReduce
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.ui.GridItem as GridItemContent
import com.amazon.tv.launcher.grid.viewmodel.IGridViewModel
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.amazon.tv.launcher.common.ui.LocalFocusChangePassThrough
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.sample
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.text.style.TextAlign
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemInfo
import com.amazon.tv.launcher.grid.viewmodel.VisibleItemsSnapshot
import com.amazon.tv.launcher.grid.viewmodel.VisibleRowInfo
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.ExperimentalTransitionApi
import androidx.compose.animation.core.createChildTransition
import androidx.compose.runtime.MutableState
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.TileMode
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.launcher.images.cache.Position
import com.amazon.tv.launcher.images.cache.TileCacheStrategyHelper
import com.amazon.tv.launcher.grid.ui.GridConstants.SCROLL_SPEED_HORIZONTAL_OVERRIDE
import com.amazon.tv.launcher.grid.ui.GridConstants.SCROLL_SPEED_VERTICAL_OVERRIDE
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_CENTER_COLOR
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_EDGE_COLOR
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_HEIGHT
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_START_MARGIN
import com.amazon.tv.launcher.grid.ui.GridConstants.SPOTLIGHT_WIDTH
import android.util.Log
import android.view.SoundEffectConstants
import android.view.View
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalView
import com.amazon.tv.launcher.common.Logger

// Lays out a header above its content. The height adds the bloom height and, unless crafted,
// an extra offset of up to 10px that grows with the content height.
@Composable
fun BloomingHeader(
    gridViewContext: GridViewContext,
    modifier: Modifier,
    isCraft: Boolean = false,
    header: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // The two content slots arrive as separate measurable lists: index 0 is the header and index 1
    // is the content. first() throws on an empty list, so each slot must emit at least one layout
    // node.
    Layout(
        contents = listOf(header, content),
        modifier = modifier,
    ) { measurables, constraints ->
        val headerPlaceable = measurables[0].first().measure(constraints)
        // The content is measured with the same incoming constraints as the header. The content's
        // width alone sets the width of the whole layout.
        val contentPlaceable = measurables[1].first().measure(constraints)
        // Both values are read from the context and rounded to whole pixels. headerHeight reserves
        // the space above the content; headerOffset is only handed to the placement block.
        val headerHeight = gridViewContext.headerBloomHeight.roundToPx()
        val headerOffset = gridViewContext.headerBloomOffset.roundToPx()

        // The minimum, the maximum and the current height are all multiplied by the same 1.33, so
        // the factor cancels in the fraction below. Only the content height's position between
        // DEFAULT_HEIGHT and MAX_HEIGHT matters.
        val minHeight = TileType.DEFAULT_HEIGHT.toPx() * 1.33f
        val maxHeight = TileType.Custom.MAX_HEIGHT.toPx() * 1.33f
        val currentHeight = contentPlaceable.height * 1.33f

        // Craft headers always get a zero variable offset, so their height is exactly content plus
        // bloom height.
        val variableBloomOffset = if (isCraft) {
            0
        } else {
            // The fraction is clamped to 0..1, so content shorter than the default height gets
            // no offset. Content halfway between the two heights gives lerp 5.0 and an offset of
            // 5. toInt truncates, so 9.9 becomes 9.
            lerp(start = 0f, stop = 10f, fraction = ((currentHeight - minHeight) / (maxHeight - minHeight)).coerceIn(0f, 1f)).toInt()

        }

        // The header's own measured height is not added; the space above the content comes only
        // from the bloom height plus the variable offset. Content 200 px, bloom 30 px and offset 4
        // give a 234 px layout.
        val layoutHeight = contentPlaceable.height + headerHeight + variableBloomOffset

        // max(0, …) keeps the reported height non-negative. Placement is delegated to
        // BloomingHeaderMeasureLambda, which receives the bloom height as bloomOffset alongside
        // headerOffset.
        layout(
            width = contentPlaceable.width,
            height = max(0, layoutHeight),
            placementBlock = BloomingHeaderMeasureLambda(
                headerPlaceable = headerPlaceable,
                headerOffset = headerOffset,
                contentPlaceable = contentPlaceable,
                bloomOffset = headerHeight,
                gridViewContext = gridViewContext,
            )
        )
    }
}

// Non-focusable placeholder with the size of a default tile row including its header.
@Composable
fun FakeRow(modifier: Modifier = Modifier) {
    // focusable(enabled = false) keeps focus search from stopping on this placeholder, while its
    // fixed size still reserves a row's space.
    Box(
        modifier
            .width(TileType.DEFAULT_WIDTH)
            .height(TileType.DEFAULT_HEIGHT + GridConstants.ROW_HEADER_HEIGHT)
            .focusable(enabled = false)
    )
}

/**
 * Root of the grid screen. It reads the view model's flows, owns the bloom transition and the
 * far-field flag, and places the mini details, the optional filter pills and the grid inside one
 * focusable Box that handles key events.
 */
@Composable
fun GridComponent(viewModel: GridViewModel) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, so these
    // states keep their last value while the screen is stopped.
    val positionState by viewModel.positionState.collectAsStateWithLifecycle()
    val visibilityState by viewModel.visibilityState.collectAsStateWithLifecycle()

    // The position transition drives the pills' and grid's vertical offsets and is passed to the
    // mini details; the visibility transition supplies the grid's alpha.
    val positionTransition = gridPositionTransition(positionState)
    val visibilityTransition = gridVisibilityTransition(visibilityState)
    // enterAnimation multiplies an extra GRID_START in the grid's offset. At 1 the grid sits one
    // GRID_START lower than its resting place; at 0 it is at rest.
    val enterAnimation = remember { Animatable(1f) }
    val gridAlpha by visibilityTransition.gridAlpha()
    // isFarField is handed to GridViewContext as farFieldState, which GridHeader reads to show row
    // numbers and shift its text.
    val isFarField = remember { mutableStateOf(false) }

    // The starting bloom state is chosen once from canWilt on first composition. Later position
    // emissions do not reset it, because remember has no key; only the focus handler changes the
    // target afterwards.
    val bloomTransitionState = remember {
        MutableTransitionState(when {
            positionState.pageState.canWilt -> GridState.Wilted
            else -> GridState.Bloomed
        })
    }

    // Setting bloomTransitionState.targetState animates every header value derived below from this
    // transition.
    val bloomTransition = rememberTransition(bloomTransitionState)

    val bloomHeight = bloomTransition.headerBloomHeight()
    val bloomAlpha = bloomTransition.headerBloomAlpha()
    val textOffset = bloomTransition.headerTextOffset()

    // Both keys are remembered objects, so the context is normally built once. canWilt is captured
    // from the first positionState, and the second positional argument is fixed to false.
    val gridViewContext = remember(isFarField, bloomTransition) {
        GridViewContext(
            positionState.pageState.canWilt,
            false,
            farFieldState = isFarField,
            gridTransition = bloomTransition,
            headerBloomHeightState = bloomHeight,
            headerBloomAlphaState = bloomAlpha,
            headerBloomOffsetState = textOffset,
        )
    }

    val pillListData by viewModel.filterPillState.collectAsStateWithLifecycle()

    // Requester for the outer Box; it is also handed to LauncherGrid so view commands can move
    // focus back to this Box.
    val focusRequester = remember { FocusRequester() }

    // The argument sets how many nested items, meaning tiles inside a row, are prefetched along
    // with a row of the column.
    val prefetchStrategy = remember { LazyListPrefetchStrategy(4) }
    val gridListState = rememberLazyListState(prefetchStrategy = prefetchStrategy)
    val coroutineScope = rememberCoroutineScope()
    // The pass-through object is shared with other composables: farFieldEnabled is read and
    // written here, and its focusRequester is attached to the Column below.
    val localFocusChangePassThru = LocalFocusChangePassThrough.current

    // Starts as SHORT until the first position emission is mapped by the effect below.
    val miniDetailsViewState = remember { mutableStateOf(ExpandState.SHORT) }

    // collectLatest maps each new grid expand state to the mini details state; COLLAPSED gives
    // HIDDEN and EXPANDED gives SHORT.
    LaunchedEffect(viewModel.positionState) {
        // The effect is keyed on the flow instance itself, so it restarts only if the view model
        // exposes a different flow object.
        viewModel.positionState.collectLatest {
            syncExpandState(it, miniDetailsViewState)
        }
    }

    // The Box is focusable itself, so it can hold focus directly (the far-field case) or through a
    // descendant in the grid or the pills.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                viewModel.onViewInteraction(ViewInteraction.GridFocusChanged(focusState.hasFocus))
                // The order of the branches matters. isFocused means the Box itself holds focus,
                // hasFocus means a descendant does, and the else branch means focus left the whole
                // subtree.
                when {
                    focusState.isFocused -> {
                        when {
                            // With far field enabled, focus stays on the Box and only the flag
                            // flips. Otherwise focus is forwarded into the Column through the
                            // pass-through requester.
                            localFocusChangePassThru.farFieldEnabled -> {
                                isFarField.value = true
                            }

                            else -> {
                                localFocusChangePassThru.focusRequester.requestFocus()
                            }
                        }
                    }

                    focusState.hasFocus -> {
                        // Any focused descendant blooms the headers, even if the grid had wilted.
                        bloomTransitionState.targetState = GridState.Bloomed
                    }

                    else -> {
                        // FarFieldDisabling is only reported when far field was actually on. Both
                        // the shared flag and the local flag are then cleared, so the next focus
                        // starts outside far-field mode.
                        if (localFocusChangePassThru.farFieldEnabled) {
                            viewModel.onViewInteraction(ViewInteraction.FarFieldDisabling)
                        }
                        localFocusChangePassThru.farFieldEnabled = false
                        isFarField.value = false

                        // Grids that cannot wilt stay bloomed after losing focus.
                        if (!gridViewContext.canWilt) return@onFocusChanged
                        bloomTransitionState.targetState = GridState.Wilted
                    }
                }
            }
            .focusable()
            .onKeyEvent { focusEvent ->
                val farFieldEnabled = localFocusChangePassThru.farFieldEnabled
                // A first visible row index of 0 counts as being at the top, even if that row is
                // partly scrolled out.
                val atTop = gridListState.firstVisibleItemIndex == 0

                val nativeKeyEvent = focusEvent.nativeKeyEvent

                // The view model turns the far-field flag, the at-top flag and the raw Android key
                // event into one of three commands.
                val command = viewModel.getFarFieldCommand(farFieldEnabled, atTop, nativeKeyEvent)
                when (command) {
                    is FarFieldKeyEventCommand.DisableFarField -> {
                        if (command.requestFocus) {
                            // Moving focus into the Column triggers its onFocusChanged, which
                            // clears both far-field flags.
                            localFocusChangePassThru.focusRequester.requestFocus()
                        }
                    }

                    is FarFieldKeyEventCommand.ScrollToTop -> {
                        // scrollToFirstItem suspends, so it needs a coroutine launched from the key
                        // handler.
                        coroutineScope.launch { scrollToFirstItem(gridListState) }
                    }

                    is FarFieldKeyEventCommand.NoOp -> {
                        // no-op
                    }
                }
                // Returning consumeEvent as true stops the key from reaching other handlers,
                // including the default focus navigation.
                command.consumeEvent
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The mini details are the Box's first child, so the Column composed after them draws on
        // top.
        JarvisMiniDetails(
            miniDetailsViewModel = viewModel.miniDetailsViewModel,
            gridPositionTransition = positionTransition,
            expandTransition = updateTransition(
                targetState = miniDetailsViewState.value,
                label = "MiniDetailsExpandTransition"
            ),
        )

        // Any descendant gaining focus here clears far-field mode, whether focus arrived by key,
        // by command or by the forwarding above.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(localFocusChangePassThru.focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        localFocusChangePassThru.farFieldEnabled = false
                        isFarField.value = false
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The delegated property is copied into a local val so the is-check can smart-cast it
            // to LoadSuccess.
            val pills = pillListData
            // Only a loaded pill list composes the pills row; in any other state the Column starts
            // directly with the grid.
            if (pills is PillListData.LoadSuccess) {
                val pillsRowVisibility = pillsRowVisibilityTransition(
                    viewModel.pillsRowVisibilityState.collectAsStateWithLifecycle().value
                )
                // The alpha and the y offset are read inside the graphicsLayer and offset lambdas,
                // so animating them only redraws or re-places the pills without recomposing them.
                val pillsAlpha by pillsRowVisibility.pillsRowAlpha()
                val pillsYOffset by positionTransition.pillsRowPositionYOffset()
                val selectedPillRef = viewModel.selectedPillRef.collectAsStateWithLifecycle()

                FilterPillComponent(
                    filterPillList = pills.pills,
                    shouldRequestFocus = false,
                    interactionHandler = viewModel::onViewInteraction,
                    isSelectedProvider = { selectedPillRef.value },
                    modifier = Modifier
                        .offset { IntOffset(0, pillsYOffset.roundToPx()) }
                        .graphicsLayer {
                            alpha = pillsAlpha
                        }
                )
            }

            val context = LocalContext.current
            // Written by the grid's focus listener and read by drawSpotlight, so the spotlight
            // shows only while focus is inside the grid.
            val gridHasFocus = remember { mutableStateOf(false) }

            val easedYOffset by positionTransition.easedPositionYOffset()
            // FAR_FIELD_TOP uses GRID_HEIGHT, TOP uses GRID_HEIGHT_TOP, and every other position
            // uses GRID_HEIGHT_CENTER. requiredHeight and requiredWidth ignore the Column's
            // constraints.
            val gridHeight = when (positionState.position) {
                GridPosition.FAR_FIELD_TOP -> {
                    GridConstants.GRID_HEIGHT
                }

                GridPosition.TOP -> {
                    GridConstants.GRID_HEIGHT_TOP
                }

                else -> {
                    GridConstants.GRID_HEIGHT_CENTER
                }
            }
            LauncherGrid(
                viewModel = viewModel,
                gridViewContext = gridViewContext,
                parentBoxFocusRequester = focusRequester,
                lazyColumnListState = gridListState,
                modifier = Modifier
                    .requiredHeight(gridHeight)
                    .requiredWidth(GridConstants.GRID_WIDTH)
                    .onFocusChanged {
                        val hasFocus = it.hasFocus
                        gridHasFocus.value = hasFocus

                        if (!hasFocus) {
                            // Each time focus leaves the grid, FocusInScreen is told the position
                            // is outside the grid.
                            FocusInScreen.positionNotInGrid(context)
                        }
                    }
                    .offset {
                        // Offset is GRID_START + easedYOffset + GRID_START × enterAnimation.
                        // During an entry it starts at 2 × GRID_START + easedYOffset and settles
                        // at GRID_START + easedYOffset as the animation reaches 0.
                        IntOffset(
                            0,
                            (GridConstants.GRID_START + easedYOffset + (GridConstants.GRID_START * enterAnimation.value)).roundToPx()
                        )
                    }
                    .drawSpotlight(gridHasFocus)
                    .semantics(properties = TestTagsAsResourceIdSemantics)
                    .graphicsLayer {
                        // Alpha is applied in the layer, so the visibility fade does not recompose
                        // the grid.
                        alpha = gridAlpha
                    }
            )
        }
    }

    // Slides the grid in from below when it becomes fully visible while its position is changing.
    LaunchedEffect(visibilityState) {
        // Only a FULLY_VISIBLE target reacts; other visibility states leave enterAnimation where
        // it is.
        if (visibilityTransition.targetState != GridVisibilityState.FULLY_VISIBLE) return@LaunchedEffect

        // If the position transition has settled, the grid snaps to rest. Otherwise it snaps down
        // and animates to rest over 600 ms.
        if (positionTransition.currentState == positionTransition.targetState) {
            enterAnimation.snapTo(0f)
        } else {
            enterAnimation.snapTo(1f)
            enterAnimation.animateTo(0f, tween(600, easing = JarvisEasing.ACCELERATE_DECELERATE))
        }
    }

    // drop(1) skips the value present when collection starts, and distinctUntilChanged ignores
    // repeats. Only a change to true notifies the view model; a change to false does nothing here.
    LaunchedEffect(isFarField) {
        snapshotFlow { isFarField.value }
            .drop(1)
            .distinctUntilChanged()
            .collectLatest {
                if (it) {
                    notifyFarFieldUIUpdated(viewModel, true)
                }
            }
    }
}

/**
 * Draws one grid row header: the row number when the far-field state is set,
 * an optional icon shifted by the far-field offset, and the header text.
 */
@Composable
fun GridHeader(
    iconUrl: String?,
    headerText: String,
    rowIndex: State<Int>,
    gridViewContext: GridViewContext,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false
) {
    val jarvisStyle = LocalJarvisStyle.current
    Row(modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The number is shown only in far-field mode and is not shifted by FARFIELD_OFFSET, unlike
        // the icon and the text.
        if (gridViewContext.farFieldState.value) {
            // Row number, one-based
            Text(
                text = "${rowIndex.value + 1}.",
                color = jarvisStyle.color.headerTextColor,
                fontSize = 14.sp,
                fontFamily = if (isCraft) jarvisStyle.fontFamily.amazonEmberDisplayRegular else jarvisStyle.fontFamily.amazonEmberHeavy,
                maxLines = 1
            )
        }
        if (iconUrl != null) {
            val context = LocalContext.current
            val imageLoader = LocalImageLoader.current
            val compositionLifecycleObserver = LocalSceneNodeLifecycleObservable.current
            val lifecycleOwner = LocalLifecycleOwner.current.lifecycle
            // A new painter is built only when iconUrl changes; it is tied to the scene-node
            // observable and to the lifecycle.
            val rowIconPainter = remember(iconUrl) {
                imageLoader.with(context)
                    .load(iconUrl!!)
                    .usingLifecycleObservable(compositionLifecycleObserver)
                    .intoComposePainter(lifecycleOwner)
            }
            // The icon is only shown once the painter knows its size
            if (rowIconPainter.intrinsicSize != Size.Unspecified) {
                Image(
                    painter = rowIconPainter,
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = GridConstants.ROW_HEADER_ICON_Y_OFFSET)
                        .graphicsLayer {
                            // translationX moves only the drawn pixels, so the far-field shift
                            // does not change the Row's measured width or push later children.
                            translationX = (if (gridViewContext.farFieldState.value) GridConstants.FARFIELD_OFFSET else 0.0.dp).toPx()
                        }
                        .testTag("row_header_image_test_tag")
                )
                // The spacer exists only while the icon is shown, so the text starts right after
                // the row number when there is no icon or it has not loaded.
                Spacer(modifier = Modifier.width(GridConstants.ROW_HEADER_ICON_SPACER_WIDTH))
            }
        }
        Text(
            text = headerText,
            modifier = Modifier
                .graphicsLayer {
                    translationX = (if (gridViewContext.farFieldState.value) GridConstants.FARFIELD_OFFSET else 0.0.dp).toPx()
                },
            color = jarvisStyle.color.headerTextColor,
            fontSize = 14.sp,
            fontFamily = if (isCraft) jarvisStyle.fontFamily.amazonEmberDisplayRegular else jarvisStyle.fontFamily.amazonEmberHeavy
        )
    }
}

/**
 * Lays out one row's tiles in a LazyRow. Each tile is keyed by its item key and given a cache
 * strategy from its row and column position.
 */
@Composable
fun GridItemRow(
    playSound: (() -> Unit)? = null,
    row: State<Row>,
    onViewInteraction: (ViewInteraction) -> Unit,
    gridViewContext: GridViewContext,
    rowListState: LazyListState,
    shouldFadeEdgeTiles: Boolean,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
    isBurton: Boolean = false,
    parentDebouncer: DebounceBasedOnScroll? = null,
) {
    // True for the first three rows (indices 0, 1 and 2). The derived state is remembered without
    // keys, so it keeps the row State and context from first composition.
    val isRowAboveFold by
        remember { derivedStateOf { gridViewContext.getRowIndex(row.value.key).intValue < 3 } }

    // Shared fullyVisibleIndices at row-level so all visible items use consistent data.
    // Null while the grid is transitioning to the bloomed state.
    val fullyVisibleIndices: LauncherList<Int>? by
        remember {
            // Derived from the row's layout info, so it updates as the row scrolls. While the
            // grid's target is Bloomed, the layout is not inspected at all.
            derivedStateOf {
                if (gridViewContext.gridTransition.targetState == GridState.Bloomed) {
                    null
                } else {
                    val layoutInfo: LazyListLayoutInfo = rowListState.layoutInfo
                    val visibleItems = layoutInfo.visibleItemsInfo.ifEmpty { return@derivedStateOf emptyLauncherList() }
                    // The start and end offsets are added, not subtracted. With start 0 and end
                    // 1000, the available space is 1000.
                    val totalAvailableSpace = layoutInfo.viewportEndOffset + layoutInfo.viewportStartOffset

                    // Only the last item can be dropped for overflowing the end. Items at offsets
                    // −50, 170, 390, 610 and 830, each 200 wide, drop the last (1030 > 1000).
                    val nonOverlappingItems = visibleItems.toMutableList().apply {
                        val last = last()
                        if ((last.offset + last.size) > totalAvailableSpace) remove(last)
                    }
                    // A single visible item that overflows leaves nothing, so an empty list is
                    // returned before first() could throw.
                    if (nonOverlappingItems.isEmpty()) return@derivedStateOf emptyLauncherList()

                    // The first item is dropped if it starts before the viewport. In the example
                    // above −50 < 0 removes it, leaving indices for offsets 170, 390 and 610.
                    val fullyVisible = nonOverlappingItems.apply {
                        val first = first()
                        if (first.offset < layoutInfo.viewportStartOffset) remove(first)
                    }
                    fullyVisible.map { it.index }.launcherList()
                }
            }
        }

    // Local focus tracker - defined once per row, shared by all items in this row.
    val focusTracker = remember { FocusTracker() }
    // Reset the row's focus state once focus leaves the row.
    val displayModifier =
        modifier.onFocusChanged { if (it.hasFocus.not()) focusTracker.clearFocused() }

    // Craft rows use their own tile gap; all other rows share TILE_SPACING.
    val horizontalArrangement =
        when (isCraft) {
            true -> Arrangement.spacedBy(GridConstants.CRAFT_TILE_SPACING)
            false -> Arrangement.spacedBy(GridConstants.TILE_SPACING)
        }

    val verticalAlignment = Alignment.CenterVertically

    // The end padding of GRID_END_SCROLL lets the last tile scroll away from the right edge.
    val contentPadding = PaddingValues(start = GridConstants.ROW_PADDING_START, end = GridConstants.GRID_END_SCROLL)

    // A null item falls back to its index as key and renders nothing, but it still takes a slot.
    // The single content type lets every tile reuse compositions from any other tile.
    val content: LazyListScope.() -> Unit = {
        items(
            count = row.value.items.size,
            key = { index -> row.value.items[index]?.key ?: index },
            contentType = { "gridTile" },
        ) { index ->
            GridItemContent(
                gridItem = row.value.items[index] ?: return@items,
                cacheStrategy = TileCacheStrategyHelper.getStrategyForPosition(
                    Position(gridViewContext.getRowIndex(row.value.key).intValue, index),
                    null
                ),
                interactionHandler = { onViewInteraction(it); true },
                isCraft = isCraft,
            )
        }
    }

    LazyRow(
        modifier = displayModifier,
        state = rowListState,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}

/**
 * Composes one grid item: a BloomingHeader around the row header and a PivotOffset-wrapped row.
 * Header scaling, scroll reset and debounce state live here and are passed to GridRowContent.
 */
@Composable
fun LazyItemScope.GridRow(
    playSound: (() -> Unit)? = null,
    row: Row,
    shouldFadeEdgeTiles: Boolean,
    onViewInteraction: (ViewInteraction) -> Unit,
    yacPeekRowManager: YacPeekRowManager? = null,
    gridViewContext: GridViewContext,
    rowListState: LazyListState,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
    isBurton: Boolean = false,
    parentDebounceScroll: DebounceBasedOnScroll? = null
) {
    // rowHasFocus and isScrolling are shared with GridRowContent, which writes them; shouldScale
    // and the header semantics read them.
    val rowHasFocus = remember { mutableStateOf(false) }
    val isScrolling = remember { mutableStateOf(false) }
    val rowHeaderScale = remember { Animatable(1f) }
    // Craft rows never scale; other rows scale while focused or scrolling
    val shouldScale = remember {
        if (isCraft) mutableStateOf(false)
        else derivedStateOf { rowHasFocus.value || isScrolling.value }
    }
    val rowFocusRequester = remember { FocusRequester() }
    // Holds the row's running scroll job so GridRowContent can replace or cancel it.
    val currentScrollJob = remember { mutableStateOf<Job?>(null) }
    // Keeps the newest Row visible to the long-lived effect and lambdas below without restarting
    // them when the item is rebound.
    val rowState = rememberUpdatedState(row)

    // Runs once per composition of the item. runningReduce compares each (key, first index) pair
    // with the previous one; going from (A, 5) to (B, 5) scrolls back to 0, while (A, 5) to (A, 6)
    // does nothing.
    LaunchedEffect(Unit) {
        // Reset the row's scroll position when a different row is bound
        snapshotFlow {
            rowState.value.key to rowListState.firstVisibleItemIndex
        }.runningReduce { previous, current ->
            if (previous.first != current.first) {
                // The runningReduce operation can suspend, so the scroll finishes before the next
                // pair is compared.
                rowListState.scrollToItem(0)
            }
            current
        }.collect()
    }

    // Follows the current row's metadata, except for craft rows, which are fixed at false.
    val scaleOnFocus = remember {
        if (isCraft) mutableStateOf(false)
        else derivedStateOf { rowState.value.rowMetadata.scaleOnFocus }
    }

    // isCraft is passed in the isLongPress position. With no overrides, non-craft rows get 140 for
    // both values; craft rows get 110 × 1.2 = 132 for the first value and 110 for the page value.
    val debounceScroll = remember {
        DebounceBasedOnScroll(
            getScrollSpeed(false, isCraft, false),
            getScrollSpeed(false, isCraft, true)
        )
    }

    // Decided from the row present at first composition and not recomputed when rowState changes.
    val isYacRow = remember {
        mutableStateOf(row.rowMetadata.itemSource is Row.RowMetadata.ItemSource.YAC)
    }

    if (!isCraft) {
        // Craft rows skip this effect, so their header stays at scale 1. Others animate to 1.2
        // while focused or scrolling and back to 1 otherwise, over 250 ms.
        LaunchedEffect(shouldScale.value) {
            rowHeaderScale.animateTo(
                targetValue = if (shouldScale.value) 1.2f else 1f,
                animationSpec = tween(
                    durationMillis = 250,
                    delayMillis = 0,
                    easing = JarvisEasing.ANDROID_DECELERATE,
                )
            )
        }
    }

    BloomingHeader(
        gridViewContext,
        modifier,
        header = {
            val value = rowState.value
            val rowHeaderIconUrl = value.rowMetadata.rowHeaderIconUrl
            val rowHeaderText = value.rowMetadata.rowHeaderText
            val rowIndex = gridViewContext.getRowIndex(value.key)
            GridHeader(
                rowHeaderIconUrl,
                rowHeaderText,
                rowIndex,
                gridViewContext,
                Modifier
                    .wrapContentWidth()
                    .then(
                        if (isCraft)
                            Modifier.wrapContentHeight()
                        else
                            Modifier.height(GridConstants.ROW_HEADER_HEIGHT)
                    )
                    .padding(
                        start = GridConstants.ROW_PADDING_START,
                        top = if (isCraft) 0.dp else 8.dp,
                        bottom = if (isCraft) 8.dp else 0.dp
                    )
                    .testTag("com.amazon.tv.launcher:id/header_label")
                    .semantics {
                        // The header reports itself as selected while its row holds focus; a null
                        // header text gives an empty content description.
                        selected = rowHasFocus.value
                        contentDescription = rowState.value.rowMetadata.rowHeaderText.orEmpty()
                    }
                    .then(
                        if (!isCraft) Modifier.graphicsLayer {
                            // translationX = s × (s − 1) × 50: at scale 1 there is no shift, and
                            // at 1.2 the shift is 1.2 × 0.2 × 50 = 12 px to the right.
                            translationX = rowHeaderScale.value * (rowHeaderScale.value - 1.0f) * 50
                            scaleX = rowHeaderScale.value
                            scaleY = rowHeaderScale.value
                        } else Modifier
                    ),
                isCraft
            )
        },
        content = {
            PivotOffset(
                pivotPoint = with(LocalDensity.current) { GridConstants.ROW_PADDING_START.toPx() },
                debounceScroll = debounceScroll
            ) {
                // GridRowContent returns a composable lambda, which is invoked immediately inside
                // the PivotOffset content.
                GridRowContent(
                    scope = this@GridRow,
                    rowState = rowState,
                    isCraft = isCraft,
                    shouldScale = shouldScale,
                    rowHasFocus = rowHasFocus,
                    rowListState = rowListState,
                    isScrolling = isScrolling,
                    rowFocusRequester = rowFocusRequester,
                    currentScrollJob = currentScrollJob,
                    debounceScroll = debounceScroll,
                    playSound = playSound,
                    onViewInteraction = onViewInteraction,
                    gridViewContext = gridViewContext,
                    shouldFadeEdgeTiles = shouldFadeEdgeTiles,
                    isBurton = isBurton,
                    parentDebounceScroll = parentDebounceScroll,
                    yacPeekRowManager = yacPeekRowManager,
                    isYacRowDelegate = isYacRow,
                    scaleOnFocusDelegate = scaleOnFocus,
                )()
            }
        }
    )
}

/**
 * Switches on the latest GridData: a loading placeholder, the loaded grid or a no-content message.
 */
@Composable
fun LauncherGrid(
    viewModel: IGridViewModel,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    lazyColumnListState: LazyListState,
    modifier: Modifier = Modifier,
    shouldFadeEdgeTiles: Boolean = true,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
    yacPeekRowManager: YacPeekRowManager? = null,
) {
    val gridDataFlow by viewModel.gridData.collectAsStateWithLifecycle()
    when (val gridData = gridDataFlow) {
        is GridData.Loading -> LoadingGrid(modifier)
        is GridData.LoadSuccess -> LauncherGridInternal(
            gridData = rememberUpdatedState(newValue = gridData),
            viewModel = viewModel,
            gridViewContext = gridViewContext,
            parentBoxFocusRequester = parentBoxFocusRequester,
            lazyColumnListState = lazyColumnListState,
            modifier = modifier,
            shouldFadeEdgeTiles = shouldFadeEdgeTiles,
            yacPeekRowManager = yacPeekRowManager,
            isJarvis = isJarvis,
            isCraft = isCraft
        )

        is GridData.LoadSuccessWithEmptyGrid -> {
            // An empty successful load shows only the message, with the caller's modifier.
            NoContentMessage(
                gridData.noContentMessage, modifier
            )
        }

        else -> {
            // Any other state shows nothing
            return
        }
    }
}

@Composable
private fun LauncherGridInternal(
    gridData: State<GridData>,
    viewModel: IGridViewModel,
    lazyColumnListState: LazyListState,
    gridViewContext: GridViewContext,
    parentBoxFocusRequester: FocusRequester,
    modifier: Modifier,
    shouldFadeEdgeTiles: Boolean,
    yacPeekRowManager: YacPeekRowManager? = null,
    isJarvis: Boolean = true,
    isCraft: Boolean = false,
) {
    // Remembered without keys, so the lambda keeps the first view model and stays one stable
    // reference across recompositions.
    val onViewInteraction = remember<(ViewInteraction) -> Unit> { { interaction -> viewModel.onViewInteraction(interaction) } }

    // Vertical debounce speeds: 120 for both values when not craft; craft gets 60 × 1.2 = 72 and
    // 60 for the page value, unless an override is set.
    val debounceScroll = remember {
        DebounceBasedOnScroll(
            getScrollSpeed(true, isCraft, false),
            getScrollSpeed(true, isCraft, true)
        )
    }

    // Only a concrete GridViewModel has a position state. The space is the screen height minus
    // GRID_START and the position offset: 540 dp minus 200 dp is 340 dp, or 680 px at density 2;
    // other view models give null.
    val visibleItemDisplaySpace = if (viewModel is GridViewModel) {
        val screenHeight = LocalConfiguration.current.screenHeightDp.dp
        val gridPositionState by viewModel.positionState.collectAsStateWithLifecycle()
        with(LocalDensity.current) {
            (screenHeight - (GridConstants.GRID_START + getPositionYOffset(gridPositionState))).roundToPx()
        }
    } else null
    // Wrapping the value in State lets the long-running collection read the newest space without
    // restarting.
    val visibleItemDisplaySpacePxState = rememberUpdatedState(visibleItemDisplaySpace)
    // snapshotFlow re-runs the provider whenever a state it reads changes; sample emits at most
    // the latest value every 150 ms, and collectLatest cancels an update still in progress when a
    // newer one arrives.
    val topVisibleItemPosition = remember<suspend CoroutineScope.() -> Unit>(
        lazyColumnListState,
        gridData,
        gridViewContext,
        visibleItemDisplaySpacePxState,
        viewModel,
    ) {
        {
            snapshotFlow {
                LauncherGridStateProvider(lazyColumnListState, gridData, visibleItemDisplaySpacePxState, gridViewContext)()
            }
                .sample(150L)
                .collectLatest { LauncherGridStateUpdate(viewModel)(it) }
        }
    }
    // Restart the above collection when the list state, the UI context or the visible space state changes.
    LaunchedEffect(lazyColumnListState, gridViewContext, visibleItemDisplaySpacePxState, topVisibleItemPosition)

    // Index of the first visible row at or below the pivot line; a backward scroll uses a deeper threshold.
    val firstVisibileIndexAfterPivoting = remember {
        // Craft grids always report 0. Otherwise this is the first row whose top is at or below
        // −20 px, or −30 px while scrolling backward; a row at offset −25 qualifies only during a
        // backward scroll.
        if (isCraft) {
            mutableIntStateOf(0)
        } else {
            derivedStateOf {
                val offset = if (lazyColumnListState.isScrollInProgress and lazyColumnListState.lastScrolledBackward) -30 else -20
                lazyColumnListState.layoutInfo.visibleItemsInfo.firstOrNull {
                    // If no visible row qualifies, index 0 is used.
                    it.offset >= offset
                }?.index ?: 0
            }
        }
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val focusChangePassThrough = LocalFocusChangePassThrough.current
    // Commands are collected only while the lifecycle is at least CREATED, and collection restarts
    // when the context, the parent requester or the list state changes.
    LaunchedEffect(gridViewContext, parentBoxFocusRequester, lazyColumnListState) {
        viewModel.viewCommand.flowWithLifecycle(
            lifecycle,
            Lifecycle.State.CREATED,
        ).collect(
            GridCommandCollector(
                lazyColumnListState,
                focusChangePassThrough,
                gridViewContext,
                parentBoxFocusRequester,
            )
        )
    }

    // One tracker for the whole column; it is also passed into the row content, and its focus
    // handler is attached to the column.
    val focusTracker = remember { FocusTracker() }

    PivotOffset(0f, debounceScroll) {
        // Remembered per tracker so the onFocusChanged modifier keeps the same handler instance
        // across recompositions.
        val focusChangeHandler = remember(focusTracker) { FocusClearLambda(focusTracker) }
        val focusableModifier = modifier
            .dPadDebounce(true, debounceScroll)
            .onFocusChanged(focusChangeHandler)
        // Every input of the rows builder is a key, so the LazyColumn gets the same content lambda
        // until one of them changes. The lambda forwards its LazyListScope receiver to the
        // builder's result.
        val columnContent = remember<LazyListScope.() -> Unit>(
            gridData,
            gridViewContext,
            viewModel,
            shouldFadeEdgeTiles,
            onViewInteraction,
            yacPeekRowManager,
            isCraft,
            firstVisibileIndexAfterPivoting,
            lazyColumnListState,
            focusTracker,
            debounceScroll,
        ) {
            {
                LazyColumnRowsContent(
                    gridData,
                    gridViewContext,
                    viewModel,
                    shouldFadeEdgeTiles,
                    onViewInteraction,
                    yacPeekRowManager,
                    isCraft,
                    firstVisibileIndexAfterPivoting,
                    lazyColumnListState,
                    focusTracker,
                    debounceScroll,
                )(this)
            }
        }
        // The bottom padding lets the last row scroll clear of the bottom edge; row gaps match the
        // tile gaps of the chosen style.
        LazyColumn(
            state = lazyColumnListState,
            modifier = focusableModifier,
            contentPadding = PaddingValues(bottom = GridConstants.GRID_END_SCROLL),
            verticalArrangement = Arrangement.spacedBy(
                if (isCraft) GridConstants.CRAFT_TILE_SPACING else GridConstants.TILE_SPACING
            ),
            content = columnContent,
        )
    }
}

@Composable
private fun NoContentMessage(noContentMessage: String, modifier: Modifier = Modifier) {
    val jarvisStyle = LocalJarvisStyle.current
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The message is fixed at 430 dp wide, centered horizontally and pushed 96 dp down.
        Text(
            text = noContentMessage,
            modifier = Modifier
                .width(430.dp)
                .align(Alignment.CenterHorizontally)
                .padding(top = 96.dp),
            color = BurtonColors.GRAY_200,
            fontSize = 16.sp,
            fontFamily = jarvisStyle.fontFamily.amazonEmberDisplayRegular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Returns the fraction of an item inside the viewport. Offset −50 and size 200 with start 0 give
 * 150/200 = 0.75; offset 900 and size 200 with end 1000 give 0.5. Items wholly outside can give
 * values below 0, so callers clamp the result.
 */
private fun calculateVisibility(offset: Int, size: Int, viewportStart: Int, viewportEnd: Int): Float {
    // A zero or negative size returns 0 rather than dividing by zero.
    if (size <= 0) return 0f

    val visiblePixels = when {
        // Item starts before viewport
        offset < viewportStart -> (offset + size - viewportStart).toFloat()
        // Item is fully within viewport
        offset + size <= viewportEnd -> return 1f
        // Item extends beyond viewport
        else -> (viewportEnd - offset).toFloat()
    }

    return visiblePixels / size.toFloat()
}

/**
 * Computes visible row indices and their visibility fractions from the row-level layout info.
 */
internal fun computeVisibleItemsSnapshot(
    info: LazyListLayoutInfo,
    rowInfos: List<LazyListLayoutInfo?>,
    endOffset: Int?,
    state: GridState,
    data: GridData
): VisibleItemsSnapshot {
    val visibleRowIndices = mutableMapOf<Int, Float>()
    // A non-null endOffset, such as the visible display space computed in LauncherGridInternal,
    // replaces the column's own viewport end.
    val viewportEnd = endOffset ?: info.viewportEndOffset

    // Dp values are turned into pixels by taking their raw number times 2, not through density. A
    // 30 dp header would count as 60 px while bloomed and 0 while wilted.
    val headerHeightPx =
        if (state == GridState.Bloomed) (GridConstants.ROW_HEADER_HEIGHT * 2).value.toInt() else 0
    // Horizontal clip window for tiles. Bloomed, it runs from −2 × ROW_PADDING_START to 2 ×
    // (GRID_WIDTH − ROW_PADDING_START); wilted, from 0 to 2 × (GRID_WIDTH − 2 ×
    // ROW_PADDING_START).
    val clipInnerTop = if (state == GridState.Bloomed) -(GridConstants.ROW_PADDING_START * 2).value.toInt() else 0
    val clipInnerBottom = if (state == GridState.Bloomed) {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START) * 2).value.toInt()
    } else {
        ((GridConstants.GRID_WIDTH - GridConstants.ROW_PADDING_START * 2) * 2).value.toInt()
    }

    // Rows whose top is above 0 or past the viewport end are dropped entirely, even if part of
    // them is still on screen.
    val visibleRows = info.visibleItemsInfo
        .filter { row ->
            row.offset in 0..viewportEnd
        }
        .map { row ->
            val rowOffset = row.offset + headerHeightPx
            val rowSize = row.size - headerHeightPx
            val rowVisibility = calculateVisibility(
                rowOffset,
                rowSize,
                info.viewportStartOffset,
                viewportEnd
            ).coerceIn(0f, 1f)

            // The map keeps each row's fraction so the tile loop below can scale tile visibility
            // by it.
            visibleRowIndices[row.index] = rowVisibility
            // Row keys that are not Strings become empty strings.
            VisibleRowInfo(row.index, visibleRowIndices[row.index] ?: 0f, (row.key as? String).orEmpty())
        }

    // rowInfos is indexed by the row's position in the column; a row without an entry gets an
    // empty tile list.
    val allItems = visibleRows.fold(mutableMapOf<Int, Collection<VisibleItemInfo>>()) { collectedItems, row ->
        // The column can still lay out rows of earlier, longer data; those have no row info.
        val rowInfo: LazyListLayoutInfo? = rowInfos.getOrNull(row.rowIndex)
        // A tile is kept if any part of it overlaps the clip window. Its visibility is the row
        // fraction times its own horizontal fraction: 0.7 × 0.5 = 0.35.
        collectedItems[row.rowIndex] = rowInfo?.visibleItemsInfo
            ?.filter { item ->
                item.offset + item.size > clipInnerTop && item.offset < clipInnerBottom
            }
            ?.map { item ->
                val visibility = (visibleRowIndices[row.rowIndex] ?: 0f) *
                    calculateVisibility(item.offset, item.size, clipInnerTop, clipInnerBottom)
                        .coerceIn(0f, 1f)
                VisibleItemInfo(item.index, visibility, (item.key as? String).orEmpty())
            }
            ?: emptyList()
        collectedItems
    }

    // The snapshot carries the GridData it was computed from, pairing the indices with that data.
    return VisibleItemsSnapshot(visibleRows, allItems, data)
}

fun Modifier.dPadDebounce(isVertical: Boolean, debounceScroll: DebounceBasedOnScroll): Modifier {
    return this.then(DPadDebounceNode(isVertical, debounceScroll))
}

/**
 * Only the item at index 0 is affected. When the context does not allow searching left, leftward
 * focus search from it is cancelled; in every other case the default search runs.
 */
fun Modifier.disableLeftFocusSearch(gridViewContext: GridViewContext, index: Int): Modifier {
    val isZeroIndex = index == 0
    return this.focusProperties {
        // Block leftward focus search from the first item unless the grid allows it
        left = if (!gridViewContext.canFocusSearchLeft && isZeroIndex) FocusRequester.Cancel else FocusRequester.Default
    }
}

@OptIn(ExperimentalTransitionApi::class)
@Composable
fun getGridViewState(
    isFarFieldEnabled: State<Boolean>,
    allowWilt: Boolean = true,
    showHeader: Boolean = true,
    keepFocus: Boolean = false,
    transition: Transition<ExpandState> = updateTransition(ExpandState.HIDDEN)
): GridViewContext {
    // The grid wilts only while the far field is disabled and the rotator is expanded
    val childTransition = transition.createChildTransition(label = "ChildTransition") { expandState ->
        when {
            // The far-field check comes first, so far-field mode always blooms. SHORT or
            // FULL_SCREEN without allowWilt, and every other expand state, also bloom.
            isFarFieldEnabled.value -> GridState.Bloomed
            expandState == ExpandState.SHORT && allowWilt -> GridState.Wilted
            expandState == ExpandState.HIDDEN -> GridState.Bloomed
            expandState == ExpandState.FULL_SCREEN && allowWilt -> GridState.Wilted
            expandState == ExpandState.FULL_SCREEN -> GridState.Bloomed
            else -> GridState.Bloomed
        }
    }

    // The header animations follow the child transition, so they track the expand state instead of
    // focus.
    val bloomHeight = childTransition.headerBloomHeight()
    val bloomAlpha = childTransition.headerBloomAlpha()
    val textOffset = childTransition.headerTextOffset()

    return remember(showHeader, isFarFieldEnabled, childTransition) {
        GridViewContext(
            canWilt = allowWilt,
            canFocusSearchLeft = showHeader,
            shouldAutofocus = keepFocus,
            farFieldState = isFarFieldEnabled,
            gridTransition = childTransition,
            headerBloomHeightState = bloomHeight,
            headerBloomAlphaState = bloomAlpha,
            headerBloomOffsetState = textOffset
        )
    }
}

/**
 * drawWithCache builds the brush once per size. The draw block reads gridHasFocus on each draw, so
 * a focus change only redraws.
 */
@Composable
fun Modifier.drawSpotlight(gridHasFocus: State<Boolean>): Modifier {
    return this.drawWithCache {
        val radius = SPOTLIGHT_WIDTH.toPx() / 2f
        val spotlightHeight = SPOTLIGHT_HEIGHT.toPx() / 2f
        // The gradient center is at x = radius − margin and one full spotlight height above the
        // top edge.
        val center = Offset(
            radius - SPOTLIGHT_START_MARGIN.toPx(),
            -SPOTLIGHT_HEIGHT.toPx()
        )

        val focusSpotlightBrush = Brush.radialGradient(
            colors = listOf(
                SPOTLIGHT_CENTER_COLOR,
                SPOTLIGHT_EDGE_COLOR
            ),
            center = center,
            radius = radius,
            tileMode = TileMode.Mirror
        )

        onDrawBehind {
            if (gridHasFocus.value) {
                // topLeft is (−margin, −1.5 × height) and the oval is height tall, so it spans
                // from −1.5 × height to −0.5 × height, entirely above the composable's top edge.
                drawOval(
                    brush = focusSpotlightBrush,
                    topLeft = Offset(
                        center.x - radius,
                        center.y - spotlightHeight
                    ),
                    size = Size(SPOTLIGHT_WIDTH.toPx(), SPOTLIGHT_HEIGHT.toPx())
                )
            }
        }
    }
}

/**
 * An override greater than 0 wins for its direction. Otherwise vertical gives 60 with the
 * long-press flag and 120 without; horizontal gives 110 and 140. A long press that is not a page
 * scroll is then multiplied by 1.2, so 110 becomes 132.
 */
private fun getScrollSpeed(isVertical: Boolean, isLongPress: Boolean, isPageScroll: Boolean): Float {
    return when {
        isVertical && SCROLL_SPEED_VERTICAL_OVERRIDE > 0 -> SCROLL_SPEED_VERTICAL_OVERRIDE
        !isVertical && SCROLL_SPEED_HORIZONTAL_OVERRIDE > 0 -> SCROLL_SPEED_HORIZONTAL_OVERRIDE
        isVertical && isLongPress -> 60f
        isVertical -> 120f
        isLongPress -> 110f
        else -> 140f
    }.let { if (!isPageScroll && isLongPress) it * 1.2f else it }
}

/**
 * Records the selected media at its last known index in the tracker and reads back the tracked key
 * and index. If nothing is tracked it returns; otherwise it may re-request focus when the focused
 * entry has gone.
 */
fun handleFocusRestorationWhenFocusedItemRemoved(
    lastKnownIndex: Int,
    selectedMedia: String,
    snapshotList: PagedSnapshotList<Row>,
    gridLog: FocusTracker,
    fr: FocusRequester
) {
    gridLog.updateCurrentFocusedIndex(selectedMedia, lastKnownIndex)
    // The tracked entry is destructured into its key and index; a null entry ends the function.
    val (currentFocus, currentFocusIndex) = gridLog.currentFocused ?: return
    val listSize = snapshotList.items.size

    // Check if the item we last knew the index of is removed
    when {
        // Select the next media
        currentFocusIndex >= listSize && lastKnownIndex == listSize - 1 -> {
            // This branch applies when the tracked index is at or past the end and the last known
            // index was the final slot: with 5 rows, last known index 4 and tracked index 5.
            requestFocusSafely(fr, lastKnownIndex, currentFocus to currentFocusIndex, listSize)
        }
        // Restore focus if focused media is removed
        lastKnownIndex == currentFocusIndex && selectedMedia != currentFocus -> {
            // request focus only if the current focused media can no longer be found in items
            if (snapshotList.items.find { it?.key == currentFocus } == null) {
                // find returns null when no row has the tracked key, so focus is requested only
                // after that row has left the list.
                requestFocusSafely(fr, lastKnownIndex, currentFocus to currentFocusIndex, listSize)
            }
        }
    }

}

/**
 * Modifier extension to handle all grid-related key events in one place.
 */
fun Modifier.handleGridKeyEvents(
    scrollState: LazyListState,
    isManuallyScrolling: MutableState<Boolean>,
    focusRequester: FocusRequester,
    scrollJob: MutableState<Job?>,
    isVerticalScroll: Boolean
): Modifier = this.then(
    GridKeyEventsNode(
        scrollState,
        isManuallyScrolling,
        focusRequester,
        scrollJob,
        isVerticalScroll
    )
)

@Composable
fun Modifier.jarvisRowStyle(scaleOnFocus: Boolean,
                            shouldScale: State<Boolean>): Modifier {
    /** Current vertical scale of the row. */
    val scaleFromFocus = remember { Animatable(1f) }
    /** Scales the vertical size */
    val targetScaleFactor = remember { if (scaleOnFocus) 1.33f else 1.00f }
    /** Fraction of the border stroke added to the height. */
    val borderScaleFromFocus = remember { Animatable(0f) }
    /** The configured border stroke from the style. */
    val border = LocalJarvisStyle.current.dimension.borderStroke

    // Animate the height scaling on focus
    LaunchedEffect(shouldScale.value) {
        // This effect and the border effect below share the same key, so they restart together and
        // run their 250 ms animations in parallel.
        if (shouldScale.value) {
            scaleFromFocus.animateTo(targetScaleFactor, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        } else {
            scaleFromFocus.animateTo(1.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        }
    }

    // Animate the border scaling on focus
    LaunchedEffect(shouldScale.value) {
        if (shouldScale.value) {
            borderScaleFromFocus.animateTo(1.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        } else {
            borderScaleFromFocus.animateTo(0.00f, tween(250, easing = JarvisEasing.ANDROID_DECELERATE))
        }
    }

    // The Animatable values are read inside the layout block, so the animations re-run measure and
    // placement without recomposing.
    return this.layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)

        // With border 2 px fully animated in: scaleOnFocus places the content 4 px up, otherwise 2
        // px down. The latter centers it in the 4 px added to the height.
        val heightMod = if (scaleOnFocus) {
            -((border.toPx() * 2) * borderScaleFromFocus.value).toInt()
        } else {
            (border.toPx() * borderScaleFromFocus.value).toInt()
        }

        // Height = content × scale + 2 × border × borderScale. With 200 px content, scale 1.33 and
        // a 2 px border fully in, this is 266 + 4 = 270.
        layout(
            width = placeable.width,
            height = (placeable.height * scaleFromFocus.value).toInt() + ((border.toPx() * 2) * borderScaleFromFocus.value).toInt(),
        ) {
            // scaleY is applied by the layer, which scales around its default center origin, while
            // the layout height above already reserves the scaled size.
            placeable.placeWithLayer(0, heightMod) {
                scaleX = 1.00f
                scaleY = scaleFromFocus.value
            }
        }
    }
}

/** Plays a navigation sound when focus enters this group. */
@Composable
fun Modifier.playNavigationSound(playSound: (() -> Unit)?, isburton: Boolean): Modifier {
    val view = LocalView.current

    // When we receive an ENTER event in this element, that implies
    // we've navigated from another element in a different focus group and should trigger
    // this navigation sound.
    val navigationSoundLambda: (FocusDirection) -> FocusRequester = remember {
        { forDirection: FocusDirection ->
            // If Burton, use the playSound lambda, otherwise, use the native navigation sound
            if (isburton) playSound?.invoke() else playNavigationSound(forDirection, view)
            // Returning FocusRequester.Default keeps the default focus behavior.
            FocusRequester.Default
        }
    }

    // focusGroup makes this element one focus group, so enter runs when focus moves in from
    // outside it and receives the direction of that move.
    return focusProperties {
        enter = navigationSoundLambda
    }.focusGroup()
}

/**
 * Only Up, Down, Left and Right map to sound constants; any other direction plays nothing.
 */
private fun playNavigationSound(forDirection: FocusDirection, view: View) {
    val result =
        when (forDirection) {
            FocusDirection.Up -> SoundEffectConstants.NAVIGATION_UP
            FocusDirection.Down -> SoundEffectConstants.NAVIGATION_DOWN
            FocusDirection.Left -> SoundEffectConstants.NAVIGATION_LEFT
            FocusDirection.Right -> SoundEffectConstants.NAVIGATION_RIGHT
            else -> null
        }
    result?.let { view.playSoundEffect(it) }
}

/**
 * Any exception from requestFocus, for example from a requester attached to no node, is caught and
 * never rethrown. It is logged only when the logger allows error level for the GridComponent tag.
 */
private fun requestFocusSafely(focusRequester: FocusRequester, index: Int, currentFocusedIndex: Pair<String, Int>?, listSize: Int) {
    try {
        focusRequester.requestFocus()
    } catch (e: Exception) {
        if (Logger.isLogEnabled("GridComponent", Log.ERROR)) {
            Log.e("GridComponent", "Failed to Request Focus for index: $index with currentFocusedIndex: $currentFocusedIndex and list size: $listSize", e)
        }
    }
}

/**
 * An empty list, a negative index or an index at or past the item count returns without scrolling;
 * a valid index suspends until the animated scroll ends.
 */
suspend fun LazyListState.safeScrollToItem(index: Int) {
    val itemCount = layoutInfo.totalItemsCount
    if (itemCount > 0 && index >= 0 && index < itemCount) {
        animateScrollToItem(index)
    }
}

package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.rememberTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyListPrefetchStrategy
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.amazon.tv.launcher.common.ui.localFocusChangePassThrough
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

@Composable
fun GridComponent(viewModel: GridViewModel) {
    val positionState by viewModel.positionState.collectAsStateWithLifecycle()
    val visibilityState by viewModel.visibilityState.collectAsStateWithLifecycle()

    val positionTransition = gridPositionTransition(positionState)
    val visibilityTransition = gridVisibilityTransition(visibilityState)
    val enterAnimation = remember { Animatable(1f) }
    val gridAlpha by visibilityTransition.gridAlpha()
    val isFarField = remember { mutableStateOf(false) }

    // The remember has no keys, so only the first canWilt picks the start state. Later changes to
    // canWilt do not reset it.
    val bloomTransitionState = remember {
        MutableTransitionState(when {
            positionState.pageState.canWilt -> GridState.Bloomed
            else -> GridState.Wilted
        })
    }

    val bloomTransition = rememberTransition(bloomTransitionState)

    val bloomHeight = bloomTransition.headerBloomHeight()
    val bloomAlpha = bloomTransition.headerBloomAlpha()
    val textOffset = bloomTransition.headerTextOffset()

    // canWilt is captured once here. Later positionState updates do not rebuild this context
    // unless isFarField or bloomTransition change identity.
    val gridViewContext = remember(isFarField, bloomTransition) {
        GridViewContext(
            positionState.pageState.canWilt,
            false,
            isFarField = isFarField,
            bloomTransition = bloomTransition,
            bloomHeight = bloomHeight,
            bloomAlpha = bloomAlpha,
            textOffset = textOffset,
        )
    }

    val pillListData by viewModel.filterPillState.collectAsStateWithLifecycle()

    val focusRequester = remember { FocusRequester() }

    // Remembered so the strategy object survives recomposition. 4 is the number of nested lazy
    // list items to prefetch.
    val prefetchStrategy = remember { LazyListPrefetchStrategy(4) }
    val gridListState = rememberLazyListState(prefetchStrategy = prefetchStrategy)
    val coroutineScope = rememberCoroutineScope()
    val localFocusChangePassThru = localFocusChangePassThrough.current

    val miniDetailsViewState = remember { mutableStateOf(ExpandState.SHORT) }

    // collectLatest maps each new scroll spotlight to the mini details height; COLLAPSED gives
    // SHORT and EXPANDED gives TALL.
    LaunchedEffect(viewModel.positionState) {
        viewModel.positionState.collectLatest {
            when (it.scrollSpotlight) {
                JarvisScrollSpotlight.COLLAPSED -> miniDetailsViewState.value = ExpandState.SHORT
                JarvisScrollSpotlight.EXPANDED -> miniDetailsViewState.value = ExpandState.TALL
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .onFocusChanged { focusState ->
                viewModel.onViewInteraction(ViewInteraction.GridFocusChanged(focusState.hasFocus))
                // Order matters: isFocused means the Box itself holds focus, hasFocus means a
                // descendant does, and the else branch means focus has left the grid entirely.
                when {
                    focusState.isFocused -> {
                        when {
                            // With far field off, focus on the Box is handed straight to the
                            // Column, so the Box only keeps focus while far field is on.
                            localFocusChangePassThru.farFieldEnabled -> {
                                isFarField.value = true
                            }

                            else -> {
                                localFocusChangePassThru.focusRequester.requestFocus()
                            }
                        }
                    }

                    focusState.hasFocus -> {
                        bloomTransitionState.targetState = GridState.Bloomed
                    }

                    else -> {
                        // FarFieldDisabling is reported only if far field was on, so this check
                        // must come before the flag is cleared.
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
                // Only the first visible index is checked, so a partly scrolled first item still
                // counts as the top.
                val atTop = gridListState.firstVisibleItemIndex == 0

                val nativeKeyEvent = focusEvent.nativeKeyEvent

                val command = viewModel.getFarFieldCommand(farFieldEnabled, atTop, nativeKeyEvent)
                when (command) {
                    is FarFieldKeyEventCommand.DisableFarField -> {
                        if (command.requestFocus) {
                            localFocusChangePassThru.focusRequester.requestFocus()
                        }
                    }

                    is FarFieldKeyEventCommand.ScrollToTop -> {
                        // scrollToTop suspends, so it needs a coroutine launched from the key
                        // handler.
                        coroutineScope.launch { gridListState.scrollToTop() }
                    }

                    is FarFieldKeyEventCommand.NoOp -> {
                        // no-op
                    }
                }
                // Returning true stops the key event from reaching other handlers.
                command.consumeEvent
            },
        contentAlignment = Alignment.TopStart
    ) {
        JarvisMiniDetails(
            miniDetailsViewModel = viewModel.miniDetailsViewModel,
            transition = positionTransition,
            expandTransition = updateTransition(
                targetState = miniDetailsViewState.value,
                label = "MiniDetailsExpandTransition"
            ),
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(localFocusChangePassThru.focusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        // Any focus inside the Column, for example after a forwarded request,
                        // turns far field off.
                        localFocusChangePassThru.farFieldEnabled = false
                        isFarField.value = false
                    }
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val pills = pillListData
            // The pills row is composed only after the pills load successfully. In any other state
            // it takes no space.
            if (pills is PillListData.LoadSuccess) {
                val pillsRowVisibility = pillsRowVisibilityTransition(
                    viewModel.pillsRowVisibilityState.collectAsStateWithLifecycle().value
                )
                val pillsAlpha by pillsRowVisibility.pillsRowAlpha()
                val pillsYOffset by positionTransition.pillsRowPositionYOffset()
                val selectedPillRef = viewModel.selectedPillRef.collectAsStateWithLifecycle()

                FilterPillComponent(
                    filterPills = pills.pills,
                    disabled = false,
                    onViewInteraction = viewModel::onViewInteraction,
                    selectedPillResourceId = { selectedPillRef.value },
                    modifier = Modifier
                        .offset { IntOffset(0, pillsYOffset.roundToPx()) }
                        .graphicsLayer {
                            alpha = pillsAlpha
                        }
                )
            }

            val context = LocalContext.current
            val gridHasFocus = remember { mutableStateOf(false) }

            val easedYOffset by positionTransition.easedPositionYOffset()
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
                focusRequester = focusRequester,
                listState = gridListState,
                modifier = Modifier
                    .requiredHeight(gridHeight)
                    .requiredWidth(GridConstants.GRID_WIDTH)
                    .onFocusChanged {
                        val hasFocus = it.hasFocus
                        gridHasFocus.value = hasFocus

                        if (!hasFocus) {
                            // Reported on every loss of focus, including when focus moves to the
                            // pills row.
                            FocusInScreen.positionNotInGrid(context)
                        }
                    }
                    .offset {
                        // The grid sits at GRID_START plus the eased position offset, plus up to
                        // one more GRID_START while entering. At enterAnimation 1 it starts a full
                        // GRID_START lower, at 0.5 half that, and at 0 it is at rest.
                        IntOffset(
                            0,
                            (GridConstants.GRID_START + easedYOffset + (GridConstants.GRID_START * enterAnimation.value)).roundToPx()
                        )
                    }
                    .drawSpotlight(gridHasFocus)
                    .semantics {
                        this.gridSemantics()
                    }
                    .graphicsLayer {
                        // gridAlpha is read inside the layer block, so alpha changes redraw the
                        // grid without recomposing it.
                        alpha = gridAlpha
                    },
                includeHeader = true
            )
        }
    }

    // Slides the grid in from below when it becomes fully visible while its position is changing.
    LaunchedEffect(visibilityState) {
        if (visibilityTransition.targetState != GridVisibilityState.FULLY_VISIBLE) return@LaunchedEffect

        // An entrance slide plays only while the position transition is still running. Otherwise
        // the grid appears at rest. A new visibilityState restarts this effect and cancels any
        // slide in progress.
        if (positionTransition.currentState == positionTransition.targetState) {
            enterAnimation.snapTo(0f)
        } else {
            enterAnimation.snapTo(1f)
            enterAnimation.animateTo(0f, tween(600, easing = JarvisEasing.ACCELERATE_DECELERATE))
        }
    }

    // The key is a remembered MutableState object, so this effect starts once. drop(1) skips the
    // initial false, and only a change to true is reported.
    LaunchedEffect(isFarField) {
        snapshotFlow { isFarField.value }
            .drop(1)
            .distinctUntilChanged()
            .collectLatest {
                if (it) {
                    viewModel.onViewInteraction(ViewInteraction.FarFieldEnabling)
                }
            }
    }
}

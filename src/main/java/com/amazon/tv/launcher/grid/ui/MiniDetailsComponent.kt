/*
 * Renders a fixed-height mini-details panel. A background image and video player sit on the right,
 * with scrims and a radial gradient drawn over them and animated metadata for the current item on
 * top. MiniDetailsComponent collects the view model's presentation flow and reference state. Two
 * launched effects combine that state with a visibility check to report selections and to drive
 * accessibility announcements through a shared description state. The three public wrappers derive
 * alphas, offsets, visibility and travel animations from their own transitions or animatable and
 * pass them in. Each metadata swap picks its animation from the grid coordinates of the outgoing
 * and incoming items.
 */
package com.amazon.tv.launcher.grid.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.amazon.charcoaldesign.compose.component.organism.BrowseMiniDetails
import com.amazon.charcoaldesign.compose.component.organism.PersonMiniDetails
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.model.MiniDetailsModel.MiniDetailsPresentationModel
import com.amazon.tv.launcher.grid.viewmodel.GridCoordinate
import com.amazon.tv.launcher.grid.viewmodel.GridPositionState
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel
import com.amazon.tv.launcher.grid.viewmodel.MiniDetailsViewModel.ModelCoordinatePair
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

/**
 * Paints a vertical gradient over its bounds that runs from nearly transparent at the top to the
 * opaque theme color at the bottom, darkening the panel's lower edge. isCraft switches the color
 * from GRAY_800 to SUPER_DARK.
 */
@Composable
private fun BottomScrim(modifier: Modifier, isCraft: Boolean = false) {
    Canvas(modifier = modifier) {
        val colors = if (isCraft) {
            listOf(
                BurtonColors.SUPER_DARK.copy(alpha = 0.01f),
                BurtonColors.SUPER_DARK,
            )
        } else {
            listOf(
                BurtonColors.GRAY_800.copy(alpha = 0.01f),
                BurtonColors.GRAY_800,
            )
        }
        // With no start or end given, the gradient spans the full height of the canvas.
        val brush = Brush.verticalGradient(colors)

        drawRect(brush = brush)
    }
}

/**
 * Burton wrapper. The background layer and the scrim container fade with separate alphas taken
 * from the expand transition. forBurton is true, so no top scrim is drawn, and no vertical offset
 * is passed. Visibility follows the expand transition's target state, not its current state.
 */
@Composable
fun CommonBrowseMiniDetails(
    modifier: Modifier = Modifier,
    miniDetailsViewModel: MiniDetailsViewModel,
    expandTransition: Transition<ExpandState>,
    isCraft: Boolean = false,
) {
    val backgroundImageAndVideoAlpha: State<Float> = expandTransition.miniDetailsBackgroundAlpha()
    val scrimContainerAlpha: State<Float> = expandTransition.miniDetailsScrimAlpha()
    // Passed as a lambda rather than a value, so targetState is read each time the component's
    // effects evaluate it, not once at composition.
    val shouldBeVisible = { expandTransition.targetState.shouldMiniDetailsBeVisible() }
    MiniDetailsComponent(
        modifier = modifier,
        miniDetailsViewModel = miniDetailsViewModel,
        backgroundImageAndVideoAlpha = backgroundImageAndVideoAlpha,
        scrimContainerAlpha = scrimContainerAlpha,
        shouldBeVisible = shouldBeVisible,
        forBurton = true,
        isCraft = isCraft,
        travelAnimationProvider = { travelDirection: MiniDetailsTravelDirection ->
            when (travelDirection) {
                MiniDetailsTravelDirection.ENTRANCE -> {
                    // currentState is checked rather than targetState, so the delayed entrance is
                    // chosen while the panel is still at, or leaving, FULL_SCREEN.
                    if (expandTransition.currentState == ExpandState.FULL_SCREEN) {
                        MiniDetailsTravelAnimations.DELAYED_ENTRANCE_ANIMATION
                    } else {
                        MiniDetailsTravelAnimations.ENTRANCE_ANIMATION
                    }
                }
                MiniDetailsTravelDirection.EXIT -> MiniDetailsTravelAnimations.EXIT_ANIMATION
                MiniDetailsTravelDirection.UP -> MiniDetailsTravelAnimations.UP_ANIMATION
                MiniDetailsTravelDirection.DOWN -> MiniDetailsTravelAnimations.DOWN_ANIMATION
                MiniDetailsTravelDirection.LEFT -> MiniDetailsTravelAnimations.LEFT_ANIMATION
                MiniDetailsTravelDirection.RIGHT -> MiniDetailsTravelAnimations.RIGHT_ANIMATION
                MiniDetailsTravelDirection.UNKNOWN -> MiniDetailsTravelAnimations.UNKNOWN_ANIMATION
            }
        },
    )
}

/**
 * Jarvis wrapper. The alphas and the vertical offset come from the grid position transition. One
 * foreground alpha drives both the background layer and the scrim container. forBurton is false,
 * so the top scrim is drawn with its own alpha. The expand transition is used only to choose the
 * delayed entrance.
 */
@Composable
fun JarvisMiniDetails(
    modifier: Modifier = Modifier,
    miniDetailsViewModel: MiniDetailsViewModel,
    gridPositionTransition: Transition<GridPositionState>,
    expandTransition: Transition<ExpandState>,
) {
    val foregroundAlpha: State<Float> = gridPositionTransition.miniDetailsForegroundAlpha()
    val backgroundYOffset: State<Dp> = gridPositionTransition.miniDetailsBackgroundYOffset()
    val topScrimAlpha: State<Float> = gridPositionTransition.miniDetailsTopScrimAlpha()
    val shouldBeVisible = { gridPositionTransition.targetState.shouldMiniDetailsBeVisible() }
    MiniDetailsComponent(
        modifier = modifier,
        miniDetailsViewModel = miniDetailsViewModel,
        backgroundYOffset = backgroundYOffset,
        backgroundImageAndVideoAlpha = foregroundAlpha,
        scrimContainerAlpha = foregroundAlpha,
        topScrimAlpha = topScrimAlpha,
        shouldBeVisible = shouldBeVisible,
        forBurton = false,
        isCraft = false,
        travelAnimationProvider = { travelDirection: MiniDetailsTravelDirection ->
            when (travelDirection) {
                MiniDetailsTravelDirection.ENTRANCE -> {
                    if (expandTransition.currentState == ExpandState.FULL_SCREEN) {
                        MiniDetailsTravelAnimations.DELAYED_ENTRANCE_ANIMATION
                    } else {
                        MiniDetailsTravelAnimations.ENTRANCE_ANIMATION
                    }
                }
                MiniDetailsTravelDirection.EXIT -> MiniDetailsTravelAnimations.EXIT_ANIMATION
                MiniDetailsTravelDirection.UP -> MiniDetailsTravelAnimations.UP_ANIMATION
                MiniDetailsTravelDirection.DOWN -> MiniDetailsTravelAnimations.DOWN_ANIMATION
                MiniDetailsTravelDirection.LEFT -> MiniDetailsTravelAnimations.LEFT_ANIMATION
                MiniDetailsTravelDirection.RIGHT -> MiniDetailsTravelAnimations.RIGHT_ANIMATION
                MiniDetailsTravelDirection.UNKNOWN -> MiniDetailsTravelAnimations.UNKNOWN_ANIMATION
            }
        },
    )
}

/**
 * Every optional State left null falls back to zero offset or alpha 1. travelAnimationProvider
 * maps each travel direction to a ContentTransform, and its default never uses the delayed
 * entrance.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MiniDetailsComponent(
    modifier: Modifier = Modifier,
    miniDetailsViewModel: MiniDetailsViewModel,
    backgroundYOffset: State<Dp>? = null,
    backgroundImageAndVideoAlpha: State<Float>? = null,
    scrimContainerAlpha: State<Float>? = null,
    topScrimAlpha: State<Float>? = null,
    shouldBeVisible: () -> Boolean,
    forBurton: Boolean = false,
    isCraft: Boolean = false,
    travelAnimationProvider: (MiniDetailsTravelDirection) -> ContentTransform = { travelDirection: MiniDetailsTravelDirection ->
        when (travelDirection) {
            MiniDetailsTravelDirection.ENTRANCE -> MiniDetailsTravelAnimations.ENTRANCE_ANIMATION
            MiniDetailsTravelDirection.EXIT -> MiniDetailsTravelAnimations.EXIT_ANIMATION
            MiniDetailsTravelDirection.UP -> MiniDetailsTravelAnimations.UP_ANIMATION
            MiniDetailsTravelDirection.DOWN -> MiniDetailsTravelAnimations.DOWN_ANIMATION
            MiniDetailsTravelDirection.LEFT -> MiniDetailsTravelAnimations.LEFT_ANIMATION
            MiniDetailsTravelDirection.RIGHT -> MiniDetailsTravelAnimations.RIGHT_ANIMATION
            MiniDetailsTravelDirection.UNKNOWN -> MiniDetailsTravelAnimations.UNKNOWN_ANIMATION
        }
    },
) {
    // Until the flow emits, the panel holds the None model at the empty coordinate, so the first
    // real item animates in as ENTRANCE. Collection pauses while the lifecycle is below STARTED.
    val miniDetailsPresentationFlow = miniDetailsViewModel.miniDetailsPresentationFlow.collectAsStateWithLifecycle(
        initialValue = MiniDetailsViewModel.ModelCoordinatePair(
            MiniDetailsModel.MiniDetailsPresentationModel.None,
            GridCoordinate.emptyCoordinate,
        ),
    )
    val miniDetailsRefState = miniDetailsViewModel.miniDetailsRefState.collectAsStateWithLifecycle()
    // Holds the text exposed as the container's contentDescription. It is handed to the announcer
    // effect at the end and read in the semantics block below.
    val currentAnnouncedDescription = remember { mutableStateOf("") }

    // Keyed on Unit, the effect starts once per entry into composition and keeps the
    // shouldBeVisible lambda and the view model from that first composition.
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the pair differs from the previous one, so each visible
        // reference is reported as selected once.
        snapshotFlow(MiniDetailsReferenceVisibility(shouldBeVisible, miniDetailsRefState))
            .collect(MiniDetailsSelectionCollector(miniDetailsViewModel))
    }

    // The polite live region lets accessibility services read changes to contentDescription
    // without interrupting current speech. mergeDescendants false keeps the children's semantics
    // separate.
    Box(
        modifier = modifier
            .height(275.5.dp)
            .fillMaxWidth()
            .semantics(
                mergeDescendants = false,
            ) {
                this.testTagsAsResourceId = true
                this.testTag = "MiniDetailsContainer"
                this.liveRegion = LiveRegionMode.Polite
                this.contentDescription = currentAnnouncedDescription.value
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Only the background and the scrims sit inside this offset box. The metadata
        // AnimatedContent is a sibling outside it and does not move. The lambda form of offset
        // reads the state during placement, so animating it needs no recomposition.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .offset {
                    IntOffset(
                        x = 0,
                        y = backgroundYOffset?.value?.roundToPx() ?: 0,
                    )
                },
            contentAlignment = Alignment.TopStart,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // ModulateAlpha applies the alpha to each draw call instead of rendering
                        // into an offscreen buffer. The alpha is read inside the layer block, so
                        // it updates without recomposing.
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                        alpha = backgroundImageAndVideoAlpha?.value ?: 1f
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // A null imageUrl removes the Crossfade entirely, so no image is drawn. A new URL
                // fades in over 350 ms from the previous one, inside a 491 dp wide slot at the
                // top-right corner.
                miniDetailsPresentationFlow.value.model.imageUrl?.let { imageUrl ->
                    Crossfade(
                        modifier = Modifier
                            .width(491.dp)
                            .fillMaxHeight()
                            .align(Alignment.TopEnd),
                        targetState = imageUrl,
                        animationSpec = tween(350),
                        label = "MiniDetailsBackgroundCrossfade",
                    ) { url ->
                        AsyncImage(
                            model = url,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            alignment = Alignment.TopEnd,
                        )
                    }
                }
                // Composed after the image in the same top-right corner, so whatever the player
                // draws lies on top of it. The player is sized from the full height at 16:9 and
                // clipped to that box.
                MiniDetailsVideoPlayer(
                    Modifier
                        .fillMaxHeight()
                        .aspectRatio(16f / 9f, matchHeightConstraintsFirst = true)
                        .clipToBounds()
                        .align(Alignment.TopEnd),
                    miniDetailsViewModel,
                )
            }
            // This box has no size modifier of its own, so the fillMaxSize gradient inside it sets
            // its size. Its alpha multiplies with any alpha that its children set.
            Box(
                modifier = Modifier
                    .graphicsLayer {
                        compositingStrategy = CompositingStrategy.ModulateAlpha
                        alpha = scrimContainerAlpha?.value ?: 1f
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                // Only the non-Burton path (JarvisMiniDetails) draws the top scrim. There
                // topScrimAlpha fades it on its own, on top of the container's alpha.
                if (!forBurton) {
                    TopScrim(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp)
                            .graphicsLayer {
                                compositingStrategy = CompositingStrategy.ModulateAlpha
                                alpha = topScrimAlpha?.value ?: 1f
                            },
                        isCraft = isCraft,
                    )
                }
                // The radial gradient is drawn first and the bottom scrim is drawn over it at the
                // bottom edge.
                RadialGradient(Modifier.fillMaxSize(), isCraft = isCraft)
                BottomScrim(
                    Modifier
                        .fillMaxWidth()
                        .height(70.5.dp)
                        .align(alignment = Alignment.BottomStart),
                    isCraft = isCraft,
                )
            }
        }
        // Each new ModelCoordinatePair enters with a transform chosen from the outgoing and
        // incoming coordinates. For example, moving from row 2 to row 3 gives DOWN, so the
        // provider returns DOWN_ANIMATION.
        AnimatedContent(
            targetState = miniDetailsPresentationFlow.value,
            modifier = Modifier.fillMaxSize(),
            transitionSpec = {
                travelAnimationProvider(
                    getMiniDetailsTravelDirection(
                        initialCoordinate = initialState.coordinate,
                        targetCoordinate = targetState.coordinate,
                    ),
                )
            },
            contentAlignment = Alignment.Center,
            label = "MiniDetailsMetadataAnimation",
        ) { modelCoordinatePair: ModelCoordinatePair ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                MiniDetailsMetadata(
                    model = modelCoordinatePair.model,
                )
            }
        }
    }

    // collectLatest cancels an announcement still in progress when a newer visibility/model pair
    // arrives, so a stale item is not announced after focus moves on. The announcer is given the
    // same state that the container's semantics read.
    LaunchedEffect(Unit) {
        snapshotFlow(MiniDetailsModelVisibility(shouldBeVisible, miniDetailsPresentationFlow))
            .collectLatest(MiniDetailsAnnouncer(miniDetailsViewModel, currentAnnouncedDescription))
    }
}

/**
 * Chooses a metadata layout by model subtype. Each layout is forced to 500 x 218.5 dp regardless
 * of the parent's constraints. Any other subtype renders nothing.
 */
@Composable
internal fun MiniDetailsMetadata(
    model: MiniDetailsPresentationModel,
) {
    val metadataModifier = Modifier
        .requiredSize(width = 500.dp, height = 218.5.dp)
        .offset { IntOffset(x = 0, y = 0) }
    when (model) {
        is MiniDetailsPresentationModel.TvAppItemTemplateData -> {
            AppItemTemplateMiniDetails(
                modifier = metadataModifier,
                tvAppItemTemplateData = model,
            )
        }
        is MiniDetailsPresentationModel.BrowseMiniDetailsData -> {
            BrowseMiniDetails(
                modifier = metadataModifier,
                title = model.title,
                descriptionHeader = model.descriptionHeader,
                description = model.description,
                metadataConfiguration = model.metadataConfiguration,
                entitlementText = model.entitlementText,
            )
        }
        is MiniDetailsPresentationModel.PersonMiniDetailsData -> {
            PersonMiniDetails(
                modifier = metadataModifier,
                title = model.title,
                description = model.description,
                knownFor = model.knownFor,
            )
        }
        else -> {}
    }
}

/**
 * Paints a radial gradient that is nearly transparent at its center and reaches the opaque theme
 * color at the edge of its radius. The center and radius are fixed pixel values in canvas
 * coordinates. Decal tile mode leaves everything beyond the radius transparent.
 */
@Composable
private fun RadialGradient(modifier: Modifier, isCraft: Boolean = false) {
    Canvas(modifier = modifier) {
        val colors = if (isCraft) {
            listOf(
                BurtonColors.SUPER_DARK.copy(alpha = 0.01f),
                BurtonColors.SUPER_DARK.copy(alpha = 0.261085f),
                BurtonColors.SUPER_DARK,
            )
        } else {
            listOf(
                BurtonColors.GRAY_800.copy(alpha = 0.01f),
                BurtonColors.GRAY_800.copy(alpha = 0.261085f),
                BurtonColors.GRAY_800,
            )
        }
        val brush = Brush.radialGradient(
            colors = colors,
            center = Offset(1673.52f, 275.5f),
            radius = 729.387f,
            tileMode = TileMode.Decal,
        )

        drawRect(brush = brush)
    }
}

/**
 * Always-visible variant: shouldBeVisible is constant true. Only the background layer animates,
 * fading from 0 to 1 over 266 ms after a 250 ms delay, starting once when first composed. The
 * scrims use the default alpha 1.
 */
@Composable
fun StaticMiniDetailsComponent(
    modifier: Modifier = Modifier,
    miniDetailsViewModel: MiniDetailsViewModel,
    isCraft: Boolean = false,
) {
    // remember keeps the same Animatable across recompositions, so the fade runs once and does not
    // restart at 0.
    val entranceAnimatable = remember { Animatable(0f) }
    val entranceAlpha = entranceAnimatable.asState()
    MiniDetailsComponent(
        modifier = modifier,
        miniDetailsViewModel = miniDetailsViewModel,
        backgroundImageAndVideoAlpha = entranceAlpha,
        shouldBeVisible = { true },
        forBurton = true,
        isCraft = isCraft,
    )
    // This runs after MiniDetailsComponent is first composed with entranceAlpha at 0. Until the
    // delay ends, the background stays invisible.
    LaunchedEffect(Unit) {
        entranceAnimatable.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 266,
                delayMillis = 250,
                easing = JarvisEasing.LINEAR,
            ),
        )
    }
}

/**
 * Paints a vertical gradient that is opaque at the top and fades to transparent. endY is a pixel
 * value, so how much of the 55 dp height it covers depends on screen density. Below endY, the
 * default clamp tiling extends the last color, transparent.
 */
@Composable
private fun TopScrim(modifier: Modifier, isCraft: Boolean = false) {
    Canvas(modifier) {
        val colors = if (isCraft) {
            listOf(
                BurtonColors.SUPER_DARK,
                BurtonColors.SUPER_DARK.copy(alpha = 0.01f),
                Color.Transparent,
            )
        } else {
            listOf(
                BurtonColors.GRAY_800,
                BurtonColors.GRAY_800.copy(alpha = 0.01f),
                Color.Transparent,
            )
        }
        val brush = Brush.verticalGradient(
            colors = colors,
            endY = 110f,
        )

        drawRect(brush = brush)
    }
}

/**
 * Returns the first matching case in order: an empty start, an empty target, a row change, then an
 * item change. For example, empty to empty gives ENTRANCE. Row 1 item 4 to row 1 item 2 gives
 * LEFT. Row 1 item 4 to row 0 item 9 gives UP, because a row change outranks an item change.
 * Identical coordinates give UNKNOWN.
 */
private fun getMiniDetailsTravelDirection(
    initialCoordinate: GridCoordinate,
    targetCoordinate: GridCoordinate,
): MiniDetailsTravelDirection {
    return when {
        initialCoordinate == GridCoordinate.emptyCoordinate ->
            MiniDetailsTravelDirection.ENTRANCE
        targetCoordinate == GridCoordinate.emptyCoordinate ->
            MiniDetailsTravelDirection.EXIT
        targetCoordinate.rowIndex != initialCoordinate.rowIndex ->
            if (targetCoordinate.rowIndex > initialCoordinate.rowIndex) {
                MiniDetailsTravelDirection.DOWN
            } else {
                MiniDetailsTravelDirection.UP
            }
        targetCoordinate.itemIndex != initialCoordinate.itemIndex ->
            if (targetCoordinate.itemIndex > initialCoordinate.itemIndex) {
                MiniDetailsTravelDirection.RIGHT
            } else {
                MiniDetailsTravelDirection.LEFT
            }
        else ->
            MiniDetailsTravelDirection.UNKNOWN
    }
}

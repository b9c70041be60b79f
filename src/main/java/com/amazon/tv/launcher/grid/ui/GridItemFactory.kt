/*
 * Renders launcher grid items in Compose: GridItem dispatches each item to tile or billboard
 * rendering, and a tile is a Box that stacks a cover image (and optional text), a bottom scrim,
 * badges, a title/entitlement badge and a progress bar. Image loading, clicks and menu requests
 * leave the UI only as ViewInteraction values passed to interactionHandler. Focus and press
 * behaviour comes from one of two modifier chains. craftStyle scales through a graphics layer and
 * swaps a border. jarvisStyle reserves width in a custom layout, draws a rotating gradient border,
 * and routes key events through gridItemClickable, all sharing one MutableInteractionSource. Badge
 * groups fade between sets emitted by toActiveFlow, which re-checks visibility windows at each
 * next transition.
 */
package com.amazon.tv.launcher.grid.ui

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.KeyEvent
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.focused
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.amazon.charcoaldesign.compose.material.CharcoalText
import com.amazon.charcoaldesign.compose.style.CharcoalFontFamily
import com.amazon.charcoaldesign.compose.style.CharcoalTypeScale
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams
import com.amazon.tv.caltrain.images.cache.ImmediateCacheStrategy
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.BurtonShape
import com.amazon.tv.launcher.common.ui.BurtonStyle
import com.amazon.tv.launcher.common.ui.ImagePainter
import com.amazon.tv.launcher.common.ui.JarvisEasing
import com.amazon.tv.launcher.common.ui.LocalAndroidAccessibilityManager
import com.amazon.tv.launcher.common.ui.LocalContextMenuOnMenuButtonEnabled
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalMenuButtonRemappingEnabled
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.focusedBorder
import com.amazon.tv.launcher.common.ui.intoComposePainterWithTracking
import com.amazon.tv.launcher.common.ui.trackImageVisibility
import com.amazon.tv.launcher.common.ui.compose.isCenterLongPress
import com.amazon.tv.launcher.common.ui.compose.isMenuButtonUp
import com.amazon.tv.launcher.common.getState
import com.amazon.tv.launcher.common.isInWindow
import com.amazon.tv.launcher.grid.model.Badge
import com.amazon.tv.launcher.grid.model.BadgeLocation
import com.amazon.tv.launcher.grid.model.GridCharcoalColor
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.viewmodel.ViewInteraction
import com.amazon.tv.launcher.util.BadgeConversionUtilKt
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

/**
 * Shows the badges of one location, fading out, swapping the list and fading back in whenever the
 * active set changes. LaunchedEffect(Unit) is keyed to nothing, so a new badges argument does not
 * restart collection; the caller wraps this in key(tile.badges) so a changed list recreates the
 * container.
 */
@Composable
private fun BadgeLocationContainer(
    badges: kotlinx.collections.immutable.ImmutableList<Badge>,
    modifier: Modifier = Modifier
) {
    // Alpha starts fully opaque with an empty list displayed, so nothing is visible until the
    // first differing active set arrives and fades in.
    val alpha = remember { androidx.compose.animation.core.Animatable(1f) }
    val displayedBadges = remember { mutableStateOf(emptyList<Badge>()) }
    LaunchedEffect(Unit) {
        // dropWhile skips only the leading emissions equal to what is already shown, so an initial
        // set that matches the displayed list causes no fade; after the first differing set, every
        // emission passes through.
        badges.toActiveFlow()
            .dropWhile { it == displayedBadges.value }
            .collectLatest { activeBadges ->
                alpha.animateTo(0f)
                displayedBadges.value = activeBadges
                alpha.animateTo(1f)
            }
    }
    Row(
        modifier = modifier.graphicsLayer {
            // The alpha is read inside the layer block, so each animation frame updates drawing
            // without recomposing the Row.
            this.alpha = alpha.value
        },
        horizontalArrangement = Arrangement.spacedBy(TileConstants.INTER_BADGE_PADDING),
        verticalAlignment = Alignment.CenterVertically
    ) {
        displayedBadges.value.forEach {
            Badge(it)
        }
    }
}

/**
 * Fills the whole modifier area with a vertical gradient from the style's scrim colors; the caller
 * supplies size and alignment.
 */
@Composable
private fun BottomScrim(modifier: Modifier) {
    val gradientColor = LocalJarvisStyle.current.color.commonTileBottomScrimColor
    Canvas(modifier = modifier) {
        drawRect(brush = Brush.verticalGradient(gradientColor))
    }
}

@Composable
fun LazyItemScope.GridItem(
    gridItem: GridItem,
    cacheStrategy: String,
    interactionHandler: (ViewInteraction) -> Boolean,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
) {
    // Any GridItem subtype other than Tile and Billboard renders nothing.
    when (gridItem) {
        is GridItem.Tile -> TileItem(gridItem, cacheStrategy, interactionHandler, modifier, isCraft)
        is GridItem.Billboard -> BillboardItem(gridItem, cacheStrategy, { interactionHandler(it) }, modifier, isCraft)
        else -> {}
    }
}

/**
 * Loads url into a tracked painter and reports loading, drawn and failed events to
 * interactionHandler as ViewInteraction values; after a failure it switches to a placeholder scale
 * on a gray background.
 */
@Composable
fun LauncherImage(
    url: String,
    cacheStrategy: String,
    interactionHandler: (ViewInteraction) -> Boolean,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.FillBounds,
    alignment: Alignment = Alignment.Center,
    loadingColor: Color? = null,
    hasBottomDecoration: Boolean = false,
    imageTag: LauncherImageTag = LauncherImageTag.LAUNCHER_DEFAULT_IMAGE,
) {
    // Written only by the onFailure callback; it chooses the background, the optional upward
    // offset and the content scale below.
    val useContentScaleFitOnFail = remember { mutableStateOf(false) }
    val catalogLoader = LocalImageLoader.current
    val context = LocalContext.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The painter is rebuilt only when url changes; a different cacheStrategy, interactionHandler,
    // loadingColor or imageTag passed for the same url keeps the painter and callbacks built on
    // first composition.
    val jarvisImage: ImagePainter = remember(url) {
        catalogLoader.with(context)
            .load(url, ImageLoaderUrlParams.NONE)
            .usingLifecycleObservable(sceneNodeLifecycleObservable)
            .cacheStrategy(
                ImmediateCacheStrategy(cacheStrategy)
            )
            .error(context.getDrawable(R.drawable.ic_cable_94dp_default))
            .intoComposePainterWithTracking(
                lifecycle,
                onLoading = { interactionHandler(ViewInteraction.ImageUnloaded(url)) },
                onImageDrawnCallback = { interactionHandler(ViewInteraction.ImageLoaded(url)) },
                onFailure = {
                    useContentScaleFitOnFail.value = true
                    interactionHandler(ViewInteraction.ImageLoadFailed(url))
                },
                colorFilter = loadingColor,
                imageTag = imageTag)
    }
    Image(
        painter = jarvisImage,
        contentDescription = null,
        modifier = modifier.trackImageVisibility(jarvisImage)
            .then(
                if (useContentScaleFitOnFail.value) {
                    // On failure the image gets a gray background, and when hasBottomDecoration is
                    // set it is shifted up by the decoration offset; TileItem sets that flag when
                    // the tile has a progress bar or a BOTTOM_START badge.
                    Modifier
                        .background(BurtonColors.GRAY_600)
                        .then(
                            if (hasBottomDecoration) {
                                Modifier
                                    .then(
                                        Modifier.offset(y = -TileConstants.IMAGE_LOAD_FAIL_WITH_DECORATION_OFFSET)
                                    )
                            } else {
                                Modifier
                            }
                        )
                } else {
                    Modifier
                },
            ),
        alignment = alignment,
        contentScale = if (useContentScaleFitOnFail.value) {
            // The failure placeholder uses its own content scale in place of the caller's.
            TileConstants.IMAGE_PLACEHOLDER_CONTENT_SCALE
        } else {
            contentScale
        }
    )
}

/**
 * Builds a tile: a modifier chain of optional accessibility tracking, merged semantics and either
 * craftStyle or jarvisStyle, then a Box layering the cover image, scrim and an overlay column of
 * badges, title and progress.
 */
@Composable
private fun TileItem(
    tile: GridItem.Tile,
    cacheStrategy: String,
    interactionHandler: (ViewInteraction) -> Boolean,
    modifier: Modifier = Modifier,
    isCraft: Boolean = false,
) {
    // Stays empty unless an accessibility manager is present, so placement and focus callbacks
    // cost nothing otherwise.
    var modifierWithVisibilityTracking: Modifier = Modifier
    // Accessibility counts as enabled whenever the local manager is non-null.
    val accessibilityEnabled = LocalAndroidAccessibilityManager.current != null
    val focused = remember { mutableStateOf(false) }
    val visible = remember { mutableStateOf(false) }
    val a11yFocused = remember { mutableStateOf(false) }

    if (accessibilityEnabled) {
        modifierWithVisibilityTracking = modifierWithVisibilityTracking
            .onPlaced {
                // Recomputed on every placement, so scrolling a tile out of the window clears
                // visible.
                visible.value = it.isVisibleInWindow()
            }
            .onFocusChanged {
                focused.value = it.isFocused
            }
    }

    val finalModifier = modifier.then(modifierWithVisibilityTracking)
        .then(
            Modifier.semantics(mergeDescendants = true) {
                testTag = "TileTestTag"
                contentDescription = tile.contentDescription
                this.focused = a11yFocused.value
            }
        ).then(
            if (isCraft) {
                // Craft tiles grow to 1.09 on focus when the tile type allows it; for example a
                // 200dp wide tile is drawn 218dp wide.
                Modifier.craftStyle(
                    width = tile.tileType.width,
                    height = tile.tileType.height,
                    scaleFactor = if (tile.tileType.scaleOnFocus) 1.09f else 1f,
                    onClick = { interactionHandler(ViewInteraction.TileClicked(tile)) },
                    onMenuClick = { interactionHandler(ViewInteraction.ShowContextMenu(it, tile.contextMenu)) }
                )
            } else {
                // Only this branch clips here; craftStyle clips to BurtonShape itself.
                Modifier.jarvisStyle(
                    width = tile.tileType.width,
                    height = tile.tileType.height,
                    scaleOnFocus = tile.tileType.scaleOnFocus,
                    onClick = { interactionHandler(ViewInteraction.TileClicked(tile)) },
                    onMenuClick = { interactionHandler(ViewInteraction.ShowContextMenu(it, tile.contextMenu)) }
                ).clip(LocalJarvisStyle.current.shape.gridItemRoundedCornerShape)
            }
        )

    Box(
        modifier = finalModifier.background(tile.cover.background),
        contentAlignment = Alignment.TopStart
    ) {
        // FIXED framing yields an explicit size; FILL yields DpSize.Unspecified, so no size
        // modifier is added and the image follows the aspect ratio alone.
        val size = tile.cover.imageFraming.toSize()
        val imageSized = Modifier.then(
            if (size == DpSize.Unspecified) {
                Modifier
            } else {
                Modifier.then(
                    Modifier.size(size.width, size.height)
                )
            }
        ).then(
            Modifier.aspectRatio(
                ratio = tile.cover.imageFraming.getAspectRatio(tile.tileType),
                matchHeightConstraintsFirst = false
            )
        )
        // With display text, the image and text are centered in a column 6dp apart, and the image
        // gets no loading color and no failure offset.
        if (tile.cover.displayText != null) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LauncherImage(
                    url = tile.imageUrl,
                    cacheStrategy = cacheStrategy,
                    interactionHandler = interactionHandler,
                    modifier = imageSized,
                    contentScale = tile.cover.imageFraming.toContentScale(),
                    loadingColor = null,
                    hasBottomDecoration = false,
                    imageTag = LauncherImageTag.TILE_IMAGE
                )
                CharcoalText(
                    text = tile.cover.displayText!!,
                    fontFamily = CharcoalFontFamily.AmazonEmberRg,
                    color = GridCharcoalColor(LocalJarvisStyle.current.color.tileDisplayTextColor),
                    typeScale = CharcoalTypeScale.F200,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            // A progress bar or BOTTOM_START badge covers the bottom of the tile, so a failed
            // image is shifted up to keep its placeholder clear of them.
            val shouldAddOffsetIfLoadFailed = tile.progress != null ||
                    tile.badges.any { it.badgeLocation == BadgeLocation.BOTTOM_START }
            LauncherImage(
                url = tile.imageUrl,
                cacheStrategy = cacheStrategy,
                interactionHandler = interactionHandler,
                modifier = imageSized,
                contentScale = tile.cover.imageFraming.toContentScale(),
                loadingColor = if (isCraft) {
                    BurtonColors.GRAY_700
                } else {
                    BurtonColors.GRAY_600
                },
                hasBottomDecoration = shouldAddOffsetIfLoadFailed,
                imageTag = LauncherImageTag.TILE_IMAGE
            )
        }

        // Composed after the image so the scrim draws over it, aligned to the bottom edge with the
        // tile's scrim height.
        tile.bottomScrim?.let {
            BottomScrim(
                Modifier
                    .fillMaxWidth()
                    .height(it.height)
                    .align(Alignment.BottomStart)
            )
        }

        // The overlay column exists only when there is at least one badge, a progress value or a
        // title/entitlement badge.
        if (tile.badges.isNotEmpty() || tile.progress != null || tile.tileTitleAndEntitlementBadge != null) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With a progress bar, badges keep the bar's top padding as their bottom gap;
                // otherwise the usual nested padding.
                val bottomPaddingIfProgressShown = if (tile.progress != null) {
                    TileConstants.PROGRESS_BAR_DEFAULT_TOP_PADDING
                } else {
                    TileConstants.TILE_NESTED_COMPONENT_PADDING
                }
                // weight(1f) gives the badge box whatever height the title and progress rows
                // leave, which pushes those rows to the tile's bottom edge.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Keying on the badge list recreates every BadgeLocationContainer when the
                    // list changes, restarting their LaunchedEffect(Unit) with the new badges.
                    key(tile.badges) {
                        // One container per BadgeLocation, each aligned through toAlignment and
                        // fading on its own schedule.
                        tile.badges.groupBy { it.badgeLocation }.forEach {
                            BadgeLocationContainer(
                                badges = it.value.toImmutableList(),
                                modifier = Modifier
                                    .align(BadgeConversionUtilKt.toAlignment(it.key))
                                    .padding(
                                        start = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                                        end = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                                        top = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                                        bottom = bottomPaddingIfProgressShown
                                    )
                            )
                        }
                    }
                }
                tile.tileTitleAndEntitlementBadge?.let {
                    TileTitleAndEntitlementBadge(
                        tileTitleAndEntitlementBadge = it,
                        modifier = Modifier.padding(
                            start = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                            top = TileConstants.PROGRESS_BAR_DEFAULT_TOP_PADDING,
                            end = 0.dp,
                            bottom = TileConstants.ENTITLEMENT_AND_TEXT_BOTTOM_PADDING
                        )
                    )
                }
                // When progress is null the Spacer below stands in for the bar.
                tile.progress?.let {
                    ProgressBar(
                        progress = it,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                start = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                                end = TileConstants.TILE_NESTED_COMPONENT_PADDING,
                                top = 0.dp,
                                bottom = TileConstants.TILE_NESTED_COMPONENT_PADDING
                            )
                    )
                } ?: Spacer(
                    modifier = Modifier.fillMaxWidth()
                        .height(
                            if (tile.fillPaddingForAbsentProgress) {
                                // Reserves bar height plus its top padding so tiles with and
                                // without progress place their other content the same way;
                                // otherwise the spacer is 0dp tall.
                                ComponentConstants.PROGRESS_BAR_HEIGHT +
                                        TileConstants.PROGRESS_BAR_DEFAULT_TOP_PADDING
                            } else {
                                0.dp
                            }
                        )
                )
            }
        }
    }

    if (accessibilityEnabled) {
        // Restarts on every change of focus or visibility, cancelling the pending delay;
        // a11yFocused only becomes true once the tile has been focused and visible for 250 ms. If
        // focus passes through within 100 ms, it never turns on.
        LaunchedEffect(focused.value, visible.value) {
            delay(250)
            a11yFocused.value = focused.value && visible.value
        }
    }
}

/**
 * Shows a tile image in a classic ImageView at a fixed 82×46dp with center crop, from a drawable
 * resource when one is given, otherwise from the image loader with a fixed cache strategy name.
 */
@Composable
fun YacTile(
    gridItem: GridItem.Tile,
    modifier: Modifier = Modifier,
    @DrawableRes resourceId: Int? = null,
) {
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    // The factory runs once per key and there is no update block, so a changed contentDescription
    // or cache setting for the same key is not applied to the existing view.
    key(resourceId ?: gridItem.imageUrl) { // restart if drawable is different
        AndroidView(
            factory = {
                ImageView(it).apply {
                    contentDescription = gridItem.contentDescription
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    if (resourceId == null) {
                        // The loader binds the request to this ImageView and to the scene node
                        // lifecycle, with a listener that receives the grid item.
                        imageLoader
                            .with(context)
                            .load(
                                gridItem.imageUrl,
                                ImageLoaderUrlParams.FOR_CAROUSEL_COLLAGE
                            )
                            .usingLifecycleObservable(sceneNodeLifecycleObservable)
                            .cacheStrategy(
                                ImmediateCacheStrategy(
                                    "home-above-fold-tiles"
                                )
                            )
                            .listener(YacImageLoadingListener(gridItem, gridItem))
                            .into(this)
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, resourceId))
                    }
                }
            },
            onRelease = {
                imageLoader.clear(it)
            },
            modifier = modifier
                .width(82.dp)
                .height(46.dp)
                .clip(RoundedCornerShape(2.dp))
                .testTag("YacTileTestTag")
        )
    }

}

/**
 * A null background adds nothing; a vertical gradient background paints the cover colors top to
 * bottom behind the tile.
 */
private fun Modifier.background(background: GridItem.Tile.Cover.Background?): Modifier = this
    .then(
        when (background) {
            null -> Modifier
            is GridItem.Tile.Cover.Background.VerticalGradient -> Modifier.background(brush = Brush.verticalGradient(background.colors))
        }
    )

/**
 * FIXED uses Inside, which fits the image within bounds without enlarging it; FILL stretches it to
 * the full bounds.
 */
private fun GridItem.Tile.Cover.Framing.toContentScale(): ContentScale {
    return when (this) {
        is GridItem.Tile.Cover.Framing.FIXED -> ContentScale.Inside
        GridItem.Tile.Cover.Framing.FILL -> ContentScale.FillBounds
    }
}

private fun GridItem.Tile.Cover.Framing.toSize(): DpSize {
    return when (this) {
        is GridItem.Tile.Cover.Framing.FIXED -> DpSize(width, height)
        GridItem.Tile.Cover.Framing.FILL -> DpSize.Unspecified
    }
}

/**
 * Gives a tile a fixed size, a focus zoom to scaleFactor, a shrink to 0.94 while the center key is
 * held, a focused border and clipping. composed gives each modified element its own remembered
 * state and coroutine scope.
 */
@Composable
fun Modifier.craftStyle(
    width: Dp,
    height: Dp,
    scaleFactor: Float = 1.33f,
    onClick: () -> Unit,
    onMenuClick: (KeyEvent) -> Boolean
): Modifier = composed {
    val coroutineScope = rememberCoroutineScope()
    val focused = remember { mutableStateOf(false) }
    val clicked = remember { mutableStateOf(false) }
    val longClicked = remember { mutableStateOf(false) }
    val zoomAnimation = remember { Animatable(1f) }
    val buttonClickAnimation = remember { Animatable(1f) }
    // Each holds the latest animation Job; getAndSet installs the new job and cancels the one it
    // replaces, so only the newest zoom or press animation keeps running.
    val zoomAnimationFunc = remember { AtomicReference<Job?>(null) }
    val buttonAnimationFunc = remember { AtomicReference<Job?>(null) }
    // When true, a center long press opens the menu; when false, a menu-button release opens it
    // only if emitShowActionMenuFromMenuButton is also true.
    val shouldAddFocusToKey = LocalMenuButtonRemappingEnabled.current
    val emitShowActionMenuFromMenuButton =
        LocalContextMenuOnMenuButtonEnabled.current

    this
        .size(width = width, height = height)
        .onFocusChanged { focusState ->
            focused.value = focusState.isFocused
            if (!focusState.isFocused) {
                // Dropping a pending click on focus loss keeps a center release that arrives later
                // from clicking this tile.
                clicked.value = false
            }
            // a new focus change cancels the running zoom animation
            zoomAnimationFunc.getAndSet(
                coroutineScope.launch {
                    if (!focusState.isFocused) {
                        // Restores the press scale on focus loss so the tile does not stay shrunk
                        // while it zooms back to 1.
                        buttonClickAnimation.snapTo(1f)
                    }
                    zoomAnimation.animateTo(if (focusState.isFocused) scaleFactor else 1f)
                }
            )?.cancel()
        }
        .onKeyEvent { event ->
            val nativeEvent = event.nativeKeyEvent
            when {
                // Menu branches are checked before the center-key branch; when isCenterLongPress()
                // matches, longClicked is set so the following center ACTION_UP skips onClick.
                shouldAddFocusToKey && event.isCenterLongPress() -> {
                    longClicked.value = true
                    onMenuClick(nativeEvent)
                    true
                }
                !shouldAddFocusToKey && event.isMenuButtonUp()
                        && emitShowActionMenuFromMenuButton -> {
                    onMenuClick(nativeEvent)
                    true
                }
                nativeEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER -> {
                    when (nativeEvent.action) {
                        KeyEvent.ACTION_DOWN -> {
                            // Only the first down starts a press; auto-repeat downs are consumed
                            // but ignored.
                            if (nativeEvent.repeatCount == 0) {
                                clicked.value = true
                                longClicked.value = false
                                buttonAnimationFunc.getAndSet(
                                    coroutineScope.launch { buttonClickAnimation.animateTo(0.94f) }
                                )?.cancel()
                            }
                        }
                        KeyEvent.ACTION_UP -> {
                            // Every center release restores the scale; onClick fires only when
                            // this tile saw the initial down and no long press came after it.
                            buttonAnimationFunc.getAndSet(
                                coroutineScope.launch { buttonClickAnimation.animateTo(1f) }
                            )?.cancel()
                            if (clicked.value && !longClicked.value) {
                                onClick()
                            }
                            clicked.value = false
                        }
                    }
                    // All center-key events are consumed, including actions other than down and
                    // up.
                    true
                }
                else -> false
            }
        }
        .focusable()
        .graphicsLayer {
            // Zoom and press scales multiply; a focused craft tile at 1.09 being pressed at 0.94
            // draws at about 1.025.
            val scale = zoomAnimation.value * buttonClickAnimation.value
            scaleX = scale
            scaleY = scale
        }
        .then(
            if (focused.value) {
                Modifier.focusedBorder()
            } else {
                // When not focused, a transparent border with the same width and shape is drawn in
                // place of focusedBorder.
                Modifier.border(
                    width = BurtonStyle.OUTER_BORDER_STROKE_WIDTH,
                    color = Color.Transparent,
                    shape = BurtonShape.gridItemRoundedCornerShape
                )
            }
        )
        .clip(BurtonShape.gridItemRoundedCornerShape)
}

/**
 * Strokes a rounded rectangle starting at outerBoxTopStart and enlarged by borderCornerRadius on
 * each axis. With the caller's offset of minus half that radius, the stroke sits centered around
 * the content: for 100×50 content and a radius of 8, the rect starts at (-4,-4) and is 108×58.
 */
fun DrawScope.drawBorder(
    borderBrush: Brush,
    borderStroke: Stroke,
    outerBoxTopStart: Offset,
    borderCornerRadius: Float
) {
    drawRoundRect(
        brush = borderBrush,
        topLeft = outerBoxTopStart,
        size = Size(
            size.width + borderCornerRadius,
            size.height + borderCornerRadius
        ),
        cornerRadius = CornerRadius(borderCornerRadius, borderCornerRadius),
        style = borderStroke
    )
}

/**
 * Draws content and, while focused, a gradient border over it; after 5 s of unbroken focus the
 * gradient starts rotating one turn every 6 s for as long as focus lasts.
 */
@Composable
fun Modifier.drawContentWithAnimatedBorder(isFocused: State<Boolean>): Modifier {
    val borderAnimationAngle = remember { Animatable(0f) }
    val jarvisStyle = LocalJarvisStyle.current
    // Set true just before rotation begins and false on every focus change; the draw block rotates
    // the gradient only while it is true.
    val animationNeverStarted = remember { mutableStateOf(false) }

    // Each focus change cancels the previous run, so the 5000 ms delay must pass with focus held
    // the whole time.
    LaunchedEffect(isFocused.value) {
        if (!isFocused.value) {
            animationNeverStarted.value = false
            borderAnimationAngle.stop()
        } else {
            animationNeverStarted.value = false
            delay(5000L)
            // The angle is snapped back to 0 so each rotation run starts from the same
            // orientation.
            borderAnimationAngle.snapTo(0f)
            animationNeverStarted.value = true
            // An infinite repeat never completes on its own; it ends only when a focus change or
            // leaving composition cancels the effect.
            borderAnimationAngle.animateTo(
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(
                        durationMillis = 6000,
                        delayMillis = 0,
                        easing = JarvisEasing.LINEAR
                    )
                )
            )
        }
    }

    // The cache block runs again only when size or the values it reads change, so the shader,
    // brush and matrix are built once per size. The angle and focus are read in the draw block,
    // which redraws each animation frame without recomposition.
    return this.drawWithCache {
        // borderCornerRadius supplies the offset, the size growth and the corner radius of the
        // border; the stroke width comes from borderStroke.
        val borderWidth: Float = jarvisStyle.dimension.borderCornerRadius.toPx()
        val stroke = Stroke(width = jarvisStyle.dimension.borderStroke.toPx())
        val outerBoxTL = -borderWidth / 2
        val outerBoxTopStart = Offset(outerBoxTL, outerBoxTL)

        // The gradient runs from half a stroke beyond the bottom-right corner to half a stroke
        // beyond the top-left; null positions space borderColorInt's colors evenly.
        val gradient = LinearGradient(
            this.size.width + stroke.width / 2,
            this.size.height + stroke.width / 2,
            -stroke.width / 2,
            -stroke.width / 2,
            jarvisStyle.color.borderColorInt,
            null, Shader.TileMode.CLAMP
        )
        val gradientMatrix = android.graphics.Matrix()
        val brush = ShaderBrush(gradient)

        onDrawWithContent {
            drawContent()
            if (isFocused.value) {
                // rotate the gradient around the center while the border animation runs
                if (animationNeverStarted.value) {
                    // Rotation is about the content's center; when not rotating, the matrix is
                    // reset so the gradient keeps its resting direction.
                    gradientMatrix.setRotate(borderAnimationAngle.value, size.width / 2, size.height / 2)
                } else {
                    gradientMatrix.reset()
                }
                gradient.setLocalMatrix(gradientMatrix)
                drawBorder(brush, stroke, outerBoxTopStart, borderWidth)
            }
        }
    }
}

/**
 * Dp divided by Dp gives a plain Float; for example, FIXED 120×60 gives 2.0, and FILL on a 160×90
 * tile type gives about 1.78.
 */
private fun GridItem.Tile.Cover.Framing.getAspectRatio(type: TileType): Float {
    return when (this) {
        is GridItem.Tile.Cover.Framing.FIXED -> width / height
        GridItem.Tile.Cover.Framing.FILL -> type.width / type.height
    }
}

/**
 * Turns D-pad center events into press interactions on the shared source plus onClick, and menu
 * events into onMenuClick; the press drives isPressed, which jarvisStyle uses for its shrink
 * animation.
 */
@Composable
fun Modifier.gridItemClickable(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    onMenuClick: (KeyEvent) -> Unit,
    isPressed: State<Boolean>,
    isFocused: State<Boolean>
): Modifier {
    // One remembered Press is reused so each Release or Cancel refers to the same press that was
    // emitted.
    val press = remember { PressInteraction.Press(Offset.Zero) }
    val clicked = remember { mutableStateOf(false) }
    val isCenterLongPress = remember { mutableStateOf(false) }
    val emitShowActionMenuFromMenuButton =
        LocalContextMenuOnMenuButtonEnabled.current
    val shouldAddFocusToKey = LocalMenuButtonRemappingEnabled.current

    LaunchedEffect(isFocused.value, isPressed.value) {
        // If focus leaves mid-press, the press is cancelled so isPressed clears and the tile
        // scales back, and the pending click is dropped.
        if (!isFocused.value && isPressed.value) {
            interactionSource.emit(PressInteraction.Cancel(press))
            clicked.value = false
        }
    }
    return this
        .onKeyEvent { event ->
            when {
                shouldAddFocusToKey && event.isCenterLongPress() -> {
                    isCenterLongPress.value = true
                    onMenuClick(event.nativeKeyEvent)
                    true
                }
                !shouldAddFocusToKey && event.isMenuButtonUp()
                        && emitShowActionMenuFromMenuButton -> {
                    onMenuClick(event.nativeKeyEvent)
                    true
                }
                else -> {
                    when (event.nativeKeyEvent.keyCode) {
                        KeyEvent.KEYCODE_DPAD_CENTER -> {
                            when (event.nativeKeyEvent.action) {
                                KeyEvent.ACTION_DOWN -> {
                                    if (event.nativeKeyEvent.repeatCount == 0) {
                                        // tryEmit is used because key handlers are not coroutines
                                        // and cannot suspend.
                                        interactionSource.tryEmit(press)
                                        clicked.value = true
                                        isCenterLongPress.value = false
                                    }
                                }
                                KeyEvent.ACTION_UP -> {
                                    // A release is emitted on every center up; clicked is reset
                                    // only when a click fires, and a long press leaves it set
                                    // until the next initial down.
                                    interactionSource.tryEmit(PressInteraction.Release(press))
                                    if (clicked.value && !isCenterLongPress.value) {
                                        onClick()
                                        clicked.value = false
                                    }
                                }
                            }
                            // Every center-key event is consumed, whatever its action.
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
            }
        }
}

fun LayoutCoordinates.isVisibleInWindow(): Boolean {
    // boundsInWindow is clipped to the window and parent bounds, so a partly visible item still
    // counts as visible.
    val bounds: Rect = boundsInWindow()
    // An item with zero width or height inside the window counts as not visible.
    return bounds.width != 0f && bounds.height != 0f
}

/**
 * Measures the tile at a fixed size, scales it on focus and press through a placement layer,
 * reserves extra width for the scaled tile and its border, draws the animated border and handles
 * keys, all tied together by one interaction source.
 */
@Composable
fun Modifier.jarvisStyle(
    width: Dp,
    height: Dp,
    scaleOnFocus: Boolean,
    scaleFactor: Float = 1.33f,
    onClick: () -> Unit,
    onMenuClick: (KeyEvent) -> Unit
): Modifier {
    val jarvisStyle = LocalJarvisStyle.current
    val scale =
        remember { if (scaleOnFocus) scaleFactor else 1f }
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState()

    val isFocused = interactionSource.collectIsFocusedAsState()

    // Pressing shrinks to 0.94 over 66 ms with linear easing; releasing returns over 266 ms with
    // the smooth-scroller easing, since the spec follows the current press state.
    val animatedTileScale =
        if (isPressed.value) 0.94f else 1f
    val clickInterpolator =
        if (isPressed.value) JarvisEasing.LINEAR
        else JarvisEasing.LINEAR_SMOOTH_SCROLLER
    val clickDuration =
        if (isPressed.value) 66
        else 266

    val clickAnimation = animateFloatAsState(
        animatedTileScale,
        animationSpec = tween(
            delayMillis = 0,
            durationMillis = clickDuration,
            easing = clickInterpolator
        )
    )
    val animatedScale = animateFloatAsState(
        if (isFocused.value) scale else 1f,
        animationSpec = tween(
            delayMillis = 0,
            durationMillis = 250,
            easing = JarvisEasing.ANDROID_DECELERATE
        )
    )
    // A 0 to 1 focus fraction used only to reserve border width in layout.
    val animatedBorderWidth =
        animateFloatAsState(
            if (isFocused.value) 1f else 0f,
            animationSpec = tween(
                delayMillis = 0,
                durationMillis = 250,
                easing = JarvisEasing.ANDROID_DECELERATE
            )
        )
    return this
        .focusable(interactionSource = interactionSource)
        .layout { measurable, _ ->
            val placeable = measurable.measure(
                constraints = Constraints.fixed(
                    width.roundToPx(),
                    height.roundToPx()
                )
            )
            // Stroke width times two reserves room on both sides, scaled by the focus fraction.
            val borderWidth =
                (jarvisStyle.dimension.borderStroke.toPx() * 2 * animatedBorderWidth.value).toInt()
            // The press scale affects only drawing; reserved width uses the focus scale alone, and
            // the height stays unscaled.
            val scaleValue = animatedScale.value * clickAnimation.value
            val scaledWidth = (placeable.width * animatedScale.value).toInt()
            // For example, at 200px wide with scale 1.33 fully focused and a 2px stroke,
            // scaledWidth is 266, borderWidth is 4 and the layout is 270 wide; x is (270 − 200) /
            // 2 = 35, and the layer scales about its center.
            layout(
                width = scaledWidth + borderWidth,
                height = placeable.height
            ) {
                // center the scaled tile inside the space reserved for it and its border
                placeable.placeWithLayer(
                    x = (scaledWidth + borderWidth - placeable.width) / 2,
                    y = 0
                ) {
                    scaleX = scaleValue
                    scaleY = scaleValue
                }
            }
        }
        .drawContentWithAnimatedBorder(isFocused)
        .gridItemClickable(
            interactionSource = interactionSource,
            onClick = onClick,
            onMenuClick = onMenuClick,
            isPressed = isPressed,
            isFocused = isFocused
        )
}

/**
 * returns a flow that emits a list of all active badges at a given time
 * it will also start a timer to emit the next change in the active badge list if there is one
 */
private fun List<Badge>.toActiveFlow(): Flow<kotlinx.collections.immutable.ImmutableList<Badge>> {
    val currentBadges = this
    return flow {
        // prevActive starts empty, so an initially empty active set emits nothing and goes
        // straight to waiting.
        var prevActive = listOf<Badge>()
        while (true) {
            val currentTime = System.currentTimeMillis()
            val newActive = currentBadges.filter {
                // Badges without a visibilityWindow pass null to isInWindow.
                isInWindow(it.visibilityWindow?.let { window -> getState(window, currentTime) })
            }
            // After an emit the loop re-checks immediately; that pass finds no change and falls
            // through to waiting.
            if (newActive != prevActive) {
                emit(newActive.toImmutableList())
                prevActive = newActive
            } else {
                // Waits for the soonest transition among windowed badges; for example, with
                // transitions in 3000 and 60000 ms it waits 3000 ms and re-checks. When no badge
                // has a window, the flow completes and the last emitted set stays displayed.
                val nextTransitionMs = currentBadges.mapNotNull {
                    it.visibilityWindow?.let { window -> getState(window, currentTime) }?.durationUntilTransition
                }.minOrNull()
                if (nextTransitionMs != null) {
                    delay(nextTransitionMs)
                } else {
                    break
                }
            }
        }
    }
}

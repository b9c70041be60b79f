/*
 * Lays out the find page as a vertical list of titled horizontal tile rows, one per Grid, and
 * gives each tile image loading, focus styling and key handling. FindPageGrid passes each Grid to
 * FindPageRow, which creates a Tile for each item. Tile loads its image through the launcher image
 * loader and wraps it in imageFocusAndClickModifier. That modifier keeps per-tile focus state and
 * a flag it shares with imageKeyHandler, and swaps between the default and focused layer styles as
 * focus changes. Both callbacks given to FindPageGrid reach every tile unchanged.
 */
package com.amazon.tv.launcher.find.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.common.ui.LocalFindPageTextStyles
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNode
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.find.model.FindPageGridItem
import com.amazon.tv.launcher.find.model.Grid
import com.amazon.tv.launcher.find.viewmodel.FindPageKeyEvent
import com.amazon.tv.launcher.find.viewmodel.FindPageViewInteraction
import com.google.common.collect.ImmutableList
import kotlinx.coroutines.delay

/**
 * Each grid becomes one FindPageRow, so an empty grids list shows an empty box.
 */
@Composable
fun FindPageGrid(
    grids: ImmutableList<Grid>,
    findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
) {
    // The box fills the screen and pins the list to its top-left corner, so the offset below is
    // measured from that corner.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The list has a fixed size of 512 by 468 dp, and offset moves where it is placed without
        // changing that size, so rows beyond that height scroll inside this window instead of
        // enlarging it.
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            modifier =
                Modifier
                    .width(512.dp)
                    .height(468.dp)
                    .offset(x = 363.dp, y = 38.dp)
                    .testTag("FindPageGrid"),
        ) {
            // Rows are keyed with rowKey rather than by position, so a row's state follows its
            // grid when grids are added or reordered. Two grids with the same title and the same
            // image URLs would give equal keys, which LazyColumn does not accept.
            itemsIndexed(
                items = grids,
                key = { _, row -> rowKey(row) },
            ) { rowIndex, row ->
                FindPageRow(
                    row = row,
                    rowIndex = rowIndex,
                    findPageGridKeyEventHandler = findPageGridKeyEventHandler,
                    viewInteractionHandler = viewInteractionHandler,
                )
            }
        }
    }
}

/**
 * Shows one grid item as a fixed-size image and reports how its load ends. The request is
 * remembered against the URL, context, lifecycle and scene-node observable, so recomposing with
 * the same values reuses one painter rather than reloading, while a new URL starts a new load.
 * gridIndex is the row index, so ImageLoaded carries true only for tiles in the first row.
 */
@Composable
private fun Tile(
    item: FindPageGridItem,
    findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
    itemWidth: Int,
    itemHeight: Int,
    rowIndex: Int,
    columnIndex: Int,
    gridIndex: Int,
) {
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val request =
        remember(item.imageUrl, context, lifecycle, sceneNodeLifecycleObservable) {
            imageLoader
                .with(context)
                .load(item.imageUrl)
                .usingLifecycleObservable(sceneNodeLifecycleObservable)
                .listener(
                    object : ImageRequest.OnImageLoadedListener {
                        override fun onImageLoaded() {
                            // Each tile that finishes loading sends its own event, so a first row
                            // of four tiles reports true four times.
                            viewInteractionHandler(FindPageViewInteraction.ImageLoaded(gridIndex == 0))
                        }

                        override fun onImageLoadFailed() {
                            // The failure event carries no tile details, so the handler cannot
                            // tell which image failed.
                            viewInteractionHandler(FindPageViewInteraction.ImageLoadingFailure)
                        }
                    },
                ).intoComposePainter(lifecycle)
        }

    // FillBounds stretches the image to exactly itemWidth by itemHeight dp, whatever its aspect
    // ratio. Size is set before the focus modifier, so scaling, padding and border all work inside
    // that fixed box.
    Image(
        painter = request,
        contentDescription = item.title,
        contentScale = ContentScale.FillBounds,
        modifier =
            Modifier
                .size(
                    width = itemWidth.dp,
                    height = itemHeight.dp,
                ).imageFocusAndClickModifier(
                    findPageGridKeyEventHandler = findPageGridKeyEventHandler,
                    tile = item,
                    viewInteractionHandler = viewInteractionHandler,
                ).semantics {
                    // Expose the tile's row and column position to accessibility services
                    collectionItemInfo =
                        CollectionItemInfo(rowIndex, 3, columnIndex, 2)
                }.testTag(item.title),
    )
}

/**
 * Unfocused tiles draw at natural scale. Setting 1 explicitly gives the same look whichever style
 * the tile had before.
 */
fun Modifier.defaultTileModifier() = this.graphicsLayer { defaultTileLayer(this) }

/**
 * Draws the focused look: the tile is scaled up, shadowed and clipped to 6 dp corners, two strokes
 * are laid over it, and the image is inset by 4 dp. For a 200 by 112 dp tile, the image fills 192
 * by 104 dp and the whole tile draws at 220 by 123.2 dp. That is 10 dp wider on each side than its
 * slot, more than the 8 dp gap between tiles, so zIndex lifts it above its neighbours.
 */
fun Modifier.focusedTileModifier(): Modifier {
    val cornerRadius = 6.dp
    return this
        .graphicsLayer { focusedTileLayer(this) }
        .shadow(
            elevation = 8.dp,
            shape = RoundedCornerShape(cornerRadius),
            ambientColor = Color.Black,
            spotColor = Color.Black,
        ).clip(RoundedCornerShape(cornerRadius))
        .drawWithContent {
            // Content is drawn first so the strokes land on top of the image. Both strokes are
            // centred on the clipped edge, so only their inner halves show.
            drawContent()
            // Dark stroke background
            drawRoundRect(
                color = Color.Black,
                cornerRadius =
                    CornerRadius(
                        cornerRadius
                            .toPx(),
                    ),
                style =
                    Stroke(
                        width = 3.dp.toPx(),
                    ),
            )
            // White stroke border
            drawRoundRect(
                color = FindPageColors.TEXT_WHITE,
                cornerRadius =
                    CornerRadius(
                        cornerRadius
                            .toPx(),
                    ),
                style =
                    Stroke(
                        width = 5.dp.toPx(),
                    ),
            )
        }.padding(4.dp)
        .zIndex(1f)
}

/**
 * composed gives every tile its own remembered state. tileState selects the focused or default
 * styling, and the flag is shared with imageKeyHandler and the effect below.
 */
fun Modifier.imageFocusAndClickModifier(
    findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
    tile: FindPageGridItem,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
) = composed {
    val context = LocalContext.current
    val isTalkBackEnabled = remember { mutableStateOf(false) }
    val tileState = remember { mutableStateOf(TileState.Default) }
    val currentSceneNode = LocalSceneNode.current

    val tileModifier =
        when (tileState.value) {
            TileState.Focused -> Modifier.focusedTileModifier()
            TileState.Default -> Modifier.defaultTileModifier()
        }

    // The effect restarts each time the flag changes, but only a change to true does any work.
    // When the effect sets the flag back to false, it restarts once more with nothing to do.
    LaunchedEffect(isTalkBackEnabled.value) {
        tileFocusEffect(isTalkBackEnabled, tileState)
    }

    // The styling wraps the focus handling, so scale and border apply to the whole element.
    // onFocusChanged sits before focusable so that it sees that node's focus and keeps tileState
    // in step with it.
    this.then(tileModifier)
        .onFocusChanged { focusState ->
            tileState.value = if (focusState.isFocused) TileState.Focused else TileState.Default
        }
        .focusable()
        .onKeyEvent { keyEvent ->
            imageKeyHandler(
                viewInteractionHandler = viewInteractionHandler,
                findPageGridKeyEventHandler = findPageGridKeyEventHandler,
                tile = tile,
                context = context,
                currentSceneNode = currentSceneNode,
                isTalkBackEnabled = isTalkBackEnabled,
                tileState = tileState,
            )(keyEvent)
        }.clip(RoundedCornerShape(2.dp))
}

/**
 * One grid of the find page: its title above a row of tiles of the grid's size.
 */
@Composable
private fun FindPageRow(
    row: Grid,
    rowIndex: Int,
    findPageGridKeyEventHandler: (FindPageKeyEvent) -> Boolean,
    viewInteractionHandler: (FindPageViewInteraction) -> Unit,
) {
    // Title and tiles are stacked with 8 dp between them, the same gap as between tiles.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = row.gridMetadata.title,
            color = FindPageColors.TEXT_WHITE,
            style = LocalFindPageTextStyles.current.gridTitleStyle,
        )
        // Tiles are keyed by position, and every tile in the row takes the grid's item width and
        // height.
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            itemsIndexed(items = row.items) { columnIndex, item ->
                Tile(
                    item = item,
                    findPageGridKeyEventHandler = findPageGridKeyEventHandler,
                    viewInteractionHandler = viewInteractionHandler,
                    itemWidth = row.gridMetadata.itemWidth,
                    itemHeight = row.gridMetadata.itemHeight,
                    rowIndex = rowIndex,
                    columnIndex = columnIndex,
                    gridIndex = rowIndex,
                )
            }
        }
    }
}

/**
 * Grids are keyed by their title and their tiles, so an unchanged grid keeps its row state.
 */
private fun rowKey(row: Grid): Any = row.gridMetadata.title to row.items.map { it.imageUrl }

private fun defaultTileLayer(scope: GraphicsLayerScope) {
    scope.scaleX = 1f
    scope.scaleY = 1f
}

/**
 * A focused tile grows by a tenth over the tiles beside it.
 */
private fun focusedTileLayer(scope: GraphicsLayerScope) {
    // The scale is applied in the graphics layer, so the tile's layout size and its neighbours'
    // positions stay the same.
    scope.scaleX = 1.1f
    scope.scaleY = 1.1f
}

/**
 * A click shows the tile unfocused for a moment, then focused again.
 */
private suspend fun tileFocusEffect(isClicked: MutableState<Boolean>, tileState: MutableState<TileState>) {
    // Does nothing when the flag is false, which is the state this function leaves behind. The 100
    // ms pause comes before focus styling is restored, and because the flag is cleared last, a
    // wait cancelled midway leaves it set.
    if (isClicked.value) {
        delay(100)
        tileState.value = TileState.Focused
        isClicked.value = false
    }
}

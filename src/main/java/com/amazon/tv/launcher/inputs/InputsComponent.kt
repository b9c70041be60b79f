/*
 * Renders a fixed five-column grid of input tiles and sends the user's actions on them back to a
 * view model. InputsComponent collects the tile list and passes it, with the view model's
 * onViewInteraction handler, to InputsGrid. InputsGrid works out each tile's row and column and
 * renders one InputsItem per tile. Each item reports focus changes, clicks and context-menu
 * requests as InputsViewInteraction values, and draws its image through InputsTileIcon. Center-key
 * handling relies on remembered per-item state that persists across key events: KeyDown marks the
 * tile pressed, and KeyUp releases it and clicks only when no long press came in between.
 */
package com.amazon.tv.launcher.inputs

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.amazon.charcoaldesign.compose.component.molecule.InputsTile
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.ui.LocalContextMenuOnMenuButtonEnabled
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalMenuButtonRemappingEnabled
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.compose.isCenterLongPress
import com.amazon.tv.launcher.common.ui.compose.isMenuButtonUp
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.settings.ui.BurtonDimension

/**
 * Shows the grid of input tiles provided by [viewModel].
 */
@Composable
fun InputsComponent(
    viewModel: InputsViewModel,
    modifier: Modifier = Modifier
) {
    // Collection follows the lifecycle, so new lists arrive only while it is active, and each new
    // list recomposes the grid.
    val inputsTiles = viewModel.inputsGridData.collectAsStateWithLifecycle().value
    // The handler returns a Boolean, but no call in this file uses that result.
    InputsGrid(inputsTiles, viewModel::onViewInteraction)
}

/**
 * The column count 5 appears in GridCells.Fixed, in the row count and in the index arithmetic
 * below, so all three must change together.
 */
@Composable
fun InputsGrid(
    inputsTiles: List<GridItem.Tile>,
    viewInteractionHandler: (InputsViewInteraction) -> Boolean,
    modifier: Modifier = Modifier
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier = modifier
            .testTag("inputs-item-grid")
            .padding(
                top = BurtonDimension.settingsGridContainerPaddingTop
            )
            .semantics {
                // Ceiling division gives the accessibility row count: 12 tiles give (12 + 4) / 5 =
                // 3 rows, and an empty list gives 0.
                collectionInfo = CollectionInfo(
                    rowCount = (inputsTiles.size + 5 - 1) / 5,
                    columnCount = 5
                )
            },
        contentPadding = PaddingValues(
            horizontal = BurtonDimension.settingsGridContentHorizontalPadding,
            vertical = BurtonDimension.settingsGridContentVerticalPadding
        ),
        verticalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing),
        horizontalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing)
    ) {
        // The index is row-major: index 7 gives row 7 / 5 = 1 and column 7 % 5 = 2.
        itemsIndexed(inputsTiles) { index, item ->
            val row = index / 5
            val column = index % 5

            // Row and column are used only for the tile's accessibility position, not for layout.
            InputsItem(item, row, column, viewInteractionHandler)
        }
    }
}

/**
 * Wires one tile's focus reporting, Center press and click, Center long press and Menu release to
 * the interaction handler.
 */
@Composable
fun InputsItem(
    tile: GridItem.Tile,
    rowIndex: Int,
    columnIndex: Int,
    onViewInteraction: (InputsViewInteraction) -> Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // These two flags choose which key opens the context menu: a long press on Center when
    // remapped, otherwise Menu release.
    val contextMenuOnMenuButtonRemapped = LocalMenuButtonRemappingEnabled.current
    val sendMenuButtonToContextMenu = LocalContextMenuOnMenuButtonEnabled.current

    // The tile shares this source, so emitting Press and Release here drives its pressed look from
    // Center key events.
    val interactionSource = remember { MutableInteractionSource() }
    // Set by a long press and cleared on the next fresh KeyDown, so the KeyUp that ends a long
    // press does not also click.
    var centerLongPressed by remember { mutableStateOf(false) }
    var centerPressed by remember { mutableStateOf(false) }
    // Keeps the exact Press object, because a Release must refer to the Press it ends.
    var centerPress by remember { mutableStateOf<PressInteraction.Press?>(null) }

    val contentDescription = tile.contentDescription
    val itemModifier = modifier
        .testTag("inputs-tile-${tile.key}")
        .clearAndSetSemantics {
            testTagsAsResourceId = true
            this.contentDescription = tile.contentDescription
            // Positions are shown 1-based: rowIndex 0 and columnIndex 2 read as "Row 1, Column 3".
            stateDescription = "Row ${rowIndex + 1}, Column ${columnIndex + 1}"
            collectionItemInfo = CollectionItemInfo(
                rowIndex = rowIndex,
                rowSpan = 1,
                columnIndex = columnIndex,
                columnSpan = 1
            )

        }
        .onFocusChanged { focusState ->
            onViewInteraction(InputsViewInteraction.Focus(tile, focusState.hasFocus))
        }

    InputsTile(
        primaryText = contentDescription,
        enabled = enabled,
        modifier = itemModifier,
        interactionSource = interactionSource,
        keyEventHandler = { keyEvent ->
            val nativeEvent = keyEvent.nativeKeyEvent

            // Long press "Center" will show the context menu if the key has been remapped.
            if (contextMenuOnMenuButtonRemapped && keyEvent.isCenterLongPress()) {
                // Marks the press as a long press, so the later Center KeyUp releases the pressed
                // look without a click.
                centerLongPressed = true
                onViewInteraction(
                    InputsViewInteraction.ShowContextMenu(
                        nativeEvent,
                        tile.contextMenu
                    )
                )
                // Consuming the event stops the tile from treating it as an ordinary Center press.
                return@InputsTile true
            }

            // Release of the "Menu" button will show the context menu if that button has _not_ been remapped
            // and the context menu on menu button feature is enabled.
            if (!contextMenuOnMenuButtonRemapped &&
                keyEvent.isMenuButtonUp() &&
                sendMenuButtonToContextMenu
            ) {
                // Opens the context menu only on Menu key release, so the menu opens once per
                // press.
                onViewInteraction(
                    InputsViewInteraction.ShowContextMenu(
                        nativeEvent,
                        tile.contextMenu
                    )
                )
                return@InputsTile true
            }

            if (nativeEvent.keyCode != KEYCODE_DPAD_CENTER) {
                // Keys other than Center are not consumed, so other handlers can still act on
                // them.
                return@InputsTile false
            }

            if (keyEvent.type == KeyEventType.KeyDown && nativeEvent.repeatCount == 0) {
                // Only the first KeyDown (repeatCount 0) starts a press; repeats fall through and
                // are consumed without change. Clearing centerLongPressed lets this press click
                // even after an earlier long press.
                centerPressed = true
                centerLongPressed = false
                val press = PressInteraction.Press(Offset.Zero)
                centerPress = press
                // tryEmit does not suspend, as the key handler is not a coroutine; its result is
                // not checked.
                interactionSource.tryEmit(press)
            } else if (keyEvent.type == KeyEventType.KeyUp) {
                // Release is emitted on every Center KeyUp that follows a press, including after a
                // long press, so the pressed look always clears.
                centerPress?.let { interactionSource.tryEmit(PressInteraction.Release(it)) }
                centerPress = null

                // Clicks only if a KeyDown reached this tile and no long press followed it; a
                // KeyUp without a matching KeyDown does nothing.
                if (centerPressed && !centerLongPressed) {
                    onViewInteraction(InputsViewInteraction.Click(tile))
                    centerPressed = false
                }
            }

            true
        }
    ) {
        // The description is left null because the tile's semantics already carry the text.
        InputsTileIcon(tile.imageUrl, contentDescription = null)
    }
}

/**
 * Loads imageUrl through the launcher's image loader into a Compose painter, falling back to the
 * inputs_icon drawable on error.
 */
@Composable
fun InputsTileIcon(
    imageUrl: String,
    contentDescription: String? = null,
    imageLoadedListener: ImageRequest.OnImageLoadedListener? = null
) {
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val onSceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The request is rebuilt only when the URL, context, lifecycle or observable changes.
    // imageLoadedListener is not a key, so the request keeps the listener from the composition
    // that built it.
    val painter = remember(imageUrl, context, lifecycle, onSceneNodeLifecycleObservable) {
        imageLoader.with(context)
            .load(imageUrl)
            .usingLifecycleObservable(onSceneNodeLifecycleObservable)
            .error(context.getDrawable(R.drawable.inputs_icon))
            .listener(
                object : ImageRequest.OnImageLoadedListener {
                    // Forwards the callback; with no listener given, both callbacks do nothing.
                    override fun onImageLoaded() {
                        imageLoadedListener?.onImageLoaded()
                    }

                    override fun onImageLoadFailed() {
                        imageLoadedListener?.onImageLoadFailed()
                    }
                }
            )
            .intoComposePainter(lifecycle)
    }
    // Crop fills the bounds, and the clip trims the image to 10dp rounded corners.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
        modifier = Modifier.clip(RoundedCornerShape(10.dp))
    )
}

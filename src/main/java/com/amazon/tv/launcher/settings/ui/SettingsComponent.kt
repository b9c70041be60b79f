/*
 * Renders the settings screen as a five-column grid of tiles, driven by the view model's items
 * state. SettingsComponent collects that state and passes the item list to SettingsItemGrid only
 * when it is a Success. The grid makes one FocusRequester per item, links left/right focus into a
 * single ring across all rows, and reports focus, clicks and first-row focus loss to the
 * MyViewInteractionHandler. Each item is drawn by SettingsItemTile, which loads its icon through
 * the shared image loader and exposes its row and column to accessibility services.
 */
package com.amazon.tv.launcher.settings.ui

import android.util.Log
import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.tracing.Trace
import com.amazon.charcoaldesign.compose.component.molecule.SettingsTile
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.settings.LocalMyViewInteractionHandler
import com.amazon.tv.launcher.settings.MyViewInteractionHandler
import com.amazon.tv.launcher.settings.SettingsViewInteraction
import com.amazon.tv.launcher.settings.data.SettingsItem
import com.amazon.tv.launcher.settings.data.testTag
import java.util.concurrent.ThreadLocalRandom

private const val TAG = "SettingsComponent"

@Composable
internal fun SettingsComponent(
    viewModel: SettingsViewModel,
    modifier: Modifier = Modifier,
) {
    // The level check keeps the log message from being built when debug logging is off for this
    // tag.
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "SettingsComponent")
    }
    val uiState by viewModel.settingsItems.collectAsState()
    // Any state other than Success renders nothing, so the grid is absent until the items arrive.
    if (uiState is UIState.Success) {
        SettingsItemGrid((uiState as UIState.Success).settingsItems, modifier = modifier)
    }
}

/**
 * Current logic of the settings UI:
 * The settings tiles are laid out in a grid of 5 columns.
 * When they are loaded, they are focusable by default.
 * With the left/right keys, the user moves to the previous/next tile.
 * When the first item is in focus, navigating to the left goes to the last item,
 * and from the last item, navigating to the right goes to the first item.
 * When a tile in the first row loses focus, the navigation bar is requested.
 */
@Composable
fun SettingsItemGrid(
    settingsItems: List<SettingsItem>,
    modifier: Modifier = Modifier,
    viewInteractionHandler: MyViewInteractionHandler = LocalMyViewInteractionHandler.current,
) {
    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
        Log.d(TAG, "SettingsItemGrid loading with ${settingsItems.size} items")
    }
    // The random cookie is remembered once, so the same value pairs the begin and end calls of the
    // async trace section.
    val cookie = remember { ThreadLocalRandom.current().nextInt() }
    // Keyed on the cookie, the section is begun once per lifetime of this composable, not on every
    // recomposition.
    remember(cookie) { Trace.beginAsyncSection("FTVL.Settings.Grid#fullyDrawn", cookie) }
    // Rebuilt when the item list changes; its callback closes the trace section opened above with
    // the same cookie.
    val hasDrawnCoordinator = remember(settingsItems) {
        HasDrawnCoordinator(settingsItems) {
            Trace.endAsyncSection("FTVL.Settings.Grid#fullyDrawn", cookie)
        }
    }
    // Keyed on the list so there is exactly one requester per item, and the indexes used below
    // stay in range.
    val focusRequesters = remember(settingsItems) {
        List(settingsItems.size) {
            FocusRequester()
        }
    }
    val columnNum = 5
    LazyVerticalGrid(
        modifier = modifier
            .testTag("settings-item-grid")
            .padding(top = BurtonDimension.settingsGridContainerPaddingTop)
            .semantics {
                // Ceiling division gives the row count: 12 items gives (12 + 4) / 5 = 3 rows, and
                // an empty list gives 0.
                collectionInfo = CollectionInfo(rowCount = (settingsItems.size + columnNum - 1) / columnNum, columnCount = columnNum)
            },
        columns = GridCells.Fixed(columnNum),
        contentPadding = PaddingValues(
            horizontal = BurtonDimension.settingsGridContentHorizontalPadding,
            vertical = BurtonDimension.settingsGridContentVerticalPadding,
        ),
        verticalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing),
        horizontalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing),
    ) {
        itemsIndexed(
            items = settingsItems,
        ) { itemIndex, settingsItem ->
            val itemIsFocused = remember { mutableStateOf(false) }
            val rowIndex = itemIndex / columnNum
            SettingsItemTile(
                settingsItem,
                rowIndex = rowIndex,
                columnIndex = itemIndex % columnNum,
                modifier = Modifier
                    .focusRequester(focusRequesters[itemIndex])
                    .focusProperties {
                        // With 7 items, pressing left on index 0 moves to index 6, and pressing
                        // right on index 6 moves to index 0; both cross row boundaries.
                        left = if (itemIndex == 0) {
                            focusRequesters[settingsItems.size - 1] // wrap around to end
                        } else {
                            focusRequesters[itemIndex - 1]
                        }
                        right = if (itemIndex == settingsItems.size - 1) {
                            focusRequesters[0] // wrap around to start
                        } else {
                            focusRequesters[itemIndex + 1]
                        }
                    }
                    .onFocusChanged { focusState ->
                        if (focusState.hasFocus) {
                            viewInteractionHandler.onViewInteraction(
                                SettingsViewInteraction.Focus(settingsItem, focusState.hasFocus),
                            )
                        } else {
                            // The nav bar is requested on any focus loss from a first-row tile
                            // that was focused, whatever takes focus next, including a
                            // neighbouring tile in the same row. A focus event without focus that
                            // arrives before the tile was ever focused does not trigger it.
                            if (rowIndex == 0 && itemIsFocused.value) {
                                viewInteractionHandler.onViewInteraction(
                                    SettingsViewInteraction.GoToNavBar,
                                )
                            }
                        }
                        // Updated only after the checks above, so they see the state from before
                        // this event.
                        itemIsFocused.value = focusState.hasFocus
                    },
                onClick = {
                    if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                        Log.d(TAG, "onClick: ${settingsItem.title}")
                    }
                    viewInteractionHandler.onViewInteraction(
                        SettingsViewInteraction.Click(
                            settingsItem = settingsItem,
                        ),
                    )
                },
            )
        }
    }
}

@Composable
fun SettingsItemTile(
    settingsItem: SettingsItem,
    rowIndex: Int = 0,
    columnIndex: Int = 0,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    interactionSource: MutableInteractionSource? = null,
) {
    // A caller can pass a shared interaction source; otherwise a local one is remembered so focus
    // tracking survives recomposition.
    val tileInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Focus is read from the interaction source, which the tile also receives below, so zIndex
    // follows the tile's own focus.
    val isFocused by tileInteractionSource.collectIsFocusedAsState()
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The painter is rebuilt only when the URL, context, lifecycle or scene-node observable
    // changes. The image loader instance is not a key. Load failures are ignored here.
    val iconPainter = remember(settingsItem.imageUrl, context, lifecycle, sceneNodeLifecycleObservable) {
        imageLoader.with(context)
            .load(settingsItem.imageUrl)
            .usingLifecycleObservable(sceneNodeLifecycleObservable)
            .intoComposePainter(lifecycle, onImageLoadFailedCallback = {})
    }
    SettingsTile(
        primaryText = settingsItem.title,
        modifier = modifier
            .zIndex(
                if (isFocused) 1f else 0f,
            )
            .testTag(settingsItem.testTag())
            .semantics {
                // Lets UI test tools see the test tag as a resource id.
                testTagsAsResourceId = true
                contentDescription = settingsItem.title
                // Spoken positions are one-based while the collection info below is zero-based:
                // rowIndex 0 and columnIndex 2 read as "Row 1, Column 3".
                stateDescription = "Row ${rowIndex + 1}, Column ${columnIndex + 1}"
                collectionItemInfo = CollectionItemInfo(
                    rowIndex = rowIndex,
                    rowSpan = 1,
                    columnIndex = columnIndex,
                    columnSpan = 1,
                )
            },
        keyEventHandler = { keyEvent ->
            if (keyEvent.nativeKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                onClick()
                true
            } else {
                false
            }
        },
        interactionSource = tileInteractionSource,
        content = {
            Image(
                painter = iconPainter,
                contentDescription = null,
                modifier = Modifier.size(50.dp),
                contentScale = ContentScale.Fit,
            )
        },
    )
}

/*
 * Draws a browse screen from a view model's grid data. BrowseComponent collects the grid data and
 * remote icon data, draws only a spacer until the grid data is a LoadSuccess, then walks the rows
 * in order. Each row becomes either a search row or a five-column tile grid, depending on its item
 * source. Tiles, the search button and the voice hint send clicks, focus changes and icon-fetch
 * requests back through one handler, the view model's onViewInteraction, instead of acting on
 * their own. Accessibility is set explicitly: each tile replaces its semantics with its grid
 * position, matching the collection info the grid declares.
 */
package com.amazon.tv.launcher.browseV2

import android.content.Intent
import android.util.Log
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row as LayoutRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.addOutline
import androidx.compose.ui.graphics.drawscope.clipPath
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.CollectionItemInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.collectionItemInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.text
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.amazon.tv.caltrain.images.ImageRequest
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.ui.BurtonColors
import com.amazon.tv.launcher.common.ui.LocalImageLoader
import com.amazon.tv.launcher.common.ui.LocalJarvisStyle
import com.amazon.tv.launcher.common.ui.LocalSceneNodeLifecycleObservable
import com.amazon.tv.launcher.common.ui.intoComposePainter
import com.amazon.tv.launcher.deeplink.activity.TextSearchDeepLinkActivityDI
import com.amazon.tv.launcher.featuredrotator.viewmodel.ExpandState
import com.amazon.tv.launcher.grid.model.GridData
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.ui.GridConstants
import com.amazon.tv.launcher.grid.ui.GridHeader
import com.amazon.tv.launcher.grid.ui.getGridViewState
import com.amazon.tv.launcher.navigation.ui.iconColor
import com.amazon.tv.launcher.sdk.core.ActionExecutor
import com.amazon.tv.launcher.settings.MyViewInteraction
import com.amazon.tv.launcher.settings.ui.BurtonDimension
import com.amazon.tv.launcher.common.ui.BurtonShape
import com.amazon.tv.launcher.settings.ui.scaleTileOnInteraction
import com.amazon.tv.launcher.util.RemoteIconData

@Composable
fun BrowseComponent(
    viewModel: BrowseViewModel,
    modifier: Modifier = Modifier,
) {
    // Both flows are collected with collectAsStateWithLifecycle, so by default new values are
    // gathered only while the lifecycle is at least started.
    val gridData by viewModel.gridData.collectAsStateWithLifecycle()
    val remoteIconData by viewModel.remoteIconData.collectAsStateWithLifecycle()

    // The delegated state is copied into a local val so that the LoadSuccess check below can
    // smart-cast it, which a property delegated with `by` cannot be.
    val gridDataContent = gridData
    // Any state other than LoadSuccess draws an empty Spacer that still receives the caller's
    // modifier.
    if (gridDataContent !is GridData.LoadSuccess) {
        Spacer(modifier = modifier)
        return
    }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier,
    ) {
        // Null rows are dropped, and rows are drawn in list order. A row whose item source is
        // neither Search nor Mediabrowse falls into the empty else branch and draws nothing.
        gridDataContent.rows.items.filterNotNull().forEach { row ->
            when (row.rowMetadata.itemSource) {
                is Row.RowMetadata.ItemSource.Search -> {
                    // A missing hint text becomes an empty string, so the search button then shows
                    // only the search icon and its spacing.
                    SearchRow(
                        row.rowMetadata.hintText ?: "",
                        remoteIconData,
                        viewInteractionHandler = viewModel::onViewInteraction,
                    )
                }

                is Row.RowMetadata.ItemSource.Mediabrowse -> {
                    // Each Mediabrowse row becomes its own header plus a tile grid, and its tile
                    // clicks go to the same view-model handler.
                    EvergreenRow(row, viewInteractionHandler = viewModel::onViewInteraction)
                }

                else -> {}
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BrowseItemTile(
    browseItemTile: GridItem.Tile,
    rowIndex: Int,
    columnIndex: Int,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // One interaction source is shared by clickable, scaleTileOnInteraction and the focus
    // observer, so all three react to the same focus and press events.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    val shape = BurtonShape.gridItemRoundedCornerShape

    val tileModifier =
        modifier
            .height(browseItemTile.tileType.height)
            .width(browseItemTile.tileType.width)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .scaleTileOnInteraction(interactionSource = interactionSource)
            .zIndex(
                when (isFocused.value) {
                    // The focused tile gets zIndex 1 and the others 0, so where tiles overlap the
                    // focused one is drawn on top.
                    false -> 0F
                    true -> 1F
                },
            )
            .testTag("browse-tile-${browseItemTile.key}")
            .clearAndSetSemantics {
                // This exposes the "browse-tile-<key>" test tag as a resource id, so UI automation
                // can locate each tile by it.
                testTagsAsResourceId = true
                // clearAndSetSemantics discards the semantics of the children, so the tile's
                // contentDescription is the only label announced. This is also why the icon inside
                // passes null.
                contentDescription = browseItemTile.contentDescription
                // Row and column indices are zero-based and shown plus one. For example, list
                // index 6 gives rowIndex 1 and columnIndex 1, which reads "Row 2, Column 2".
                stateDescription = "Row ${rowIndex + 1}, Column ${columnIndex + 1}"
                // The arguments are row index, row span 1, column index and column span 1, so each
                // tile occupies exactly one cell of the collection declared on the grid.
                collectionItemInfo = CollectionItemInfo(rowIndex, 1, columnIndex, 1)
            }

    Card(
        onClick = onClick,
        modifier =
            tileModifier
                .drawWithCache {
                    onDrawWithContent {
                        // The tile's content is clipped only while it has focus; an unfocused tile
                        // draws its content unclipped.
                        if (isFocused.value) {
                            // Clip the focused tile's content to the rounded tile shape.
                            val onFocusPath =
                                Path().apply {
                                    // The outline is built from the current draw size and layout
                                    // direction, with the draw scope supplying density, so the
                                    // clip follows the tile's measured width and height.
                                    addOutline(
                                        BurtonShape.gridItemRoundedCornerShape.createOutline(
                                            size,
                                            layoutDirection,
                                            this@onDrawWithContent,
                                        ),
                                    )
                                }
                            clipPath(onFocusPath) {
                                // The call is qualified because inside clipPath the receiver is a
                                // plain DrawScope, and drawContent exists only on the outer
                                // ContentDrawScope.
                                this@onDrawWithContent.drawContent()
                            }
                        } else {
                            drawContent()
                        }
                    }
                },
        shape = shape,
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
    ) {
        // The content description is null here because the tile's cleared semantics already carry
        // the description.
        BrowseTileIcon(
            browseItemTile.imageUrl,
            contentDescription = null,
        )
    }
}

@Composable
fun BrowseTileIcon(
    imageUrl: String,
    contentDescription: String? = null,
    imageLoadedListener: ImageRequest.OnImageLoadedListener? = null,
) {
    val imageLoader = LocalImageLoader.current
    val context = LocalContext.current
    val sceneNodeLifecycleObservable = LocalSceneNodeLifecycleObservable.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The painter is rebuilt only when the URL, context, lifecycle or scene-node observable
    // changes, so a recomposition otherwise reuses the same image request.
    val painter = remember(imageUrl, context, lifecycle, sceneNodeLifecycleObservable) {
        // The request is bound to the scene-node lifecycle observable and falls back to
        // ic_default_icon on error. It forwards load results to the listener and is converted into
        // a Compose painter tied to the lifecycle.
        imageLoader
            .with(context)
            .load(imageUrl)
            .usingLifecycleObservable(sceneNodeLifecycleObservable)
            .error(context.getDrawable(R.drawable.ic_default_icon))
            .listener(object : ImageRequest.OnImageLoadedListener {
                override fun onImageLoaded() {
                    // Results are forwarded only when a listener was passed; with null, both
                    // callbacks do nothing.
                    imageLoadedListener?.onImageLoaded()
                }

                override fun onImageLoadFailed() {
                    imageLoadedListener?.onImageLoadFailed()
                }
            }).intoComposePainter(lifecycle)
    }

    // ContentScale.Crop fills the tile's bounds and cuts off whatever overflows, so images of any
    // aspect ratio cover the whole tile.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
    )
}

@Composable
fun EvergreenRow(
    row: Row,
    viewInteractionHandler: (MyViewInteraction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The spacer's only size comes from its 36dp top padding, which separates each browse row from
    // whatever sits above it.
    Spacer(modifier = Modifier.padding(top = 36.dp))
    // The expansion state is local and starts false, and nothing in this function changes it.
    val isHeaderExpanded = remember { mutableStateOf(false) }
    // The transition's target is fixed at ExpandState.HIDDEN, so this header's view state has no
    // changing target to animate toward.
    val gridViewState =
        getGridViewState(
            isHeaderExpanded,
            transition =
                updateTransition(
                    targetState = ExpandState.HIDDEN,
                ),
        )

    val headerIconUrl = row.rowMetadata.rowHeaderIconUrl
    val headerText = row.rowMetadata.rowHeaderText
    // A constant 1 is held in state and handed to GridHeader as its rowIndex.
    val headerOffset = remember { mutableIntStateOf(1) }
    // This requester is attached only to the tile at index 0, and the grid's focus enter rule
    // points to it.
    val firstItemFocusRequester = remember { FocusRequester() }
    GridHeader(
        iconUrl = headerIconUrl,
        headerText = headerText,
        rowIndex = headerOffset,
        gridViewContext = gridViewState,
        modifier =
            Modifier
                .fillMaxWidth()
                .height(GridConstants.ROW_HEADER_HEIGHT)
                .padding(start = GridConstants.ROW_PADDING_START, top = 10.dp)
                .testTag("com.amazon.tv.launcher:id/header_label")
                .semantics {
                    this.role = Role.Tab
                    testTagsAsResourceId = true
                    this.text = AnnotatedString(row.rowMetadata.rowHeaderText)
                },
    )

    val lazyGridState = rememberLazyGridState()
    LazyVerticalGrid(
        columns = GridCells.Fixed(5),
        modifier =
            modifier
                .focusProperties {
                    // When focus moves into the grid from outside, it is directed to the first
                    // tile instead of a tile chosen by the default focus search.
                    enter = { firstItemFocusRequester }
                }
                .testTag("browse-item-grid")
                .semantics {
                    // The row count uses ceiling division by the five columns. For example, 12
                    // items give (12+4)/5 = 3 rows, 10 items give 14/5 = 2 rows, and 0 items give
                    // 0 rows. The count covers every item, including items that are not tiles.
                    collectionInfo =
                        CollectionInfo(
                            rowCount = ((row.items.size + 5 - 1) / 5),
                            columnCount = 5,
                        )
                },
        state = lazyGridState,
        contentPadding =
            PaddingValues(
                horizontal = BurtonDimension.settingsGridContentHorizontalPadding,
                vertical = BurtonDimension.settingsGridContentVerticalPadding,
            ),
        verticalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing),
        horizontalArrangement = Arrangement.spacedBy(BurtonDimension.settingsGridAlignmentSpacing),
    ) {
        // Positions come from the list index, so a tile's row and column are computed as if every
        // item before it, tile or not, held a slot.
        itemsIndexed(row.items) { index, item ->
            if (item is GridItem.Tile) {
                BrowseItemTile(
                    browseItemTile = item,
                    rowIndex = index / 5,
                    columnIndex = index % 5,
                    modifier =
                        if (index == 0) {
                            // Only the first list item receives the focus requester; every other
                            // tile gets a plain Modifier.
                            Modifier.focusRequester(firstItemFocusRequester)
                        } else {
                            Modifier
                        },
                    onClick = { viewInteractionHandler(BrowseViewInteraction.Click(item)) },
                )
            }
        }
    }
}

@Composable
fun SearchRow(
    hintText: String,
    remoteIconData: RemoteIconData,
    viewInteractionHandler: (MyViewInteraction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Row is imported as LayoutRow so that it does not clash with the grid model's Row type used
    // above.
    LayoutRow(
        modifier = modifier.padding(start = BurtonDimension.settingsGridContentHorizontalPadding),
        horizontalArrangement = Arrangement.spacedBy(74.dp, Alignment.Start),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The search button and the voice hint share the row's handler and are spaced 74dp apart,
        // aligned to the start.
        SearchTextButton(hintText, viewInteractionHandler = viewInteractionHandler)
        VoiceHintText(remoteIconData, viewInteractionHandler = viewInteractionHandler)
    }
}

@Composable
fun SearchTextButton(
    hintText: String,
    viewInteractionHandler: (MyViewInteraction) -> Unit,
) {
    val style = LocalJarvisStyle.current
    val buttonPadding =
        PaddingValues(
            horizontal = style.dimension.secondaryButtonHorizontalPadding,
            vertical = style.dimension.secondaryButtonVerticalPadding,
        )
    val fontFamily = style.fontFamily.amazonEmberDisplayMedium

    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // The map key is hintText itself, which serves as the alternate-text id that
    // appendInlineContent uses below to place the 20sp square icon.
    val inlineContent =
        mapOf(
            hintText to InlineTextContent(
                Placeholder(
                    width = 20.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                ),
            ) {
                // The tint follows the button's focus: the focus state is passed as iconColor's
                // isSelected argument, with isFocused fixed to false.
                Image(
                    painter = painterResource(id = R.drawable.ic_search),
                    contentDescription = null,
                    colorFilter =
                        ColorFilter.tint(
                            iconColor(
                                isFocused = false,
                                isSelected = isFocused.value,
                            ),
                        ),
                )
            },
        )
    // The icon placeholder comes first, then two U+2004 (three-per-em) spaces, then the hint text.
    val annotatedText = buildAnnotatedString {
        appendInlineContent(hintText)
        append("\u2004\u2004")
        append(hintText)
    }
    val context = LocalContext.current

    // Clicking logs only when Logger enables INFO for the tag. It then wraps an explicit intent
    // for TextSearchDeepLinkActivityDI in an ActivityStart action and hands that to the handler
    // instead of starting the activity directly. The button's width is forced to 428dp regardless
    // of the parent's constraints.
    TextButton(
        onClick = {
            val tag = BrowseComponent.TAG
            if (Logger.isLogEnabled(tag, Log.INFO)) {
                Log.i(tag, "onClick: Search")
            }
            val launchIntent = Intent(context, TextSearchDeepLinkActivityDI::class.java)
            viewInteractionHandler(
                BrowseViewInteraction.StartActivity(ActionExecutor.Action.ActivityStart(launchIntent)),
            )
        },
        modifier =
            Modifier
                .requiredWidth(width = 428.dp)
                .testTag(BrowseComponent.SEARCH_TAG)
                .height(style.dimension.secondaryButtonLineHeight)
                .onFocusChanged {
                    // Every focus change reports hasFocus, so the view model is told both when the
                    // search bar gains focus and when it loses it.
                    viewInteractionHandler(BrowseViewInteraction.FocusSearchBar(isFocused = it.hasFocus))
                },
        enabled = true,
        interactionSource = interactionSource,
        shape = RoundedCornerShape(style.dimension.secondaryButtonCornerRadius),
        colors = searchButtonColors(isFocused.value),
        contentPadding = buttonPadding,
    ) {
        // The Box fills the button's width so the text is pinned to the start edge instead of
        // being centered by TextButton.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            Text(
                text = annotatedText,
                fontSize = style.dimension.secondaryButtonTextSize,
                fontFamily = fontFamily,
                letterSpacing = 0.sp,
                inlineContent = inlineContent,
            )
        }
    }
}

@Composable
fun VoiceHintText(
    remoteIconData: RemoteIconData,
    viewInteractionHandler: (MyViewInteraction) -> Unit,
) {
    // This is dispatched from the composable body, so FetchRemoteIcon is sent on each composition
    // of VoiceHintText, not just once.
    viewInteractionHandler(BrowseViewInteraction.FetchRemoteIcon)
    val style = LocalJarvisStyle.current
    val hintTextRaw = stringResource(R.string.launcher_best_place_for_apps)
    val hintText =
        buildAnnotatedString {
            // The localized string is split at a placeholder character. With one occurrence, the
            // text before it and the text after it surround the inline icon.
            val textSplitWithPlaceHolder = hintTextRaw.split("\uf126")
            textSplitWithPlaceHolder.firstOrNull()?.let { append(it) }
            // The alternate-text id is the whole raw string, which must match the key of the
            // inlineContent map below for the icon to render.
            appendInlineContent(hintTextRaw)
            textSplitWithPlaceHolder.lastOrNull()?.let { append(it) }
        }
    val inlineContent =
        mapOf(
            hintTextRaw to InlineTextContent(
                Placeholder(
                    width = 20.sp,
                    height = 20.sp,
                    placeholderVerticalAlign = PlaceholderVerticalAlign.Center,
                ),
            ) {
                // remoteIconId is used as a drawable resource id, so the icon drawn changes as the
                // view model updates remoteIconData.
                Image(
                    painter = painterResource(id = remoteIconData.remoteIconId),
                    contentDescription = null,
                )
            },
        )
    Text(
        hintText,
        modifier =
            Modifier.testTag(BrowseComponent.VOICE_HINT_TAG),
        color = BurtonColors.GRAY_50,
        fontSize = BurtonDimension.voiceHintTextSize,
        fontFamily = style.fontFamily.amazonEmberDisplayMedium,
        textAlign = TextAlign.Center,
        inlineContent = inlineContent,
    )
}

/**
 * The focused button uses a white background with dark gray text; the unfocused button uses a mid
 * gray background with light gray text.
 */
@Composable
fun searchButtonColors(isFocused: Boolean) =
    if (isFocused) {
        ButtonDefaults.buttonColors(
            backgroundColor = Color.White,
            contentColor = BurtonColors.GRAY_800,
        )
    } else {
        ButtonDefaults.buttonColors(
            backgroundColor = BurtonColors.GRAY_600,
            contentColor = BurtonColors.GRAY_200,
        )
    }

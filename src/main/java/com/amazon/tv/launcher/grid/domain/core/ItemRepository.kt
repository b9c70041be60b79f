/*
 * Turns media-browse content and several other row sources into grid items for the launcher's
 * rows. For mediabrowse refs, the batch flows from mbProxy pass through toGridItem, which picks a
 * builder by item kind. Reference items and continue-watching tiles go through
 * convertAndEmitReferenceItem, Tiles go through toFlow and the tile cache, and other kinds are
 * built inline. CDA, LDS and paged requests are handed to their own repositories. Sale rows become
 * a callbackFlow that stays registered with the sale controller and the row observable until
 * collection stops. Badge, color and progress helpers turn media-browse styling into Compose
 * colors and UI models, and missing, filtered or unrecognized items become a DataResult.Failure
 * emission.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.content.Context
import android.util.Log

import androidx.compose.ui.graphics.Color as ComposeColor

import com.amazon.charcoaldesign.compose.style.CharcoalStyleColor
import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.MBProxy
import com.amazon.tv.launcher.common.data.ActionButtonAction
import com.amazon.tv.launcher.common.data.ClickAction
import com.amazon.tv.launcher.common.data.DeeplinkAction
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.common.data.MultiAction
import com.amazon.tv.launcher.common.data.NoOpAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.grid.domain.ContinueWatchingItemRepository
import com.amazon.tv.launcher.grid.domain.core.lds.LDSItemRepository
import com.amazon.tv.launcher.grid.model.BadgeLocation
import com.amazon.tv.launcher.grid.model.Button
import com.amazon.tv.launcher.grid.model.CompletionPercentage
import com.amazon.tv.launcher.grid.model.DataResult
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.ItemAnalyticsProps
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.model.Progress
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.sale.SaleController
import com.amazon.tv.launcher.sale.SaleTaskCallback
import com.amazon.tv.launcher.sale.SaleRow
import com.amazon.tv.launcher.sale.SaleRowObservable
import com.amazon.tv.launcher.util.TileUtils
import com.amazon.tv.launcher.util.clientfiltering.ClientFilterHelper
import com.amazon.tv.mediabrowse.controller.MediaBrowseResponse
import com.amazon.tv.mediabrowse.model.Advertisement
import com.amazon.tv.mediabrowse.model.AppItem
import com.amazon.tv.mediabrowse.model.Badge
import com.amazon.tv.mediabrowse.model.BillboardChannel
import com.amazon.tv.mediabrowse.model.CacheableObject
import com.amazon.tv.mediabrowse.model.Color
import com.amazon.tv.mediabrowse.model.Item
import com.amazon.tv.mediabrowse.model.MusicObject
import com.amazon.tv.mediabrowse.model.ReferenceItem
import com.amazon.tv.mediabrowse.model.Tile
import com.amazon.tv.mediabrowse.model.Tile3P
import com.amazon.tv.mediabrowse.model.TimeWindow
import com.amazon.tv.mediabrowse.model.VideoItem
import com.amazon.tv.util.Utils
import com.google.common.base.Function

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * The exposed vals (mbProxy, saleController, factorySelector, isCraftExperienceEnabled, tileUtils,
 * context) are public rather than private, and this instance itself is passed to the sale and
 * advertisement helpers, so those helpers can reach these dependencies through it.
 */
class ItemRepository @Inject constructor(
    val mbProxy: MBProxy,
    val saleController: SaleController,
    val factorySelector: ItemAnalyticsFactorySelectorWrapper,
    private val continueWatchingItemRepository: ContinueWatchingItemRepository,
    private val cdaItemRepository: CDAItemRepository,
    private val saleRowObservableFactory: Function<SaleRow, SaleRowObservable>,
    @Named(
        "IsCraftExperienceEnabled"
    )
    val isCraftExperienceEnabled: StateFlow<Boolean>,
    private val ldsItemRepository: LDSItemRepository,
    val tileUtils: TileUtils,
    val context: Context
) {

    companion object {
        private val TAG: String = Utils.safeTag(ItemRepository::class.java.simpleName)
    }

    /**
     * Builds one Tile from a ReferenceItem and emits it as a single Success into the caller's
     * collector, so it only works inside a running flow builder. toGridItem uses it for plain
     * reference items and for the ReferenceItem returned by the continue-watching lookup.
     */
    private suspend fun convertAndEmitReferenceItem(
        flowCollector: FlowCollector<DataResult<GridItem>>,
        referenceItem: ReferenceItem,
        key: String,
        tileType: TileType,
        groupId: String?,
        contextMenuMetadata: Row.ContextMenuMetadata?
    ) {
        // Only the "select" trigger decides the click target, and any other triggers are ignored
        // here.
        val selectAction = referenceItem.triggers?.get("select")
        val activityUri = selectAction?.activity?.uri
        val broadcastUri = selectAction?.broadcast?.uri
        // An activity uri wins over a broadcast uri when both are present. With neither, the tile
        // still gets a LegacyAction wrapping the item instead of failing, and only an error log
        // marks the case.
        val clickAction: ClickAction = when {
            activityUri != null -> DeeplinkAction(activityUri)
            broadcastUri != null -> DeeplinkAction(broadcastUri)
            else -> run {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Could not infer a clickAction from ReferenceItem.")
                }
                LegacyAction(referenceItem)
            }
        }
        // Image precedence is widescreen, then qualified, then the plain image field. The
        // widescreen url gets no loader params, while the other two are requested with
        // FOR_CAROUSEL_SCALED.
        val imageUrlParams = when {
            referenceItem.hasWidescreenImage() -> ImageUrlParams(referenceItem.widescreenImage.qualifiedImageUrl)
            referenceItem.hasQualifiedImage() -> ImageUrlParams(referenceItem.qualifiedImage.qualifiedImageUrl, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED)
            else -> ImageUrlParams(referenceItem.image, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED)
        }
        // The groupId becomes parentKey, a null text becomes an empty content description, and
        // null context-menu metadata falls back to Row.ContextMenuMetadata.None.
        flowCollector.emit(
                DataResult.Success(
                GridItem.Tile(
                    key = key,
                    legacyObject = referenceItem,
                    tileType = tileType,
                    imageUrlParams = imageUrlParams,
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(referenceItem),
                    contentDescription = referenceItem.text ?: "",
                    clickAction = clickAction,
                    parentKey = groupId,
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(referenceItem),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        referenceItem,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(referenceItem, contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None),
                )
            )
        )
    }

    /**
     * Maps the two-letter source codes one to one onto the UI enum, for example TS to TOP_START
     * and BE to BOTTOM_END. The when has no else branch, so a new source value will not compile
     * here until it is mapped.
     */
    private fun convertBadgeLocation(badgeLocation: Badge.BadgeLocation): BadgeLocation {
        return when (badgeLocation) {
            Badge.BadgeLocation.TS -> BadgeLocation.TOP_START
            Badge.BadgeLocation.TC -> BadgeLocation.TOP_CENTER
            Badge.BadgeLocation.TE -> BadgeLocation.TOP_END
            Badge.BadgeLocation.CS -> BadgeLocation.CENTER_START
            Badge.BadgeLocation.CE -> BadgeLocation.CENTER_END
            Badge.BadgeLocation.BS -> BadgeLocation.BOTTOM_START
            Badge.BadgeLocation.BC -> BadgeLocation.BOTTOM_CENTER
            Badge.BadgeLocation.BE -> BadgeLocation.BOTTOM_END
        }
    }

    /**
     * Converts a media-browse badge into a UI badge. A badgeStyle that has an entry in
     * predefinedBadges gives a copy of that predefined badge with its location, window and colors
     * replaced. A null or unknown style falls through to a generated text badge.
     */
    internal fun convertMediaBrowseBadgeToUiBadge(mediaBrowseBadge: Badge): com.amazon.tv.launcher.grid.model.Badge {
        val uiLocation = convertBadgeLocation(mediaBrowseBadge.badgeLocation)
        // A badge without a visibility window keeps a null window, and VisibilityWindow.from may
        // itself return null for the given times.
        val uiWindow = mediaBrowseBadge.visibilityWindow?.convertTimeWindowToVisibilityWindow()

        if (mediaBrowseBadge.badgeStyle != null) {
            val predefinedBadge = com.amazon.tv.launcher.grid.model.Badge.predefinedBadges[mediaBrowseBadge.badgeStyle]
            if (predefinedBadge != null) {
                // The colors sent with the badge override the predefined style only one at a time.
                // For example, a badge with a font color but no background color keeps the
                // predefined background.
                val textColor = mediaBrowseBadge.badgeFontColor?.toComposeColor() ?: predefinedBadge.style.textColor
                val containerColor = mediaBrowseBadge.badgeColor?.toComposeColor()
                    ?: predefinedBadge.style.backgroundColor

                return predefinedBadge
                    .copy(
                        uiLocation,
                        com.amazon.tv.launcher.grid.model.Badge.TextBadgeMetadata.Style(
                            textColor,
                            containerColor
                        ),
                    uiWindow
                    )
                    .apply {
                        // The text is set on the copied instance, not on the shared entry in
                        // predefinedBadges. A null badgeText becomes an empty string rather than
                        // keeping the predefined text.
                        this.badgeText = mediaBrowseBadge.badgeText ?: ""
                    }
            }
        }
        return mediaBrowseBadge.createGeneratedBadge(uiLocation, uiWindow)
    }

    /**
     * Passes the source window's epoch-millisecond bounds through unchanged, so the result stays
     * in milliseconds.
     */
    private fun TimeWindow.convertTimeWindowToVisibilityWindow(): VisibilityWindow? {
        return VisibilityWindow.from(
            startTimeEpochMs = startTimeEpochMillis,
            endTimeEpochMs = endTimeEpochMillis
        )
    }

    /**
     * Fallback badge for styles with no predefined entry. Missing colors default to black text on
     * a white background, and missing text becomes an empty string.
     */
    private fun Badge.createGeneratedBadge(
        uiLocation: BadgeLocation,
        uiWindow: VisibilityWindow?
    ): com.amazon.tv.launcher.grid.model.Badge.GeneratedBadge {
        return com.amazon.tv.launcher.grid.model.Badge.GeneratedBadge(
            badgeLocation = uiLocation,
            visibilityWindow = uiWindow,
            textBadgeMetadata = com.amazon.tv.launcher.grid.model.Badge.TextBadgeMetadata(
                text = this.badgeText ?: "",
                style = com.amazon.tv.launcher.grid.model.Badge.TextBadgeMetadata.Style(
                    textColor = this.badgeFontColor?.toColorInt()?.let { ComposeColor(it) }
                        ?: ComposeColor.Black,
                    backgroundColor = this.badgeColor?.toColorInt()?.let { ComposeColor(it) }
                        ?: ComposeColor.White
                )
            )
        )
    }

    /**
     * The target string selects the source. Only the exact string "home @@ yourAppsAndChannels"
     * goes to the your-apps-and-channels loader, and every other target uses the general CDA
     * loader.
     */
    fun getFromCDA(
        target: String,
        rowConstructionContext: Row.RowConstructionContext? = null
    ): Flow<List<GridItem.Tile>> {
        return when (target) {
            "home @@ yourAppsAndChannels" -> cdaItemRepository.getYacCDAItems(target, rowConstructionContext)
            else -> cdaItemRepository.getCDAItems(target, rowConstructionContext)
        }
    }

    /**
     * Returns one cold flow per requested index, in the same order as indexes.
     * advertisements[index] is read only when that flow is collected, so an index outside the list
     * throws at collection time, not here.
     */
    fun getFromAdvertisements(
        advertisements: List<Advertisement>,
        indexes: List<Int>,
        rowConstructionContext: Row.RowConstructionContext?,
        contextMenuMetadata: Row.ContextMenuMetadata
    ): List<Flow<DataResult<GridItem>>> = indexes.map { index ->
        flow {
            // This repository and the row context are passed along, so the emitted tile can use
            // the same dependencies as the other builders.
            emitAdvertisementTile(index, this@ItemRepository, advertisements[index], contextMenuMetadata, rowConstructionContext)
        }
    }

    /**
     * Pure delegation to the LDS repository, which owns the fetching and mapping for LDS targets.
     */
    fun getFromLDS(target: String, rowConstructionContext: Row.RowConstructionContext?): Flow<List<GridItem.Tile>> {
        return ldsItemRepository.getLDSItems(target, rowConstructionContext)
    }

    /**
     * Produces one flow per ref, in ref order. The code relies on the batch result list lining up
     * with refs by position, because refs[index] supplies the item key for each response flow.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getFromMediabrowse(
        refs: List<String>,
        rowConstructionContext: Row.RowConstructionContext?,
        contextMenuMetadata: Row.ContextMenuMetadata
    ): List<Flow<DataResult<GridItem>>> = mbProxy.getBatchInternal(refs, CacheableObject::class)
        .mapIndexed { index: Int, mbResultFlow: Flow<MediaBrowseResponse> ->
            mbResultFlow.flatMapLatest { response: MediaBrowseResponse ->
                toGridItem(response, refs[index], rowConstructionContext, contextMenuMetadata)
            }.filterNotNull()
        }

    /**
     * Wraps a Tile in a cold flow. Nothing, including the cache writes, happens until the flow is
     * collected.
     */
    private fun toFlow(
        tile: Tile,
        key: String,
        rowConstructionContext: Row.RowConstructionContext?,
        contextMenuMetadata: Row.ContextMenuMetadata?
    ): Flow<DataResult<GridItem>> = flow {
        // Repopulation runs before the cache write, so the cache stores the tile as repopulated. A
        // tile with no cover image url is never cached.
        tileUtils.repopulateTileIfNeeded(tile)
        // The tile is cached under the url of the cover image it shows.
        tile.coverImage?.qualifiedImageUrl?.let {
            tileUtils.populateTileCache(it, tile)
        }

        // The actual emission is handed to collectTileFlow with this flow's collector, so what the
        // tile turns into is decided there.
        collectTileFlow(this, tile, rowConstructionContext, contextMenuMetadata)
    }

    /**
     * Maps a media browse response, after client filtering, to a flow of DataResult.
     */
    fun toGridItem(
        mediaBrowseResponse: MediaBrowseResponse?,
        itemKey: String,
        constructionContext: Row.RowConstructionContext?,
        contextMenuMetadata: Row.ContextMenuMetadata?
    ): Flow<DataResult<GridItem>> =
        runCatching<Flow<DataResult<GridItem>>> {
            // A null response, a failed response, or a filterItem result of null all end here in a
            // flow with one Failure. The rest of the mapping never sees such an item.
            val item = mediaBrowseResponse?.getOrNull()?.let { ClientFilterHelper.filterItem(it) }
                ?: return@runCatching flowOf<DataResult<GridItem>>(DataResult.Failure())
            // A tileTypeOverride from the row wins. Otherwise the craft flag is read once, as a
            // snapshot of the StateFlow, and a later flag change only takes effect when a new
            // response is mapped.
            val tileType: TileType = constructionContext?.tileTypeOverride ?: TileType.Common(isCraftExperienceEnabled.value)
            // Branches are tested in order. The Item branch comes after ReferenceItem, Tile,
            // MusicObject, VideoItem and AppItem, so a value that matches an earlier branch never
            // reaches it.
            when (item) {
                is ReferenceItem -> flow<DataResult<GridItem>> {
                    convertAndEmitReferenceItem(
                        flowCollector = this,
                        referenceItem = item,
                        key = itemKey,
                        tileType = tileType,
                        groupId = constructionContext?.key,
                        contextMenuMetadata = contextMenuMetadata
                    )
                }
                is Tile -> toFlow(tile = item, key = itemKey, rowConstructionContext = constructionContext, contextMenuMetadata = contextMenuMetadata)
                is MusicObject -> {
                    // Music tiles always use a Square tile type and ignore the row's
                    // tileTypeOverride, unlike the other kinds, which use the tileType computed
                    // above.
                    val music = item
                    flowOf(DataResult.Success(GridItem.Tile(
                        key = itemKey,
                        legacyObject = music,
                        tileType = TileType.Square(isCraftExperienceEnabled.value),
                        imageUrlParams = if (music.hasWidescreenImage()) ImageUrlParams(music.widescreenImage.qualifiedImageUrl) else if (music.hasQualifiedImage()) ImageUrlParams(music.qualifiedImage.qualifiedImageUrl, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED) else ImageUrlParams(music.image, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED),
                        miniDetails = MiniDetailsModel.MiniDetailsLegacy(music),
                        contentDescription = music.text ?: "",
                        clickAction = LegacyAction(music),
                        parentKey = constructionContext?.key,
                        adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(music),
                        contextMenu = ContextMenuModel.ContextMenuLegacy(music, contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None),
                        analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(music,
                            factorySelector.itemAnalyticsFactorySelector
                        )
                    )))
                }
                is VideoItem -> {
                    // Video, app and generic items are mapped the same way: the same image
                    // precedence as convertAndEmitReferenceItem, a LegacyAction click, and a
                    // single immediate Success.
                    val video = item
                    flowOf(DataResult.Success(GridItem.Tile(
                        key = itemKey,
                        legacyObject = video,
                        tileType = tileType,
                        imageUrlParams = if (video.hasWidescreenImage()) ImageUrlParams(video.widescreenImage.qualifiedImageUrl) else if (video.hasQualifiedImage()) ImageUrlParams(video.qualifiedImage.qualifiedImageUrl, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED) else ImageUrlParams(video.image, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED),
                        miniDetails = MiniDetailsModel.MiniDetailsLegacy(video),
                        contentDescription = video.text ?: "",
                        clickAction = LegacyAction(video),
                        parentKey = constructionContext?.key,
                        adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(video),
                        contextMenu = ContextMenuModel.ContextMenuLegacy(video, contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None),
                        analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(video,
                            factorySelector.itemAnalyticsFactorySelector
                        )
                    )))
                }

                is AppItem -> {
                    // Same mapping as the video branch, applied to app items.
                    val appItem = item
                    flowOf(DataResult.Success(
                        GridItem.Tile(
                            key = itemKey,
                            legacyObject = appItem,
                            tileType = tileType,
                            imageUrlParams = if (appItem.hasWidescreenImage()) ImageUrlParams(
                                appItem.widescreenImage.qualifiedImageUrl
                            ) else if (appItem.hasQualifiedImage()) ImageUrlParams(
                                appItem.qualifiedImage.qualifiedImageUrl,
                                ImageLoaderUrlParams.FOR_CAROUSEL_SCALED
                            ) else ImageUrlParams(appItem.image, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED),
                            miniDetails = MiniDetailsModel.MiniDetailsLegacy(appItem),
                            contentDescription = appItem.text ?: "",
                            clickAction = LegacyAction(appItem),
                            parentKey = constructionContext?.key,
                            adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(appItem),
                            contextMenu = ContextMenuModel.ContextMenuLegacy(appItem, contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None),
                            analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(appItem, factorySelector.itemAnalyticsFactorySelector)
                        )
                    ))
                }

                is Item -> {
                    // Generic fallback for any other Item, with the same mapping as the app and
                    // video branches.
                    flowOf(DataResult.Success(
                        GridItem.Tile(
                        key = itemKey,
                        legacyObject = item,
                        tileType = tileType,
                        imageUrlParams = if (item.hasWidescreenImage()) ImageUrlParams(item.widescreenImage.qualifiedImageUrl) else if (item.hasQualifiedImage()) ImageUrlParams(item.qualifiedImage.qualifiedImageUrl, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED) else ImageUrlParams(item.image, ImageLoaderUrlParams.FOR_CAROUSEL_SCALED),
                        miniDetails = MiniDetailsModel.MiniDetailsLegacy(item),
                        contentDescription = item.text ?: "",
                        clickAction = LegacyAction(item),
                        parentKey = constructionContext?.key,
                        adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(item),
                        contextMenu = ContextMenuModel.ContextMenuLegacy(item, contextMenuMetadata = contextMenuMetadata ?: Row.ContextMenuMetadata.None),
                        analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(item, factorySelector.itemAnalyticsFactorySelector)
                    )))
                }
                is BillboardChannel -> {
                    // A billboard is not clickable as a whole (NoOpAction); all interaction goes
                    // through its buttons. A null optIn is treated as false.
                    val cacheableObject = item
                    flowOf(DataResult.Success(
                        GridItem.Billboard(
                            key = itemKey,
                            legacyObject = cacheableObject,
                            title = cacheableObject.title,
                            subtitle = cacheableObject.subtitle,
                            description = cacheableObject.description,
                            imageUrl = cacheableObject.qualifiedImage.qualifiedImageUrl,
                            contentDescription = cacheableObject.description,
                            buttons = cacheableObject.actionButtons.map { actionButton ->
                                Button.BillboardButton(
                                    text = actionButton.initText,
                                    telemetryId = actionButton.telemetryId,
                                    clickAction = MultiAction(
                                        listOfNotNull(
                                            actionButton.mbWritePayload?.takeIf { it.isNotEmpty() }?.let {
                                                ActionButtonAction(
                                                    cacheableObject,
                                                    actionButtonPayload = it
                                                )
                                            },
                                            actionButton.launchUrl?.takeIf { it.isNotEmpty() }?.let {
                                                DeeplinkAction(deeplinkUrl = it)
                                            },
                                        )
                                    ),
                                    postClickedText = actionButton.clickedText,
                                    mbWritePayload = actionButton.mbWritePayload,
                                    billboardRef = itemKey,
                                    parentKey = constructionContext?.key,
                                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(cacheableObject),
                                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(cacheableObject, factorySelector.itemAnalyticsFactorySelector, "BillboardButton")
                                )
                            },
                            clickAction = NoOpAction,
                            hasOptIn = cacheableObject.optIn ?: false,
                            parentKey = constructionContext?.key,
                            adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(cacheableObject),
                            analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(cacheableObject, factorySelector.itemAnalyticsFactorySelector, "Billboard")
                        )
                    ))
                }
                is Tile3P -> {
                    // The lookup runs inside the flow builder, so it happens only on collection.
                    // If no continue-watching ReferenceItem is found, the flow emits one Failure
                    // instead of staying empty.
                    flow<DataResult<GridItem>> {
                        continueWatchingItemRepository.getContinueWatchingItem(item)
                            ?.let { continueWatchingItem ->
                                convertAndEmitReferenceItem(
                                    flowCollector = this,
                                    referenceItem = continueWatchingItem,
                                    key = itemKey,
                                    tileType = tileType,
                                    groupId = constructionContext?.key,
                                    contextMenuMetadata = contextMenuMetadata
                                )
                            }
                            ?: emit(DataResult.Failure())
                    }
                }
                else -> flowOf(DataResult.Failure())
            }
        }.getOrElse {
            // Only exceptions thrown while choosing and building the flow are caught here and
            // turned into one Failure. The flow { } bodies run later, when they are collected, so
            // their exceptions reach the collector instead.
            flowOf(DataResult.Failure())
        }

    /**
     * Hydrated details take priority over a reference. A null or blank miniDetailsRef counts as
     * absent, giving None. The tile's hashCode is passed along with either non-empty result.
     */
    fun getMiniDetailsReference(tile: Tile): MiniDetailsModel.MiniDetailsReference {
        return when {
            tile.hydratedMiniDetails != null ->
                MiniDetailsModel.MiniDetailsHydrated(tile.hydratedMiniDetails, tile.hashCode())
            !tile.miniDetailsRef.isNullOrBlank() ->
                MiniDetailsModel.MiniDetailsMBReference(tile.miniDetailsRef, tile.hashCode())
            else ->
                MiniDetailsModel.MiniDetailsPresentationModel.None
        }
    }


    /**
     * Builds an opaque ARGB int from the three channels, with no alpha taken from the source. For
     * example, red 255, green 0, blue 0 gives 0xFFFF0000.
     */
    private fun Color.toColorInt(): Int = android.graphics.Color.rgb(red.toInt(), green.toInt(), blue.toInt())

    /**
     * Expects channels on a 0–255 scale and normalizes them to 0..1 with full alpha. For example,
     * red 255 gives 1f and red 51 gives 0.2f.
     */
    private fun Color.toComposeColor(): ComposeColor = ComposeColor(
        red.toInt() / 255f,
        green.toInt() / 255f,
        blue.toInt() / 255f,
        1f
    )

    /**
     * Cold flow: nothing is registered until collection starts, and each collector gets its own
     * callback, observer and registrations.
     */
    fun getFromSale(
        saleRow: SaleRow,
        rowConstructionContext: Row.RowConstructionContext?,
        contextMenuMetadata: Row.ContextMenuMetadata
    ): Flow<List<GridItem.Tile>> = callbackFlow {
        // Turns the sale content into grid tiles and forwards them to the flow. Every delivery,
        // including each reload triggered by the observer, sends all of its items again as the
        // whole row.
        val callback = SaleTaskCallbackImpl(this@ItemRepository, contextMenuMetadata, rowConstructionContext, this)

        // The listener is registered before the first content request, and the observer only after
        // it, so the initial load comes through getContent, while later changes come through the
        // observer.
        saleController.registerListener(saleRow)
        saleController.getContent(saleRow, callback, true)

        // The factory supplies the observable for this sale row, and the observer is registered on
        // that instance. The same instance is handed to the unregister action so it can be removed
        // later.
        val observable = saleRowObservableFactory.apply(saleRow)
        // Reloads the row content whenever the sale row changes.
        val observer = ContentChangedObserver(this@ItemRepository, saleRow, callback)

        observable.registerObserver(observer)

        // awaitClose keeps the producer open so the callback and observer can keep sending.
        // SaleUnregisterAction runs when the collector cancels or the channel closes, and it gets
        // the same saleRow, observable and observer that were registered above.
        awaitClose(SaleUnregisterAction(this@ItemRepository, saleRow, observable, observer))
    }

    /**
     * Returns null when the tile has no progressInfo. With a known current position the fraction
     * is fixed now. Without one, the start and end epochs are passed on so the completion can be
     * worked out from the clock.
     */
    internal fun toProgress(tile: Tile): Progress? = tile.progressInfo?.let { progressInfo ->
        val completionPercentage = if (progressInfo.currentProgressMillis != null) {
            val currentProgressMillis = progressInfo.currentProgressMillis ?: System.currentTimeMillis()
            // Fraction of the elapsed span, clamped to 0..1. For example, start 1000, current 6000
            // and duration 10000 give (6000 − 1000) / 10000 = 0.5. A current value before the
            // start clamps to 0, and one past the end clamps to 1.
            CompletionPercentage.Static(
                ((currentProgressMillis - progressInfo.startTimeEpochMillis).toFloat() / progressInfo.durationMillis).coerceIn(0f, 1f)
            )
        } else {
            // The end epoch is start plus duration. For example, start 1000 and duration 10000
            // give the window 1000 to 11000.
            CompletionPercentage.DynamicEpoch(progressInfo.startTimeEpochMillis, progressInfo.startTimeEpochMillis + progressInfo.durationMillis)
        }

        // Colors sent with the progress info override the defaults one at a time: a red bar on a
        // gray track when neither is given.
        val barColor = progressInfo.progressBarColor?.toComposeColor() ?: CharcoalStyleColor.Red500.color
        val backgroundColor = progressInfo.progressBarBackgroundColor?.toComposeColor() ?: CharcoalStyleColor.Gray400.color
        Progress(
            completionPercentage = completionPercentage,
            progressColor = barColor,
            containerColor = backgroundColor
        )
    }

    /**
     * Delegates to the CDA repository for sources that return paged snapshots rather than one full
     * list.
     */
    fun getPagedSnapshotFromCDA(target: String, rowConstructionContext: Row.RowConstructionContext?): Flow<PagedSnapshotList<GridItem.Tile>> {
        return cdaItemRepository.getPagedSnapshotCDAItems(target, rowConstructionContext)
    }
}

/*
 * Turns content cards from CDARepository into grid tiles for a launcher row. getCDAItems opens a
 * callback flow with three coroutines: one forwards window changes, one turns repository card
 * events into commands, and one loop reads those commands from an unbounded channel, updates a map
 * of CardMetadataHolder keyed by card id, and emits the whole sorted tile list after each command.
 * Expiry jobs and content observers live in the holders and are released when a card is replaced,
 * removed, or the flow closes. getYacCDAItems reads only the initial cards, and getGridItem maps
 * each item template to a GridItem.Tile with its badges, progress and actions.
 */
package com.amazon.tv.launcher.grid.domain.core

import android.content.Context
import android.database.ContentObserver
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.amazon.firecard.card.CardTarget
import com.amazon.firecard.template.TvAppItemTemplate
import com.amazon.firecard.template.TvButtonItemTemplate
import com.amazon.firecard.template.TvInputItemTemplate
import com.amazon.firecard.template.TvLiveItemTemplate
import com.amazon.firecard.template.TvLiveProgramItemTemplate
import com.amazon.firecard.template.TvMyRecordingsItemTemplate
import com.amazon.firecard.template.TvSkillItemTemplate
import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.analytics.ItemAnalyticsFactorySelectorWrapper
import com.amazon.tv.cardflow.model.GroupCard
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.ItemCardObservable
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.LiveItemCardCache
import com.amazon.tv.cardflow.model.LiveItemCardWrapper
import com.amazon.tv.cardflow.model.NavCard
import com.amazon.tv.cardflow.repository.CDARepository
import com.amazon.tv.cardflow.repository.CdaCardEvent
import com.amazon.tv.cardflow.repository.CdaListenerType
import com.amazon.tv.cardflow.repository.sortForCDATarget
import com.amazon.tv.launcher.R
import com.amazon.tv.launcher.RemoteSettings
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.data.FlowExtensions
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.common.ui.JarvisColor
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.data.cda.ItemCardFactory
import com.amazon.tv.launcher.data.model.VisibilityWindow
import com.amazon.tv.launcher.grid.model.Badge
import com.amazon.tv.launcher.grid.model.BadgeLocation
import com.amazon.tv.launcher.grid.model.CompletionPercentage
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.grid.model.Progress
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.launcher.grid.util.fixImageTileSize
import com.amazon.tv.launcher.harmfulapps.HarmfulAppChecker
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem
import com.amazon.tv.launcher.util.clientfiltering.ClientFilterHelper
import com.amazon.tv.util.Utils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Named
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import com.amazon.tv.launcher.grid.paging.PagedSnapshotList
import kotlinx.coroutines.launch

/**
 * Injected dependencies are shared by every flow this repository creates. Each call to getCDAItems
 * or getYacCDAItems keeps its own card map, so rows do not share per-card state.
 */
class CDAItemRepository @Inject constructor(
    val context: Context,
    val cdaRepository: CDARepository,
    private val harmfulAppChecker: HarmfulAppChecker,
    private val remoteSettings: RemoteSettings,
    val liveItemCardCache: LiveItemCardCache,
    private val factorySelector: ItemAnalyticsFactorySelectorWrapper,
    private val itemCardFactory: ItemCardFactory,
    @Named("IsCraftExperienceEnabled") private val isCraftExperienceEnabled: StateFlow<Boolean>
) {
    /**
     * Command types sent through the command channel of getCDAItems. The loop there receives them
     * as Any and matches each with `is`, so each type needs its own branch to change state.
     */
    interface CDAItemCommandInternal {
        /**
         * Asks for an existing card's tile to be rebuilt. The command loop reads only cardId; an
         * id not in the map is ignored.
         */
        data class UpdateCard(
            val cardId: String,
            val invalidateCache: Boolean = false,
            val notifyDataChanged: Boolean = false
        )

        /**
         * Carries the complete new card set for the row. Cards missing from it are dropped and
         * released, and the rest go through addCard.
         */
        data class RefreshCards(val cards: Iterable<LauncherCard>, val allowDebounce: Boolean = true) : CDAItemCommandInternal
        /**
         * The first batch of cards for the row, each of which goes through addCard.
         */
        data class InitialCards(val cards: Iterable<LauncherCard>) : CDAItemCommandInternal
        /**
         * Carries a new paging window. The loop changes no state for it but still emits the list,
         * so window changes reach mappers such as getPagedSnapshotCDAItems.
         */
        data class HydrateCards(val window: IPager.Window) : CDAItemCommandInternal
        data class UpdateCardGridItems(val updates: List<UpdateCard>, val shouldSetPlaceholders: Boolean = false, val allowDebounce: Boolean = true) : CDAItemCommandInternal
        /**
         * Cards to add or replace, each passed through addCard. An id already in the map is
         * replaced only if shouldUpdateCard says it changed.
         */
        data class AddCards(val cards: Iterable<LauncherCard>, val allowDebounce: Boolean = true) : CDAItemCommandInternal
        /**
         * Ids whose holders are removed and released; ids not in the map are skipped.
         */
        data class DeleteCards(val cardIds: List<String>) : CDAItemCommandInternal

        /** Moves the card to position 0 and sends an update for the item.
         * @property cardToMove the card that needs to be moved to position 0.
         */
        data class MoveCardToFrontAndUpdate(val cardToMove: ItemCard) : CDAItemCommandInternal
    }


    /**
     * Returns null when the card has no expiry. Otherwise it starts a job that deletes the card
     * from the row once its expiry time passes.
     */
    fun getExpireJob(
        scope: CoroutineScope,
        card: LauncherCard,
        channel: Channel<Any>
    ): Job? {
        // expiry is read as an absolute time, so the wait is that time minus the current clock.
        return card.card.expiry?.let { expireTime ->
            scope.launch {
                // For an expiry 5000 ms ahead, this waits 5000 ms. For an expiry already past, the
                // delay is zero or negative, so delay returns at once and the delete is sent
                // immediately.
                delay(expireTime.time - getCurrentTimeMillis())
                // The delete goes through the channel rather than touching the card map, so only
                // the command loop changes that map.
                channel.send(CDAItemCommandInternal.DeleteCards(listOf(card.card.cardId)))
            }
        }
    }

    /**
     * Starts a job that asks for the card's tile to be rebuilt when the current program ends. The
     * job is always returned, even if it does nothing.
     */
    fun getLiveCardUpdateJob(
        scope: CoroutineScope,
        card: LauncherCard,
        channel: Channel<Any>,
        wrapper: LiveItemCardWrapper?,
    ): Job {
        return scope.launch {
            // With no wrapper or no end time, the job finishes without sending anything.
            val endTime = wrapper?.getProgramEndTime(0) ?: return@launch
            // As in getExpireJob, an end time already past makes the delay return at once.
            delay(endTime - getCurrentTimeMillis())
            // invalidateCache is set so the rebuilt tile can reflect the next program.
            channel.send(CDAItemCommandInternal.UpdateCard(card.card.cardId, invalidateCache = true))
        }
    }

    /**
     * A card counts as live only if all three checks pass: the live TV producer id, ItemCard type,
     * and a TvLiveItemTemplate. Later casts to TvLiveItemTemplate rely on this.
     */
    fun isLiveCard(card: LauncherCard): Boolean {
        return "com.amazon.tv.livetv" == card.card.producerId && card is ItemCard &&
            card.templateData is TvLiveItemTemplate
    }

    /**
     * Only the home and library recents targets compare createTime in shouldUpdateCard.
     */
    private fun isRecentsRow(target: String): Boolean {
        return target == CardTarget.TARGET_HOME_RECENTS || target == CardTarget.TARGET_LIBRARY_RECENTS
    }

    /**
     * Decides whether an incoming card must replace the stored one. Returning false leaves the old
     * holder, with its running jobs and observer, untouched.
     */
    fun shouldUpdateCard(
        target: String,
        oldCard: LauncherCard?,
        newCard: LauncherCard
    ): Boolean {
        // A card seen for the first time always counts as changed. On a recents row, a card
        // re-sent with a new createTime but the same rank and template is also replaced, so the
        // row can reorder. On other rows, the same difference alone causes no replacement.
        return oldCard == null ||
            (isRecentsRow(target) && oldCard.card.createTime != newCard.card.createTime) ||
            oldCard.rank != newCard.rank ||
            oldCard.templateData != newCard.templateData ||
            shouldReplaceContentObserver(oldCard, newCard)
    }

    /**
     * True only when both cards are live and their observer URIs differ. Without this, a live card
     * whose template compared equal but whose URI changed would keep watching the old URI.
     */
    fun shouldReplaceContentObserver(
        oldCard: LauncherCard,
        newCard: LauncherCard
    ) =
        isLiveCard(oldCard) && isLiveCard(newCard) &&
            ((oldCard.templateData as TvLiveItemTemplate).contentProviderObserverUri !=
                (newCard.templateData as TvLiveItemTemplate).contentProviderObserverUri)

    /**
     * Registers an observer on the live template's contentProviderObserverUri. Callers must pass a
     * live card, because any ItemCard reaching the cast is assumed to hold a TvLiveItemTemplate.
     * Non-ItemCards get null.
     */
    fun getRegisteredContentObserver(
        channel: Channel<Any>,
        card: LauncherCard,
        coroutineContext: CoroutineContext
    ): ContentObserver? {
        if (card is ItemCard) {
            // Passing null as the handler means no handler is used for delivery. onChange then
            // moves into a coroutine before touching the channel.
            val contentObserver = object : ContentObserver(null) {
                override fun onChange(selfChange: Boolean) {
                    // Each change notification starts a new coroutine in the caller's context to
                    // send an UpdateCard. Bursts of changes therefore produce one rebuild command
                    // each.
                    CoroutineScope(coroutineContext).launch {
                        channel.send(CDAItemCommandInternal.UpdateCard(card.card.cardId, invalidateCache = true))
                    }
                }
            }
            val contentProviderObserverUri =
                (card.templateData as TvLiveItemTemplate).contentProviderObserverUri
            // notifyForDescendants is true, so changes under any child URI of the observed one
            // also trigger a rebuild.
            context.contentResolver.registerContentObserver(
                contentProviderObserverUri,
                true,
                contentObserver
            )
            return contentObserver
        }
        return null
    }

    /**
     * Null observers are skipped, so holders for non-live cards can be released without checks.
     */
    fun unregisterContentObserver(contentObserver: ContentObserver?, scope: Context) {
        contentObserver?.let {
            scope.contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    /**
     * Fetches CDA items for [target] with a window over the first 200 items.
     */
    fun getCDAItems(
        target: String,
        rowConstructionContext: Row.RowConstructionContext?
    ): Flow<List<GridItem.Tile>> = getCDAItems(
        target,
        rowConstructionContext,
        MutableStateFlow(IPager.Window(IPager.Window.Anchor.Start, 0..200))
    )

    /**
     * Snapshot view of the CDA items for [target] within the current [IPager.Window],
     * starting with [initialWindow].
     */
    fun getPagedSnapshotCDAItems(
        target: String,
        rowConstructionContext: Row.RowConstructionContext? = null,
        initialWindow: IPager.Window = IPager.Window(
            anchor = IPager.Window.Anchor.Start,
            range = 0..5
        )
    ): Flow<PagedSnapshotList<GridItem.Tile>> {
        // The window lives in a local state flow. The paging callback below writes to it, and
        // getCDAItems watches it, which sends HydrateCards and a new emission.
        val windowFlow = MutableStateFlow(initialWindow)
        // Each emitted list is cut to the current window by index. With the default 0..5, which
        // includes both ends, at most six tiles pass. After the callback sets 6..11, the next
        // emission keeps indices 6 through 11.
        return getCDAItems(target, rowConstructionContext, windowFlow)
            .map { items ->
                PagedSnapshotList(0, 0, items.filterIndexed { index, _ -> index in windowFlow.value.range }) {
                    // Writing here triggers the window collector in getCDAItems. That collector
                    // makes the command loop re-emit, so the map above runs again with the new
                    // range.
                    windowFlow.value = it
                }
            }
    }

    /**
     * Fetches CDA Items, following the window given by [windowUpdates]
     */
    fun getCDAItems(
        target: String,
        rowConstructionContext: Row.RowConstructionContext?,
        windowUpdates: StateFlow<IPager.Window>
    ): Flow<List<GridItem.Tile>> {
        // FlowExtensions is brought into scope for the debounceable extension used on the
        // resulting flow.
        return with(FlowExtensions) {
            // The flow stays open until its collector cancels. awaitClose then releases every
            // holder.
            callbackFlow {
                // LinkedHashMap keeps insertion order. Re-inserting an existing id keeps its
                // original position, but the final order comes from sortForCDATarget anyway.
                val currentCards = LinkedHashMap<String, CardMetadataHolder>()
                // The channel is unlimited, so senders such as observers and expiry jobs never
                // wait on a busy command loop.
                val commandChannel = Channel<Any>(Channel.UNLIMITED)

                // Cancels the holder's jobs and unregisters its observer. Skipping this when a
                // holder is replaced would leave an old expiry job able to delete the new card.
                fun release(holder: CardMetadataHolder) {
                    holder.jobs.forEach { it?.cancel() }
                    unregisterContentObserver(holder.contentObserver, context)
                }

                // Stores or replaces one card's holder. It is called only from the command loop,
                // so the map is never changed from two coroutines at once.
                fun addCard(card: LauncherCard) {
                    val oldHolder = currentCards[card.card.cardId]
                    // Unchanged cards return early, so their expiry jobs keep running and no
                    // second observer is registered.
                    if (!shouldUpdateCard(target, oldHolder?.card, card)) return
                    // The old holder is released before its replacement is built.
                    oldHolder?.let { release(it) }
                    val isLive = isLiveCard(card)
                    // Observables and content observers are created only for live cards. Other
                    // cards keep both null.
                    val observable = if (isLive) getLiveItemObservable(card as ItemCard) else null
                    val contentObserver = if (isLive) {
                        getRegisteredContentObserver(commandChannel, card, coroutineContext)
                    } else {
                        null
                    }
                    // The holder gets only an expiry job (null if the card never expires), and no
                    // wrapper or callback.
                    val holder = CardMetadataHolder(
                        card = card,
                        gridItem = null,
                        jobs = listOf(getExpireJob(this, card, commandChannel)),
                        observable = observable,
                        contentObserver = contentObserver
                    )
                    // The tile is built from the finished holder, so toGridItem can read its
                    // observable. Because the holder has no wrapper, the live branch of
                    // getGridItem sees a null wrapper.
                    currentCards[card.card.cardId] = holder.copy(gridItem = toGridItem(holder, null, null))
                }

                // Each window value, including the current one at start, becomes a HydrateCards
                // command.
                launch {
                    windowUpdates.collect { window ->
                        commandChannel.send(CDAItemCommandInternal.HydrateCards(window))
                    }
                }
                // Each card event becomes its own command: initial and added cards are added,
                // a refresh replaces the set and deleted ids are removed.
                launch {
                    // Live TV targets listen by producer, and all other targets listen by target;
                    // see getCdaListenerType.
                    cdaRepository.get(target, getCdaListenerType(target))
                        .collect(CardEventCommandCollector { commandChannel.send(it) })
                }
                // The only consumer of the command channel. It changes the map, then emits the
                // full list, and the for loop ends when awaitClose closes the channel.
                launch {
                    for (command in commandChannel) {
                        // UpdateCardGridItems, MoveCardToFrontAndUpdate and HydrateCards match no
                        // state-changing branch and fall to else.
                        when (command) {
                            is CDAItemCommandInternal.InitialCards -> command.cards.forEach { addCard(it) }
                            is CDAItemCommandInternal.AddCards -> command.cards.forEach { addCard(it) }
                            is CDAItemCommandInternal.RefreshCards -> {
                                // Example: the map holds a, b and c, and the refresh carries b and
                                // d. Then a and c are removed and released, b is kept as is if
                                // shouldUpdateCard finds no change, and d is added.
                                val newIds = command.cards.map { it.card.cardId }.toSet()
                                currentCards.keys.filter { it !in newIds }.forEach { cardId ->
                                    currentCards.remove(cardId)?.let { release(it) }
                                }
                                command.cards.forEach { addCard(it) }
                            }
                            is CDAItemCommandInternal.DeleteCards -> command.cardIds.forEach { cardId ->
                                currentCards.remove(cardId)?.let { release(it) }
                            }
                            is CDAItemCommandInternal.UpdateCard -> currentCards[command.cardId]?.let { holder ->
                                currentCards[command.cardId] = holder.copy(gridItem = toGridItem(holder, null, null))
                            }
                            else -> Unit
                        }
                        // The whole sorted list is sent after every command, even one that changed
                        // nothing, each marked true for the 750 ms debounceable operator below.
                        send(FlowExtensions.DebounceableItem(sortAndMapToGridItems(currentCards.values.toList(), target), true))
                    }
                }
                // Runs when the collector cancels. It releases every remaining holder, then closes
                // the channel so the command loop ends.
                awaitClose {
                    currentCards.values.forEach { release(it) }
                    commandChannel.close()
                }
            }.debounceable(750L)
        }
    }

    /**
     * Reads only the first initialization event for the target. It emits a growing tile list as
     * those cards are converted, and ignores later additions, refreshes and deletions.
     */
    fun getYacCDAItems(
        target: String,
        rowConstructionContext: Row.RowConstructionContext?
    ): Flow<List<GridItem.Tile>> {
        return callbackFlow {
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Fetching YAC items")
            }
            // Holders here get empty job lists and no observers, so nothing needs releasing when
            // the flow closes.
            val currentCards = LinkedHashMap<String, CardMetadataHolder>()
            // The last list sent, used to skip emitting a list equal to it.
            var lastSentItems: List<GridItem.Tile>? = null
            val completed = AtomicBoolean(false)

            // Use Channel to process cards
            val cardProcessingChannel = Channel<LauncherCard>(
                capacity = PROCESSING_CHANNEL_CAPACITY,
                onBufferOverflow = BufferOverflow.SUSPEND
            )

            // The outer coroutine converts cards. The inner one produces them from the repository.
            launch {
                launch {
                    // first() takes the first OnCardsInitialized event and stops listening. Every
                    // later event is never seen.
                    cdaRepository.get(target, getCdaListenerType(target))
                        .filterIsInstance<CdaCardEvent.OnCardsInitialized>().first().initialCards.forEach { card ->
                        cardProcessingChannel.send(card)
                    }
                    // Closing the channel after the last initial card ends the consumer loop
                    // below.
                    cardProcessingChannel.close()
                }
                // The channel holds at most PROCESSING_CHANNEL_CAPACITY cards and suspends the
                // producer when full, so the producer cannot get far ahead of conversion.
                for (card in cardProcessingChannel) {
                    // A repeated card id overwrites the earlier holder. Each tile uses the card's
                    // own target, not the row target.
                    currentCards[card.card.cardId] = CardMetadataHolder(
                        card,
                        toGridItem(card, null, null, card.card.target, null, null),
                        emptyList()
                    )
                    // The whole map is sorted and converted again after each card. A row of n
                    // cards costs n sorts but shows tiles as they arrive.
                    val items = sortAndMapToGridItems(currentCards.values.toList(), target)
                    // A new card that yields no tile, or that leaves the list equal to before,
                    // produces no emission.
                    if (items != lastSentItems) {
                        lastSentItems = items
                        send(items)
                    }
                }
                completed.set(true)
            }
            // Without a close block, the flow stays open after the initial cards until the
            // collector cancels.
            awaitClose()
        }
    }

    /**
     * Non-ItemCards get an empty description. A harmful app gets its display name, a dot, then the
     * checker's accessibility text, with no space between them.
     */
    private fun getAppAccessibilityText(card: LauncherCard, isHarmfulApp: Boolean): String {
        val itemCard = card as? ItemCard ?: return ""
        return if (isHarmfulApp) {
            "${itemCard.templateData.displayName}.${harmfulAppChecker.getAccessibilityText(itemCard)}"
        } else {
            itemCard.templateData.displayName
        }
    }

    /**
     * One shared warning badge list at the top end, reused by every harmful app tile.
     */
    private val harmfulAppBadgeList = listOf(
        Badge.LocalAssetBadge(
            badgeLocation = BadgeLocation.TOP_END,
            iconResId = R.drawable.ic_general_warning
        )
    )

    private val jarvisColor = JarvisColor()

    /**
     * Safe apps get an empty list, so their tiles show no badges.
     */
    private fun getCardAppBadges(isHarmfulApp: Boolean): List<Badge> {
        return if (isHarmfulApp) harmfulAppBadgeList else emptyList()
    }

    /**
     * Both the remote setting and the checker must agree before a warning shows. Non-ItemCards
     * never show one.
     */
    private fun isHarmfulApp(card: LauncherCard): Boolean {
        val itemCard = card as? ItemCard ?: return false
        return remoteSettings.harmfulAppCheckEnabled.value && harmfulAppChecker.shouldShowWarningBadge(itemCard)
    }

    /**
     * Any target containing the substring "livetv" listens to the live TV producer, whatever else
     * the target string holds.
     */
    fun getCdaListenerType(target: String): CdaListenerType =
        if (target.contains("livetv")) CdaListenerType.PRODUCER("com.amazon.tv.livetv") else CdaListenerType.TARGET

    /** Sorts the holders in the order used for [target]. */
    private fun List<CardMetadataHolder>.sort(
        target: String
    ) = sortForCDATarget(target) { it.card.card }

    /**
     * Builds a tile around a RitaInputCdaItem wrapper. Used for live items on the home inputs row
     * and for all input templates. It uses the template image as given, with no badges or
     * progress.
     */
    private fun getRitaTile(
        card: ItemCard,
        rowId: String?,
        itemDataCommandCallback: DataCommandCallback?
    ): GridItem.Tile {
        val item = RitaInputCdaItem(card)
        val itemTemplate = card.templateData
        val cardId = card.card.cardId
        val tileType = TileType.Common(isCraftExperienceEnabled.value)
        val miniDetailsModel = MiniDetailsModel.MiniDetailsLegacy(item)
        val templateName = itemTemplate.displayName
        val legacyAction = LegacyAction(item)
        val analyticsProps = ItemAnalyticUtil.getItemAdManagerProps(card)
        val contextMenuModel =
            ContextMenuModel.ContextMenuLegacy(card, itemDataCommandCallback)
        // Analytics props come from the wrapper item, while ad manager props above come from the
        // raw card.
        val itemAnalyticsFactorySelector = ItemAnalyticUtil.getItemAnalyticsProps(
            item,
            factorySelector.itemAnalyticsFactorySelector
        )
        return GridItem.Tile(
            key = cardId,
            legacyObject = item,
            tileType = tileType,
            imageUrlParams = ImageUrlParams(itemTemplate.imageUrl),
            miniDetails = miniDetailsModel,
            contentDescription = templateName,
            clickAction = legacyAction,
            adManagerProps = analyticsProps,
            analyticsProps = itemAnalyticsFactorySelector,
            contextMenu = contextMenuModel,
            parentKey = rowId
        )
    }

    /**
     * Chooses a tile layout by template type. It returns null when client filtering removes the
     * card or the template type is not handled, and such tiles are later dropped by
     * sortAndMapToGridItems.
     */
    private fun getGridItem(
        card: ItemCard,
        itemCardObservable: ItemCardObservable?,
        rowId: String?,
        target: String,
        tileType: TileType?,
        itemDataCommandCallback: DataCommandCallback?,
        liveItemWrapper: LiveItemCardWrapper?,
        ignoreLiveItemWrapper: Boolean,
    ): GridItem.Tile? {
        // The branch is chosen from the filtered card's template, while the tile fields below read
        // from card.
        val filteredCard = ClientFilterHelper.filterItem(card) as ItemCard?
        val itemTemplate = filteredCard?.templateData ?: return null
        return when (itemTemplate) {
            is TvLiveItemTemplate -> {
                // On the inputs row, live items become input tiles and skip all live badges.
                if (target == CardTarget.TARGET_HOME_INPUTS) {
                    return getRitaTile(card, rowId, itemDataCommandCallback)
                }

                // A missing observable falls back to the card itself as the tile's legacy object,
                // menu source and click target.
                val observable = itemCardObservable ?: card

                // ignoreLiveItemWrapper forces every wrapper-derived value below to its empty
                // case: an empty image URL, no live, favorite, recording or scheduled badges, an
                // empty text badge, and no progress.
                val activeLiveItemWrapper = if (ignoreLiveItemWrapper) null else liveItemWrapper
                val imageUrl = activeLiveItemWrapper?.getImageUrl(0) ?: ""

                val liveBadge = if (activeLiveItemWrapper?.isLive(0) == true) {
                    (Badge.predefinedBadges["LIVE"] as Badge.PredefinedBadge?)?.copy()?.apply {
                        badgeText = context.getString(R.string.badge_livecard_live)
                    }
                } else {
                    null
                }

                val isFavoriteBadge = if (activeLiveItemWrapper?.isFavorite() == true) {
                    Badge.LocalAssetBadge(
                        badgeLocation = BadgeLocation.BOTTOM_START,
                        iconResId = R.drawable.ic_library_tile_badge,
                        size = DpSize(14.dp, 14.dp)
                    )
                } else {
                    null
                }
                // The text badge is always added, with an empty string when there is no wrapper.
                // It shares BOTTOM_START with the favorite badge.
                val textBadge = Badge.GeneratedBadge(
                    badgeLocation = BadgeLocation.BOTTOM_START,
                    textBadgeMetadata = Badge.TextBadgeMetadata(
                        text = activeLiveItemWrapper?.getDisplayName() ?: "",
                        style = Badge.TextBadgeMetadata.Style(
                            textColor = jarvisColor.liveTileTextColor,
                            backgroundColor = null,
                            fontSize = 12.sp
                        ),
                    ),
                )

                val dvrBadge = if (activeLiveItemWrapper?.shouldShowRecordingBadge(0) == true) {
                    Badge.LocalAssetBadge(
                        badgeLocation = BadgeLocation.TOP_START,
                        iconResId = R.drawable.ic_overlay_18,
                        textBadgeMetadata = Badge.TextBadgeMetadata(
                            text = context.getString(R.string.badge_livecard_recording),
                            contentDescription = context.getString(R.string.currently_recording_message),
                            style = Badge.TextBadgeMetadata.Style(
                                textColor = Color.Black,
                                backgroundColor = Color.White
                            )
                        ),
                    )
                } else {
                    null
                }

                val cfruBadge = if (activeLiveItemWrapper?.shouldShowScheduledRecordingBadge(0) == true) {
                    Badge.LocalAssetBadge(
                        badgeLocation = BadgeLocation.TOP_START,
                        iconResId = R.drawable.ic_overlay_16,
                        textBadgeMetadata = Badge.TextBadgeMetadata(
                            text = context.getString(R.string.badge_livecard_recording),
                            contentDescription = context.getString(R.string.currently_recording_message_single_program),
                            style = Badge.TextBadgeMetadata.Style(
                                textColor = Color.Black,
                                backgroundColor = Color.White
                            )
                        ),
                    )
                } else {
                    null
                }

                // Null badges are dropped, and the rest keep this order: live, favorite, text,
                // recording, scheduled recording.
                val badges = listOfNotNull(
                    liveBadge,
                    isFavoriteBadge,
                    textBadge,
                    dvrBadge,
                    cfruBadge
                )

                // -1 marks a missing time. Progress needs both times: with a start of 1000 and an
                // end of 4600, a DynamicEpoch bar covers that span, while a missing wrapper gives
                // -1 for both and no bar.
                val startTime = activeLiveItemWrapper?.getProgramStartTime(0) ?: -1L
                val endTime = activeLiveItemWrapper?.getProgramEndTime(0) ?: -1L
                val hasValidProgress = startTime != -1L && endTime != -1L

                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = observable,
                    tileType = TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(fixImageTileSize(imageUrl)),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(observable),
                    badges = badges,
                    contentDescription = card.getTitle(),
                    clickAction = LegacyAction(observable),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        card,
                        itemDataCommandCallback
                    ),
                    progress = if (hasValidProgress) {
                        Progress(
                            completionPercentage = CompletionPercentage.DynamicEpoch(
                                startTime = startTime,
                                endTime = endTime
                            ),
                            progressColor = jarvisColor.liveItemProgressColor,
                            containerColor = jarvisColor.gray300,
                        )
                    } else {
                        null
                    },
                    parentKey = rowId,
                    bottomScrim = GridItem.Tile.BottomScrim.COMMON,
                )
            }
            is TvMyRecordingsItemTemplate -> {
                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = card,
                    tileType = TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(itemTemplate.imageUrl),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(card),
                    contentDescription = card.getTitle(),
                    clickAction = LegacyAction(card),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        card,
                        itemDataCommandCallback
                    ),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    badges = listOfNotNull(
                        if (itemTemplate.recordingStatus == TvMyRecordingsItemTemplate.RecordingStatus.ACTIVE_RECORDING) {
                            Badge.LocalAssetBadge(
                                badgeLocation = BadgeLocation.TOP_START,
                                iconResId = R.drawable.ic_overlay_18,
                                textBadgeMetadata = Badge.TextBadgeMetadata(
                                    text = context.getString(R.string.badge_livecard_recording),
                                    contentDescription = context.getString(R.string.is_recording_accessibility),
                                    style = Badge.TextBadgeMetadata.Style(
                                        textColor = Color.Black,
                                        backgroundColor = Color.White,
                                    )
                                )
                            )
                        } else {
                            null
                        },
                        if (itemTemplate.recordingStatus == TvMyRecordingsItemTemplate.RecordingStatus.NEW_RECORDING_AVAILABLE) {
                            Badge.LocalAssetBadge(
                                badgeLocation = BadgeLocation.TOP_START,
                                iconResId = R.drawable.ic_overlay_circle_16,
                                textBadgeMetadata = Badge.TextBadgeMetadata(
                                    text = itemTemplate.numOfNewRecordings.toString(),
                                    contentDescription = context.getString(R.string.new_recordings_accessibility),
                                    style = Badge.TextBadgeMetadata.Style(
                                        textColor = Color.Black,
                                        backgroundColor = Color.White
                                    ),
                                )
                            )
                        } else {
                            null
                        }
                    ),
                    parentKey = rowId,
                )
            }
            is TvButtonItemTemplate -> {
                // Buttons draw a cover: the image fixed at BUTTON_IMAGE_SIZE square over a
                // vertical gradient, with the display name as text.
                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = card,
                    tileType = TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(card.templateData.imageUrl),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(card),
                    contentDescription = itemTemplate.displayName,
                    clickAction = LegacyAction(card),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        card,
                        itemDataCommandCallback
                    ),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    cover = GridItem.Tile.Cover(
                        imageFraming = GridItem.Tile.Cover.Framing.FIXED(
                            width = BUTTON_IMAGE_SIZE,
                            height = BUTTON_IMAGE_SIZE
                        ),
                        background = GridItem.Tile.Cover.Background.VerticalGradient(
                            colors = jarvisColor.tileBackgroundColor
                        ),
                        displayText = card.templateData.displayName
                    ),
                    parentKey = rowId,
                )
            }
            is TvLiveProgramItemTemplate -> {
                // A custom badge is used only when its text and both colors are set. Otherwise the
                // template's live state decides between the predefined LIVE badge and no badge.
                val badges = if (itemTemplate.commonBadgeText != null && itemTemplate.commonBadgeTextColor != null && itemTemplate.commonBadgeBackgroundColor != null) {
                    // Only WHITE maps to white; any other background value becomes red.
                    val backgroundColor =
                        if (itemTemplate.commonBadgeBackgroundColor == TvLiveProgramItemTemplate.BadgeBackgroundColor.WHITE) {
                            Color.White
                        } else {
                            Color.Red
                        }
                    // Only WHITE maps to white text; any other text color value becomes black.
                    val textColor =
                        if (itemTemplate.commonBadgeTextColor == TvLiveProgramItemTemplate.BadgeTextColor.WHITE) {
                            Color.White
                        } else {
                            Color.Black
                        }
                    listOf(
                        Badge.GeneratedBadge(
                            badgeLocation = BadgeLocation.TOP_END,
                            textBadgeMetadata = Badge.TextBadgeMetadata(
                                text = itemTemplate.commonBadgeText!!,
                                style = Badge.TextBadgeMetadata.Style(
                                    textColor = textColor,
                                    backgroundColor = backgroundColor
                                )
                            ),
                            visibilityWindow = VisibilityWindow.from(
                                startTimeEpochMs = itemTemplate.commonBadgeStartTimeMillSec,
                                endTimeEpochMs = itemTemplate.commonBadgeEndTimeMillSec
                            )
                        )
                    )
                } else if (itemTemplate.isLive()) {
                    val predefined = (Badge.predefinedBadges["LIVE"] as Badge.PredefinedBadge?)?.copy()?.apply {
                        badgeText = context.getString(R.string.badge_livecard_live)
                    }
                    // An empty list results when the predefined map lacks a LIVE entry.
                    if (predefined != null) listOf(predefined) else emptyList()
                } else {
                    emptyList()
                }

                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = card,
                    tileType = TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(itemTemplate.imageUrl),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(card),
                    contentDescription = card.getTitle(),
                    clickAction = LegacyAction(card),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        card,
                        itemDataCommandCallback
                    ),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    badges = badges,
                    parentKey = rowId
                )
            }
            is TvAppItemTemplate -> {
                // The harmful check runs once, and its result drives both the badge and the
                // accessibility text.
                val appIsHarmfulFlag = isHarmfulApp(card)
                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = card,
                    tileType = tileType ?: TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(itemTemplate.imageUrl),
                    badges = getCardAppBadges(appIsHarmfulFlag),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(card),
                    contentDescription = getAppAccessibilityText(card, appIsHarmfulFlag),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        item = card,
                        itemCommandCallback = itemDataCommandCallback
                    ),
                    clickAction = LegacyAction(card),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    parentKey = rowId
                )
            }
            is TvSkillItemTemplate -> {
                return GridItem.Tile(
                    key = card.card.cardId,
                    legacyObject = card,
                    tileType = TileType.Common(isCraftExperienceEnabled.value),
                    imageUrlParams = ImageUrlParams(itemTemplate.imageUrl),
                    miniDetails = MiniDetailsModel.MiniDetailsLegacy(card),
                    contentDescription = itemTemplate.displayName,
                    clickAction = LegacyAction(card),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(
                        card,
                        itemDataCommandCallback
                    ),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(
                        card,
                        factorySelector.itemAnalyticsFactorySelector
                    ),
                    parentKey = rowId
                )
            }
            is TvInputItemTemplate -> {
                return getRitaTile(card, rowId, itemDataCommandCallback)
            }
            else -> {
                return null
            }
        }
    }

    /**
     * Sorts the holders for the target and keeps only holders whose grid item was built.
     */
    fun sortAndMapToGridItems(
        updates: List<CardMetadataHolder>,
        target: String
    ): List<GridItem.Tile> {
        // A row made of exactly one button card yields an empty list. A button next to any other
        // card is kept, and so is an empty row, which stays empty.
        val sortedUpdates = if (updates.shouldSendData()) {
            updates.sort(
                target = target
            )
        } else {
            emptyList()
        }
        // Convert updates to the row data
        return sortedUpdates
            .mapNotNull { it.gridItem }
            .toList()
    }

    /**
     * Only ItemCards can produce a tile. Group cards, nav cards and any other type give null.
     */
    fun toGridItem(
        card: LauncherCard,
        observable: ItemCardObservable? = null,
        rowId: String? = null,
        target: String,
        tileType: TileType?,
        itemDataCommandCallback: DataCommandCallback?,
        liveItemWrapper: LiveItemCardWrapper? = null,
        ignoreLiveItemWrapper: Boolean = false
    ): GridItem.Tile? {
        return when (card) {
            is ItemCard -> getGridItem(card, observable, rowId, target, tileType, itemDataCommandCallback, liveItemWrapper, ignoreLiveItemWrapper)
            is GroupCard -> {
                null
            }
            is NavCard -> {
                null
            }
            else -> null
        }
    }

    /**
     * Passes the holder's observable, callback and wrapper on. The target comes from the card
     * itself, not from the row being built, and the live wrapper is never ignored here.
     */
    fun toGridItem(
        metaData: CardMetadataHolder,
        rowId: String?,
        tileType: TileType?,
    ): GridItem.Tile? {
        return toGridItem(
            metaData.card,
            metaData.observable,
            rowId,
            metaData.card.card.target,
            tileType,
            metaData.itemDataCommandCallback,
            metaData.wrapper
        )
    }

    /**
     * Single clock source for the expiry and program-end delays.
     */
    internal fun getCurrentTimeMillis(): Long = System.currentTimeMillis()

    companion object {
        // Capacity of the bounded channel in getYacCDAItems, so at most 25 cards wait for
        // conversion.
        private const val PROCESSING_CHANNEL_CAPACITY = 25

        val TAG: String = Utils.safeTag(CDAItemRepository::class.java.simpleName)
        // Used for both width and height of a button tile's fixed image framing.
        private val BUTTON_IMAGE_SIZE = 24.dp
    }

    /**
     * Holds a card together with its grid item, jobs and observers.
     * */
    data class CardMetadataHolder(
        val card: LauncherCard,
        val gridItem: GridItem.Tile?,
        val jobs: List<Job?>,
        val observable: LiveItemCardWrapper.LiveItemCardObservable? = null,
        val contentObserver: ContentObserver? = null,
        val itemDataCommandCallback: DataCommandCallback? = null,
        val wrapper: LiveItemCardWrapper? = null,
    )

    /**
     * False only for a list of exactly one ItemCard whose template is a button. Empty lists and
     * all other lists return true.
     */
    private fun List<CardMetadataHolder>.shouldSendData() =
        !(this.size == 1 && (this[0].card is ItemCard && (this[0].card as ItemCard).templateData is TvButtonItemTemplate))

    /**
     * Wraps a live card in a new observable each time. addCard calls it once per changed live
     * card.
     */
    internal fun getLiveItemObservable(card: ItemCard): LiveItemCardWrapper.LiveItemCardObservable {
        return LiveItemCardWrapper.LiveItemCardObservable(card)
    }

}

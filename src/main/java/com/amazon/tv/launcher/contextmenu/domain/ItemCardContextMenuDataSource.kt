/*
 * Builds the ordered list of context-menu actions for an item card. The card's Android intent
 * actions come first, each turned into an item-command action where possible. Next comes at most
 * one removal entry, chosen by the card's target. Last, if the template is TvLiveItemTemplate,
 * come favourite, recording and recents entries read from a cached live-card wrapper on the IO
 * context. The optional listener decides which action types are built and is passed on so removals
 * can be reported back as ItemDataCommands.
 */
package com.amazon.tv.launcher.contextmenu.domain

import android.content.Context
import android.util.Log
import com.amazon.firecard.card.CardTarget
import com.amazon.firecard.template.TvLiveItemTemplate
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LiveItemCardCache
import com.amazon.tv.cardflow.util.CardUtil
import com.amazon.tv.keyboardlibrary.R
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.contextmenu.action.ItemCardAction
import com.amazon.tv.launcher.contextmenu.action.ItemCommandActionExtensions.convertToItemCommandAction
import com.amazon.tv.launcher.contextmenu.action.ItemDataCommandAction
import com.amazon.tv.launcher.contextmenu.action.LiveItemToggleAction
import com.amazon.tv.launcher.contextmenu.action.RemoveFromRecentAction
import com.amazon.tv.launcher.data.cda.ItemCardExtensions.getAndroidIntentActions
import com.amazon.tv.launcher.grid.domain.core.ItemDataCommand
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.data.Action
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.withContext

class ItemCardContextMenuDataSource @Inject constructor(
    private val context: Context,
    private val liveItemCardCache: LiveItemCardCache,
    private val coroutineContextProvider: CoroutineContextProvider,
) {

    /**
     * Whether a card is live depends only on its template class. This decides whether recents
     * removal is added in the main path and whether live actions are appended.
     */
    private fun isLiveItemCard(itemCard: ItemCard): Boolean {
        return itemCard.templateData is TvLiveItemTemplate
    }

    /**
     * When itemDataCommandListener is null, the remove-from-list branch builds a plain
     * ItemCardAction instead of an ItemDataCommandAction. The null is still passed to the
     * conversion step and to RemoveFromRecentAction.
     */
    suspend fun getContextMenuActions(
        itemCard: ItemCard,
        itemDataCommandListener: ((ItemDataCommand) -> Unit)? = null,
    ): List<Action> {

        // A card without template data gets an empty menu, with not even its intent actions.
        if (itemCard.templateData == null) return emptyList()

        return buildList<Action> {

            // An action uses the result of convertToItemCommandAction when that is non-null.
            // Otherwise it falls back to an ItemCardAction labelled with the intent action's own
            // display text.
            addAll(
                itemCard.getAndroidIntentActions().map { action ->
                    action.convertToItemCommandAction(
                        itemDataCommandListener,
                        itemCard
                    )
                        ?: ItemCardAction(
                            actionPrimaryText = action.displayText,
                            androidIntentAction = action,
                            itemCard = itemCard,
                        )
                }
            )

            // Only one removal branch runs. Recents targets get remove-from-recents, and every
            // other target gets remove-from-list only when the card carries the
            // REMOVE_FROM_TARGET_LIST extra.
            when (itemCard.card.target) {
                CardTarget.TARGET_HOME_RECENTS, CardTarget.TARGET_LIBRARY_RECENTS -> {
                    if (!isLiveItemCard(itemCard)) {
                        // Live item cards get their recents removal in addLiveItemActions
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Adding remove from Recents for ${itemCard.title}")
                        }
                        // The removal intent names only this card's id, under the card's producer.
                        val removeIntent = CardUtil.getRemoveFromRecentIntent(
                            itemCard.card.producerId,
                            arrayListOf(itemCard.card.cardId),
                        )
                        // This action carries both the intent and a DeleteItem command, together
                        // with the listener, which may be null.
                        add(
                            RemoveFromRecentAction(
                                actionPrimaryText = context.getString(R.string.remove_from_recent),
                                itemCard = itemCard,
                                intent = removeIntent,
                                itemDataCommandCallback = itemDataCommandListener,
                                itemDataCommand = ItemDataCommand.DeleteItem(itemCard),
                            )
                        )
                    }
                }
                else -> {
                    // The extra's value is passed on through toString(), whatever its type. A card
                    // without this extra gets no removal entry.
                    itemCard.card.getExtra("com.amazon.tv.cardflow.card.extra.REMOVE_FROM_TARGET_LIST")?.let { remove ->
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Adding remove from list for ${itemCard.title}")
                        }
                        val intent = CardUtil.getRemoveFromTargetListIntentAction(
                            "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT",
                            remove.toString(),
                            itemCard.card.producerId,
                            arrayListOf(itemCard.card.cardId),
                        )
                        // When the intent helper returns null, no removal entry is added.
                        intent?.let {
                            // With a listener, the entry also carries a DeleteItem command for it.
                            // Without one, the entry only carries the intent.
                            if (itemDataCommandListener != null) {
                                add(
                                    ItemDataCommandAction(
                                        actionPrimaryText = it.displayText,
                                        itemDataCommandCallback = itemDataCommandListener,
                                        itemDataCommand = ItemDataCommand.DeleteItem(itemCard),
                                        androidIntentAction = intent,
                                        itemCard = itemCard,
                                    )
                                )
                            } else {
                                add(
                                    ItemCardAction(
                                        actionPrimaryText = it.displayText,
                                        androidIntentAction = it,
                                        itemCard = itemCard,
                                    )
                                )
                            }
                        }
                    }
                }
            }

            // Live actions are appended after the intent and removal entries, so they always
            // appear last.
            if (isLiveItemCard(itemCard)) {
                addAll(addLiveItemActions(itemCard))
            }
        }
    }

    /**
     * Runs the cache lookup and all wrapper queries on the provider's IO context, then returns a
     * new list that the caller appends.
     */
    private suspend fun addLiveItemActions(itemCard: ItemCard) = withContext(coroutineContextProvider.io) {
        val liveItemCardWrapper = liveItemCardCache.getInstance(context, itemCard)
        // isFavorite is read once and used for both the label choice and the toggle's state, so
        // the two cannot disagree.
        val isFavorite = liveItemCardWrapper.isFavorite
        mutableListOf<Action>().apply {
            // The favourite toggle is added unless the wrapper asks to hide it. Its label resource
            // switches on the current favourite state.
            if (!liveItemCardWrapper.shouldHideAddToFavorites(0)) {
                add(
                    LiveItemToggleAction.Favorite(
                        context.getString(if (isFavorite) 2131820691 else 2131820682),
                        itemCard,
                        isFavorite
                    )
                )
            }
            // Record, record-series and recording-options each need both program start and end
            // times, and -1 counts as missing. For example, start 1000 with end -1 hides all three
            // even when shouldShowRecord is true.
            if (liveItemCardWrapper.shouldShowRecord(0) &&
                liveItemCardWrapper.getProgramStartTime(0) != -1L &&
                liveItemCardWrapper.getProgramEndTime(0) != -1L
            ) {
                LiveItemToggleAction.ContextMenuOption(
                    itemCard = itemCard,
                    optionText = context.getString(2131820688),
                    option = TvLiveItemTemplate.ContextMenuMessage.RECORD
                ).let { add(it) }
            }
            if (liveItemCardWrapper.shouldShowRecordSeries(0) &&
                liveItemCardWrapper.getProgramStartTime(0) != -1L &&
                liveItemCardWrapper.getProgramEndTime(0) != -1L
            ) {
                LiveItemToggleAction.ContextMenuOption(
                    itemCard = itemCard,
                    optionText = context.getString(2131820689),
                    option = TvLiveItemTemplate.ContextMenuMessage.RECORD_SERIES
                ).let { add(it) }
            }
            if (liveItemCardWrapper.shouldShowRecordingOptions(0) &&
                liveItemCardWrapper.getProgramStartTime(0) != -1L &&
                liveItemCardWrapper.getProgramEndTime(0) != -1L
            ) {
                LiveItemToggleAction.ContextMenuOption(
                    itemCard = itemCard,
                    optionText = context.getString(2131820690),
                    option = TvLiveItemTemplate.ContextMenuMessage.RECORDING_OPTIONS
                ).let { add(it) }
            }
            // Cancel recording depends only on the wrapper's flag and does not check program
            // times.
            if (liveItemCardWrapper.shouldShowCancelRecording(0)) {
                LiveItemToggleAction.ContextMenuOption(
                    itemCard = itemCard,
                    optionText = context.getString(2131820683),
                    option = TvLiveItemTemplate.ContextMenuMessage.CANCEL_RECORDING
                ).let { add(it) }
            }
            // Only TARGET_HOME_RECENTS is handled here. The string remove_from_recent goes into
            // the argument slot where the main path passes the extra's value, and the returned
            // action's displayText becomes the label.
            if (CardTarget.TARGET_HOME_RECENTS == itemCard.card.target) {
                if (Logger.isLogEnabled(TAG, Log.INFO)) {
                    Log.i(TAG, "Adding remove from Recents for ${itemCard.title}")
                }
                CardUtil.getRemoveFromTargetListIntentAction(
                    "com.amazon.tv.launcher.intent.action.REMOVE_FROM_TARGET_LIST_INTENT",
                    context.getString(R.string.remove_from_recent),
                    itemCard.card.producerId,
                    arrayListOf(itemCard.card.cardId),
                )?.let {
                    // This is a plain ItemCardAction with no DeleteItem command, unlike the
                    // RemoveFromRecentAction built for non-live cards.
                    add(
                        ItemCardAction(
                            actionPrimaryText = it.displayText,
                            androidIntentAction = it,
                            itemCard = itemCard,
                        )
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Every log call in this class uses this tag, and each one is gated by a Logger level
         * check first.
         */
        private val TAG = Utils.safeTag(ItemCardContextMenuDataSource::class.java.simpleName)
    }
}

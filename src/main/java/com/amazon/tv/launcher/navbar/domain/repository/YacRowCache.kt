/*
 * Keeps an in-memory map of cards keyed by card id and publishes its values as a StateFlow of
 * successful Results. setData and reset replace the whole map, while updateData, removeData and
 * moveCardToFront each rebuild a copy of the current map atomically through update. Moving a card
 * to the front shifts lower-ranked cards right, and a card pushed past rank 5 gets its id and rail
 * string switched from the home row to the overflow row.
 */
package com.amazon.tv.launcher.navbar.domain.repository

import android.util.Log
import com.amazon.firecard.Card
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.common.coroutine.CoroutineContextProvider
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions.copy
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions.toShortString
import com.amazon.tv.util.Utils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class YacRowCache @Inject constructor(
    coroutineContextProvider: CoroutineContextProvider
) {
    /**
     * SupervisorJob keeps the scope alive if a child fails, so the eager stateIn collection below
     * keeps running.
     */
    private val coroutineScope = CoroutineScope(coroutineContextProvider.default + SupervisorJob())
    private val _cachedData = MutableStateFlow<Map<String, Card>>(emptyMap())

    /**
     * Values keep the map's insertion order, not rank order; rank sorting happens only for the
     * debug log.
     */
    val cachedData: StateFlow<Result<List<Card>>> = _cachedData.map {
        Result.success(it.values.toList())
    }.onEach {
        if (it.isSuccess && Logger.isLogEnabled(TAG, Log.DEBUG)) {
            Log.d(TAG, it.getOrNull()?.sortedBy { card -> card.cardRank }?.toShortString() ?: "Error")
        }
    }
    .stateIn(coroutineScope, SharingStarted.Eagerly, Result.success(emptyList()))

    fun setData(cards: List<Card>) {
        // associateBy keeps the last card for a repeated id, and tryEmit on a MutableStateFlow
        // does not fail, so this is a plain replace.
        _cachedData.tryEmit(cards.associateBy { it.cardId })
    }

    fun updateData(cards: List<Card>) {
        // Only unknown ids are added and known ids whose rank differs are replaced; a known card
        // with the same rank but other changed fields keeps its cached copy.
        _cachedData.update { chache ->
            chache.toMutableMap().apply {
                cards.forEach { card ->
                    val result = this[card.cardId]
                    if (result == null) {
                        this[card.cardId] = card
                    } else if (result.cardRank != card.cardRank) {
                        if (Logger.isLogEnabled(TAG, Log.INFO)) {
                            Log.i(TAG, "Rank changed to ${card.cardRank} for ${card.cardId}. This could mean that our optimistic update did not assign the correct rank")
                        }
                        this.replace(
                            card.cardId,
                            card
                        )
                    }
                }
            }
        }
    }

    fun removeData(cardIds: List<String>) {
        _cachedData.update { cache ->
            cache.toMutableMap().apply {
                // Ids not in the cache are only logged, so removing an absent card does nothing.
                cardIds.forEach {
                    if (this.containsKey(it)) {
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Removing $it")
                        }
                        this.remove(it)
                    } else {
                        if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                            Log.d(TAG, "Skipping remove because card not found in cache: $it")
                        }
                    }
                }
            }
        }
    }

    fun moveCardToFront(card: Card) {
        // Example: moving the card at rank 7 raises ranks 0 to 6 by one, and the card at 5 becomes
        // 6 on the overflow row; moving the card at rank 3 leaves rank 5 unchanged.
        _cachedData.update { cache ->
            val currentCards = cache.values.toMutableList()
            // First remove current card
            currentCards.remove(card)
            // Then move cards before that one to the right
            currentCards.map { cardToMove ->
               if(cardToMove.cardRank < card.cardRank) {
                   // Only ranks below the moved card shift, which fills the gap it leaves behind.
                   createNewCard(cardToMove, cardToMove.cardRank + 1)
               } else {
                   createNewCard(cardToMove, cardToMove.cardRank)
               }
            }.plus(
                card.copy(
                    0,
                    "home @@ myAppsAndGames",
                    card.cardId.replace(
                        "home @@ overflowPeekCDA1",
                        "home @@ myAppsAndGames"
                    )
                )
            ).associateBy {
                it.cardId
            }
        }
    }

    // A card at rank 5 that is pushed further right moves from the home rail to the overflow rail
    fun createNewCard(card: Card, newRank: Int): Card =
        if(card.cardRank == 5 && newRank > card.cardRank) {
            // Only cards at exactly rank 5 that move to a higher rank are renamed; all other cards
            // keep their id.
            val newCardId = card.cardId.replace(
                "home @@ myAppsAndGames",
                "home @@ overflowPeekCDA1"
            )
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "Card moved from HOME to OVERFLOW with new cardId: $newCardId")
            }
            card.copy(
                newRank,
                "home @@ overflowPeekCDA1",
                newCardId
            )
        } else {
            card.copy(newRank)
        }

    fun reset() {
        // Clears every card, so collectors receive an empty list.
        _cachedData.tryEmit(emptyMap())
    }

    companion object {
        val TAG: String = Utils.safeTag(YacRowCache::class.java.simpleName)
    }
}

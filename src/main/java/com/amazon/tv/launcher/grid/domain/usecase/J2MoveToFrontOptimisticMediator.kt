/*
 * Builds a predicted card metadata map for moving one card to the front, then checks the cards
 * that arrive afterwards against that prediction. createPredictedState must run first: it copies
 * the current metadata, gives the moved card rank 0, moves each card ranked ahead of it back by
 * one, and resets the counters. Each later resolveAddedCard call counts one card and compares it
 * with the predicted entry under the same id. Once the number of calls reaches the number of cards
 * in the map, the mediator passes itself to onResolutionComplete.
 */
package com.amazon.tv.launcher.grid.domain.usecase

import android.util.Log
import com.amazon.firecard.Card
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.data.cda.ItemCardFactory
import com.amazon.tv.launcher.grid.domain.core.CDAItemRepository
import com.amazon.tv.launcher.navbar.domain.converter.CardExtensions
import com.amazon.tv.util.Utils

class J2MoveToFrontOptimisticMediator(
    private val itemCardFactory: ItemCardFactory,
    val onResolutionComplete: (OptimisticMediator) -> Unit
) : OptimisticMediator {

    companion object {
        val TAG: String = Utils.safeTag(J2MoveToFrontOptimisticMediator::class.java.simpleName)
    }

    /**
     * Number of entries in the map given to the last createPredictedState call; resolution is
     * complete once this many cards have been checked.
     */
    private var countOfCards = 0
    private var countOfResolutions = 0

    fun createPredictedState(
        cardToMove: LauncherCard,
        currentMetadata: Map<String, CDAItemRepository.CardMetadataHolder>
    ): Map<String, CDAItemRepository.CardMetadataHolder> {
        val optimisticMetadata = currentMetadata.toMutableMap()
        countOfCards = optimisticMetadata.values.size
        countOfResolutions = 0

        // New or replaced entries are collected here and merged after the loop, because only the
        // iterator may change the map while it is being walked.
        val puts = mutableMapOf<String, CDAItemRepository.CardMetadataHolder>()
        val removes = optimisticMetadata.iterator()
        while (removes.hasNext()) {
            val (_, cardMetadataHolder) = removes.next()
            val metadataCard = cardMetadataHolder.card as ItemCard
            // Yac Card
            if (metadataCard.card.cardId == cardToMove.card.cardId) {
                val cardWithZeroRank = transformJ2YacCardWithNewRank(metadataCard.card, rank = 0)
                val transformedCard = itemCardFactory.createFromCard(cardWithZeroRank)
                puts[transformedCard.card.cardId] = cardMetadataHolder.copy(card = transformedCard)
                // The id changes only when the rank crosses from 5 to 6 or back. If the id is
                // unchanged, the old key stays and putAll later overwrites it. If the id changed,
                // control falls through so the old key is removed.
                if (transformedCard.card.cardId == cardToMove.card.cardId) {
                    continue
                }
            } else if (metadataCard.card.cardRank < cardToMove.card.cardRank) {
                val cardAtHigherRank = transformJ2YacCardWithNewRank(metadataCard.card, rank = (metadataCard.card.cardRank + 1))
                val transformedCard = itemCardFactory.createFromCard(cardAtHigherRank)
                puts[transformedCard.card.cardId] = cardMetadataHolder.copy(card = transformedCard)
                if (transformedCard.card.cardId == cardToMove.card.cardId) {
                    continue
                }
            } else {
                // cards ranked at or behind the moved card keep their place
                continue
            }

            removes.remove()
        }
        optimisticMetadata.putAll(puts)

        return optimisticMetadata
    }

    /**
     * Compares the image parameters by identity and both ranks and the expiry by value; a missing
     * expected card counts as a mismatch.
     */
    fun isOptimisticVersionEquivalent(card: LauncherCard?, other: LauncherCard): Boolean {
        if (card == null) {
            return false
        }

        return card.imageLoaderUrlParams === other.imageLoaderUrlParams &&
                card.rank == other.rank &&
                card.card.cardRank == other.card.cardRank &&
                card.card.expiry == other.card.expiry
    }

    override fun resolveAddedCard(addedCard: LauncherCard, cardMetaData: Map<String, CDAItemRepository.CardMetadataHolder>): Boolean {
        countOfResolutions++
        if (countOfResolutions >= countOfCards) {
            onResolutionComplete(this)
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Calling onResolutionComplete to remove from further resolution")
            }
        }
        val expectedCard = cardMetaData[addedCard.card.cardId]?.card

        val wasOptimisticResolutionOkay = isOptimisticVersionEquivalent(expectedCard, addedCard)
        if (!wasOptimisticResolutionOkay) { // log details when a resolution doesn't match the prediction
            Log.wtf(TAG, "Failed Resolution for ${(addedCard as ItemCard).title}, rank: ${addedCard.rank}")
            printDiffs(cardMetaData[addedCard.card.cardId]?.card, addedCard)
        } else {
            if (Logger.isLogEnabled(TAG, Log.DEBUG)) {
                Log.d(TAG, "We have resolved $countOfResolutions / $countOfCards cards")
            }
        }
        return wasOptimisticResolutionOkay
    }

    fun transformJ2YacCardWithNewRank(card: Card, rank: Int) : Card {
        // Ranks 0 to 5 belong to the myAppsAndGames row and higher ranks to overflowPeekCDA1. For
        // example, a card moving from rank 5 to rank 6 has that row segment of its id rewritten
        // and its target set to the overflow row.
        val previousRow = if (rank > 5) "home @@ overflowPeekCDA1" else "home @@ myAppsAndGames"
        val cardRowId = when {
            card.cardRank <= 5 && rank > 5 -> card.cardId.replace("home @@ myAppsAndGames", "home @@ overflowPeekCDA1")
            card.cardRank > 5 && rank <= 5 -> card.cardId.replace("home @@ overflowPeekCDA1", "home @@ myAppsAndGames")
            else -> card.cardId
        }
        return with(CardExtensions) { card.copy(cardRank = rank, target = previousRow, cardId = cardRowId) }
    }
}

package com.amazon.tv.launcher.navbar.domain.converter

import android.util.Log
import com.amazon.firecard.Card
import com.amazon.firecard.card.CardType
import com.amazon.firecard.template.utils.ProcessingException
import com.amazon.tv.cardflow.CdaSerializationHelper
import com.amazon.tv.cardflow.model.GroupCard
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.LauncherCard
import com.amazon.tv.cardflow.model.NavCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.cardflow.util.CardUtil
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils
import javax.inject.Inject

class CardConverter @Inject constructor(private val serializationHelper: CdaSerializationHelper) {

    companion object {
        private val TAG = Utils.safeTag(CardConverter::class.java.simpleName)
    }

    /**
     * Convenience method to deserialize a CDA Card to a CardFlow [ItemCard].
     *
     * @param card CDA [Card] object
     *
     * @return [ItemCard] or `null` if the card could not be deserialized.
     */
    fun toItemCard(card: Card): ItemCard? {
        // Any exception from the ItemCard constructor is caught, so one bad card yields null
        // instead of failing the caller. It is logged only when error logging is enabled for this
        // tag.
        return try {
            ItemCard(card, serializationHelper)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to convert card to ItemCard", e)
            }
            null
        }
    }

    /**
     * Convenience method to deserialize a CDA Card to a CardFlow [ItemCard].
     * CardFlow's ItemCard expects a TileStyle and this function allows callers
     * to provide that higher-level info.
     *
     * @param card CDA [Card] object
     * @param tileStyle CardFlow specific TileStyle enum
     *
     * @return [ItemCard] or `null` if the card could not be deserialized.
     */
    fun toItemCard(card: Card, tileStyle: TileStyle): ItemCard? {
        // Same contract as the single-argument overload. The given tileStyle is passed through
        // unchanged.
        return try {
            ItemCard(card, tileStyle, serializationHelper)
        } catch (e: Exception) {
            if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                Log.e(TAG, "Failed to convert card to ItemCard", e)
            }
            null
        }
    }

    /**
     * Convenience method to deserialize a collection of CDA Cards to a list of CardFlow [ItemCard].
     * The [ItemCard] objects are created without a TileStyle.
     *
     * @param cards collection of CDA [Card] objects
     *
     * @return [List] of [ItemCard] objects
     */
    fun toItemCards(cards: List<Card>): List<ItemCard> {
        val itemCards = mutableListOf<ItemCard>()
        // Input order is kept. Cards that fail to convert are skipped, so the result can be
        // shorter than the input, and empty input gives an empty list.
        for (card in cards) {
            toItemCard(card)?.let { itemCards.add(it) }
        }
        return itemCards
    }

    fun toLauncherCard(card: Card): LauncherCard? {
        val cardType = CardUtil.getCardType(card)

        // A card without a type is always dropped and logged, whatever the logger setting.
        if (cardType == null) {
            Log.e(CardExtensions.TAG, "Received CDA card with no card type")
            return null
        }

        // Only ProcessingException is caught here. Any other exception from these constructors
        // reaches the caller, unlike in toItemCard.
        return try {
            when {
                // ITEM cards always get CAROUSEL_TILE here, and toGridItem returns null for that
                // style.
                CardType.ITEM.typeString == cardType ->
                    ItemCard(card, TileStyle.CAROUSEL_TILE, serializationHelper)
                CardType.ITEM_GROUP.typeString == cardType ->
                    GroupCard(card, serializationHelper)
                CardType.NAV_ITEM.typeString == cardType ->
                    NavCard(card, serializationHelper)
                else -> {
                    // Unknown types are logged at info level and dropped rather than treated as
                    // errors.
                    Log.i(CardExtensions.TAG, "Unable to deserialize unknown Card Type $cardType found in card with ID ${card.cardId}")
                    null
                }
            }
        } catch (e: ProcessingException) {
            Log.e(CardExtensions.TAG, "Failed to deserialize card ${card.cardId} due to ProcessingException $e")
            null
        }
    }

    /**
     * Converts a collection of cards, dropping those that cannot be deserialized.
     *
     * @param cards collection of CDA [Card] objects
     *
     * @return [List] of deserialized [LauncherCard] objects
     */
    fun toLauncherCards(cards: Collection<Card>?): List<LauncherCard> {
        // Null and empty input both return an empty list without converting anything.
        if (cards.isNullOrEmpty()) return emptyList()

        val seed = mutableListOf<LauncherCard>()
        // The accumulator is returned on every step, so cards that fail to convert are skipped and
        // input order is preserved.
        return cards.fold(seed) { acc, card ->
            toLauncherCard(card)?.let { launcherCard ->
                acc.add(launcherCard)
            }

            acc
        }
    }

}

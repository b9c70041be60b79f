/*
 * Rebuilds CDA cards with selected fields replaced, turns CardFlow item cards into grid tiles, and
 * converts lists in bulk while quietly dropping entries that fail. The copy helper passes every
 * field of the source card through a fresh Card.Builder, so the result is a new card rather than a
 * mutated one. The tile conversion is the filter for the grid path: toGridItems keeps only cards
 * whose toGridItem result is non-null. toItemCards works the same way, skipping cards that
 * CardConverter cannot deserialize.
 */
package com.amazon.tv.launcher.navbar.domain.converter

import com.amazon.firecard.Card
import com.amazon.tv.analytics.AnalyticsFactorySelector
import com.amazon.tv.analytics.ItemAnalyticUtil
import com.amazon.tv.cardflow.model.ItemCard
import com.amazon.tv.cardflow.model.TileStyle
import com.amazon.tv.launcher.common.data.LegacyAction
import com.amazon.tv.launcher.contextmenu.domain.ContextMenuModel
import com.amazon.tv.launcher.grid.model.GridItem
import com.amazon.tv.launcher.grid.model.ImageUrlParams
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.grid.model.TileType
import com.amazon.tv.util.Utils

object CardExtensions {
    val TAG = Utils.safeTag(CardExtensions::class.java.simpleName)

    /**
     * Each null argument means "keep the card's own value", so a field can be overridden but never
     * cleared. For example, copy(cardRank = 3) keeps the id and target and changes only the rank.
     */
    fun Card.copy(
        cardRank: Int? = null,
        target: String? = null,
        cardId: String? = null
    ): Card {
        val builder =
            Card.Builder(producerId, cardId ?: this.cardId, target ?: this.target, presentationData, cardRank ?: this.cardRank)
                .withPresentationVersion(presentationVersion)
                .isAggregate(isAggregate)

        // Optional fields are set only when present. The instance id is widened to Long, and the
        // date fields are passed as their millisecond time values.
        this.instanceId?.let { builder.withInstanceId(it.toLong()) }
        this.createTime?.let { builder.withCreateTime(it.time) }
        this.expiry?.let { builder.withExpiry(it.time) }
        this.groupId?.let { builder.withGroupId(it) }
        this.extras?.let { builder.withExtras(it) }
        return builder.build()
    }

    fun ItemCard.toGridItem(selector: AnalyticsFactorySelector, isCraft: Boolean): GridItem.Tile? {
        // Only CAROUSEL_COLLAGE_TILE produces a tile. Plain carousel tiles and cards with no style
        // return null, so callers drop them.
        return when (tileStyle) {
            TileStyle.CAROUSEL_TILE,
            null -> null
            TileStyle.CAROUSEL_COLLAGE_TILE -> {
                GridItem.Tile(
                    key = card.cardId,
                    legacyObject = this,
                    tileType = TileType.Small(isCraft = isCraft),
                    imageUrlParams = ImageUrlParams(rawImageUrl = imageUrl),
                    contentDescription = title,
                    clickAction = LegacyAction(this),
                    adManagerProps = ItemAnalyticUtil.getItemAdManagerProps(card),
                    analyticsProps = ItemAnalyticUtil.getItemAnalyticsProps(card, selector),
                    contextMenu = ContextMenuModel.ContextMenuLegacy(this, null, Row.ContextMenuMetadata.None)
                )
            }
        }
    }

    fun toGridItems(cards: List<ItemCard>, analyticsItemFactorySelector: AnalyticsFactorySelector, isCraftEnabled: Boolean): List<GridItem.Tile> {
        return cards.mapNotNull { itemCard ->
            itemCard.toGridItem(analyticsItemFactorySelector, isCraftEnabled)
        }
    }

    fun toItemCards(cards: List<Card>, cardConverter: CardConverter, tileStyle: TileStyle): List<ItemCard> {
        return cards.mapNotNull { card ->
            cardConverter.toItemCard(card, tileStyle)
        }
    }

    fun List<Card>.toShortString(): String {
        // Two cards ranked 5 and 6 with ids a and b give "2 cards : " followed by the lines "5 : a
        // " and "6 : b ".
        val cardString = "$size cards : \n${joinToString(separator = "\n") { "${it.cardRank} : ${it.cardId} " }}"

        return cardString
    }
}

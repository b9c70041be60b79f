package com.amazon.tv.launcher.data.cda

import com.amazon.firecard.Card
import com.amazon.tv.cardflow.CdaSerializationHelper
import com.amazon.tv.cardflow.model.ItemCard
import javax.inject.Inject

/**
 * Creates ItemCard objects when given Card objects.
 */
class ItemCardFactory @Inject constructor(private val serializationHelper: CdaSerializationHelper) {

    /**
     * Creates an ItemCard from a Card.
     */
    fun createFromCard(card: Card) = ItemCard(card, serializationHelper)
}

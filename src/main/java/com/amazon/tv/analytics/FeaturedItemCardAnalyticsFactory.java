/*
 * Builds hero carousel analytics when items are cards: each item is a "HeroItem" child at its
 * index, and its props mark the source as card and carry the card's id and producer id.
 */
package com.amazon.tv.analytics;

import com.amazon.firecard.Card;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.util.Util;

/**
 * Analytics related to Hero carousel when it's populated by cards.
 */
public class FeaturedItemCardAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(final Object onSceneItem,
        final AnalyticElement parentAnalyticElement, final int itemIndex) {
        return parentAnalyticElement.createChild("HeroItem", itemIndex);
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * Requires an ItemCard, or the cast throws; itemCardId holds the card id after
     * Util.removeActorIdFromCardId, not the raw id.
     */
    @Override
    public Props createProps(final Object onSceneItem) {
        final ItemCard itemCard = (ItemCard) onSceneItem;
        final Card heroCard = itemCard.getCard();
        final Props itemProps = createProps();
        final String heroCardId = heroCard.getCardId();
        String pureHeroCardId = Util.removeActorIdFromCardId(heroCardId);
        itemProps.put("itemSource", "card");
        itemProps.put("itemCardId", pureHeroCardId);
        itemProps.put("itemCardProducerId", heroCard.getProducerId());
        return itemProps;
    }
}

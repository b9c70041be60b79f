/*
 * Builds analytics for carousel button cards: each item becomes a "CarouselItem" child of its
 * parent element at its index, and its props carry the wrapped card's id and producer id.
 */
package com.amazon.tv.analytics;

import com.amazon.firecard.Card;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.launcher.util.Util;

/**
 * Analytics related to TvButtonItemCardWrapper.
 */
public class DirectionalItemCardWrapperAnalyticFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(final Object onSceneItem,
                                                 final AnalyticElement parentAnalyticElement, final int itemIndex) {
        return parentAnalyticElement.createChild("CarouselItem", itemIndex);
    }

    public Props createProps() {
        return new Props();
    }

    /**
     * Requires a TvButtonItemCardWrapper, or the cast throws ClassCastException; the card id goes
     * through Util.removeActorIdFromCardId before it is stored.
     */
    @Override
    public Props createProps(final Object onSceneItem) {
        final TvButtonItemCardWrapper tvButtonItemCardWrapper = (TvButtonItemCardWrapper) onSceneItem;
        final Card heroCard = tvButtonItemCardWrapper.getItemCard().getCard();
        final Props itemProps = createProps();
        itemProps.put("itemCardId", Util.removeActorIdFromCardId(heroCard.getCardId()));
        itemProps.put("itemCardProducerId", heroCard.getProducerId());
        return itemProps;
    }
}

package com.amazon.tv.analytics;

import com.amazon.firecard.Card;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.launcher.util.Util;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * a single item card.
 */
public class ItemCardAnalyticsFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(
            final Object item, final AnalyticElement parent, final int position) {
        // Every item card becomes a CarouselItem child of the row element at its position.
        return parent.createChild("CarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final Object item) {
        // The item must be an ItemCard, and the card id is sent through
        // Util.removeActorIdFromCardId.
        final Card card = ((ItemCard) item).getCard();
        final Props props = createProps();
        props.put("itemCardId", Util.removeActorIdFromCardId(card.getCardId()));
        props.put("itemCardProducerId", card.getProducerId());
        return props;
    }
}

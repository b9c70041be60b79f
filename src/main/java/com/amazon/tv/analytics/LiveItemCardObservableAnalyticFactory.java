/*
 * Builds the element and props for live item card observables: each becomes a "CarouselItem" child
 * at its position, and props carry the wrapped card's id with the actor id removed plus its
 * producer id.
 */
package com.amazon.tv.analytics;

import com.amazon.firecard.Card;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.util.Util;

/**
 * Analytics factory responsible for returning the analytics element and props that should be bound to
 * LiveTv ItemCard objects.
 */
public class LiveItemCardObservableAnalyticFactory implements ItemAnalyticsFactory {

    @Override
    public AnalyticElement createAnalyticElement(
            final Object item, final AnalyticElement parent, final int position) {
        return parent.createChild("CarouselItem", position);
    }

    public Props createProps() {
        return new Props();
    }

    @Override
    public Props createProps(final Object item) {
        // Unwraps observable, then item card, then card, so the keys match those
        // ItemCardAnalyticsFactory sets for plain item cards.
        final Card card = ((LiveItemCardWrapper.LiveItemCardObservable) item).getItemCard().getCard();
        final Props props = createProps();
        props.put("itemCardId", Util.removeActorIdFromCardId(card.getCardId()));
        props.put("itemCardProducerId", card.getProducerId());
        return props;
    }
}

/*
 * Creates "CarouselItem" child elements for RitaInputCdaItem data, and fills their props with the
 * card's local id and producer id.
 */
package com.amazon.tv.analytics;

import com.amazon.firecard.Card;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.launcher.util.Util;

public class RitaInputCdaItemAnalyticsFactory implements ItemAnalyticsFactory {
    @Override
    public AnalyticElement createAnalyticElement(Object data, AnalyticElement parent, int index) {
        // Only the index is used; the data is ignored.
        return parent.createChild("CarouselItem", index);
    }

    @Override
    public Props createProps(Object data) {
        // Throws ClassCastException for data of any other type.
        RitaInputCdaItem item = (RitaInputCdaItem) data;

        Card card = item.getItemCard().getCard();
        Props props = createProps();

        // The card id passes through Util.removeActorIdFromCardId before it is stored as
        // itemCardId.
        String localId = Util.removeActorIdFromCardId(card.getCardId());
        props.put("itemCardId", localId);
        props.put("itemCardProducerId", card.getProducerId());

        return props;
    }

    public Props createProps() {
        Props props = new Props();

        return props;
    }
}

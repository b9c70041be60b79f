/*
 * Wraps a card whose presentation data is deserialized once, at construction, into a group
 * template. The card type is always ITEM_GROUP, and equality and hashing combine the base card's
 * with the template's.
 */
package com.amazon.tv.cardflow.model;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.TvGroupTemplate;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.tv.cardflow.ICdaSerializationHelper;

/**
 * Wrapper around {@link Card} providing a more easily interpreted structure of fields
 * and handling of multiple template types.
 */
public class GroupCard extends LauncherCard {

    private final TvGroupTemplate mTemplateData;

    public GroupCard(Card card, ICdaSerializationHelper serializationHelper) throws ProcessingException {
        // A failed deserialization throws ProcessingException out of the constructor, so no
        // instance is built.
        super(card);
        mTemplateData = (TvGroupTemplate) deserializeTemplate(TvGroupTemplate.class, card.getPresentationData(),
                serializationHelper);
    }

    @Override
    public boolean equals(Object o) {
        // The cast and the template comparison happen only when the base comparison holds, and two
        // null templates count as equal; hashCode mixes in the same template so equal cards hash
        // alike.
        return super.equals(o)
                ? (mTemplateData != null
                        ? mTemplateData.equals(((GroupCard)o).getTemplateData())
                        : ((GroupCard)o).getTemplateData() == null)
                : false;
    }

    @Override
    public CardType getCardType() {
        return CardType.ITEM_GROUP;
    }

    @Override
    public TvGroupTemplate getTemplateData() {
        return mTemplateData;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (mTemplateData != null ? mTemplateData.hashCode() : 0);
        return result;
    }
}

/*
 * Narrows a wrapped IDataSource to item cards addressed by plain target strings. transformRef
 * turns a target into an ITEM CdaRequest and transformUnderlyingRef turns a request back into its
 * target, while transformUnderlyingResult keeps only ItemCard instances. The Object overrides cast
 * their argument and forward to the typed overloads; update start and stop do nothing.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.firecard.card.CardType;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An {@link IDataSource} that delegates to CDA, requesting {@link CardType#ITEM} cards by target. Additionally, it
 * filters out any cards that are not an {@link ItemCard}.
 */
public class CdaItemDataSource extends TransformingDataSource {
    @Inject
    public CdaItemDataSource(IDataSource data) {
        super(data);
    }

    @Override
    public void startUpdate(final List items, final IDataRequestCallback dataRequestCallback) {

    }

    @Override
    public void stopUpdate(List items) {

    }

    @Override
    protected List transformUnderlyingResult(List itemReferences) {
        final List itemCards = new ArrayList(itemReferences.size());
        // Order is kept, e.g. [ItemCard A, other card, ItemCard B] yields [A, B]; an element that
        // is not a LauncherCard throws ClassCastException.
        for (LauncherCard card : (List<LauncherCard>)itemReferences) {
            if (card instanceof ItemCard) {
                itemCards.add((ItemCard)card);
            }
        }
        return itemCards;
    }

    protected String transformUnderlyingRef(CdaRequest longRef) {
        return longRef.getTarget();
    }

    @Override
    protected Object transformUnderlyingRef(Object longRef) {
        // A reference that is not a CdaRequest throws ClassCastException here.
        return transformUnderlyingRef((CdaRequest) longRef);
    }

    protected CdaRequest transformRef(String shortRef) {
        // A null target maps to null rather than to a request with a null target.
        return shortRef != null ? new CdaRequest(CardType.ITEM, shortRef) : null;
    }

    @Override
    protected Object transformRef(Object shortRef) {
        return transformRef((String) shortRef);
    }
}

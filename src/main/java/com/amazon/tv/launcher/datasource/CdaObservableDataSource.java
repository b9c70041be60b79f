/*
 * Passes CdaRequest references through unchanged and turns results from the wrapped IDataSource
 * into observables: only ItemCard instances are kept, each wrapped in a
 * LiveItemCardWrapper.LiveItemCardObservable, in input order. The Object overrides cast to
 * CdaRequest and forward to identity overloads, so a reference of any other type throws
 * ClassCastException. Update start and stop do nothing.
 */
package com.amazon.tv.launcher.datasource;

import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * An {@link IDataSource} that delegates to CDA. Additionally, it filters out any cards that are not an
 * {@link ItemCard} and wraps each one as an observable.
 */
public class CdaObservableDataSource extends TransformingDataSource {
    @Inject
    public CdaObservableDataSource(IDataSource data) {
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
        for (LauncherCard card : (List<LauncherCard>)itemReferences) {
            if (card instanceof ItemCard) {
                // A new wrapper is made per card on every call, e.g. two ItemCards and one other
                // card give a list of two wrappers.
                itemCards.add(new LiveItemCardWrapper.LiveItemCardObservable((ItemCard) card));
            }
        }
        return itemCards;
    }

    protected CdaRequest transformUnderlyingRef(CdaRequest longRef) {
        return longRef;
    }

    @Override
    protected Object transformUnderlyingRef(Object longRef) {
        return transformUnderlyingRef((CdaRequest) longRef);
    }

    protected CdaRequest transformRef(CdaRequest shortRef) {
        return shortRef;
    }

    @Override
    protected Object transformRef(Object shortRef) {
        return transformRef((CdaRequest) shortRef);
    }
}

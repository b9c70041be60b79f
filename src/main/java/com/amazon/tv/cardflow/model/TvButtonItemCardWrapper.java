/*
 * Wraps an item card for button rows and reads its template once at construction. The primary
 * action intent and the rank are delegated to the card itself, which lets the wrapper sit in
 * ranked lists.
 */
package com.amazon.tv.cardflow.model;

import android.content.Intent;

import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.tv.launcher.model.IRanked;

public class TvButtonItemCardWrapper implements IRanked {
    private final ItemCard itemCard;
    private final TvItemTemplate mTvItemTemplate;

    public TvButtonItemCardWrapper(final ItemCard itemCard) {
        this.itemCard = itemCard;
        mTvItemTemplate = itemCard.getTemplateData();
    }

    public ItemCard getItemCard() {
        return itemCard;
    }

    public Intent getPrimaryActionIntent() {
        return itemCard.getPrimaryActionIntent();
    }

    @Override
    public int getRank() {
        return getItemCard().getRank();
    }

    public TvItemTemplate getTemplateData() {
        return mTvItemTemplate;
    }
}

/*
 * Adapts an ItemCard to the ITvInputWrapper interface, reading the title and image URL from the
 * card's template data. Equality and hashing both delegate to the wrapped card, so two wrappers
 * around equal cards are interchangeable as map keys or list entries.
 */
package com.amazon.tv.launcher.ui.live;

import android.util.Log;

import com.amazon.firecard.template.TvInputItemTemplate;
import com.amazon.firecard.template.TvItemTemplate;
import com.amazon.firecard.template.TvLiveItemTemplate;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.util.Utils;
import com.google.common.base.Preconditions;

/**
 * Wraps an ItemCard using an ITvInputWrapper interface for consistent display.
 */
public class RitaInputCdaItem implements ITvInputWrapper {
    private static final String TAG = Utils.safeTag(RitaInputCdaItem.class.getSimpleName());

    private final ItemCard mItemCard;

    public RitaInputCdaItem(ItemCard itemCard) {
        // Both checks run before the field is assigned, so a successfully built wrapper holds a
        // non-null card whose template data was non-null at construction; getTitle and getImageUrl
        // dereference it without further checks.
        Preconditions.checkNotNull(itemCard, "ItemCard in the constructor must not be null");
        Preconditions.checkNotNull(itemCard.getTemplateData(), "Template data for itemCard must not be null");

        mItemCard = itemCard;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // A null argument fails instanceof, so equals(null) returns false rather than throwing.
        if (!(o instanceof RitaInputCdaItem)) {
            return false;
        }

        ItemCard anotherItemCard = ((RitaInputCdaItem) o).getItemCard();
        return mItemCard.equals(anotherItemCard);
    }

    public String getImageUrl() {
        TvItemTemplate itemTemplate = mItemCard.getTemplateData();

        // Only these two template kinds yield a URL. Any other TvItemTemplate subtype logs a
        // warning and returns null, so callers must handle a missing image.
        if (itemTemplate instanceof TvInputItemTemplate) {
            return itemTemplate.getImageUrl();
        } else if (itemTemplate instanceof TvLiveItemTemplate) {
            return itemTemplate.getImageUrl();
        }

        Log.w(TAG, "getWidescreenImageUrl(): Expected a TvInputItemTemplate or a TvLiveItemTemplate, "
                + "got " + itemTemplate.getClass().getSimpleName());

        return null;
    }

    @Override
    public ItemCard getItemCard() {
        return mItemCard;
    }

    @Override
    public String getTitle() {
        return mItemCard.getTemplateData().getDisplayName();
    }

    @Override
    public int hashCode() {
        // Uses the card's hash so that wrappers equal under equals also share a hash code.
        return mItemCard.hashCode();
    }
}

package com.amazon.tv.launcher.ui.live;

import com.amazon.tv.cardflow.model.ItemCard;

/** Interface to hide the details about wrapping TvInputItemCards in different containers */
public interface ITvInputWrapper {
    /**
     * Gives callers the title and card without exposing the wrapping container.
     */
    public String getTitle();

    public ItemCard getItemCard();
}

package com.amazon.firecard.template;

import java.util.List;

/**
 * A template that shows a list of items.
 */
public interface ItemDisplay<I extends Item> {
    int getItemCount();

    List<I> getItems();

    boolean removeItem(Item item);
}

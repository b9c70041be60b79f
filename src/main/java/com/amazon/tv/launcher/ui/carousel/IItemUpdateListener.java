package com.amazon.tv.launcher.ui.carousel;

/**
 * Listener to receive notifications of updates made on a given item.
 */
public interface IItemUpdateListener {

    /**
     * Called when an update is notified for the item. Implementers must
     * ensure that the reference matches the one they registered for
     *
     * @param reference The item reference that has been updated
     */
    void onItemUpdate(String reference);
}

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

    /**
     * Called when the viewing options of every item may have changed (e.g. after a subscription
     * signup).
     */
    default void onViewingOptionsRefresh() {
    }
}

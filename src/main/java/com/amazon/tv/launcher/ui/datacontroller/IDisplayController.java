package com.amazon.tv.launcher.ui.datacontroller;

import java.util.Comparator;
import java.util.List;

/**
 * Receives data from an {@link IDataController} and publishes that into an item's ViewHolder and
 * ArrayObjectAdapter.
 */
public interface IDisplayController {
    /**
     * Passes this a callback for when the row or viewholder are in view, and can receive data.
     */
    public void registerReadinessListener(IReadinessListener readinessListener);

    public void unregisterReadinessListener(IReadinessListener readinessListener);

    /**
     * Indicates whether or not we're currently ready for data.
     */
    public boolean isReadyForData();

    public interface IReadinessListener {
        public void onReadyForData();

        public void onClosedForData();
    }

    /**
     * In FilteredArrayObjectAdapterDisplayController, data is the old item and position is its
     * index before the update.
     */
    public interface IItemLoadListener {
        void onItemLoadFinished(Object data, int position);
    }

    /**
     * Only one listener is held at a time. Registering again replaces the previous listener.
     */
    public void registerItemLoadListener(IItemLoadListener listener);

    public void unregisterItemLoadListener(IItemLoadListener listener);

    /**
     * Once we get the items, populate the ListRow.
     */
    public void onItemsAdded(List newItems);

    /**
     * Update a single item.
     * Add new items that were previously not passing the filter.
     */
    public void onSingleItemUpdated(Object oldItem, Object newItem);

    /**
     * Swap a single item for another.
     */
    public void onSingleItemSwapped(Object oldItem, Object newItem);

    /**
     * Remove a list of items.
     */
    public void onItemsDeleted(List items);

    /**
     * Refresh a list of items.
     */
    public void onRefreshItems(List items);

    /**
     * Replace all existing items with a new set.
     */
    public void onItemsReplaced(List newItems);

    /**
     * Sort the current contents of the controller.
     */
    void sortBy(Comparator comparator);

}

package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.launcher.util.clientfiltering.ClientFilterHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A {@link IDisplayController} that accepts different filters.
 */
public abstract class FilteredDisplayController implements IDisplayController, IRefreshableDisplayController {

    protected ActiveAwareUpdateDisplayControllerHelper mActiveAwareUpdateDisplayControllerHelper;

    @Override
    public void addActiveItem(Object item) {
        // With no helper set, active-item tracking is a no-op.
        if (null != mActiveAwareUpdateDisplayControllerHelper) {
            mActiveAwareUpdateDisplayControllerHelper.addActiveItem(item);
        }
    }

    protected void deleteItem(Object item) {
        onItemsDeleted(Collections.singletonList(item));
    }

    /**
     * Check if an item is allowed by the filter and return the item or null.
     */
    protected Object filterItem(Object item) {
        List items = new ArrayList();
        items.add(item);
        if (ClientFilterHelper.filterItems(items).isEmpty()) {
            return null;
        }
        return item;
    }

    /**
     * {@inheritDoc}
     * This is a onFilteredSingleItemUpdated that checks {@link #mActiveAwareUpdateDisplayControllerHelper} if it's on
     * active state.
     */
    @Override
    public void onActiveAwareSingleItemUpdated(Object oldItem, Object newItem) {
        // Not forced, so the helper may decide whether and when the update is applied.
        onActiveAwareFilteredSingleItemUpdated(oldItem, newItem, false);
    }

    /**
     * A version of function param items filtered by allowable content types before delegating to the concrete
     * implementation.
     *
     * @param newItems The items to add.
     */
    protected abstract void onFilteredItemsAdded(List newItems);

    /**
     * Swap a single item that does pass the filter.
     */
    protected abstract void onFilteredSingleItemSwapped(Object oldItem, Object newItem);

    /**
     * Update a single non null item that does pass the filter.
     *
     * @param oldItem The old item.
     * @param newItem The updated item.
     */
    protected abstract void onFilteredSingleItemUpdated(Object oldItem, Object newItem);

    @Override
    public final void onItemsAdded(List newItems) {
        List filteredItems = ClientFilterHelper.filterItems(newItems);
        // An add that filters down to nothing is dropped, unlike a replace.
        if (!filteredItems.isEmpty()) {
            onFilteredItemsAdded(filteredItems);
        }
    }

    @Override
    public abstract void onItemsDeleted(List items);

    @Override
    public final void onItemsReplaced(List filteredNewItems) {
        // Not skipped when the filtered list is empty, so replacing with only rejected items
        // clears the display.
        onReplacedWithFilteredItems(ClientFilterHelper.filterItems(filteredNewItems));
    }

    @Override
    public void onRefreshItems(List items) {

    }

    protected abstract void onReplacedWithFilteredItems(List filteredNewItems);

    @Override
    public final void onSingleItemSwapped(Object oldItem, Object newItem) {
        // A replacement that fails the filter removes the old item instead.
        if (ClientFilterHelper.filterItems(Collections.singletonList(newItem)).isEmpty()) {
            deleteItem(oldItem);
        } else {
            onFilteredSingleItemSwapped(oldItem, newItem);
        }
    }

    /**
     * Update a single item that does pass the filter.
     * Add new items that were previously not passing the filter.
     */
    @Override
    public final void onSingleItemUpdated(Object oldItem, Object newItem) {
        // Forced, so the helper is bypassed and the update is applied directly.
        onActiveAwareFilteredSingleItemUpdated(oldItem, newItem, true);
    }

    /**
     * Remove non-matching items from data set when filter is modified
     */
    public abstract void refilterItems();

    @Override
    public void removeActiveItem(Object item) {
        if (null != mActiveAwareUpdateDisplayControllerHelper) {
            mActiveAwareUpdateDisplayControllerHelper.removeActiveItem(item);
        }
    }

    private void onActiveAwareFilteredSingleItemUpdated(Object oldItem, Object newItem, boolean forceUpdate) {
        Object newFilteredItem = filterItem(newItem);
        // Also keeps equal items away from the subclass, which throws IllegalArgumentException on
        // them. A null oldItem throws NullPointerException here.
        if (oldItem.equals(newFilteredItem)) {
            return;  // Nothing to do
        }
        if (newFilteredItem == null) {
            // The new version was rejected, so the old one is removed.
            deleteItem(oldItem);
        } else {
            if (!forceUpdate && (null != mActiveAwareUpdateDisplayControllerHelper)) {
                // The helper receives the unfiltered newItem. Filtering has already passed, so the
                // two are the same object.
                mActiveAwareUpdateDisplayControllerHelper.tryActiveAwareUpdate(oldItem, newItem);
            } else {
                onFilteredSingleItemUpdated(oldItem, newFilteredItem);
            }
        }
    }

}

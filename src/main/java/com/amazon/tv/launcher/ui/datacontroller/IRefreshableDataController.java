package com.amazon.tv.launcher.ui.datacontroller;

import java.util.Set;

/**
 * Describes a {@link IDataController} that receives periodic refresh operations, with an
 * {@link com.amazon.tv.mediabrowse.model.ItemCard.RefreshPolicy} that gets checked against a cache of last request
 * times per {@link RefreshPolicy}.
 */
public interface IRefreshableDataController<T> {
    /**
     * Given an {@param item} that is being refreshed, provides the Set of RefreshPolicies that may apply to it.
     *
     * @param item to get {@link RefreshPolicy} Set for
     * @return Set of {@link RefreshPolicy} objects
     */
    public Set getRefreshPolicies(T item);

    /**
     * Forces an item which was previously seen to refresh on-screen, if it fails the {@link RefreshPolicy} test in
     * {@link #isItemExpired(Object)}.
     *
     * @param item to refresh
     */
    public void refreshItem(T item);


    /**
     * Expires an item with the data controller, which will cause it to refresh if it's already on-screen, or load new
     * data if it's not.
     *
     * @param item to mark as expired
     */
    public void markItemAsExpired(T item);

    /**
     * Determines if an item has expired due to a change in state that isn't triggered by something client-side.
     *
     * @param item to test for expiration
     * @return true if expired
     */
    public boolean isItemExpired(T item);

}

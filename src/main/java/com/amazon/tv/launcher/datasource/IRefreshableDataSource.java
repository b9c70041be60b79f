package com.amazon.tv.launcher.datasource;

import java.util.Set;

/**
 * Defines a data source that has the ability to have their items refreshed on-demand.
 */
public interface IRefreshableDataSource extends IDataSource {

    /**
     * Returns true if the cached object is marked as "expired".
     *
     * @param ref
     * @return true if the cached object is marked as "expired".
     */
    boolean isItemExpired(Object ref, Object updateKey);

    /**
     * Issues a refresh for the underlying {@link com.amazon.tv.mediabrowse.model.CacheableObject} for given {@param ref}.
     *
     * @param ref
     * @param updateKey
     */
    void refreshItem(Object ref, Object updateKey, IDataSource.IDataRequestCallback dataCallback);

    /**
     * Force the underlying cacheable object represented by the given {@param ref} to
     * the "expired" state.
     *
     * @param ref
     * @param updateKey
     */
    void markItemAsExpired(Object ref, Object updateKey);

    /**
     * Returns the refresh typeIds associated with the underlying cacheable object for the given {@param ref} value.
     * @param ref
     * @param updateKey
     * @return refresh typeIds for the cacheable object.
     */
    Set<String> getRefreshPolicies(Object ref, Object updateKey);
}

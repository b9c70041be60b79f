package com.amazon.tv.mediabrowse.loader;

import com.amazon.tv.mediabrowse.model.CacheableObject;

/**
 * Interface for interacting with the {@link TreeLoader}'s EAU load operation. This provides callbacks for when
 * {@code CacheableObjects} are loaded.
 */
public interface TreeCallback {

    /**
     * Called for EAUs of the tree if successfully loaded.
     * @param refInitiatingLoad The ref read from the parent of the {@code loaded} item.
     * @param loaded The loaded EAU. Never null.
     * @param parent The parent of the {@code loaded} object. This may be null when loading a root.
     */
    void onItemLoaded(String refInitiatingLoad, CacheableObject loaded, CacheableObject parent);

    /**
     * Called for EAUs of the tree that failed.
     * @param refInitiatingLoad The ref read from the parent of the EAU that failed.
     * @param parent The parent of the EAU that failed. This may be null when loading a root.
     */
    void onItemFailed(String refInitiatingLoad, CacheableObject parent);


    /**
     * Can only occur when the load policy marks a failure as invalidating data.
     * This indicates the failure that cascaded to fail this load operation.
     * @param refInitiatingLoad The ref read from the parent of the EAU that failed.
     * @param parent The parent of the EAU that failed to load. This may be null when loading a root.
     */
    void onTreeLoaderFailure(String refInitiatingLoad, CacheableObject parent);


    /**
     * Called when all attempts to load items passing through the load policy have concluded. This is not called
     * once {@link #onTreeLoaderFailure(String, CacheableObject)} has been called.
     */
    void onTreeLoaderComplete();
}

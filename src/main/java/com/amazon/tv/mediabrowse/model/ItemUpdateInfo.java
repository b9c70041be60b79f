package com.amazon.tv.mediabrowse.model;

/**
 * Class containing information about the updated item
 */
public class ItemUpdateInfo {
    /**
     * Immutable holder that links an item's old ref to its new ref. The refresh policy and
     * metadata belong to the old item, not the new one. No value is checked, so any of them may be
     * null.
     */
    private final String mOldItemRef;               /* old item's ref */
    private final String mNewItemRef;               /* new item's ref */
    private final RefreshPolicy mRefreshPolicy;     /* old item's refresh policy */
    private final String mMetadata;                 /* old item's metadata */

    /**
     * Builds an ItemUpdateInfo for specific item.
     * @param oldItemRef Old ref.
     * @param newItemRef New ref.
     * @param refreshPolicy Refresh policy of the old item.
     * @param metadata Metadata attached to the old item.
     */
    public ItemUpdateInfo(String oldItemRef, String newItemRef, RefreshPolicy refreshPolicy, String metadata) {
        this.mOldItemRef = oldItemRef;
        this.mNewItemRef = newItemRef;
        this.mRefreshPolicy = refreshPolicy;
        this.mMetadata = metadata;
    }

    /**
     * Gets item metadata.
     *
     * @return Metadata.
     */
    public String getMetadata() {
        return mMetadata;
    }

    /**
     * Gets new ref for an item.
     *
     * @return New ref.
     */
    public String getNewItemRef(){
        return mNewItemRef;
    }

    /**
     * Gets old ref for an item.
     *
     * @return Old ref.
     */
    public String getOldItemRef(){
        return mOldItemRef;
    }

    /**
     * Gets old RefreshPolicy
     *
     * @return RefreshPolicy.
     */
    public RefreshPolicy getRefreshPolicy() {
        return mRefreshPolicy;
    }
}

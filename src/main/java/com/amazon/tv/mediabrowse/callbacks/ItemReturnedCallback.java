package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.model.Item;

/**
 * This is a callback that can be used to determine the result of item retrieval.
 */
public interface ItemReturnedCallback {

    /**
     * Called when the desired object has been retrieved
     * @param provider The provider for the media item
     * @param providerId The provider id for the media item
     * @param item The requested item
     */
    void onSuccess(String provider, String providerId, Item item);

    /**
     * Called if the item fails to load
     * @param provider The provider for the media item
     * @param providerId The provider id for the media item
     * @param resultCode The reason that the item failed to load
     */
    void onFailure(String provider, String providerId, MediaBrowseResultCode resultCode);
}

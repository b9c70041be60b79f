package com.amazon.tv.mediabrowse.controller;

import com.amazon.tv.mediabrowse.callbacks.BaseCallback;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.SmartlistIdentifier;

/**
 * An interface that defines methods to add and remove items from a smartlist on the server side
 */
public interface SmartlistController {
    /**
     * The server-side result is reported through the given callback.
     */
    void addToSmartlist(SmartlistIdentifier smartlistIdentifier, String objectRef,
                        BaseCallback<? extends CacheableObject> callback);

    void removeFromSmartlist(SmartlistIdentifier smartlistIdentifier, String objectRef,
                             BaseCallback<? extends CacheableObject> callback);
}

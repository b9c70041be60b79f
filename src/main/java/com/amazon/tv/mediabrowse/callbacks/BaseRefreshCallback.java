/*
 * Callback base whose subclasses receive the refreshed cacheable object, its item reference and
 * its request path.
 */
package com.amazon.tv.mediabrowse.callbacks;

import com.amazon.tv.mediabrowse.model.CacheableObject;

public abstract class BaseRefreshCallback extends BaseCallback {
    public abstract void onRefreshSuccess(CacheableObject cacheableObject, String itemRef, String requestPath);
}

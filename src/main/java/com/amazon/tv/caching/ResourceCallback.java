/*
 * Receives the outcome for a model: a ready file, or an unavailable resource id.
 */
package com.amazon.tv.caching;

import java.io.File;

public abstract class ResourceCallback {

    public abstract void onResourceReady(Object model, File image);
    public abstract void onResourceUnavailable(Object model, int resId);

}

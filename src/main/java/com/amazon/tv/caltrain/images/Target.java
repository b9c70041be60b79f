package com.amazon.tv.caltrain.images;

import android.graphics.drawable.Drawable;

/**
 * Callbacks an ImageRequest drives: started, failed, ready and clear.
 */
public interface Target {
    Long getId();

    Object getResource();

    void onClear();

    void onLoadFailed(Drawable errorDrawable);

    void onLoadStarted(Drawable placeholderDrawable);

    void onResourceReady(Object resource);

    void onResourceReady(Object resource, String url);
}

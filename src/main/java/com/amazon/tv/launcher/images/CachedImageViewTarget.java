/*
 * Image view target that wraps cached drawables owned by a scene lifecycle before handing them to
 * the base target for display.
 */
package com.amazon.tv.launcher.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageRequestExecutor;
import com.amazon.tv.caltrain.images.ImageViewTarget;
import com.amazon.tv.launcher.images.cache.CachedDrawable;
import com.amazon.tv.launcher.images.cache.WrappedCachedDrawable;

public class CachedImageViewTarget extends ImageViewTarget {
    public CachedImageViewTarget(ImageView imageView, int fadeInDuration, boolean crossFade, ImageRequestExecutor requestExecutor) {
        super(imageView, fadeInDuration, crossFade, requestExecutor);
    }

    public void onResourceReady(Drawable image) {
        // Only a CachedDrawable whose request has an owner is wrapped; other drawables and cached
        // drawables without an owner go to the base target unchanged.
        if (image instanceof CachedDrawable) {
            CachedDrawable cachedImage = (CachedDrawable)image;
            if (cachedImage.isLifeCycleObservablePresent()) {
                image = new WrappedCachedDrawable(cachedImage);
            }
        }

        super.onResourceReady((Drawable)image);
    }
}

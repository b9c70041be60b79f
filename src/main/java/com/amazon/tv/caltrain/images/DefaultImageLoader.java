/*
 * Keeps one lazily created GlideImageLoader as the shared ImageLoader, built on the first
 * getInstance call.
 */
package com.amazon.tv.caltrain.images;

import com.amazon.tv.caltrain.images.glide.GlideImageLoader;

public class DefaultImageLoader {

    private static ImageLoader sImageLoader = null;

    public static ImageLoader getInstance() {
        if (sImageLoader == null) {
            sImageLoader = new GlideImageLoader();
        }
        return sImageLoader;
    }
}

/*
 * Extends ImageLoader with entry points that start an ImageRequest's load or preload.
 */
package com.amazon.tv.caltrain.images;

public interface ImageRequestExecutor extends ImageLoader {
    void startLoading(ImageRequest imageRequest);

    void startPreloading(ImageRequest imageRequest);
}

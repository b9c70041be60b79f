package com.amazon.tv.caltrain.images;

import android.content.Context;
import android.widget.ImageView;

/**
 * A single interface that clients use to load images.
 */
public interface ImageLoader {
    /**
     * Starts building an image load request.
     *
     * @param context - The context for which to load the image
     * @return Returns an ImageRequest that is used to fill out the image load request
     */
    ImageRequest with(Context context);

    /**
     * Clears out an ImageView
     */
    void clear(ImageView view);

    /**
     * Clears out a Target
     */
    void clear(Target target);
}

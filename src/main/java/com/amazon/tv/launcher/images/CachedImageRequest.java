/*
 * Image request whose into(ImageView) routes results through a CachedImageViewTarget instead of
 * the default target.
 */
package com.amazon.tv.launcher.images;

import android.content.Context;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.caltrain.images.ImageRequestExecutor;

public class CachedImageRequest extends ImageRequest {

    public CachedImageRequest(ImageRequestExecutor requestor, Context context, int resourceId) {
        super(requestor, context, resourceId);
    }

    @Override
    public ImageRequest into(ImageView imageView) {
        // Carries over this request's fade-in duration, cross-fade flag and executor, then
        // delegates to the overload that takes a target.
        return this.into(new CachedImageViewTarget(imageView, this.mFadeInDuration, this.mCrossFade, this.mRequestExecutor));
    }
}

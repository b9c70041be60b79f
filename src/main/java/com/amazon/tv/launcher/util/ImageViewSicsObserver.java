/*
 * Shows an observed image in an ImageView. The constructor starts observing the image. The
 * showImage and hideImage overrides then set or clear the view's drawable.
 */
package com.amazon.tv.launcher.util;

import android.widget.ImageView;

import com.amazon.sics.IFileIdentifier;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.SicsObserver;

public class ImageViewSicsObserver extends SicsObserver {

    private final ImageView mImageView;

    private boolean mShowingCover = false;

    public ImageViewSicsObserver(final ImageView imageView, final IFileIdentifier image,
            final ImageManager imageManager) {
        super(imageManager);
        mImageView = imageView;
        observeImageState(image);
    }

    @Override
    protected boolean showImage() {
        // mShowingCover stops repeated showImage calls from setting the same drawable again.
        // hideImage resets it, so the next show sets the drawable anew.
        if (!mShowingCover) {
            mImageView.setImageDrawable(getObservingImage().getDrawable());
            mShowingCover = true;
        }
        return true;
    }

    @Override
    protected void hideImage() {
        mShowingCover = false;
        mImageView.setImageDrawable(null);
    }
}

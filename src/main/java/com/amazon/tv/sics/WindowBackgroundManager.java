package com.amazon.tv.sics;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Window;

import com.amazon.sics.IFileIdentifier;
import com.amazon.sics.SicsImageState;
import com.amazon.tv.util.ServiceRequestPriority;
import com.amazon.tv.util.SicsObserver;
import com.amazon.tv.view.DimmingColorFilter;
import com.amazon.tv.view.FadeInBackgroundDrawable;

/**
 * This class manages the background imagery of an Activity's window.
 */
public class WindowBackgroundManager extends AppBackgroundManager {
    private final String TAG = WindowBackgroundManager.class.getSimpleName();

    // Whether the containing Activity is currently in the foreground.
    private boolean mVisible;
    private boolean mEnabled; // if false, all calls to this class are no-ops in order to avoid possible dependencies on a missing ImageManager
    private Background mPageBackground;
    private boolean mUseBackgroundFadeIn;


    /**
     * When isEnabled() is false, mPageBackground is never created. Every public entry point
     * therefore checks mEnabled first.
     */
    public WindowBackgroundManager(Window window) {
        super (window);
        mEnabled = AppBackgroundManager.isEnabled();
        if (!mEnabled)
            return;
        if (ImageManager.getInstance() == null) {
            Log.w (TAG, "WindowBackgroundManager created with no ImageManager instance set. Disabling.");
            mEnabled = false;
        }
        mPageBackground = new Background (ImageManager.getInstance());
    }

    /**
     * Shows image (loaded through the image manager) behind the page, or drawable while the image
     * isn't ready.
     *
     * @param useFadeIn fade the image in over the app-wide background.
     * @param dimBackground dim the image by default.
     * @param releaseOnActivityDestroy move the image out of memory when the activity is destroyed.
     */
    public void setPageBackground(IFileIdentifier image, Drawable drawable, boolean useFadeIn,
            boolean dimBackground, boolean releaseOnActivityDestroy) {
        if (!mEnabled) return;
        mUseBackgroundFadeIn = useFadeIn;
        mPageBackground.mBackgroundDrawable = drawable;
        mPageBackground.mDimBackground = dimBackground;
        mPageBackground.mReleaseBackgroundOnActivityDestroy = releaseOnActivityDestroy;
        if (mVisible) {
            mPageBackground.unpin();
        }
        if (image != null) {
            ImageManager.getInstance().loadImage(image);
        }
        mPageBackground.observeImageState(image);
        if (mVisible) {
            mPageBackground.pin();
            updateBackground();
        }
    }

    /**
     * Dims the page image by dimmedAmount (0 for none).
     */
    public void dimBackground(float dimmedAmount) {
        if (!mEnabled) return;
        mPageBackground.dim(dimmedAmount);
    }

    public void onActivityDestroy() {
        if (!mEnabled) return;
        mPageBackground.destroy();
    }

    @Override
    public void onActivityStart() {
        if (!mEnabled) return;
        mVisible = true;
        super.onActivityStart();
        // Pinned only after the base class has applied or queued the background.
        mPageBackground.pin();
    }

    @Override
    public void onActivityStop() {
        if (!mEnabled) return;
        // The base class deregisters and clears the window background before the page image is
        // unpinned.
        super.onActivityStop();
        mVisible = false;
        mPageBackground.unpin();
    }

    @Override
    protected void updateBackground() {
        // Clears a background this object set earlier, before choosing what to show. If no page
        // image is ready, the app-wide drawable is used, which does nothing until it is loaded.
        mPageBackground.hide();
        if (mPageBackground.isReady()) {
            if (mUseBackgroundFadeIn) {
                // The fade source is the app-wide drawable, which may be null. showWithFadeIn
                // handles that case.
                mPageBackground.showWithFadeIn(getAppBackgroundDrawable());
            } else {
                mPageBackground.show();
            }
        } else {
            super.updateBackground();
        }
    }

    /**
     * Tracks a page-specific image. mShown records whether this object set the window background.
     */
    private class Background extends SicsObserver {
        // Drawable shown when the observed image isn't ready.
        private Drawable mBackgroundDrawable;
        // Whether to release the image associated with this background (if present) when its containing Activity's destroy() function is called.
        private boolean mReleaseBackgroundOnActivityDestroy;

        private FadeInBackgroundDrawable mFadeInBackgroundDrawable;
        private boolean mDimBackground;
        private boolean mShown;
        private final DimmingColorFilter mDimmingColorFilter = new DimmingColorFilter(1f);

        /**
         * Constructor.
         */
        public Background(ImageManager imageManager) {
            super(imageManager);
        }

        /**
         * Destructor.  Call when destructing associated activity.
         */
        public void destroy() {
            if (mReleaseBackgroundOnActivityDestroy && (getObservingImageId() != null)){
                mImageManager.loadImage(getObservingImageId(), SicsImageState.Downloaded, ServiceRequestPriority.LOW);
            }
            deregisterImageObservation();
            // Releases the fade drawable created by showWithFadeIn.
            if (mFadeInBackgroundDrawable != null) {
                mFadeInBackgroundDrawable.release();
            }
        }

        /**
         * Hides the background imagery.
         */
        public void hide() {
            // Clears the background only if this object set it.
            if (mShown) {
                setBackground(null);
                mShown = false;
            }
        }

        /**
         * Returns true if the Drawable represented by this object is ready for display.
         */
        public boolean isReady() {
            // Ready when the observed image is loaded or a fallback drawable is set.
            return (isDrawableReady() || (mBackgroundDrawable != null));
        }

        /**
         * Causes the Image and Drawable represented by this object to be pinned in the image cache.
         */
        public void pin() {
            if (getObservingImageId() != null) {
                mImageManager.pinImage(getObservingImageId());
            }
        }

        /**
         * Dims the observed image's drawable.
         */
        public void dim(float dimmedAmount) {
            mDimmingColorFilter.setDimmedAmount(dimmedAmount);
            if (isDrawableReady() && getObservingImage().getDrawable() != null) {
                getObservingImage().getDrawable().setColorFilter(mDimmingColorFilter.getColorFilter());
            }
        }

        @Override
        protected boolean showImage() {
            if (mVisible) {
                updateBackground();
            }
            return true;
        }

        @Override
        protected void hideImage() {
            if (mVisible) {
                updateBackground();
            }
        }

        /**
         * Immediately sets the Drawable represented by this object as the window's background drawable.
         */
        public void show() {
            // Prefers the loaded image. The fallback may be null, which clears the background.
            final Drawable drawable = isDrawableReady() ? getObservingImage().getDrawable() : mBackgroundDrawable;
            setBackground(drawable);
            mShown = true;
        }

        /**
         * Sets the page background drawable, animating using a second, fading drawable as a source.
         *
         * @param drawableToFadeInFrom A second background drawable to use as the source of a fade-in
         * animation.  If null, the animation will not occur.
         */
        public void showWithFadeIn(Drawable drawableToFadeInFrom) {
            // No fade can be built from a null source, so the image is shown immediately.
            if (isDrawableReady() && drawableToFadeInFrom == null) {
                Log.e(WindowBackgroundManager.this.TAG, "Can't fade in window's background image since drawableToFadeInFrom is NULL!");
                show();
                return;
            }

            // Without an image drawable, the fallback is set with no animation.
            if (isDrawableReady() && getObservingImage().getDrawable() != null) {
                // The previous fade drawable is released before it is replaced, so only one is
                // held.
                if (mFadeInBackgroundDrawable != null) {
                    mFadeInBackgroundDrawable.release();
                }
                mFadeInBackgroundDrawable =
                        new FadeInBackgroundDrawable(drawableToFadeInFrom, getObservingImage().getDrawable(), mDimBackground);
                setBackground(mFadeInBackgroundDrawable);
            } else {
                setBackground(mBackgroundDrawable);
            }

            // Lets hide() clear the background later.
            mShown = true;
        }

        /**
         * Unpins the image shown in the background in the ImageManager's cache.
         */
        public void unpin() {
            if (getObservingImageId() != null) {
                mImageManager.unPinImage(getObservingImageId());
            }
        }
    }
}

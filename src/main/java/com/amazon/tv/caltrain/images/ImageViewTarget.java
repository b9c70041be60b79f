package com.amazon.tv.caltrain.images;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.tracing.Trace;

import com.amazon.tv.caltrain.images.cache.Releasable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows request results in an ImageView, fading between drawables. Also counts whether each image
 * was still a placeholder when first seen on screen.
 */
public class ImageViewTarget implements DrawableTarget {
    // Fraction of the fade-in duration passed to the crossfade as its grace period.
    private static final float FADE_IN_GRACE_FRACTION = .33333334F;

    /**
     * Shared scratch rect, reused to avoid allocating per check. Each use fills it before reading.
     */
    protected static final Rect sScrollBoundsWorkingRect = new Rect();

    protected final ImageView mImageView;
    protected final int mFadeInDuration;
    protected final boolean mCrossfade;
    protected final ImageRequestExecutor mImageRequestExecutor;

    private static final ImagePopTracker ImagePop = new ImagePopTracker();
    /**
     * Counts shared by every target. Each target adds to at most one of them, once.
     */
    private static int LOADED_ON_TIME = 0;
    private static int LOADED_WITH_PLACEHOLDER = 0;
    private Drawable mSetDrawable = null;
    private boolean mResolved = false;
    private boolean mPendingReportingImagePopState = true;
    private long mCreationUptimeMs;

    public ImageViewTarget(ImageView imageView, int fadeInDuration,
                           boolean crossfade, ImageRequestExecutor imageRequestExecutor) {
        this(imageView, fadeInDuration, crossfade, imageRequestExecutor, /*trackImagePop*/ true);
    }

    public ImageViewTarget(ImageView imageView, int fadeInDuration,
                           boolean crossfade, ImageRequestExecutor imageRequestExecutor,
                           boolean trackImagePop) {
        mImageView = imageView;
        mFadeInDuration = fadeInDuration;
        mCrossfade = crossfade;
        mImageRequestExecutor = imageRequestExecutor;
        // Start of the 3000 ms tracking window the tracker applies.
        mCreationUptimeMs = SystemClock.uptimeMillis();

        mPendingReportingImagePopState = trackImagePop;

        // Registered at construction so the tracker can watch it while it is still unresolved.
        if (trackImagePop) {
            ImagePop.track(this);
        }
    }

    /**
     * Returns on-screen area in pixels, e.g. a 200 x 100 visible rect gives 20000. Returns 0 if
     * the view is hidden or any ancestor has alpha 0.
     */
    private static int getVisiblePixels(View view) {
        // If this view isn't visible, obviously no pixels are visible!
        if (!view.isShown()) {
            return 0;
        }

        View aView = view;

        while (aView != null) {
            // If this view is fully transparent, it's as good as being invisible.
            if (aView.getAlpha() == 0.0f) {
                return 0;
            }

            // If the parent isn't a view, we're done!
            if (!(aView.getParent() instanceof View)) {
                break;
            }

            aView = (View) aView.getParent();
        }

        // No visible area on screen.
        Rect workingRect = sScrollBoundsWorkingRect;
        if (!view.getGlobalVisibleRect(workingRect)) {
            return 0;
        }

        return workingRect.width() * workingRect.height();
    }

    /**
     * One-shot per target: true counts an ImgPop (placeholder seen on screen), false counts
     * ImgGood.
     */
    private void onImagePlaceholderStateKnown(boolean showingPlaceholder) {
        if (!mPendingReportingImagePopState) {
            // Prevent setting the counters more than once.
            return;
        }
        mPendingReportingImagePopState = false;

        if (mImageView.getWidth() == 1920 && mImageView.getHeight() == 1080) {
            // Ignore full screen image views.
            return;
        }

        if (showingPlaceholder) {
            ++LOADED_WITH_PLACEHOLDER;
            Trace.setCounter("ImgPop", LOADED_WITH_PLACEHOLDER);
            Log.d("ImagePopMetrics", "ImgPop: " + LOADED_WITH_PLACEHOLDER);
        } else {
            ++LOADED_ON_TIME;
            Trace.setCounter("ImgGood", LOADED_ON_TIME);
            Log.d("ImagePopMetrics", "ImgGood: " + LOADED_ON_TIME);
        }
    }

    /**
     * When fading, the current image becomes the fade's start. Otherwise the executor clears the
     * view first and the new drawable is set directly.
     */
    private void transitionTo(Drawable newDrawable) {
        // Unwrap the current drawable, if returned drawable is also wrapped.
        Drawable currentDrawable = unwrap(mImageView.getDrawable(), true);

        // Determine whether current/new drawables are visible.
        boolean currentDrawableVisible = (currentDrawable != null) && (currentDrawable.getAlpha() > 0);
        boolean newDrawableVisible = (newDrawable != null) && (newDrawable.getAlpha() > 0);

        // Add crossfade if: fade-in is enabled, either old or new image/drawable is visible, and the ImageView is visible.
        if ((mFadeInDuration > 0) &&
            (currentDrawableVisible || newDrawableVisible) &&
            viewIsVisible(mImageView))
        {
            // wrap gets the unwrapped current drawable, so back-to-back fades stay one wrapper
            // deep and the earlier source is released.
            newDrawable = wrap(currentDrawable, newDrawable);
        } else {
            mImageRequestExecutor.clear(mImageView);
        }

        // Remembered so the tracker can tell when something else has replaced the view's drawable.
        mSetDrawable = newDrawable;
        mImageView.setImageDrawable(mSetDrawable);
    }

    /**
     * Peels one wrapper level only and returns its target. With releaseWrapper, a Releasable
     * source is released first.
     */
    private Drawable unwrap(Drawable drawable, boolean releaseWrapper) {
        Drawable finalDrawable = drawable;

        if (finalDrawable instanceof WrappedCrossfadeDrawable) {
            WrappedCrossfadeDrawable wrappedDrawable = (WrappedCrossfadeDrawable) finalDrawable;
            Drawable previousDrawable = wrappedDrawable.getSourceDrawable();
            if (releaseWrapper && (previousDrawable instanceof Releasable)) {
                Releasable previousReleasable = (Releasable) previousDrawable;
                previousReleasable.release();
            }

            finalDrawable = wrappedDrawable.getTargetDrawable();
        }

        return finalDrawable;
    }

    /**
     * Unlike getVisiblePixels, every ancestor must also have a non-empty global visible rect.
     */
    private static boolean viewIsVisible(View view) {
        // If this view isn't visible, we're done. Fast-fail with no drawing.
        if (!view.isShown()) {
            return false;
        }

        View aView = view;

        while (aView != null) {
            // If this view is fully transparent, it's as good as being invisible.
            if (aView.getAlpha() == 0.0f) {
                return false;
            }

            // No visible area on screen.
            Rect workingRect = sScrollBoundsWorkingRect;
            if (!aView.getGlobalVisibleRect(workingRect)) {
                return false;
            }

            // If the parent isn't a view, we're done!
            if (!(aView.getParent() instanceof View)) {
                break;
            }

            aView = (View) aView.getParent();
        }

        return true;
    }

    /**
     * Null ends become fully transparent ColorDrawables so the fade always has two sides.
     */
    private Drawable wrap(Drawable from, Drawable to) {
        // Ensure we have a from and to value.
        if (from == null) {
            from = new ColorDrawable(0);
        }

        if (to == null) {
            to = new ColorDrawable(0);
        }

        CrossfadeDrawable drawable = new WrappedCrossfadeDrawable(from, to);
        // E.g. 300 ms: grace is round(300 x 0.33333334) = 100, so start(300, 200, 100).
        int fadeInGrace = Math.round(mFadeInDuration * FADE_IN_GRACE_FRACTION);
        drawable.start(mFadeInDuration, mFadeInDuration - fadeInGrace, fadeInGrace);
        return drawable;
    }

    public ImageView getView() {
        return mImageView;
    }

    @Override
    public Long getId() {
        // Keyed by the view, so targets on the same ImageView share an id.
        return (long) mImageView.hashCode();
    }

    @Override
    public Drawable getResource() {
        return mImageView.getDrawable();
    }

    @Override
    public void onClear() {
        mImageView.setImageDrawable(null);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        mResolved = true;
        transitionTo(errorDrawable);
    }

    @Override
    public void onLoadStarted(Drawable placeholderDrawable) {
        // The placeholder is set without a fade. A wrapped one is unwrapped and its source
        // released.
        mImageView.setImageDrawable(unwrap(placeholderDrawable, true));
    }

    public void onResourceReady(Drawable loadedDrawable) {
        // Set first so the tracker drops this target on its next pass.
        mResolved = true;

        // Skipped when the tracker has already reported this target.
        if (mPendingReportingImagePopState) {
            // Do an on-screen check for visibility when image finishes loading. If image appears
            // on-screen, then report this image as having loaded "late", e.g. with an ImagePop.
            onImagePlaceholderStateKnown(getVisiblePixels(mImageView) > 0);
        }

        transitionTo(loadedDrawable);
    }

    public void onResourceReady(Drawable loadedDrawable, String loadedUrl) {
    }

    /**
     * Polls unresolved targets on the main looper every 100 ms until the list empties.
     */
    private static class ImagePopTracker {
        private final Handler mHandler;
        private final List<ImageViewTarget> active;
        private final Runnable mProcessImages;
        private boolean enqueued;

        private ImagePopTracker() {
            mHandler = new Handler(Looper.getMainLooper());
            active = new ArrayList<>();
            enqueued = false;

            mProcessImages = () -> {
                long nowMs = SystemClock.uptimeMillis();
                // Caps visibility checks per pass at 5. Dropped targets do not count, so a long
                // list is spread over several passes.
                final int targetMaxTasks = 5;
                int taskCount = 0;

                Iterator<ImageViewTarget> itr = active.iterator();
                while (itr.hasNext() && taskCount < targetMaxTasks) {
                    ImageViewTarget ivt = itr.next();

                    // Drop view target if:
                    // - We're past expiration/tracking time
                    // - Drawable has already resolved (e.g. actually loaded or transitioned)
                    // - The image view's drawable was replaced since it was set
                    boolean dropImageTarget = ivt.mResolved ||
                            (nowMs > ivt.mCreationUptimeMs + 3000) ||
                            (ivt.mSetDrawable != null && ivt.mImageView.getDrawable() != ivt.mSetDrawable);

                    if (!dropImageTarget) {
                        boolean visible = getVisiblePixels(ivt.mImageView) > 0;

                        ++taskCount;

                        // Not on screen yet: keep tracking it.
                        if (!visible) {
                            continue;
                        }

                        // Still unresolved while on screen: report an ImagePop.
                        ivt.onImagePlaceholderStateKnown(true);
                    }

                    // Reached both for dropped targets and for ones just reported as ImgPop; both
                    // leave the list.
                    itr.remove();
                }

                // Cleared before re-posting, so track() can post again once a pass leaves the list
                // empty.
                enqueued = false;
                if (!active.isEmpty()) {
                    enqueueTask();
                }

            };
        }

        private void enqueueTask() {
            // The enqueued flag keeps at most one post pending.
            enqueued = true;
            mHandler.postDelayed(mProcessImages, 100);
        }

        void track(ImageViewTarget target) {
            // New targets are always added to back of arraylist, so they'll be processed last.
            active.add(target);

            if (!enqueued) {
                enqueueTask();
            }
        }
    }

    private static class WrappedCrossfadeDrawable extends CrossfadeDrawable {
        public WrappedCrossfadeDrawable(Drawable crossfadeFrom, Drawable crossfadeTo) {
            super(crossfadeFrom, crossfadeTo);
        }
    }
}

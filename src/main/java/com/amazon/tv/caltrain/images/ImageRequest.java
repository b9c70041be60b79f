/*
 * Carries the settings for one image load through chained setters, then hands itself to an
 * ImageRequestExecutor through into() or preload(). into() throws IllegalStateException unless
 * usingLifecycleObservable was called first. into() settles null and blank URLs on the target at
 * once; otherwise it shows any placeholder and then starts the load. Results come back through
 * onSuccess or onFailed, which notify the listener and the target. cancelRequest drops the target,
 * so a success that arrives later releases its drawable instead.
 */
package com.amazon.tv.caltrain.images;

import android.content.Context;
import android.database.Observable;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import com.amazon.tv.caltrain.images.cache.CacheStrategy;
import com.amazon.tv.caltrain.images.cache.ReleasableDrawable;
import com.amazon.tv.caltrain.util.Util;
import com.google.common.base.MoreObjects;

import java.lang.ref.WeakReference;
import java.security.InvalidParameterException;

import org.apache.commons.lang3.StringUtils;

public class ImageRequest {
    private static final String TAG = Util.safeTag(ImageRequest.class.getSimpleName());

    /**
     * Set only by usingLifecycleObservable; into() refuses to run until it is true, even when the
     * observable passed was null.
     */
    private boolean mLifecycleObservableSet = false;

    //Input properties/defaults
    protected final ImageRequestExecutor mRequestExecutor;
    /**
     * Weak, so the request does not keep the Context alive; getContext returns null once it has
     * been collected.
     */
    protected final WeakReference mContext;

    protected String mImageUrl;
    protected DrawableTarget mTarget;
    protected Drawable mErrorDrawable;
    protected Drawable mPlaceholderDrawable;
    protected ImageLoaderUrlParams mUrlParams;

    private OnImageLoadedListener mListener;

    protected int mFadeInDuration = 0;
    protected boolean mCrossFade = false;
    protected boolean mCanceled = false;
    private boolean mUseImageOverride;
    private int mOverrideImageWidth;
    private int mOverrideImageHeight;
    private CacheStrategy mCacheStrategy = null;
    protected Observable mLifecycleObservable;
    protected boolean mTrackPlaceholderShown = true;

    public ImageRequest(ImageRequestExecutor requestExecutor, Context context, int fadeInDuration) {
        super();

        if (requestExecutor == null) {
            throw new InvalidParameterException();
        }
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }

        mContext = new WeakReference<>(context);
        mRequestExecutor = requestExecutor;
        fadeIn(fadeInDuration);
    }

    public ImageRequest cacheStrategy(CacheStrategy cacheStrategy) {
        mCacheStrategy = cacheStrategy;
        return this;
    }

    /**
     * With the target nulled, a later onSuccess releases the drawable and a later onFailed skips
     * the target; isCanceled exposes the flag.
     */
    public void cancelRequest() {
        mTarget = null;
        mImageUrl = null;
        mErrorDrawable = null;
        mPlaceholderDrawable = null;

        mCanceled = true;
    }

    /**
     * For a BitmapDrawable holding a bitmap, builds a new BitmapDrawable around a copy with the
     * same config and mutability, using the context's resources; any other drawable, or null, is
     * returned unchanged.
     */
    private Drawable copy(Drawable drawable) {
        Bitmap sourceBitmap = null;

        if (drawable instanceof BitmapDrawable) {
            sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
        }

        if (sourceBitmap != null) {
            Bitmap targetBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), sourceBitmap.isMutable());
            drawable = new BitmapDrawable(((Context)mContext.get()).getResources(), targetBitmap);
        }

        return drawable;
    }

    public ImageRequest crossFade() {
        mCrossFade = true;
        return this;
    }

    public ImageRequest dontAnimate() {
        mFadeInDuration = 0;
        mCrossFade = false;
        return this;
    }

    public ImageRequest error(Drawable errorDrawable) {
        mErrorDrawable = errorDrawable;
        return this;
    }

    public ImageRequest fadeIn(int duration) {
        mFadeInDuration = duration;
        return this;
    }

    public CacheStrategy getCacheStrategy() {
        return mCacheStrategy;
    }

    public Context getContext() {
        return (Context) mContext.get();
    }

    public Observable getLifecycleObservable() {
        return mLifecycleObservable;
    }

    public Drawable getPlaceholderDrawable() {
        return mPlaceholderDrawable;
    }

    public Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    public boolean isUsingOverride() {
        return mUseImageOverride;
    }

    public int getOverrideImageWidth() {
        return mOverrideImageWidth;
    }

    public int getOverrideImageHeight() {
        return mOverrideImageHeight;
    }

    public boolean isCrossFade() {
        return mCrossFade;
    }

    public int getFadeInDuration() {
        return mFadeInDuration;
    }

    public Target getTarget() {
        return mTarget;
    }

    public String getUrl() {
        return mImageUrl;
    }

    public ImageLoaderUrlParams getUrlParams() {
        // Falls back to ImageLoaderUrlParams.NONE when load was called without params, so this
        // never returns null.
        return MoreObjects.firstNonNull(mUrlParams, ImageLoaderUrlParams.NONE);
    }

    /**
     * Loads into the view through a plain ImageViewTarget.
     */
    public ImageRequest into(ImageView imageView) {
        // The fade and crossfade settings are read now, so fadeIn, crossFade or dontAnimate must
        // be chained before into to take effect.
        return into(new ImageViewTarget(imageView, mFadeInDuration, mCrossFade, mRequestExecutor));
    }

    /** Returns this request, so the caller can cancel it later. */
    public ImageRequest into(DrawableTarget drawableTarget) {
        if (drawableTarget == null) throw new InvalidParameterException("Target may not be null");
        if(!mLifecycleObservableSet) throw new IllegalStateException("Lifecycle observable needs to be set (null is acceptable but not desirable).");

        mTarget = drawableTarget;

        // A null URL means no image: the target gets onResourceReady(null). An empty or
        // whitespace-only URL counts as a failure and shows mErrorDrawable, which may be null.
        // Neither case reaches the executor or the listener.
        if (mImageUrl == null) {
            mTarget.onResourceReady(null);
        } else if (StringUtils.isBlank(mImageUrl)) {
            mTarget.onLoadFailed(mErrorDrawable);
        } else {
            // The placeholder is set before startLoading, so a load that completes during that
            // call replaces the placeholder rather than being covered by it.
            if (mPlaceholderDrawable != null) {
                mTarget.onLoadStarted(mPlaceholderDrawable);
            }

            mRequestExecutor.startLoading(this);
        }
        return this;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public ImageRequest listener(OnImageLoadedListener listener) {
        mListener = listener;
        return this;
    }

    public ImageRequest load(String imageUrl) {
        mImageUrl = imageUrl;
        return this;
    }

    public ImageRequest load(String imageUrl, ImageLoaderUrlParams urlParams) {
        mImageUrl = imageUrl;
        mUrlParams = urlParams;
        return this;
    }

    public void onFailed() {
        // Null params are logged as an empty string.
        String urlParamsStr = mUrlParams == null ? "" : mUrlParams.toString();
        Log.e(TAG, "Failed to load image from URL " + mImageUrl + ";" +
                "params: " + urlParamsStr);

        // The listener hears of the failure even when no error drawable is set; in that case the
        // target is left as it is.
        if (mListener != null) {
            mListener.onImageLoadFailed();
        }

        if ( (mErrorDrawable != null) && (mTarget != null) ) {
            mTarget.onLoadFailed(mErrorDrawable);
        }
    }

    public void onSuccess(ReleasableDrawable drawable) {
        if (mListener != null) {
            mListener.onImageLoaded();
        }

        if (mTarget != null) {
            // This target type gets the URL along with the drawable through the two-argument
            // overload.
            if (mTarget instanceof CompoundDrawableTextViewTarget) {
                mTarget.onResourceReady(drawable, getUrl());
            } else {
                mTarget.onResourceReady(drawable);
            }
        } else {
            // With no target, whether never attached or canceled, nothing else will own the
            // drawable, so it is released here.
            drawable.release();
        }
    }

    /**
     * After this call isUsingOverride stays true for the request; width and height are stored as
     * given, with no range check.
     */
    public ImageRequest override(int width, int height) {
        mOverrideImageWidth = width;
        mOverrideImageHeight = height;
        mUseImageOverride = true;

        return this;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        // The copy is made at call time, so a bitmap placeholder needs the Context to still be
        // reachable here.
        mPlaceholderDrawable = copy(placeholder);
        return this;
    }

    public void preload() {
        // Unlike into, preload needs no lifecycle observable and drops null or blank URLs with
        // only a warning.
        if (StringUtils.isBlank(mImageUrl)) {
            Log.w(TAG, "preload on a blank or null image url!");
            return;
        }
        mRequestExecutor.startPreloading(this);
    }

    /**
     * Null is accepted and still counts as set.
     */
    public ImageRequest usingLifecycleObservable(Observable lifecycleObservable) {
        mLifecycleObservable = lifecycleObservable;
        mLifecycleObservableSet = true;
        return this;
    }

    public interface OnImageLoadedListener {
        void onImageLoadFailed();

        void onImageLoaded();
    }
}

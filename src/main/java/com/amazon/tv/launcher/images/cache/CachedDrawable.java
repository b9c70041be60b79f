/*
 * Image cache entry that pairs a drawable with its byte size, the request that produced it, and
 * the releaser that hands it back. Release goes through release(boolean, boolean), guarded by
 * mReleased so repeat calls do nothing, and is reached either on demand or from finalize when the
 * object is collected; a lifecycle-controlled release tells the optional WrappedCachedDrawable
 * first. The frozen flag is atomic and can be toggled from any thread, and reload requests are
 * forwarded to the wrapper while it still exists.
 */
package com.amazon.tv.launcher.images.cache;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.amazon.tv.caltrain.images.cache.ReleasableDrawable;
import com.amazon.tv.launcher.images.cache.request.IRequest;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A drawable held in the image cache.
 */
public class CachedDrawable extends ReleasableDrawable {

    private final long mSizeInBytes;
    @NonNull private final AtomicBoolean mFrozen;
    /**
     * Created once in the constructor so every caller shares the same weak reference to this
     * drawable.
     */
    @NonNull private final WeakReference<CachedDrawable> mWeakReference;
    @NonNull private final IRequest mRequest;
    @NonNull private final ImageRelease mReleaser;
    private boolean mReleased;
    /**
     * Held weakly so the wrapper can be collected; it starts empty, and calls that need the
     * wrapper do nothing while it is absent.
     */
    @NonNull private WeakReference mWrapper;

    public CachedDrawable(Drawable drawable, long sizeInBytes, ImageRelease releaser, @NonNull IRequest request) {
        super(drawable);
        mWeakReference = new WeakReference<>(this);

        mSizeInBytes = sizeInBytes;
        mFrozen = new AtomicBoolean(false);
        mReleased = false;
        mWrapper = new WeakReference(null);
        mReleaser = releaser;
        mRequest = request;
    }

    public WeakReference<CachedDrawable> getWeakReference() {
        return mWeakReference;
    }

    public long getSizeInBytes() {
        return mSizeInBytes;
    }

    /**
     * Marks this image as frozen.
     */
    public void freeze() {
        mFrozen.set(true);
    }

    /**
     * Clears the frozen mark of this image.
     */
    public void thaw() {
        mFrozen.set(false);
    }

    public boolean isFrozen() {
        return mFrozen.get();
    }

    @NonNull public IRequest getRequest() {
        return mRequest;
    }

    public SceneNodeLifecycleObservable getLifeCycleObservable() {
        // May be null when the request has no owner; isLifeCycleObservablePresent tests exactly
        // that.
        return this.getRequest().getOwner();
    }

    public boolean isLifeCycleObservablePresent() {
        return this.getRequest().getOwner() != null;
    }

    @NonNull public IRequest requestSameImage(boolean cacheAllowed, IRequestCallback callback) {
        return mRequest.rerequest(cacheAllowed, callback);
    }

    public void setWrapper(@NonNull WrappedCachedDrawable wrapper) {
        mWrapper = new WeakReference(wrapper);
    }

    private void notifyWrapperOfImageRelease() {
        WrappedCachedDrawable drawable = (WrappedCachedDrawable)mWrapper.get();
        if (drawable != null) {
            drawable.onImageRelease();
        }

    }

    public void reloadIfReleased(boolean cacheAllowed) {
        WrappedCachedDrawable drawable = (WrappedCachedDrawable)mWrapper.get();
        if (drawable != null) {
            drawable.reloadIfReleased(cacheAllowed);
        }

    }

    protected void finalize() throws Throwable {
        // Releases through the non-lifecycle path, so an entry never released explicitly still
        // reaches its releaser when collected.
        this.release();
        super.finalize();
    }

    public void release() {
        this.release(false, false);
    }

    public boolean isReleased() {
        return mReleased;
    }

    public void release(boolean isLifecycleControlledDrawable, boolean manuallyRemoved) {
        // Repeat calls are ignored; the flag is set only after the releaser returns, so an
        // exception there leaves the drawable marked unreleased.
        if (!this.mReleased) {
            if (isLifecycleControlledDrawable) {
                this.notifyWrapperOfImageRelease();
            }

            this.mReleaser.release(this, manuallyRemoved);
            this.mReleased = true;
        }

    }
}

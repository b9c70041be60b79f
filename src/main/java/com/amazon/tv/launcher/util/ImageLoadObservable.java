/*
 * Relays image load results to any number of listeners: an instance can be given to an image
 * request as its single OnImageLoadedListener. Each success or failure callback is then passed on,
 * in registration order, to every observer registered through registerObserver. The list of
 * observers is kept in an android.database.Observable subclass that this class wraps.
 */
package com.amazon.tv.launcher.util;

import android.database.Observable;

import com.amazon.tv.caltrain.images.ImageRequest.OnImageLoadedListener;

import javax.inject.Inject;

public class ImageLoadObservable implements OnImageLoadedListener {
    /**
     * Subclass needed because Observable keeps its observer list in the protected mObservers
     * field, which only a subclass can iterate.
     */
    private class ImageLoadObservableImpl extends Observable<OnImageLoadedListener> {
        private void onImageLoadFailed() {
            for (OnImageLoadedListener obs : mObservers)
                obs.onImageLoadFailed();
        }

        private void onImageLoaded() {
            for (OnImageLoadedListener obs : mObservers)
                obs.onImageLoaded();
        }
    }

    private final ImageLoadObservableImpl mImageLoadedObservable;

    @Inject
    public ImageLoadObservable() {
        mImageLoadedObservable = new ImageLoadObservableImpl();
    }

    /**
     * Android's Observable throws IllegalArgumentException for a null listener and
     * IllegalStateException if the listener is already registered.
     */
    public void registerObserver(OnImageLoadedListener onImageLoadedListener) {
        mImageLoadedObservable.registerObserver(onImageLoadedListener);
    }

    /**
     * Throws IllegalStateException if the listener was never registered.
     */
    public void unregisterObserver(OnImageLoadedListener onImageLoadedListener) {
        mImageLoadedObservable.unregisterObserver(onImageLoadedListener);
    }

    @Override
    public void onImageLoaded() {
        mImageLoadedObservable.onImageLoaded();
    }

    @Override
    public void onImageLoadFailed() {
        mImageLoadedObservable.onImageLoadFailed();
    }
}

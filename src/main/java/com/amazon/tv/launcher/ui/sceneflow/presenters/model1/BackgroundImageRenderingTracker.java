/*
 * Tracks the one data object whose background image is on screen and passes its visibility changes
 * to registered listeners. startTracking swaps in new data, reporting unrendered for the old data,
 * and registers a one-shot image-load observer that reports rendered on success. Overlay toggles
 * report shown or hidden, a null background URL reports unrendered, and destroying the scene node
 * reports unrendered and tears tracking down. Each report skips null data and goes only to
 * listeners whose predicate accepts the data.
 */
package com.amazon.tv.launcher.ui.sceneflow.presenters.model1;

import com.amazon.tv.caltrain.images.ImageRequest;
import com.amazon.tv.launcher.util.ImageLoadObservable;
import com.amazon.tv.sceneflow.scene.ISceneNodeLifeCycleObserver;
import com.amazon.tv.sceneflow.scene.SceneNodeLifecycleObservable;

import java.util.ArrayList;
import java.util.List;

public class BackgroundImageRenderingTracker {
    /**
     * Listeners in the order they were added; the same listener added twice gets each event twice.
     */
    private final List<BackgroundImageRenderListener> mBackgroundImageRenderListeners = new ArrayList<BackgroundImageRenderListener>();
    /**
     * Data currently tracked; it stays set after its image loads, so later overlay and unrendered
     * reports still reach listeners.
     */
    private Object mData;

    /**
     * Pending load observer; non-null only between startTracking and the first load result or
     * stopTracking.
     */
    private ImageRequest.OnImageLoadedListener mImageLoadedListener;
    private final ImageLoadObservable mImageLoadedObservable;
    private final SceneNodeLifecycleObservable mISceneNodeLifeCycleObservable;

    public BackgroundImageRenderingTracker(SceneNodeLifecycleObservable sceneLifeCycleObservable, ImageLoadObservable imageLoadedObservable) {
        mISceneNodeLifeCycleObservable = sceneLifeCycleObservable;
        mImageLoadedObservable = imageLoadedObservable;
        // Field initializers run before the constructor body, so the observer field declared below
        // is already set here.
        mISceneNodeLifeCycleObservable.registerObserver(mISceneNodeLifeCycleObserver);
    }

    private final ISceneNodeLifeCycleObserver mISceneNodeLifeCycleObserver = new ISceneNodeLifeCycleObserver() {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onCreate() {
        }

        // On SceneNodes removal artificially force unrender event
        @Override
        public void onDestroy() {
            // Unregisters first so no further lifecycle calls arrive, and reports unrendered
            // before stopTracking, which may null mData.
            mISceneNodeLifeCycleObservable.unregisterObserver(this);
            reportImageUnrendered(mData);
            stopTracking();
            // Cleared here as well because stopTracking only clears mData while a load is still
            // pending.
            mData = null;
        }
    };

    private void reportImageHidden(Object data) {
        if(data == null) return;
        for( final BackgroundImageRenderListener backgroundImageRenderListener : mBackgroundImageRenderListeners) {
            if(backgroundImageRenderListener.isListenerInterestedInData(data)) {
                backgroundImageRenderListener.reportImageHidden(data);
            }
        }
    }

    private void reportImageRendered(Object data) {
        if(data == null) return;
        for( final BackgroundImageRenderListener backgroundImageRenderListener : mBackgroundImageRenderListeners) {
            if(backgroundImageRenderListener.isListenerInterestedInData(data)) {
                backgroundImageRenderListener.reportImageRendered(data);
            }
        }
    }

    private void reportImageShown(Object data) {
        if(data == null) return;
        for( final BackgroundImageRenderListener backgroundImageRenderListener : mBackgroundImageRenderListeners) {
            if(backgroundImageRenderListener.isListenerInterestedInData(data)) {
                backgroundImageRenderListener.reportImageShown(data);
            }
        }
    }

    private void reportImageUnrendered(Object data) {
        if(data == null) return;
        for( final BackgroundImageRenderListener backgroundImageRenderListener : mBackgroundImageRenderListeners) {
            if(backgroundImageRenderListener.isListenerInterestedInData(data)) {
                backgroundImageRenderListener.reportImageUnrendered(data);
            }
        }
    }

    public void addBackgroundImageListener(BackgroundImageRenderListener listener) {
        mBackgroundImageRenderListeners.add(listener);
    }

    public void onBackgroundChange(final String backgroundImageUrl) {
        // A non-null URL is ignored; only a cleared background ends the current data's rendering.
        if(backgroundImageUrl == null) {
            reportImageUnrendered(mData);
            mData = null;
        }
    }

    public void onBackgroundImageOverlay(boolean show) {
        if(show) {
            reportImageShown(mData);
        } else {
            reportImageHidden(mData);
        }
    }

    public void removeBackgroundImageListener(BackgroundImageRenderListener listener) {
        mBackgroundImageRenderListeners.remove(listener);
    }

    public void startTracking(Object data) {
        // Example: after tracking A, startTracking(B) sends unrendered for A to interested
        // listeners before B replaces it; with nothing tracked, the null check makes this do
        // nothing.
        reportImageUnrendered(mData);
        stopTracking();
        mData = data;
        mImageLoadedListener = new ImageRequest.OnImageLoadedListener() {
            @Override
            public void onImageLoaded() {
                // Reports the data captured for this call, not mData, then unregisters itself so
                // it fires once.
                reportImageRendered(data);
                mImageLoadedObservable.unregisterObserver(this);
                mImageLoadedListener = null;
            }
            @Override
            public void onImageLoadFailed() {
                // A failed load reports nothing but still detaches, leaving mData set.
                mImageLoadedObservable.unregisterObserver(this);
                mImageLoadedListener = null;
            }
        };
        mImageLoadedObservable.registerObserver(mImageLoadedListener);
    }

    public void stopTracking() {
        if(mImageLoadedListener != null) {
            mImageLoadedObservable.unregisterObserver(mImageLoadedListener);
            mData = null;
            mImageLoadedListener = null;
        }
    }
}

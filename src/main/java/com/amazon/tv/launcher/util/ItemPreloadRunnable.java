/*
 * Runs a details-screen preload for one selected ref. It keeps the controller, image manager and
 * listener it was given. On each run it hands them to a new DetailsActivityPreloadingUtil with a
 * medium-level CachedPriorityProvider, then preloads the ref.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ServiceRequestPriority;

public class ItemPreloadRunnable implements Runnable {
    private final ServiceController mController;
    private final ImageManager mImageManager;
    private final PreloadingCompletedListener mPreloadingCompletedListener;
    private String mSelectedId;

    public ItemPreloadRunnable(ServiceController controller, ImageManager imageManager,
                                  PreloadingCompletedListener listener) {
        mController = controller;
        mImageManager = imageManager;
        mPreloadingCompletedListener = listener;
    }

    /**
     * The ref can be replaced between runs. run reads it when it executes, and it is null if never
     * set.
     */
    public void setSelectedRef(String selectedRef) {
        mSelectedId = selectedRef;
    }

    @Override
    public void run() {
        // A fresh preloader is built on every run, so no preloader state carries over from one run
        // to the next.
        final DetailsActivityPreloadingUtil preloader = new DetailsActivityPreloadingUtil(
                mController, mImageManager, false,
                new CachedPriorityProvider(mController, ServiceRequestPriority.MEDIUM),
                mPreloadingCompletedListener, true);
        preloader.preloadItem(mSelectedId);
    }
}

package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.List;

/**
 * Responsible for preloading of a page.
 */
public class PagePreloadRunnable implements Runnable {
    private final ServiceController mController;
    private final ImageManager mImageManager;
    private List<String> mPage;
    /**
     * Set by setPage and cleared by run, but only when the page held at least one ref.
     */
    private boolean mPending;
    private final PreloadingCompletedListener mPreloadingCompletedListener;

    /**
     * Create a new PagePreloadRunnable
     * @param controller Controller to get data from MB
     * @param imageManager Image manager for image prepare phase - e.g. SICS
     * @param preloadingCompletedListener Listener to get notified once preloading completes
     */
    public PagePreloadRunnable(final ServiceController controller, final ImageManager imageManager, final PreloadingCompletedListener preloadingCompletedListener) {
        mController = controller;
        mImageManager = imageManager;
        mPending = false;
        mPreloadingCompletedListener = preloadingCompletedListener;
    }

    /**
     * Set the next page that should be preloaded and queue up this runnable
     * @param page List of refTags to preload
     */
    public void setPage(final List<String> page) {
        mPage = page;
        mPending = true;
    }

    /**
     * Returns true between runs of setPage and run
     * @return true if a page is waiting to be preloaded
     */
    public boolean isPending() {
        return mPending;
    }

    @Override
    public void run() {
        // A null or empty page does nothing and leaves the pending flag as it was.
        if (mPage != null && ! mPage.isEmpty()) {
            // Clear pending flag because run won't be triggered until after setPage is called again
            mPending = false;
            // Builds a fresh utility on every run and requests at low priority. It reports to the
            // listener given to the constructor.
            final DetailsActivityPreloadingUtil util = new DetailsActivityPreloadingUtil(mController, mImageManager, false, new CachedPriorityProvider(mController, ServiceRequestPriority.LOW), mPreloadingCompletedListener, true);
            util.preloadItems(mPage);
        }
    }
}

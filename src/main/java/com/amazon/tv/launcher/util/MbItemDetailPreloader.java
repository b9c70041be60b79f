package com.amazon.tv.launcher.util;

import com.amazon.tv.mediabrowse.controller.ServiceController;
import com.amazon.tv.sics.ImageManager;
import com.amazon.tv.util.ItemPreloader;
import com.amazon.tv.util.ServiceRequestPriority;

import java.util.List;

/**
 * Preloads detail data for item refs, creating a fresh preloader for each request.
 */
public class MbItemDetailPreloader implements ItemPreloader<String> {

    private final ServiceController mController;
    private final ImageManager mImageManager;
    private final PreloadingCompletedListener mListener;

    public MbItemDetailPreloader(final ServiceController controller, final ImageManager imageManager, final PreloadingCompletedListener listener) {
        mController = controller;
        mImageManager = imageManager;
        mListener = listener;
    }

    @Override
    public void preloadPage(final List<String> refsToPreload) {
        // Whole pages are background work, so they get low priority.
        final DetailsActivityPreloadingUtil preloader = createPreloader(ServiceRequestPriority.LOW);
        preloader.preloadItems(refsToPreload);
    }

    @Override
    public void preloadItem(final String ref) {
        // A single item gets medium priority, ahead of page preloads.
        final DetailsActivityPreloadingUtil preloader = createPreloader(ServiceRequestPriority.MEDIUM);
        preloader.preloadItem(ref);
    }

    /**
     * Every preloader shares the controller, image manager and completion listener; only the
     * request priority differs.
     */
    private DetailsActivityPreloadingUtil createPreloader(final ServiceRequestPriority priority) {
        return new DetailsActivityPreloadingUtil(mController, mImageManager, false, 
                new CachedPriorityProvider(mController, priority), mListener, true);
    }
}

/*
 * Clears several media browse caches with one call: the cache context, the reference fetch
 * controller, the benefit-id fetch controller and the smartlist manager. It keeps no state beyond
 * these four references, which are set once by the injected constructor.
 */
package com.amazon.tv.mediabrowse.util;

import com.amazon.tv.launcher.deeplink.loaders.BenefitIdToReferenceFetchController;
import com.amazon.tv.launcher.ui.smartlist.SmartlistManager;
import com.amazon.tv.mediabrowse.cache.MediaBrowseCacheContext;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;

import javax.inject.Inject;

/**
 * Controller for clearing MediaBrowse caches
 */
public class MediaBrowseCacheController {
    private final MediaBrowseCacheContext mMediaBrowseCacheContext;
    private final ReferenceFetchController mReferenceFetchController;
    private final BenefitIdToReferenceFetchController mBenefitIdFetchController;
    private final SmartlistManager mSmartlistManager;

    /**
     * javax.inject constructor injection supplies all four collaborators, and the final fields are
     * assigned only here.
     */
    @Inject
    public MediaBrowseCacheController(MediaBrowseCacheContext mediaBrowseCacheContext,
                                      ReferenceFetchController referenceFetchController,
                                      BenefitIdToReferenceFetchController benefitIdFetchController,
                                      SmartlistManager smartlistManager) {
        this.mMediaBrowseCacheContext = mediaBrowseCacheContext;
        this.mReferenceFetchController = referenceFetchController;
        this.mBenefitIdFetchController = benefitIdFetchController;
        this.mSmartlistManager = smartlistManager;
    }

    /**
     * Caches are cleared in this fixed order and nothing here catches exceptions. If one clear
     * call throws, the clears after it are skipped.
     */
    public void clearCaches() {
        mMediaBrowseCacheContext.clearCaches();
        mReferenceFetchController.clearCaches();
        mBenefitIdFetchController.clearCaches();
        mSmartlistManager.clearSmartlistCaches();
    }
}

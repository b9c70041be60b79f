/*
 * Creates DetailsDeepLinkLoader instances from dependencies that are injected once. Every loader
 * it creates shares the same DetailsSceneLoader, metrics reporter and ref-fetch controller, and
 * loaders differ only in the source package they are given.
 */
package com.amazon.tv.launcher.deeplink.loaders;

import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter;
import com.amazon.tv.mediabrowse.controller.ReferenceFetchController;
import com.amazon.tv.parentalcontrols.sdk.VideoRatingRestrictionHelper;

import javax.inject.Inject;

public class DetailsDeepLinkLoaderFactory {
    private final DetailsSceneLoader mDetailsSceneLoader;
    private final IMetricsReporter mMetricsReporter;
    private final ReferenceFetchController mRefFetchController;
    private VideoRatingRestrictionHelper mVideoRatingRestrictionHelper;

    @Inject
    public DetailsDeepLinkLoaderFactory(DetailsSceneLoader detailsSceneLoader, IMetricsReporter metricsReporter,
                                        ReferenceFetchController refFetchController,
                                        VideoRatingRestrictionHelper videoRatingRestrictionHelper) {
        this.mDetailsSceneLoader = detailsSceneLoader;
        this.mMetricsReporter = metricsReporter;
        this.mRefFetchController = refFetchController;
        this.mVideoRatingRestrictionHelper = videoRatingRestrictionHelper;
    }

    /**
     * A new loader is returned on every call; sourcePackage ends up as the "sourcePackage"
     * property on the loaded "details" node.
     */
    public DetailsDeepLinkLoader createDetailsDeepLinkLoader(String sourcePackage) {
        return new DetailsDeepLinkLoader(this.mDetailsSceneLoader, this.mMetricsReporter, this.mRefFetchController, sourcePackage);
    }
}

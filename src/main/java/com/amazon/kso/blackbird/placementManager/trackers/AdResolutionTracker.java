package com.amazon.kso.blackbird.placementManager.trackers;

/**
 * Used to track successful/failed resolution of ad content
 * as the contents of the ad are resolved.
 */
public abstract class AdResolutionTracker {
    /**
     * To be invoked in the case of successful resolution of an
     * image asset for an ad.
     *
     * @param assetKey URL or identifier of the asset
     */
    public abstract void onImageResolved(String assetKey);

    /**
     * To be invoked in the case of failure to resolve an asset
     *
     * @param assetKey URL or identifier of the asset
     */
    public abstract void onImageLoadFailed(String assetKey);

    /**
     * Default instance that does nothing.
     *
     * @return a no-op implementation of {@code AdResolutionTracker}
     */
    public static AdResolutionTracker getInstance() {
        // Every call builds a new no-op instance, so two results are never the same object. Both
        // methods are final inside it.
        return new AdResolutionTracker() {
            @Override
            public final void onImageResolved(String assetKey) {
                // do nothing
            }

            @Override
            public final void onImageLoadFailed(String assetKey) {
                // do nothing
            }
        };
    }


}

// Stand-in for the CMS API: where an item is (on the device, in the cloud, or both).
package com.amazon.kindle.cms.api;

public enum ItemLocation {
    LOCAL(true, true),
    LOCAL_ONLY(true, false),
    CLOUD_ONLY(false, true),
    CLOUD_DOWNLOADABLE(false, true),
    DOWNLOADING(false, false);

    private final boolean mLocal;
    private final boolean mInCloud;

    ItemLocation(boolean local, boolean inCloud) {
        mLocal = local;
        mInCloud = inCloud;
    }

    public boolean isLocal() {
        return mLocal;
    }

    public boolean isInCloud() {
        return mInCloud;
    }

    public boolean isDownloading() {
        return this == DOWNLOADING;
    }
}

package com.amazon.tv.parentalcontrols.sdk;

import android.content.Context;

/**
 * Callback invoked when an observed content changes.
 */
public interface IContentObserverCallback {
    /**
     * VideoRatingRestrictionHelper implements this to rebuild its ratings mappings on a worker
     * thread.
     */
    void onChange(Context context);
}

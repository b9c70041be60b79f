package com.amazon.tv.sics;

import com.amazon.sics.ISicsImage;

/**
 * Callbacks for a component that watches one image held by the image manager.
 */
public interface ImageManagerObserver {
    /**
     * Called when the SICS image currently being observed has been changed.
     */
    void onSicsImageChanged(ISicsImage newSicsImage);

    /**
     * Called when the image being observed has been evicted.
     */
    void onImageEvicted();

    /**
     * Called when a SICS error occurs for the image being observed.
     */
    void onSicsError();

    void refreshImageDisplay();
}

package com.amazon.kso.blackbird.placementManager.presentation.launcher;

import android.content.res.Resources;

import androidx.annotation.Keep;

/**
 * Interface for extracting the content description data from an Item in a list row.
 */
@Keep
public interface IContentDescriptionViewDataExtractor {
    /**
     * data is a list-row item; implementations cast it to their own item type.
     */
    String getContentDescription(Object data, Resources resources);
}

/*
 * Supplies accessibility text for a list item, with resources for lookups.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.res.Resources;

public interface IContentDescriptionViewDataExtractor {
    String getContentDescription(Object listItemModel, Resources resources);
}

/*
 * Supplies a tile's title, with resources available for formatting.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.res.Resources;

public interface ITitleViewDataExtractor {
    String getTitle(Object listItemModel, Resources res);
}

/*
 * Supplies a short caption string for an untyped list item.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

public interface ICaptionViewDataExtractor {
    String getCaption(Object listItemModel);
}

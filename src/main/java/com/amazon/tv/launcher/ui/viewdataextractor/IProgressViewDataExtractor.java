/*
 * Progress queries for a tile: an indeterminate flag, a download id, and determinate progress
 * passed through a callback as an integer range.
 */
package com.amazon.tv.launcher.ui.viewdataextractor;

import com.amazon.tv.util.ObjectCallback;

import org.apache.commons.lang3.Range;

public interface IProgressViewDataExtractor {
    boolean isProgressIndeterminate(Object listItemModel);

    String getDownloadId(Object listItemModel);

    void getStaticProgress(Object listItemModel, ObjectCallback<Range<Integer>> mObjectCallback);
}

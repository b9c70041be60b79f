package com.amazon.tv.launcher.ui.viewdataextractor;

import android.content.Context;

import com.amazon.tv.util.ObjectCallback;

import java.util.List;

/**
 * Interface for providing async information about a list item model.
 */
public interface ITagsViewDataAsyncExtractor {
    /**
     * Returns tags for overlay purposes. These tags are intended
     * to be displayed to the user, so should be human readable.
     * The tags are delivered through the callback param, possibly
     * more than once.
     *
     * @param c context used to fetch resources
     * @param listItemModel the list item model for which we wish to get tags
     * @param callback will receive tag data
     */
    void getTags(Context c, Object listItemModel, ObjectCallback<List<String>> callback);
}

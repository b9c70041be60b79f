/*
 * Holds an id, title and icon resource id fixed at construction, plus a map for additional
 * properties.
 */
package com.amazon.tv.launcher.model;

import android.util.ArrayMap;

import java.util.Map;

public class ProfilePageItem {
    private final String mId;
    private final String mTitle;
    private final int mIconResourceId;

    private final Map mAdditionalProperties = new ArrayMap();

    /**
     * No argument is checked, so a null id or title is stored and later returned as is.
     */
    public ProfilePageItem(String id, String title, int iconResourceId) {
        this.mId = id;
        this.mTitle = title;
        this.mIconResourceId = iconResourceId;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

}

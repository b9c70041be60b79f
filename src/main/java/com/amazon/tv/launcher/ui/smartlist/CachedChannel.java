/*
 * Immutable-looking snapshot of a smartlist channel: its title plus its own copy of the item ref
 * list, so later changes to the source list don't show through.
 */
package com.amazon.tv.launcher.ui.smartlist;

import java.util.ArrayList;
import java.util.List;

public class CachedChannel {
    private final String mTitle;
    private final List<String> mReferenceList;

    public CachedChannel(final String title, final List<String> refs) {
        mTitle = title;
        mReferenceList = new ArrayList<String>(refs);
    }

    public List<String> getRefs() {
        return mReferenceList;
    }

    public String getTitle() {
        return mTitle;
    }
}

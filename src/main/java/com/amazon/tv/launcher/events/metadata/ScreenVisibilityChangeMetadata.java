/*
 * Immutable snapshot of a whole screen's visibility change, combining the screen's type, name and
 * data source with the previous and current visibility and the change timestamp. It also holds a
 * caller-supplied list of list-level changes, forming the top layer above the list-level and
 * item-level records. Unlike those records it carries no elapsed time and no size. All fields are
 * set once and returned unchanged.
 */
package com.amazon.tv.launcher.events.metadata;

import com.amazon.tv.leanback.metadata.IScreenVisibilityChangeMetadata;
import com.amazon.tv.leanback.metadata.ScreenType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScreenVisibilityChangeMetadata implements IScreenVisibilityChangeMetadata {
    private final List mListVisibilityChangeMetadata;
    private final int mDataSourceid;
    private final Map mAdditionalMetadata;
    private final float mPrevVis;
    private final float mCurrVis;
    private final long mVisChangeTsMs;
    private final String mScreenName;
    private final ScreenType mScreenType;

    /**
     * Unlike the other constructors, this one takes the nested change list first; the two
     * visibility floats come near the end, previous before current.
     */
    public ScreenVisibilityChangeMetadata(List listVisibilityChanges, ScreenType screenType, String screenName, int datasourceid,
                                          Map additionalMetadata, float prevVis, float currVis, long visChangeTsMs) {
        this.mScreenType = screenType;
        this.mDataSourceid = datasourceid;
        this.mAdditionalMetadata = additionalMetadata;
        this.mPrevVis = prevVis;
        this.mCurrVis = currVis;
        this.mVisChangeTsMs = visChangeTsMs;
        // A null argument is replaced by an empty ArrayList so getListVisibilityChanges never
        // returns null; a supplied list is kept by reference, so the caller's edits still show.
        this.mListVisibilityChangeMetadata = (listVisibilityChanges == null ? new ArrayList() : listVisibilityChanges);
        this.mScreenName = screenName;
    }

    @Override
    public Map getAdditionalMetadata() {
        return this.mAdditionalMetadata;
    }

    @Override
    public float getCurrentVisibility() {
        return this.mCurrVis;
    }

    @Override
    public int getDataSourceId() {
        return this.mDataSourceid;
    }

    @Override
    public List getListVisibilityChanges() {
        return this.mListVisibilityChangeMetadata;
    }

    @Override
    public float getPreviousVisibility() {
        return this.mPrevVis;
    }

    @Override
    public String getScreenName() {
        return this.mScreenName;
    }

    @Override
    public ScreenType getScreenType() {
        return this.mScreenType;
    }

    @Override
    public long getVisibilityChangeTimeStampInMillis() {
        return this.mVisChangeTsMs;
    }
}

/*
 * Bundles what is known about a list in far-field mode: its actionable and accessible
 * Range<Integer> values, a ListState, an element id, flags for far-field mode, search and
 * acknowledge-directive broadcast, and an optional Context. Every field is set once in the full
 * constructor, and the two shorter constructors fill in defaults and delegate to it.
 */
package com.amazon.tv.launcher.ui.sceneflow.farfield.data;

import android.content.Context;

import com.amazon.tv.launcher.ui.view.ListState;

import org.apache.commons.lang3.Range;

public class FarFieldListMetadata {
    private final Range<Integer> mAccessibleRange;
    private final Range<Integer> mActionableRange;
    private final Context mContext;
    private final String mElementId;
    private final boolean mIsFarFieldSearch;
    private final boolean mIsInFarFieldMode;
    private final ListState mListState;
    private final boolean mShouldBroadcastAcknowledgeDirective;

    public FarFieldListMetadata(Range<Integer> actionableRange, Range<Integer> accessibleRange, ListState state, String elementId, boolean isFarFieldSearch) {
        // Defaults are far-field mode on, no acknowledge broadcast, and a null Context, so
        // getContext returns null for metadata built this way.
        this(actionableRange, accessibleRange, state, true, false, null, elementId, isFarFieldSearch);
    }

    public FarFieldListMetadata(Range<Integer> actionableRange, Range<Integer> accessibleRange, ListState state, boolean shouldBroadcastAcknowledgeDirective, Context context, String elementId, boolean isFarFieldSearch) {
        // Far-field mode is forced on, and only the broadcast flag and the Context come from the
        // caller.
        this(actionableRange, accessibleRange, state, true, shouldBroadcastAcknowledgeDirective, context, elementId, isFarFieldSearch);
    }

    /**
     * The only constructor that lets isInFarFieldMode be false. Values are stored without checks,
     * so null ranges, state, Context or id are kept as null.
     */
    public FarFieldListMetadata(Range<Integer> actionableRange, Range<Integer> accessibleRange, ListState state, boolean isInFarFieldMode, boolean shouldBroadcastAcknowledgeDirective, Context context, String elementId, boolean isFarFieldSearch) {
        this.mActionableRange = actionableRange;
        this.mAccessibleRange = accessibleRange;
        this.mListState = state;
        this.mIsInFarFieldMode = isInFarFieldMode;
        this.mIsFarFieldSearch = isFarFieldSearch;
        this.mShouldBroadcastAcknowledgeDirective = shouldBroadcastAcknowledgeDirective;
        this.mContext = context;
        this.mElementId = elementId;
    }

    public boolean isInFarFieldMode() {
        return this.mIsInFarFieldMode;
    }

    public Context getContext() {
        return this.mContext;
    }

    public boolean getShouldBroadcastAcknowledgeDirective() {
        return this.mShouldBroadcastAcknowledgeDirective;
    }

    public String getElementId() {
        return this.mElementId;
    }

    public Range<Integer> getActionableRange() {
        return this.mActionableRange;
    }

    public Range<Integer> getAccessibleRange() {
        return this.mAccessibleRange;
    }

    public ListState getListState() {
        return this.mListState;
    }

    public boolean isFarFieldSearch() {
        return this.mIsFarFieldSearch;
    }
}

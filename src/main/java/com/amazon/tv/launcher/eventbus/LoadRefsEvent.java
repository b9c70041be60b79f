/*
 * Carries a list of ref strings, row and column offsets, and a from-click flag; the constructor
 * sets each final field once and the getters return them.
 */
package com.amazon.tv.launcher.eventbus;

import java.util.List;

public class LoadRefsEvent {

    private final List<String> mRefs;
    private final int mRowOffset;
    private final int mColumnOffset;
    private final boolean mFromClick;

    /**
     * The list is kept by reference, not copied.
     */
    public LoadRefsEvent(List<String> refs, int rowOffset, int colunmOffset, boolean fromClick) {
        this.mRefs = refs;
        this.mRowOffset = rowOffset;
        this.mColumnOffset = colunmOffset;
        this.mFromClick = fromClick;
    }

    public int getColumnOffset() {
        return mColumnOffset;
    }

    public List<String> getRefs() {
        return mRefs;
    }

    public int getRowOffset() {
        return mRowOffset;
    }

    public boolean isFromClick() {
        return mFromClick;
    }
}

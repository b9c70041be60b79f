package com.amazon.tv.leanback.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout manager of a BaseGridView: the served RecyclerView grid layout (one span per row of
 * a horizontal grid, or per column of a vertical one), which leaves scrolling to a focused child to
 * the grid's alignment and tells the grid when a layout is done.
 */
class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {

    private final BaseGridView mBaseGridView;
    private boolean mCanScrollHorizontally = true;
    private boolean mCanScrollVertically = true;
    private int mRowHeight;
    private int mExtraLayoutSpace;

    GridLayoutManager(BaseGridView baseGridView) {
        super(baseGridView.getContext(), 1, HORIZONTAL, false);
        mBaseGridView = baseGridView;
    }

    public void setNumRows(int numRows) {
        setSpanCount(Math.max(1, numRows));
    }

    /**
     * The size of each row across the scrolling direction (the column width of a vertical grid).
     */
    public void setRowHeight(int height) {
        mRowHeight = height;
    }

    int getRowHeight() {
        return mRowHeight;
    }

    public void setCanScrollHorizontally(boolean canScrollHorizontally) {
        mCanScrollHorizontally = canScrollHorizontally;
    }

    public void setCanScrollVertically(boolean canScrollVertically) {
        mCanScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScrollHorizontally && mBaseGridView.isScrollEnabled() && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScrollVertically && mBaseGridView.isScrollEnabled() && super.canScrollVertically();
    }

    void setExtraLayoutSpace(int extraLayoutSpace) {
        mExtraLayoutSpace = extraLayoutSpace;
    }

    int getExtraLayoutSpace() {
        return mExtraLayoutSpace;
    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        extraLayoutSpace[0] += mExtraLayoutSpace;
        extraLayoutSpace[1] += mExtraLayoutSpace;
    }

    /**
     * The grid aligns the selected child itself, so focusing a child scrolls nothing here.
     */
    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                                 boolean immediate, boolean focusedChildVisible) {
        return false;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        mBaseGridView.onLayoutCompleted();
    }
}

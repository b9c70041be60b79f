/*
 * Lays out a header dock above the row view: the constructor adds a FrameLayout dock first, so
 * every row view added later stacks below it. Header views enter or leave the dock only when
 * absent or present, and showHeader hides the whole dock with GONE, so it takes no space.
 */
package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A row's header stacked above the row's own view.
 */
public final class RowContainerView extends LinearLayout {

    private final ViewGroup mHeaderDock;

    public RowContainerView(Context context) {
        this(context, null, 0);
    }

    public RowContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mHeaderDock = new FrameLayout(context);
        addView(mHeaderDock, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Neither children nor padding clip, so child views can draw past this container's bounds.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public void addHeaderView(View headerView) {
        if (mHeaderDock.indexOfChild(headerView) < 0) {
            // Index 0 makes the header the first child of the dock, so it is drawn beneath
            // anything else in the dock.
            mHeaderDock.addView(headerView, 0);
        }
    }

    public void removeHeaderView(View headerView) {
        if (mHeaderDock.indexOfChild(headerView) >= 0) {
            mHeaderDock.removeView(headerView);
        }
    }

    public void addRowView(View view) {
        addView(view);
    }

    public void showHeader(boolean show) {
        mHeaderDock.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}

/*
 * Spaces RecyclerView grid items so adjacent columns share one gap of mSpacing, and every item
 * gets mSpacing below it.
 */
package com.amazon.tv.jarvisuilibrary;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;

    public ItemSpacingDecoration(int spanCount, int spacing) {
        mSpanCount = spanCount;
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int column = position % mSpanCount;

        if (position % mSpanCount != 0) {
            // With 3 spans and spacing 30, column 0 keeps left unset and gets right 10. Column 1
            // gets left 20 and right 20, column 2 left 10 and right 30, so each inner gap totals
            // 30.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
        }
        outRect.right = (column + 1) * mSpacing / mSpanCount;
        outRect.bottom = mSpacing;
    }
}

// Stand-in for the profile picker's shared UI library: puts the given space between the items of a list,
// along the direction the list scrolls.
package com.amazon.ftv.profilepickeruilib.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int mSpacing;

    public SpacingDecoration(int spacing) {
        mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollVertically()) {
            outRect.top = mSpacing;
        } else {
            outRect.left = mSpacing;
        }
    }
}

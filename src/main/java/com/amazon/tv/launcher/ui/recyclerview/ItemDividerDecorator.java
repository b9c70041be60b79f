/*
 * getItemOffsets reserves space of the divider's thickness beside each item, and onDraw paints the
 * drawable into that space. Both methods apply the same rule to skip the last item and views
 * without an adapter position, so the reserved gaps and the painted dividers stay matched.
 */
package com.amazon.tv.launcher.ui.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider between adjacent items (none after the last one). In a vertical list the divider
 * is a horizontal line under each item, inset by the padding at both ends; in a horizontal list it
 * is a vertical line to the right of each item.
 */
public class ItemDividerDecorator extends RecyclerView.ItemDecoration {
    private final Drawable mDivider;
    private final boolean mVertical;
    private final int mPadding;
    private final int mThickness;

    /**
     * Orientation comes from the layout manager, and thickness is the drawable's intrinsic size
     * along the list axis, with no padding. For example, a vertical list with a drawable whose
     * intrinsic height is 2 reserves 2px under each item. A drawable with no intrinsic size
     * reports -1, which the other constructor clamps to 0.
     */
    public ItemDividerDecorator(Drawable divider, LinearLayoutManager layoutManager) {
        this(divider, layoutManager.getOrientation() == LinearLayoutManager.VERTICAL, 0,
                layoutManager.getOrientation() == LinearLayoutManager.VERTICAL
                        ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
    }

    public ItemDividerDecorator(Drawable divider, boolean vertical, int padding, int thickness) {
        mDivider = divider;
        mVertical = vertical;
        mPadding = padding;
        // A negative thickness is clamped to zero, so the offsets never pull items over each
        // other.
        mThickness = Math.max(thickness, 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // The check skips views that have no adapter position and the last item. With 5 items,
        // positions 0 to 3 get a gap and position 4 gets none; with 0 or 1 items, no item gets
        // one.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            return;
        }
        if (mVertical) {
            outRect.bottom = mThickness;
        } else {
            outRect.right = mThickness;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            if (mVertical) {
                // The divider starts at the child's layout bottom, so it fills the gap that
                // getItemOffsets left below that child.
                final int top = child.getBottom();
                mDivider.setBounds(parent.getPaddingLeft() + mPadding, top,
                        parent.getWidth() - parent.getPaddingRight() - mPadding, top + mThickness);
            } else {
                final int left = child.getRight();
                // Padding shortens the vertical divider by the same amount at the child's top and
                // bottom.
                mDivider.setBounds(left, child.getTop() + mPadding, left + mThickness, child.getBottom() - mPadding);
            }
            mDivider.draw(c);
        }
    }
}

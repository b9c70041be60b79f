/*
 * Vertical RecyclerView that sets up its own layout manager, divider and fading edges, and moves
 * focus to a chosen item once a new adapter has been laid out. setAdapter records a pending focus
 * request and a target position. onLayout then either focuses the list itself or focuses the
 * target item's view, and keeps scrolling and retrying on later layouts until that view exists.
 */
package com.amazon.tv.launcher.ui.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.amazon.tv.launcher.R;

public class LauncherRecyclerList extends RecyclerView {

    /**
     * True from setAdapter until onLayout has handled the focus request.
     */
    private boolean mBindFocus = false;
    /**
     * Adapter position to focus after binding, or NO_POSITION to focus the list itself.
     */
    private int mBindFocusPosition = NO_POSITION;

    public LauncherRecyclerList(final Context context) {
        super(context);
        init();
    }

    public LauncherRecyclerList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LauncherRecyclerList(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Final, so every adapter change passes through the focus-deferring overload.
     */
    @Override
    public final void setAdapter(final Adapter adapter) {
        setAdapter(adapter, NO_POSITION);
    }

    /**
     * Sets this List's adapter and defers requesting focus until onLayout().
     */
    public void setAdapter(final Adapter adapter, final int position) {
        mBindFocus = true;
        mBindFocusPosition = position;
        super.setAdapter(adapter);
        if (position != NO_POSITION) {
            // Scrolls right away so the first layout is likely to attach the target item's view.
            getLayoutManager().scrollToPosition(position);
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(mBindFocus) {
            View focusView = getLayoutManager().findViewByPosition(mBindFocusPosition == NO_POSITION ? 0 : mBindFocusPosition);

            if(mBindFocusPosition == NO_POSITION) {
                requestFocus();
                mBindFocus = false;
            } else if(focusView != null) {
                focusView.requestFocus();
                mBindFocusPosition = NO_POSITION;
                mBindFocus = false;
            } else {
                scrollToPosition(mBindFocusPosition);
            }
        }
    }


    private void init() {
        setHasFixedSize(true);
        // Children get the first chance at focus, so requestFocus on the list in onLayout can land
        // on an item.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setOverScrollMode(OVER_SCROLL_NEVER);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Must be vertical before the FadingEdgeDecoration below is built, because its constructor
        // rejects any other orientation.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(linearLayoutManager);



        final Drawable deviderDrawable = getResources().getDrawable(R.drawable.search_filter_item_divider);
        final ItemDecoration divider = new ItemDividerDecorator(deviderDrawable, linearLayoutManager);
        addItemDecoration(divider);

        ItemDecoration fadingEdgeDecoration = new FadingEdgeDecoration(linearLayoutManager);
        addItemDecoration(fadingEdgeDecoration);
    }
}

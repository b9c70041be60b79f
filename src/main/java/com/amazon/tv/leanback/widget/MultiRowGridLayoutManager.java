package com.amazon.tv.leanback.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid of several rows stacked down, its spans the cards of one row, that reports the child
 * taking focus as the selected child.
 */
public class MultiRowGridLayoutManager extends GridLayoutManager {

    private OnChildSelectedListener mOnChildSelectedListener;

    public MultiRowGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, VERTICAL, false);
    }

    public void setOnChildSelectedListener(OnChildSelectedListener listener) {
        mOnChildSelectedListener = listener;
    }

    @Override
    public boolean onRequestChildFocus(RecyclerView parent, RecyclerView.State state, View child, View focused) {
        if (mOnChildSelectedListener != null) {
            int position = getPosition(child);
            mOnChildSelectedListener.onChildSelected(parent, child, position, parent.getChildItemId(child));
        }
        return super.onRequestChildFocus(parent, state, child, focused);
    }
}

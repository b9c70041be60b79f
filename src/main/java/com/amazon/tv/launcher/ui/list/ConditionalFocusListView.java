package com.amazon.tv.launcher.ui.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that keeps its selected row at a set distance from its top: each selection is placed that
 * many pixels below the list's top edge.
 */
public class ConditionalFocusListView extends ListView {
    private int mSelectedPositionFromTop;

    public ConditionalFocusListView(Context context) {
        super(context);
    }

    public ConditionalFocusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedPositionFromTopPX(int positionPx) {
        mSelectedPositionFromTop = positionPx;
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromTop(position, mSelectedPositionFromTop);
    }
}

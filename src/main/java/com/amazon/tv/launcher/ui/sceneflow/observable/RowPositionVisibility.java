/*
 * Immutable holder pairing a row with its position and a visibility value.
 */
package com.amazon.tv.launcher.ui.sceneflow.observable;

import com.amazon.tv.leanback.widget.Row;

public class RowPositionVisibility {

    private final int mPosition;

    private final Row mRow;

    private final float mVisibility;

    /**
     * The Float argument is unboxed into a float field, so passing null throws a
     * NullPointerException.
     */
    public RowPositionVisibility(Row row, int position, Float visibility) {
        mRow = row;
        mPosition = position;
        mVisibility = visibility;
    }

    public int getPosition() {
        return mPosition;
    }

    public Row getRow() {
        return mRow;
    }

    public float getVisibility() {
        return mVisibility;
    }
}

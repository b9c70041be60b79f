/*
 * Chooses a presenter for a list item by comparing it by reference with two boundary items, which
 * setBoundaryItems must set before any lookup: the first and last items get their own presenters,
 * an item that is both gets the single-item one, and the rest share the middle one.
 */
package com.amazon.tv.leanback.widget;

import android.util.Log;

public class BoundListPresenterSelector extends PresenterSelector {
    private static final String TAG = BoundListPresenterSelector.class.getSimpleName();
    private final Presenter mSingleItem;
    private final Presenter mFirstItem;
    private final Presenter mMiddleItem;
    private final Presenter mLastItem;
    private Object mFirstBoundaryItem = null;
    private Object mLastBoundaryItem = null;

    public BoundListPresenterSelector(Presenter singleItem, Presenter firstItem, Presenter middleItem, Presenter lastItem) {
        mSingleItem = singleItem;
        mFirstItem = firstItem;
        mMiddleItem = middleItem;
        mLastItem = lastItem;
    }

    @Override
    public Presenter getPresenter(Object item) {
        // While either boundary is null, every lookup logs an error and returns null.
        if (mFirstBoundaryItem == null || mLastBoundaryItem == null) {
            Log.e(TAG, "Boundary items were not set! Make sure to call setBoundaryItems() before getting a presenter.");
            return null;
        }

        // Checked first so that a one-item list, whose two boundaries are the same object, is not
        // treated as only its first item.
        if (item == mFirstBoundaryItem && item == mLastBoundaryItem) {
            return mSingleItem;
        }

        if (item == mFirstBoundaryItem) {
            return mFirstItem;
        } else if (item == mLastBoundaryItem) {
            return mLastItem;
        } else {
            return mMiddleItem;
        }
    }

    public void setBoundaryItems(Object firstBoundaryItem, Object lastBoundaryItem) {
        mFirstBoundaryItem = firstBoundaryItem;
        mLastBoundaryItem = lastBoundaryItem;
    }
}

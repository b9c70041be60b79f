/*
 * Keeps a horizontal grid row's selected item in place while its display controller applies a
 * batch of changes. setRow registers the manager as a transaction observer of the row's display
 * controller and records the row's array adapter. Before a transaction, the selected item and
 * position are saved; after it, the item is found again with the comparator and reselected. Every
 * step is posted to one handler, by default on the main looper, so they run in posting order, and
 * setRow first drops any pending before/after runnables.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazon.tv.UnhandledException;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.DataListRow;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.leanback.widget.ObjectAdapter;

import java.util.Comparator;

public abstract class SelectedItemManager implements IDisplayControllerTransactionObserver {
    private static final String TAG = "SelectedItemManager";

    /**
     * Static, so the saved position is shared by every manager instance, and the last one to
     * record a position wins.
     */
    protected static int mSelectedPositionBeforeUpdate;

    /**
     * Protected and non-final so subclasses can swap in their own restore logic. It does nothing
     * when no item was saved.
     */
    protected Runnable mAfterTransactionRunnable = new Runnable() {
        @Override
        public void run() {
            // find the item matching the selected item from before
            if (mSelectedItemBeforeUpdate != null) {
                final int posToSelect = findItem(mSelectedItemBeforeUpdate, mAdapter, mSelectedItemComparator);
                mGridView.setSelectedPosition(posToSelect);
            }
        }
    };

    protected final HorizontalGridView mGridView;
    protected final Handler mHandler;
    protected final Comparator mSelectedItemComparator;
    protected Object mSelectedItemBeforeUpdate;
    protected ArrayObjectAdapter mAdapter;

    private final Runnable mOnBeforeTransactionRunnable = new Runnable() {
        @Override
        public void run() {
            mSelectedItemBeforeUpdate = null;
            final int currentPos = mGridView.getSelectedPosition();
            // No selection (-1) leaves the saved item null, so the after-transaction step makes no
            // change.
            if (currentPos < 0)
                return;

            // Records only positions that lie inside the current adapter; otherwise the saved item
            // stays null.
            if (mAdapter != null && mAdapter.size() > 0 && mAdapter.size() > currentPos) {
                mSelectedItemBeforeUpdate = mAdapter.get(currentPos);
                mSelectedPositionBeforeUpdate = currentPos;
            }
        }
    };

    /**
     * Lets a specific handler be supplied; the public constructor uses one bound to the main
     * looper.
     */
    SelectedItemManager(Handler handler, HorizontalGridView gridView, Comparator comparator) {
        mHandler = handler;
        mGridView = gridView;
        mSelectedItemComparator = comparator;
    }

    public SelectedItemManager(HorizontalGridView gridView, Comparator comparator) {
        this(new Handler(Looper.getMainLooper()), gridView, comparator);
    }

    /**
     * Finds the item in the adapter using the comparator passed in.
     */
    protected int findItem(Object itemToFind, ArrayObjectAdapter adapter, Comparator comparator) {
        // Returns the first entry that the comparator rates as equal. With no match, or an empty
        // adapter, it returns 0, so the selection moves to the first item.
        for (int i = 0; i < adapter.size(); i++) {
            if (comparator.compare(itemToFind, adapter.get(i)) == 0) {
                return i;
            }
        }

        return 0;
    }

    public ArrayObjectAdapter getAdapter() {
        return mAdapter;
    }

    public HorizontalGridView getGridView() {
        return mGridView;
    }

    @Override
    public void onAfterTransaction() {
        mHandler.post(mAfterTransactionRunnable);
    }

    @Override
    public void onBeforeTransaction() {
        mHandler.post(mOnBeforeTransactionRunnable);
    }

    public void setRow(final DataListRow dataListRow) {
        mHandler.removeCallbacks(mOnBeforeTransactionRunnable);
        mHandler.removeCallbacks(mAfterTransactionRunnable);

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The previous row's observable is always detached, even when the new row is null
                // or rejected below.
                if (mDisplayControllerBatchObservable != null) {
                    mDisplayControllerBatchObservable.unregisterObserver(SelectedItemManager.this);
                }
                mDisplayControllerBatchObservable = null;
                if (dataListRow == null) {
                    mAdapter = null;
                    mSelectedItemBeforeUpdate = null;
                } else {
                    IDisplayController displayController = dataListRow.getDisplayController();

                    // The problem is only reported through UnhandledException; this branch does
                    // not return.
                    if (!(displayController instanceof IDisplayControllerTransactionObservable)) {
                        UnhandledException.onException(TAG, new IllegalArgumentException("SelectedItemManager cannot manage item selections because Display Controller is not a IDisplayControllerTransactionObservable"));
                    }

                    ObjectAdapter adapter = dataListRow.getAdapter();
                    if (!(adapter instanceof ArrayObjectAdapter)) {
                        // On this path the manager stays unregistered, while mAdapter keeps
                        // whatever value it had before.
                        Log.e(TAG, "SelectedItemManager cannot manage item selections because dataListRow's adapter is not an ArrayObjectAdapter.");
                        return;
                    }
                    mAdapter = (ArrayObjectAdapter) adapter;
                    mDisplayControllerBatchObservable = (IDisplayControllerTransactionObservable) displayController;
                    mDisplayControllerBatchObservable.registerObserver(SelectedItemManager.this);
                }
            }
        });
    }

    /**
     * Only written inside the runnable posted by setRow, so it is read and changed on the
     * handler's thread.
     */
    private IDisplayControllerTransactionObservable mDisplayControllerBatchObservable;
}

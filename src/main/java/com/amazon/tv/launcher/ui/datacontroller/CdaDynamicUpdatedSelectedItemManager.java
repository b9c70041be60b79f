/*
 * Restores a horizontal row's selection after its adapter is updated. The constructor replaces the
 * base class's after-transaction runnable. When the row is not selected, that runnable resets the
 * selection to 0. When the row is selected, it looks up the previously selected item with
 * findItem. findItem unwraps TvButtonItemCardWrapper on both sides before comparing, and falls
 * back to the old position when no match is found.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

/**
 * CDA version of UI {@link SelectedItemManager}, compares the old selected item to the items in the adapter,
 * unwrapping {@link TvButtonItemCardWrapper}s to their item cards.
 */
public class CdaDynamicUpdatedSelectedItemManager extends SelectedItemManager {
    private static final String TAG = Util.safeTag(CdaDynamicUpdatedSelectedItemManager.class.getSimpleName());
    /**
     * Public constructor.
     *
     * @param gridView             the target horizontal grid view.
     * @param selectedItemComparator Comparator used to find the previously selected item after an update.
     */
    public CdaDynamicUpdatedSelectedItemManager(HorizontalGridView gridView, Comparator selectedItemComparator) {
        super(gridView, selectedItemComparator);
        // Assigned after super, so this runnable overwrites the one set up by the base
        // constructor.
        mAfterTransactionRunnable = new Runnable() {
            @Override
            public void run() {
                // An unselected row always returns to its first item, whatever was selected
                // before.
                if (!mGridView.isSelected()) {
                    mGridView.setSelectedPosition(0);
                    CdaLog.i(TAG, "Row is not selected, set selected position to 0");
                } else {
                    // With no remembered item, the selected position is left untouched.
                    if (mSelectedItemBeforeUpdate != null) {
                        int position = findItem(mSelectedItemBeforeUpdate,
                                mAdapter,
                                mSelectedItemComparator);
                        // With an empty adapter, the fallback in findItem yields 0 - 1 = -1 for
                        // any previous position of 0 or more, which reaches this error branch.
                        if (position >= 0) {
                            mGridView.setSelectedPosition(position);
                            CdaLog.i(TAG, "Set the selected position to be " + position);
                        } else {
                            CdaLog.e(TAG, "Error,the selected position is less than 0");
                        }
                    }
                }
            }
        };
    }

    /**
     * Both sides are unwrapped, so a wrapped card and a plain card of the same item compare as
     * equal whenever the comparator treats the item cards as equal.
     */
    private int compareItemCards(Object selectedItemBeforeUpdate, Object itemInAdapter, Comparator selectedItemComparator) {
        Object selectedItem = selectedItemBeforeUpdate instanceof TvButtonItemCardWrapper
            ? ((TvButtonItemCardWrapper) selectedItemBeforeUpdate).getItemCard()
            : selectedItemBeforeUpdate;
        Object itemInAdapterUnwrapped = itemInAdapter instanceof TvButtonItemCardWrapper
            ? ((TvButtonItemCardWrapper) itemInAdapter).getItemCard()
            : itemInAdapter;
        return selectedItemComparator.compare(selectedItem, itemInAdapterUnwrapped);
    }

    @Override
    protected int findItem(Object selectedItemBeforeUpdate,
                           ArrayObjectAdapter adapter,
                           Comparator selectedItemComparator) {
        int position;
        // Linear scan over the adapter; the first position the comparator reports as 0 wins.
        for (position = 0; position < adapter.size(); position++) {
            Object itemInAdapter = adapter.get(position);

            if (compareItemCards(selectedItemBeforeUpdate, itemInAdapter, selectedItemComparator) == 0) {
                CdaLog.i(TAG, "item found at " +  position);
                return position;
            }
        }
        CdaLog.i(TAG, "item not found");
        // If the item is somehow deleted in the update, try keeping the selected position as it is
        position = adapter.size() <= mSelectedPositionBeforeUpdate ? adapter.size() - 1 : mSelectedPositionBeforeUpdate;
        return position;
    }

}

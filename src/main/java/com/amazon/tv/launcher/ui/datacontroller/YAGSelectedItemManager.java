package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.cardflow.model.LauncherCard;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;

import java.util.Comparator;

/*
The card list may have a direction item card as its first item. When the card list is refreshed,
we detect whether it contains a direction item card. If detected and no previously selected item
is found, the selected position is set to the item right after the direction item card.
 */
public class YAGSelectedItemManager extends SelectedItemManager {
    public YAGSelectedItemManager(HorizontalGridView gridView, Comparator comparator) {
        super(gridView, comparator);
        // Installs the after-transaction runnable at construction, so every instance uses this
        // selection rule.
        selectPosition();
    }

    private boolean hasDirectionItemCard() {
        ArrayObjectAdapter adapter = getAdapter();
        // A null or empty adapter never has a direction card; only the first slot is checked.
        if (adapter == null || adapter.size() <= 0) {
            return false;
        }
        Object firstItem = adapter.get(0);
        return firstItem instanceof TvButtonItemCardWrapper;
    }

    private void selectPosition() {
        mAfterTransactionRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSelectedItemBeforeUpdate != null) {
                    int index = findItem(mSelectedItemBeforeUpdate, mAdapter, mSelectedItemComparator);
                    mGridView.setSelectedPosition(index);
                } else if (hasDirectionItemCard()){
                    // With no earlier selection, position 1 skips the direction card at position
                    // 0.
                    mGridView.setSelectedPosition(1);
                }
            }
        };
    }

    @Override
    protected int findItem(final Object selectedItem, final ArrayObjectAdapter adapter,
                           final Comparator comparator) {
        // Without a match this falls back to 0, or to 1 when a direction card occupies position 0.
        int currentPositionOfSelectedItem = 0;
        for (int i = 0; i < adapter.size(); i++) {
            Object item = adapter.get(i);
            // Only LauncherCard pairs are compared; any other selected item never matches and
            // takes the fallback.
            if (selectedItem instanceof LauncherCard && item instanceof LauncherCard) {
                if (comparator.compare(selectedItem, item) == 0) {
                    return i;
                }
            }
        }
        if (hasDirectionItemCard()) {
            return 1;
        }
        return currentPositionOfSelectedItem;
    }
}

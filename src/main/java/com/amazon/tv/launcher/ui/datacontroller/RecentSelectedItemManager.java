/*
 * Keeps the selection of a recents row in place across data updates, building on the base
 * selection manager's before/after transaction hooks. After an update it waits 100 ms, then either
 * scrolls smoothly to the first item when the grid view is not in its selected state, or reselects
 * the item that was selected before. That item is looked up by identity first, then through its
 * mapped Recentable, then by recent item id. If none of these match, it falls back to the earlier
 * position, clamped to the last index.
 */
package com.amazon.tv.launcher.ui.datacontroller;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.ItemCard;
import com.amazon.tv.cardflow.model.LiveItemCardWrapper;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.ui.cmsmodel.RecentChannelItem;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;
import com.amazon.tv.launcher.ui.live.RitaInputCdaItem;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;
import com.amazon.tv.leanback.widget.HorizontalGridView;
import com.amazon.tv.mediabrowse.model.VideoItem;

import java.util.Comparator;
import java.util.Map;

public class RecentSelectedItemManager extends SelectedItemManager {
    private static final String TAG = Util.safeTag(RecentSelectedItemManager.class.getSimpleName());

    public RecentSelectedItemManager(HorizontalGridView gridView, Comparator comparator) {
        super(gridView, comparator);
        // Replaces the base runnable, so the restore depends on whether the grid view is in its
        // selected state and not only on the saved item.
        mAfterTransactionRunnable = new Runnable() {
            @Override
            public void run() {
                if (mSelectedItemBeforeUpdate == null)
                    return;
                if (!mGridView.isSelected()) {
                    mGridView.setSelectedPositionSmooth(0);
                } else {
                    final int posToSelect = findItem(mSelectedItemBeforeUpdate, mAdapter, mSelectedItemComparator);
                    mGridView.setSelectedPosition(posToSelect);
                }
            }
        };
    }

    /**
     * Get the recent item id from
     * {@link com.amazon.tv.mediabrowse.model.VideoItem}
     * {@link com.amazon.tv.cardflow.model.LiveItemCardWrapper.LiveItemCardObservable}
     * {@link com.amazon.tv.launcher.ui.live.RitaInputCdaItem}
     * or {@link ItemCard}
     */
    private String getRecentItemId(Object obj) {
        // Any type not listed yields null, and a null id never equals a Recentable's id in
        // findItem's scan.
        String ref = null;
        if (obj instanceof VideoItem) {
            ref = ((VideoItem) obj).getRef();
        } else if (obj instanceof LiveItemCardWrapper.LiveItemCardObservable) {
            ItemCard itemCard = ((LiveItemCardWrapper.LiveItemCardObservable) obj).getItemCard();
            ref = itemCard.getRecentItemId().getId();
        } else if (obj instanceof RitaInputCdaItem) {
            ItemCard itemCard = ((RitaInputCdaItem) obj).getItemCard();
            ref = itemCard.getRecentItemId().getId();
        } else if (obj instanceof ItemCard){
            RecentItemId recentItemId = ((ItemCard) obj).getRecentItemId();
            if (recentItemId == null){
                return null;
            }
            ref = recentItemId.getId();
        }
        return ref;
    }

    @Override
    protected int findItem(Object itemToFind, ArrayObjectAdapter adapter, Comparator comparator) {
        // The map links a displayed item to its Recentable, so convertedItem is null when
        // itemToFind has no entry.
        Map itemToRecentableMap = RecentChannelItem.getInstance().getItemToRecentableMap();
        Recentable convertedItem = (Recentable) itemToRecentableMap.get(itemToFind);
        int index = adapter.indexOf(itemToFind);
        if (index >= 0) {
            return index;
        }

        index = adapter.indexOf(convertedItem);
        if (index >= 0) {
            return index;
        }

        String itemId = getRecentItemId(itemToFind);

        // Last lookup step: each adapter entry is mapped to its Recentable and matched by recent
        // item id; entries without a mapping are skipped.
        for (int i = 0; i < adapter.size(); i++) {
            Recentable recentable = (Recentable) itemToRecentableMap.get(adapter.get(i));
            if (recentable != null &&
                    recentable.getRecentItemId().getId().equals(itemId)) {
                return i;
            }
        }

        // Example of the fallback: previous position 5 with 3 items returns 2, previous position 1
        // with 3 items returns 1, and an empty adapter returns -1.
        CdaLog.i(TAG, "item not found");
        // Item not found: fall back to the position selected before the update, or to the
        // last item if the catalog no longer reaches that position.

        // catalog has shrunk to mSelectedPositionBeforeUpdate items or fewer - jump to last item of list of recents
        if (adapter.size() <= mSelectedPositionBeforeUpdate)
            return adapter.size() - 1;

        return mSelectedPositionBeforeUpdate;
    }

    @Override
    public void onAfterTransaction() {
        // Unlike the base class, which posts the restore immediately, this runs it 100 ms later on
        // the same handler.
        mHandler.postDelayed(mAfterTransactionRunnable, 100);
    }
}

package com.amazon.tv.launcher.ui.datacontroller;

import android.util.Log;
import android.util.Pair;

import com.amazon.tv.launcher.events.refresh.ItemRefreshHelper;
import com.amazon.tv.util.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * This class keeps track of active items and manages the issue of making sure that a given item isn't changed when we
 * are in the middle of some user work.
 */
public class ActiveAwareUpdateDisplayControllerHelper {

    private static final String TAG = Utils.safeTag(ActiveAwareUpdateDisplayControllerHelper.class.getSimpleName());

    private Set mActiveItems = new HashSet();
    private Map mItemsWaitingForUpdate = new HashMap();
    private final UpdateHandlerCallback mOnNonActiveAwareSingleItemUpdateHandler;

    public interface UpdateHandlerCallback {
        void invoke(Object oldItem, Object newItem);
    }

    public ActiveAwareUpdateDisplayControllerHelper(UpdateHandlerCallback onNonActiveAwareSingleItemUpdateHandler) {
        this.mOnNonActiveAwareSingleItemUpdateHandler = onNonActiveAwareSingleItemUpdateHandler;
    }

    /**
     * Add an item to the set of active items.  Useful for tracking focus or other active parts of
     * the UI that could be interrupted by an UI update refresh
     *
     * @param activeItem the item that became active
     */
    public void addActiveItem(Object activeItem) {
        // Items without a ref id cannot be tracked as active and are ignored.
        Object itemRefId = ItemRefreshHelper.tryExtractRefId(activeItem);
        if (itemRefId != null) {
            mActiveItems.add(itemRefId);
        }
    }

    /**
     * Removes an item from the set of active items.  Useful for tracking focus or other active parts of
     * the UI that could be interrupted by an UI update refresh
     *
     * @param activeItem the item that is no longer active
     */
    public void removeActiveItem(Object activeItem) {
        Object itemRefId = ItemRefreshHelper.tryExtractRefId(activeItem);
        if (itemRefId != null) {
            mActiveItems.remove(itemRefId);

            // A deferred update runs as soon as the item stops being active. It goes out as one
            // call from the first old item to the latest new item, and the entry is then dropped.
            if (mItemsWaitingForUpdate != null && mItemsWaitingForUpdate.containsKey(itemRefId)) {
                Pair pendingUpdateEntry = (Pair) mItemsWaitingForUpdate.get(itemRefId);
                mOnNonActiveAwareSingleItemUpdateHandler.invoke(pendingUpdateEntry.first, pendingUpdateEntry.second);
                mItemsWaitingForUpdate.remove(itemRefId);
            }
        }
    }


    /**
     * Try to refresh only one item.
     *
     * @param oldData the item to be replaced
     * @param newData the item replacing it
     */
    public void tryActiveAwareUpdate(Object oldData, Object newData) {
        Object oldDataRefId = ItemRefreshHelper.tryExtractRefId(oldData);

        // Ref ids that are null are never added to the active set, so items without a ref id
        // always update at once. For an active item, the pending entry is merged: if (A, B) is
        // pending and (B, C) arrives, the entry becomes (A, C). Any other pair replaces the
        // pending entry, so only the latest update per ref id is kept.
        if (mActiveItems.contains(oldDataRefId)) {

            // if it's waiting for update and we are waiting for merging the same old 'to-be-replaced' item (oldData)
            // up with its new, successor item ...
            if (mItemsWaitingForUpdate.containsKey(oldDataRefId)
                    && ((Pair) mItemsWaitingForUpdate.get(oldDataRefId)).second.equals(oldData)) {

                // merge its new successor item with 'this' one,
                // i.e. overwrite its old to-be-replaced item (oldData) with the next-in-line new item to replace it.
                mItemsWaitingForUpdate.put(oldDataRefId,
                        Pair.create(((Pair) mItemsWaitingForUpdate.get(oldDataRefId)).first, newData));

            } else {

                // otherwise for each 'oldData' item to replace, only 'remember' the single most recent item to replace
                // it, i.e. 'newData'.
                mItemsWaitingForUpdate.put(oldDataRefId, Pair.create(oldData, newData));
            }

            Log.i(TAG,
                    String.format("Item UI refresh update not possible for old item %s with new item %s", oldDataRefId,
                            ItemRefreshHelper.tryExtractRefId(newData)));
        } else {
            mOnNonActiveAwareSingleItemUpdateHandler.invoke(oldData, newData);

            Log.i(TAG,
                    String.format("Item UI refresh update triggered for old item %s with new item %s",
                            oldDataRefId, ItemRefreshHelper.tryExtractRefId(newData)));
        }
    }
}

package com.amazon.tv.launcher.ui.datacontroller;

import android.os.Handler;
import android.os.Looper;

import com.amazon.tv.caltrain.util.Util;
import com.amazon.tv.cardflow.CdaLog;
import com.amazon.tv.cardflow.model.TvButtonItemCardWrapper;
import com.amazon.tv.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Mirrors filtered data-source changes into an ArrayObjectAdapter. Every adapter change is posted
 * through the handler, so with the default handler all changes run on the main thread in posting
 * order.
 */
public class FilteredArrayObjectAdapterDisplayController extends FilteredDisplayController {

    private static final String TAG = Util.safeTag(FilteredArrayObjectAdapterDisplayController.class.getSimpleName());

    private final ArrayObjectAdapter mArrayObjectAdapter;
    private final Handler mHandler;

    private Comparator mComparator;
    private IItemLoadListener mItemLoadListener;

    /**
     * Constructor.
     *
     * @param arrayObjectAdapter the {@link ArrayObjectAdapter} to use to hold the data.
     */
    public FilteredArrayObjectAdapterDisplayController(ArrayObjectAdapter arrayObjectAdapter) {
        // Default handler is bound to the main looper, so adapter changes run on the UI thread.
        this(arrayObjectAdapter, new Handler(Looper.getMainLooper()));
    }

    /**
     * Constructor.
     *
     * @param arrayObjectAdapter the {@link ArrayObjectAdapter} to use to hold the data.
     * @param handler            the {@link Handler} to use to post on the adapter.
     */
    public FilteredArrayObjectAdapterDisplayController(ArrayObjectAdapter arrayObjectAdapter, Handler handler) {
        mArrayObjectAdapter = arrayObjectAdapter;
        mHandler = handler;
        // Active-aware updates accepted by the helper come back into the normal update path below.
        mActiveAwareUpdateDisplayControllerHelper = new ActiveAwareUpdateDisplayControllerHelper(new ActiveAwareUpdateDisplayControllerHelper.UpdateHandlerCallback() {
            @Override
            public void invoke(Object oldItem, Object newItem) {
                FilteredArrayObjectAdapterDisplayController.this.onFilteredSingleItemUpdated(oldItem, newItem);
            }
        });
    }

    /**
     * The caller's list is copied, so later changes to it do not affect what gets inserted.
     */
    private void addItems(List items) {
        ArrayList newItems = new ArrayList<>(items);
        if (mComparator != null) {
            insertSorted(newItems);
        } else {
            Integer insertIndex = mArrayObjectAdapter.size();
            // When the adapter is non-empty, new items go before the current last item, so that
            // item stays last. Example: size 4 gives index 3.
            if (insertIndex > 0) {
                insertIndex = mArrayObjectAdapter.size() - 1;
            }
            mArrayObjectAdapter.addAll(insertIndex, newItems);
        }
    }

    /**
     * Compares two items using {@link #mComparator}. If either item is a
     * {@link TvButtonItemCardWrapper}, then pull the inner ItemCard out
     * of the wrapper to get the comparison metadata
     */
    private int compareItemCards(Object item1, Object item2) {
        if (item1 instanceof TvButtonItemCardWrapper) {
            item1 = ((TvButtonItemCardWrapper) item1).getItemCard();
        }
        if (item2 instanceof TvButtonItemCardWrapper) {
            item2 = ((TvButtonItemCardWrapper) item2).getItemCard();
        }
        return mComparator.compare(item1, item2);
    }

    /**
     * Find the index at which {@param item} would be inserted into {@link #mArrayObjectAdapter},
     * based on {@link #mComparator}.
     */
    private int findSortedIndex(Object item) {
        int index = 0;
        int size = mArrayObjectAdapter.size();
        while (index < size) {
            if (compareItemCards(item, mArrayObjectAdapter.get(index)) < 0) {
                // The new item sorts before the item at this index, so insert it here.
                break;
            }
            ++index;
        }
        return index;
    }

    /**
     * Inserts all of the items in {@param newItems} into {@link #mArrayObjectAdapter},
     * keeping it sorted.
     */
    private void insertSorted(ArrayList newItems) {
        for (Object item : newItems) {
            mArrayObjectAdapter.add(findSortedIndex(item), item);
        }
    }

    /**
     * Swaps every occurrence of {@param oldItem} in {@link #mArrayObjectAdapter}
     * with {@param newItem}, keeping the {@link #mArrayObjectAdapter} sorted.
     */
    private void swapSorted(Object oldItem, Object newItem) {
        // The old item may be present multiple times, so remove every occurrence and count them.
        // Then insert the same number of copies of newItem at the index given by its sort ranking.
        int numOldItems = 0;
        int indexToInsert;

        while (mArrayObjectAdapter.remove(oldItem)) {
            numOldItems++;
        }
        CdaLog.i(TAG, "# of items deleted = " + numOldItems);

        ArrayList<Object> copiedNewItems = new ArrayList<>(numOldItems);
        for (int i = 0; i < numOldItems; ++i) {
            copiedNewItems.add(newItem);
        }

        indexToInsert = findSortedIndex(newItem);
        CdaLog.i(TAG, "Added " + copiedNewItems.size() + " items at index " + indexToInsert);
        mArrayObjectAdapter.addAll(indexToInsert, copiedNewItems);
    }

    protected ArrayObjectAdapter getArrayObjectAdapter() {
        return mArrayObjectAdapter;
    }

    @Override
    public boolean isReadyForData() {
        return true;
    }

    @Override
    protected void onFilteredItemsAdded(final List items) {
        postToAdapter(new Runnable() {
            @Override
            public void run() {
                addItems(items);
            }
        });
    }

    @Override
    protected void onFilteredSingleItemSwapped(final Object oldItem, final Object newItem) {
        // Also required for termination: if the items were equal, the loop below would keep
        // finding the one it just inserted.
        if (oldItem.equals(newItem)) {
            throw new IllegalArgumentException("The items to swap may not be equal to each other");
        }

        postToAdapter(new Runnable() {
            @Override
            public void run() {
                if (mComparator == null) {
                    // No sort order to maintain. The old item may appear more than once,
                    // so keep swapping until no occurrence is left.
                    while (true) {
                        int indexOfOld = mArrayObjectAdapter.indexOf(oldItem);
                        if (indexOfOld < 0) {
                            break;
                        } else {
                            // Remove and add at the same index keeps every other item's position.
                            mArrayObjectAdapter.removeItems(indexOfOld, 1);
                            mArrayObjectAdapter.add(indexOfOld, newItem);
                        }
                    }
                } else {
                    swapSorted(oldItem, newItem);
                }
            }
        });
    }

    @Override
    protected void onFilteredSingleItemUpdated(final Object oldItem, final Object newItem) {
        // Equal items would make the replace loop below run forever, because each replace would
        // leave a match for indexOf.
        if (oldItem.equals(newItem)) {
            throw new IllegalArgumentException("The items to update may not be equal to each other");
        }
        postToAdapter(new Runnable() {
            @Override
            public void run() {
                // Taken before any change. The load listener is given this pre-update position.
                final int index = mArrayObjectAdapter.indexOf(oldItem);
                if (index == -1) {
                    // An old item that is not shown is treated as newly passing the filter and
                    // added.
                    addItems(Collections.singletonList(newItem));
                } else {
                    if (mComparator == null) {
                        // We don't have to do any replacing in order to ensure sort order is maintained,
                        // But we need to use the `replace` method, which only calls replace once on the first found
                        // item, so we need to wrap this in a loop in case an item with the same key appears twice
                        while (true) {
                            int indexOfOld = mArrayObjectAdapter.indexOf(oldItem);
                            if (indexOfOld < 0) {
                                break;
                            } else {
                                mArrayObjectAdapter.replace(indexOfOld, newItem);
                            }
                        }
                    } else {
                        // Wrapped items are unwrapped here, as in the insert paths.
                        final boolean positionsEqual = (compareItemCards(oldItem, newItem) == 0);
                        final boolean shouldReplaceItem = positionsEqual;
                        if (shouldReplaceItem) {
                            // The sort position is unchanged, so replace in place
                            int afterIndexOfOld = mArrayObjectAdapter.indexOf(oldItem);
                            // The scan starts at the first match and stops at the first item with
                            // a different sort key, so only the run of equal keys is checked.
                            while (afterIndexOfOld < mArrayObjectAdapter.size() && compareItemCards(oldItem, mArrayObjectAdapter.get(afterIndexOfOld)) == 0) {
                                // we replicate mArrayObjectAdapter.replace in case there are multiple items with the same key
                                // but only replace ones that meet the equals(), not just the compare condition
                                if (mArrayObjectAdapter.get(afterIndexOfOld).equals(oldItem)) {
                                    mArrayObjectAdapter.replace(afterIndexOfOld, newItem);
                                }
                                afterIndexOfOld++;
                            }
                        } else {
                            swapSorted(oldItem, newItem);
                        }
                    }
                    if (mItemLoadListener != null) {
                        mItemLoadListener.onItemLoadFinished(oldItem, index);
                    }
                }
            }
        });
    }

    @Override
    public void onItemsDeleted(List items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Copied before posting, so the caller may reuse its list.
        final ArrayList itemsToRemove = new ArrayList<>(items);

        postToAdapter(new Runnable() {
            @Override
            public void run() {
                for (Object item : itemsToRemove) {
                    // Removes only the first occurrence of each item.
                    boolean result = mArrayObjectAdapter.remove(item);
                    CdaLog.i(TAG, "result of deleting " + item + " = " + result);
                }
            }
        });
    }

    @Override
    protected void onReplacedWithFilteredItems(final List items) {
        final ArrayList itemsToAdd = new ArrayList<>(items);

        postToAdapter(new Runnable() {
            @Override
            public void run() {
                // When nothing is shown and nothing arrives, an empty-range change is reported
                // instead of clearing.
                if (mArrayObjectAdapter.size() == 0 && itemsToAdd.size() == 0) {
                    mArrayObjectAdapter.notifyArrayItemRangeChanged(0, 0);
                } else {
                    mArrayObjectAdapter.clear();
                    if (mComparator != null) {
                        insertSorted(itemsToAdd);
                    } else {
                        // With no comparator, the new items keep their given order.
                        mArrayObjectAdapter.addAll(0, itemsToAdd);
                    }
                }
            }
        });
    }

    protected void postToAdapter(Runnable runnable) {
        mHandler.post(runnable);
    }

    /**
     * Reads the adapter on the calling thread but posts the removal. An item shown twice is
     * collected twice, so each copy loses one first-occurrence removal.
     */
    @Override
    public void refilterItems() {
        List nonMatchingItems = new ArrayList();
        int adapterSize = mArrayObjectAdapter.size();
        for (int i = 0; i < adapterSize; ++i) {
            Object filteredItem = filterItem(mArrayObjectAdapter.get(i));
            if (filteredItem == null) {
                nonMatchingItems.add(mArrayObjectAdapter.get(i));
            }
        }
        if (nonMatchingItems.size() > 0) {
            onItemsDeleted(nonMatchingItems);
        }
    }

    @Override
    public void registerItemLoadListener(IItemLoadListener listener) {
        mItemLoadListener = listener;
    }

    @Override
    public void registerReadinessListener(IReadinessListener readinessListener) {
    }

    /**
     * Only affects later inserts. Current contents are not reordered; use sortBy for that.
     */
    public void setComparator(Comparator comparator) {
        mComparator = comparator;
    }

    @Override
    public void sortBy(final Comparator comparator) {
        // Set before posting, so adds posted after this call already use the new order.
        mComparator = comparator;
        postToAdapter(new Runnable() {
            @Override
            public void run() {
                // First, copy ArrayObjectAdapter into a list
                int adapterSize = mArrayObjectAdapter.size();
                List shallowCopy = new ArrayList(adapterSize);
                for (int i = 0; i < adapterSize; ++i) {
                    shallowCopy.add(mArrayObjectAdapter.get(i));
                }
                // Sort it using mComparator
                Collections.sort(shallowCopy, new Comparator() {
                    @Override
                    public int compare(Object item1, Object item2) {
                        return compareItemCards(item1, item2);
                    }
                });
                // Remove all the items
                mArrayObjectAdapter.clear();
                // Re-add in the new order
                mArrayObjectAdapter.addAll(0, shallowCopy);
            }
        });
    }

    /**
     * The argument is ignored. Any registered listener is dropped.
     */
    @Override
    public void unregisterItemLoadListener(IItemLoadListener listener) {
        mItemLoadListener = null;
    }

    /**
     * Readiness callbacks are never delivered, since isReadyForData is always true.
     */
    @Override
    public void unregisterReadinessListener(IReadinessListener readinessListener) {
    }

}

/*
 * Keeps a list of items and reports changes to the ObjectAdapter observers as inserted, removed,
 * moved or changed ranges, notifying only after the list itself has been updated. Single edits
 * report one-item ranges, and bulk edits report one range for the whole run. setItems either
 * reports a blanket change or, given a DiffCallback, diffs a snapshot of the old list against the
 * new one with DiffUtil and replays the differences as range notifications.
 */
package com.amazon.tv.leanback.widget;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * An ObjectAdapter over a list; every change is reported to the observers as a range.
 */
public class ArrayObjectAdapter extends ObjectAdapter {

    /**
     * Items in adapter order; get, size and indexOf read straight from it.
     */
    private final List mItems = new ArrayList<Object>();
    /**
     * Created on first request; Collections.unmodifiableList gives a read-only view, so it shows
     * later changes to mItems.
     */
    private List mUnmodifiableItems;

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    public ArrayObjectAdapter() {
        super();
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public Object get(int index) {
        return mItems.get(index);
    }

    public int indexOf(Object item) {
        return mItems.indexOf(item);
    }

    /**
     * Notifies only; the list is not touched, for items whose contents changed in place.
     */
    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public void add(Object item) {
        add(mItems.size(), item);
    }

    public void add(int index, Object item) {
        // The list rejects an index outside 0..size by throwing before any notification is sent.
        mItems.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection items) {
        int itemsCount = items.size();
        // An empty collection returns early, so observers never see a zero-count insert.
        if (itemsCount == 0) {
            return;
        }
        mItems.addAll(index, items);
        notifyItemRangeInserted(index, itemsCount);
    }

    public boolean remove(Object item) {
        // indexOf matches by equals, so only the first equal item is removed; the return tells
        // whether one was found.
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mItems.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
        return index >= 0;
    }

    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        // toPosition indexes the list after the removal: for [a, b, c], move(0, 2) removes a to
        // give [b, c], then adds at 2 to give [b, c, a], matching a move from 0 to 2.
        Object item = mItems.remove(fromPosition);
        mItems.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void replace(int position, Object item) {
        mItems.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    /**
     * Removes up to count items from position on and returns how many went.
     */
    public int removeItems(int position, int count) {
        // Clamps count to the items left: with 5 items, position 3 and count 10, 2 items go. A
        // position at or past the end gives 0 with no notification.
        int itemsToRemove = Math.min(count, mItems.size() - position);
        if (itemsToRemove <= 0) {
            return 0;
        }
        for (int i = 0; i < itemsToRemove; i++) {
            // The same index is removed each time because later items shift down into it.
            mItems.remove(position);
        }
        notifyItemRangeRemoved(position, itemsToRemove);
        return itemsToRemove;
    }

    public void clear() {
        // The size is taken before clearing so the removal notification covers the old range.
        int itemCount = mItems.size();
        if (itemCount == 0) {
            return;
        }
        mItems.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    public <E> List<E> unmodifiableList() {
        if (mUnmodifiableItems == null) {
            mUnmodifiableItems = Collections.unmodifiableList(mItems);
        }
        return mUnmodifiableItems;
    }

    @Override
    public boolean isImmediateNotifySupported() {
        return true;
    }

    /**
     * Replaces the items with itemList. With a callback, only the differences are reported;
     * without one, the whole adapter is reported changed.
     */
    public void setItems(final List itemList, final DiffCallback callback) {
        // Without a callback, observers get no ranges and must treat every item as changed.
        if (callback == null) {
            mItems.clear();
            mItems.addAll(itemList);
            notifyChanged();
            return;
        }
        // A snapshot is needed because mItems is overwritten before the diff is dispatched; the
        // diff callbacks compare old snapshot items against itemList items.
        final List oldItems = new ArrayList<Object>(mItems);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return itemList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return callback.areItemsTheSame(oldItems.get(oldItemPosition), itemList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return callback.areContentsTheSame(oldItems.get(oldItemPosition), itemList.get(newItemPosition));
            }

            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                return callback.getChangePayload(oldItems.get(oldItemPosition), itemList.get(newItemPosition));
            }
        });
        // The new items are in place before dispatchUpdatesTo, so observers reading the adapter
        // during a notification see the new contents.
        mItems.clear();
        mItems.addAll(itemList);
        diffResult.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                // The payload comes from the DiffCallback's getChangePayload for that pair of
                // items.
                notifyItemRangeChanged(position, count, payload);
            }
        });
    }
}

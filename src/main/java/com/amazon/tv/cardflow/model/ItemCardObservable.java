/*
 * Holds one item card and a list of observers, which notifyDataChanged calls back in registration
 * order when a caller reports that the data changed.
 */
package com.amazon.tv.cardflow.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds an Item Card and notifies registered observers when its data changes.
 */
public abstract class ItemCardObservable {

    public interface DataChangedObserver {
        void onDataChanged();
    }

    /**
     * A copy-on-write list whose adds, removes and notifications are also done under its own lock,
     * so an add or remove from another thread waits until a running notification finishes.
     */
    private final List<DataChangedObserver> mObservers = new CopyOnWriteArrayList<>();
    private final ItemCard mItemCard;

    public ItemCardObservable(ItemCard itemCard) {
        mItemCard = itemCard;
    }

    public void addDataChangedObserver(DataChangedObserver observer) {
        synchronized (mObservers) {
            mObservers.add(observer);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ItemCardObservable that = (ItemCardObservable) o;

        // Two holders are equal only if they have the same observers in the same order as well as
        // equal cards.
        return mObservers.equals(that.mObservers)
                && mItemCard.equals(that.mItemCard);
    }

    public ItemCard getItemCard() {
        return mItemCard;
    }

    @Override
    public int hashCode() {
        int result = mObservers.hashCode();
        result = 31 * result + mItemCard.hashCode();
        return result;
    }

    public void notifyDataChanged() {
        synchronized (mObservers) {
            // Observers run on the caller's thread while the lock is held; an observer that throws
            // stops the rest from being notified.
            for (DataChangedObserver obs : mObservers) {
                obs.onDataChanged();
            }
        }
    }

    public void removeDataChangedObserver(DataChangedObserver observer) {
        synchronized (mObservers) {
            mObservers.remove(observer);
        }
    }
}

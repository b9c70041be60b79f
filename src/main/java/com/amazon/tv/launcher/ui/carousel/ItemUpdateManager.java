/*
 * Keeps a process-wide set of weakly held listeners and sends them two kinds of notice: an update
 * for one item reference, and a refresh of viewing options for every item. Callers reach the
 * single instance through getInstance, register with addListener and pair that with
 * removeListener, though a listener that is garbage collected also drops out without it. All
 * access to the set locks on the set itself, and both notify methods copy the set under that lock
 * and call listeners only after releasing it.
 */
package com.amazon.tv.launcher.ui.carousel;

import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Component that can be used for communication between carousel classes, that informs registered
 * listeners when an item has been updated.
 */
public class ItemUpdateManager {
    private static final String TAG = ItemUpdateManager.class.getSimpleName();
    private static ItemUpdateManager sInstance;

    // holds a set of all the registered listeners
    private final Set<WeakReference<IItemUpdateListener>> mUpdatedListeners =
            new HashSet<WeakReference<IItemUpdateListener>>();

    private ItemUpdateManager() {
    }

    public static ItemUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new ItemUpdateManager();
        }
        return sInstance;
    }

    public void addListener(IItemUpdateListener updateListener) {
        if (updateListener != null) {
            synchronized (mUpdatedListeners) {
                // Each call wraps the listener in a new WeakReference, and WeakReference does not
                // override equals, so adding the same listener twice stores two entries and it
                // then hears every notice twice.
                mUpdatedListeners.add(new WeakReference<IItemUpdateListener>(updateListener));
            }
        } else {
            Log.e(TAG, "Tried to add a null listener");
        }
    }

    public void removeListener(IItemUpdateListener listenerToRemove) {
        if (listenerToRemove != null) {
            synchronized (mUpdatedListeners) {
                if (!mUpdatedListeners.isEmpty()) {
                    Iterator<WeakReference<IItemUpdateListener>> iterator =
                            mUpdatedListeners.iterator();
                    while (iterator.hasNext()) {
                        // remove the one that was requested as well as those
                        // that have been GCed
                        IItemUpdateListener listener = iterator.next().get();
                        // Matching uses the listener's equals, so every entry equal to the
                        // argument is removed, not just the first, and cleared references are
                        // pruned on the same pass.
                        if (listener == null || listener.equals(listenerToRemove)) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "Tried to remove a null listener");
        }
    }

    public void updateItem(String ref) {
        if (!TextUtils.isEmpty(ref)) {
            // Stays null when there are no listeners, which skips the loop below.
            ArrayList<WeakReference<IItemUpdateListener>> clonedWeakListeners = null;
            synchronized (mUpdatedListeners) {
                if (!mUpdatedListeners.isEmpty()) {
                    // Listeners run on this copy after the lock is released, so a callback may add
                    // or remove listeners without changing the list being walked.
                    clonedWeakListeners = new ArrayList<WeakReference<IItemUpdateListener>>(
                            mUpdatedListeners);
                }
            }
            if (clonedWeakListeners != null) {
                int size = clonedWeakListeners.size();
                for (int i = 0; i < size; ++i) {
                    IItemUpdateListener listener = clonedWeakListeners.get(i).get();
                    if (listener != null) {
                        listener.onItemUpdate(ref);
                    } else {
                        // Removing the exact reference object from the copy drops the matching set
                        // entry, because the set holds those same WeakReference objects.
                        synchronized (mUpdatedListeners) {
                            // Listener was GCed, Remove it
                            mUpdatedListeners.remove(clonedWeakListeners.get(i));
                        }
                    }
                }
            }
        } else {
            Log.e(TAG, "Tried to send an updateItem on a null or empty ref");
        }
    }

    /**
     * Tells every registered listener that the viewing options of all items may have changed.
     */
    public void refreshViewingOptions() {
        // Unlike updateItem, this copies even an empty set and leaves cleared references in place;
        // they are only skipped here.
        ArrayList<WeakReference<IItemUpdateListener>> clonedWeakListeners;
        synchronized (mUpdatedListeners) {
            clonedWeakListeners = new ArrayList<WeakReference<IItemUpdateListener>>(mUpdatedListeners);
        }
        for (WeakReference<IItemUpdateListener> weakListener : clonedWeakListeners) {
            IItemUpdateListener listener = weakListener.get();
            if (listener != null) {
                listener.onViewingOptionsRefresh();
            }
        }
    }
}

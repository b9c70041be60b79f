/*
 * Holds a PresenterSelector and a list of DataObservers, and leaves the items themselves to
 * subclasses through size, get and getId. Subclasses report changes through the notify methods,
 * and each change reaches every registered observer. Presenter lookups go through getPresenter,
 * which needs a selector, set either by a constructor or by setPresenterSelector.
 */
package com.amazon.tv.leanback.widget;

import java.util.ArrayList;

/**
 * The items of a row or a grid, with the presenter selector that shows them. Observers hear about
 * every change.
 */
public abstract class ObjectAdapter {

    /**
     * Returned by getId unless a subclass overrides it.
     */
    public static final int NO_ID = -1;

    /**
     * Hears about changes of the adapter's items. Every range callback falls back to onChanged.
     */
    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemMoved(int fromPosition, int toPosition) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> mObservers = new ArrayList<>();
    private boolean mHasStableIds;
    private PresenterSelector mPresenterSelector;

    public ObjectAdapter(PresenterSelector presenterSelector) {
        setPresenterSelector(presenterSelector);
    }

    public ObjectAdapter(Presenter presenter) {
        setPresenterSelector(new SinglePresenterSelector(presenter));
    }

    /**
     * Leaves the selector null, so getPresenter throws until setPresenterSelector is called.
     */
    public ObjectAdapter() {
    }

    public final void setPresenterSelector(PresenterSelector presenterSelector) {
        if (presenterSelector == null) {
            throw new IllegalArgumentException("Presenter selector must not be null");
        }
        // Setting the first selector is silent. Replacing a selector calls
        // onPresenterSelectorChanged and then notifyChanged, and setting the same one again skips
        // the hook but still notifies. Example: null to A is silent, A to B runs the hook then
        // notifies, and B to B only notifies.
        final boolean update = mPresenterSelector != null;
        final boolean selectorChanged = update && mPresenterSelector != presenterSelector;
        mPresenterSelector = presenterSelector;
        if (selectorChanged) {
            onPresenterSelectorChanged();
        }
        if (update) {
            notifyChanged();
        }
    }

    protected void onPresenterSelectorChanged() {
    }

    public final PresenterSelector getPresenterSelector() {
        return mPresenterSelector;
    }

    public final void registerObserver(DataObserver observer) {
        // Null and repeat registrations throw rather than being ignored, so each observer is held
        // once.
        if (observer == null) {
            throw new IllegalArgumentException("The observer is null.");
        }
        if (mObservers.contains(observer)) {
            throw new IllegalStateException("Observer " + observer + " is already registered.");
        }
        mObservers.add(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        // Removing an observer that is not registered does nothing.
        mObservers.remove(observer);
    }

    public final boolean hasObserver() {
        return !mObservers.isEmpty();
    }

    public final void unregisterAllObservers() {
        // After this, the notify methods reach no one until observers register again.
        mObservers.clear();
    }

    // Observers are called last to first, so one may unregister itself while being notified.
    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount);
        }
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    /**
     * Insert, remove and move notices are protected, so only subclasses report structural changes.
     * Range-change notices are public.
     */
    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeInserted(positionStart, itemCount);
        }
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    protected final void notifyItemMoved(int fromPosition, int toPosition) {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onItemMoved(fromPosition, toPosition);
        }
    }

    protected final void notifyChanged() {
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            mObservers.get(i).onChanged();
        }
    }

    public final boolean hasStableIds() {
        return mHasStableIds;
    }

    public final void setHasStableIds(boolean hasStableIds) {
        // The hook runs only when the value actually flips. Setting the same value again is
        // silent.
        boolean changed = mHasStableIds != hasStableIds;
        mHasStableIds = hasStableIds;
        if (changed) {
            onHasStableIdsChanged();
        }
    }

    protected void onHasStableIdsChanged() {
    }

    public final Presenter getPresenter(Object item) {
        // The selector can be missing only after the no-argument constructor, with no later call
        // to setPresenterSelector.
        if (mPresenterSelector == null) {
            throw new IllegalStateException("Presenter selector must not be null");
        }
        return mPresenterSelector.getPresenter(item);
    }

    public abstract int size();

    public abstract Object get(int position);

    public long getId(int position) {
        return NO_ID;
    }

    /**
     * True when the adapter reports each change as it happens (ranges), so views can animate it.
     */
    public boolean isImmediateNotifySupported() {
        return false;
    }
}

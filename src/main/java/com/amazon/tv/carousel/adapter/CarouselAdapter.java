package com.amazon.tv.carousel.adapter;

import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;

import com.amazon.tv.carousel.CarouselView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A CarouselAdapter is a 1 or 2-D adapter for use with a {@link CarouselView}. Adapters store the
 * data for the carousel items, manage the carousel lists and listeners, and help manage the data
 * during list updates.
 */
public abstract class CarouselAdapter extends BaseAdapter implements ICarouselListener {
    private static final String TAG = CarouselAdapter.class.getSimpleName();

    /**
     * This one Rect is shared by every adapter instance and is returned for every index by
     * default. Changing its fields changes the default padding everywhere.
     */
    final static Rect mNoPaddingRect = new Rect();
    /**
     * A LinkedHashSet rejects a view that is already attached and keeps attach order.
     * getFirstCarousel relies on that order to return the earliest view still attached.
     */
    private final Set<CarouselView> mCarouselList;
    /**
     * Listeners are notified in the order they were added. addListener keeps each listener here at
     * most once.
     */
    private final List<ICarouselListener> mCarouselListeners;

    public CarouselAdapter() {
        mCarouselList = new LinkedHashSet<CarouselView>();
        mCarouselListeners = new ArrayList<ICarouselListener>();
    }

    /**
     * Adds a listener to the CarouselAdapter.
     * 
     * @param listener
     */
    public void addListener(final ICarouselListener listener) {
        // A null listener is ignored. So is a listener already present by equals, so each listener
        // gets every event only once.
        if (listener != null && !mCarouselListeners.contains(listener)) {
            mCarouselListeners.add(listener);
        }
    }

    /**
     * Attaches the CarouselAdapter to the CarouselView.
     * 
     * @param carouselView
     */
    public final void attachToView(final CarouselView carouselView) {
        // Set.add returns false for a view already attached, so onCarouselViewAdded fires once per
        // real attach.
        if (mCarouselList.add(carouselView)) {
            onCarouselViewAdded(carouselView);
        }
    }

    /**
     * Copies the listeners from a CarouselAdapter to the CarouselAdapter.
     * 
     * @param adapter
     */
    public void copyListeners(final CarouselAdapter adapter) {
        // This reads the other adapter's private list directly. addListener drops nulls and
        // duplicates, so copying from this same adapter changes nothing.
        final List<ICarouselListener> carouselListeners = adapter.mCarouselListeners;
        for (int i = 0, count = carouselListeners.size(); i < count; i++) {
            addListener(carouselListeners.get(i));
        }
    }

    /**
     * Detaches the CarouselAdapter from the CarouselView.
     * 
     * @param carouselView
     */
    public final void detachFromView(final CarouselView carouselView) {
        // Listeners hear of a removal only when the view was actually attached.
        if (mCarouselList.remove(carouselView)) {
            onCarouselViewRemoved(carouselView);
        }
    }

    /**
     * @return Returns the set of CarouselViews associated the CarouselAdapter.
     */
    protected final Set<CarouselView> getCarouselList() {
        // This is the backing set itself. Adding or removing through it skips the
        // onCarouselViewAdded and onCarouselViewRemoved callbacks.
        return mCarouselList;
    }

    /**
     * Gets the first element in the mCarouselList.
     * 
     * @return The first element in mCarouselList, <null> if the list is empty.
     */
    protected final CarouselView getFirstCarousel() {
        // Because of insertion order, this is the first view attached that has not since been
        // detached.
        final Iterator<CarouselView> iterator = getCarouselList().iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return null;
    }

    /**
     * Returns the padding for a view. The default implementation returns mNoPaddingRect.
     * 
     * @param index
     * @param offset
     * @return Returns the padding for a view.
     */
    public Rect getViewPadding(final int index, final int offset) {
        // The same shared Rect is returned whatever the index and offset.
        return mNoPaddingRect;
    }

    /**
     * @return Returns <true> if the any of the CarouselView elements associated with the
     *         CarouselAdapter are entered.
     */
    protected final boolean isEntered() {
        for (CarouselView carouselView : getCarouselList()) {
            if (carouselView.isEntered()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called when items are added to the CarouselAdapter. Notifies each CarouselView when a new
     * item is added. If no CarouselViews are attached, notifies the adapter that the data set has
     * changed.
     * 
     * @param index
     */
    public void notifyItemAdded(final int index) {
        // Attached views are updated first, and listeners are notified after them.
        for (CarouselView carouselView : getCarouselList()) {
            carouselView.onAdapterItemAdded(index);
        }
        onCarouselItemAdded(index);

        // The full notifyDataSetChanged refresh runs only when no view is attached. Attached views
        // are told through the per-item call above instead.
        if (getCarouselList().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Called when items are removed from the CarouselAdapter. Notifies each CarouselView when an
     * item is removed. If no CarouselViews are attached, notifies the adapter that the data set
     * has changed.
     * 
     * @param index
     */
    public void notifyItemRemoved(final int index) {
        for (CarouselView carouselView : getCarouselList()) {
            carouselView.onAdapterItemRemoved(index);
        }
        onCarouselItemRemoved(index);

        if (getCarouselList().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Called when items are updated in the CarouselAdapter. Notifies each CarouselView when an item
     * is updated. If no CarouselViews are attached, notifies the adapter that the data set has
     * changed.
     * 
     * @param index
     */
    public void notifyItemUpdated(final int index) {
        // Unlike add and remove, an update reaches no ICarouselListener. Only the attached views
        // and the empty-set fallback act on it.
        for (CarouselView carouselView : getCarouselList()) {
            carouselView.requestUpdateItem(index);
        }
        if (getCarouselList().isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * Notifies the CarouselListeners of a CarouselEnter event.
     * 
     * @param carouselView
     */
    public void onCarouselEnter(final CarouselView<?> carouselView) {
        // Each dispatch loop re-reads size() on every pass. A listener added during dispatch
        // receives the same event. A listener removed during dispatch shifts later ones down one
        // index, so the one after it is not called for this event.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselEnter(carouselView);
        }
    }

    /**
     * Notifies the CarouselListeners of an item being added to the CarouselAdapter.
     * 
     * @param index
     */
    public void onCarouselItemAdded(final int index) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemAdded(index);
        }
    }

    /**
     * Notifies the CarouselListeners of an item being clicked.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public boolean onCarouselItemClicked(final CarouselView<?> view, final View itemView,
            final int index) {
        // The first listener that returns true consumes the click, and later listeners are not
        // called. With no listeners this returns false.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            if (mCarouselListeners.get(i).onCarouselItemClicked(view, itemView, index)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies the CarouselListeners of an item being long clicked.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public boolean onCarouselItemLongClicked(final CarouselView<?> view, final View itemView,
            final int index) {
        // The first listener that returns true consumes the long click, and the rest are skipped.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            if (mCarouselListeners.get(i).onCarouselItemLongClicked(view, itemView, index)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies the CarouselListeners of an item being removed from the CarouselAdapter.
     * 
     * @param index
     */
    public void onCarouselItemRemoved(final int index) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemRemoved(index);
        }
    }

    /**
     * Notifies the CarouselListeners of an item being selected for a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemSelected(final CarouselView<?> view, final View itemView,
            final int index) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemSelected(view, itemView, index);
        }
    }

    /**
     * Notifies the CarouselListeners of a an item's setup for a CarouselView.
     * 
     * @param view
     * @param child
     * @param absIndex
     * @param absLocation
     * @param rawLocation
     */
    public void onCarouselItemSetup(CarouselView<?> view, View child, int absIndex,
            float absLocation, float rawLocation) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemSetup(view, child, absIndex, absLocation,
                    rawLocation);
        }
    }

    /**
     * Notifies the CarouselListeners of an item being de-selected for a CarouselView.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemUnSelected(final CarouselView<?> view, final View itemView,
            final int index) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemUnSelected(view, itemView, index);
        }
    }

    /**
     * Notifies the CarouselListeners of a CarouselView being updated.
     * 
     * @param view
     * @param itemView
     * @param index
     */
    public void onCarouselItemUpdate(final CarouselView<?> view, final View itemView, final int index) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemUpdate(view, itemView, index);
        }
    }

    /**
     * Notifies the CarouselListeners of an item view being detached for a CarouselView.
     * 
     * @param carouselView
     * @param itemView
     */
    public void onCarouselItemViewDetached(final CarouselView<?> carouselView, final View itemView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemViewDetached(carouselView, itemView);
        }
    }

    /**
     * Notifies the CarouselListeners of items changed for a CarouselView.
     * 
     * @param carouselView
     */
    public void onCarouselItemsChanged(final CarouselView<?> carouselView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselItemsChanged(carouselView);
        }
    }

    /**
     * Notifies the CarouselListeners of a key press for a CarouselView.
     * 
     * @param carouselView
     * @param itemView
     * @param index
     * @param keyCode
     * @param event
     */
    public boolean onCarouselKeyDown(final CarouselView<?> carouselView, final View itemView,
            final int index, final int keyCode, final KeyEvent event) {
        // The first listener that returns true consumes the key, and the rest are skipped. With no
        // listeners this returns false.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            if (mCarouselListeners.get(i).onCarouselKeyDown(carouselView, itemView, index, keyCode,
                    event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Notifies the CarouselListeners of a long scroll ending for a CarouselView.
     * 
     * @param carouselView
     */
    public void onCarouselLongScrollEnd(final CarouselView<?> carouselView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselLongScrollEnd(carouselView);
        }
    }

    /**
     * Notifies the CarouselListeners of a long scroll starting for a CarouselView.
     * 
     * @param carouselView
     */
    public void onCarouselLongScrollStart(final CarouselView<?> carouselView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselLongScrollStart(carouselView);
        }
    }

    /**
     * Notifies the CarouselListeners of a tap scroll ending for a CarouselView.
     * 
     * @param carouselView
     * @param newSelectionView
     */
    public void onCarouselTapScrollEnd(final CarouselView<?> carouselView, final View newSelectionView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselTapScrollEnd(carouselView, newSelectionView);
        }
    }

    /**
     * Notifies the CarouselListeners of a tap scroll starting for a CarouselView.
     * 
     * @param carouselView
     * @param newSelectionView
     */
    public void onCarouselTapScrollStart(final CarouselView<?> carouselView,
            final View newSelectionView) {
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselTapScrollStart(carouselView, newSelectionView);
        }
    }

    /**
     * Notifies the CarouselListeners of a CarouselView being added to the CarouselAdapter.
     * 
     * @param carouselView
     */
    public void onCarouselViewAdded(final CarouselView<?> carouselView) {
        // This is reached from attachToView after the view has joined the set.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselViewAdded(carouselView);
        }
    }

    /**
     * Notifies the CarouselListeners of a CarouselView being removed from the CarouselAdapter.
     * 
     * @param carouselView
     */
    public void onCarouselViewRemoved(final CarouselView<?> carouselView) {
        // This is reached from detachFromView after the view has left the set.
        for (int i = 0; i < mCarouselListeners.size(); i++) {
            mCarouselListeners.get(i).onCarouselViewRemoved(carouselView);
        }
    }

    /**
     * Called just before the carousel is displayed to the user.
     * 
     * @param carouselView The carousel view that is displaying this adapter
     */
    public void onShow(CarouselView<?> carouselView) {

    }

    /**
     * Removes a listener from the CarouselAdapter.
     * 
     * @param listener
     */
    public void removeListener(final ICarouselListener listener) {
        // A null listener is silently ignored. A listener that is not present only logs a warning
        // and throws nothing.
        if (listener != null && !mCarouselListeners.remove(listener)) {
            Log.w(TAG, "Attempt to remove listener that wasn't present");
        }
    }

}

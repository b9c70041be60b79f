/*
 * Keeps the grid position of an item on its ViewHolder and tells registered observers whenever
 * that position changes. Layout code enters through applyPosition. It finds the facet on either
 * kind of holder and calls setPosition, which notifies only on a real change.
 */
package com.amazon.tv.leanback.widget;

import java.util.ArrayList;

/**
 * The position at which a grid laid an item out, kept on the item's ViewHolder; observers hear
 * when it changes.
 */
public class ItemLayoutPositionFacet {

    public interface IPositionObserver {
        void onChanged(int position);
    }

    /**
     * Holds observers in registration order. registerObserver keeps out duplicates, so each
     * observer hears a change once.
     */
    private final ArrayList<IPositionObserver> mObservers = new ArrayList<>(1);
    /**
     * Stays -1 until a position is first applied.
     */
    private int mPosition = -1;

    /**
     * Sets the laid-out position on the holder's facet, if it carries one.
     */
    public static void applyPosition(Object viewHolder, int position) {
        // Holders of any other type, and holders without this facet, are left alone.
        Presenter.ViewHolder presenterViewHolder = null;
        if (viewHolder instanceof ItemBridgeAdapter.ViewHolder) {
            presenterViewHolder = ((ItemBridgeAdapter.ViewHolder) viewHolder).getViewHolder();
        } else if (viewHolder instanceof Presenter.ViewHolder) {
            presenterViewHolder = (Presenter.ViewHolder) viewHolder;
        }
        if (presenterViewHolder != null) {
            ItemLayoutPositionFacet facet = presenterViewHolder.getFacet(ItemLayoutPositionFacet.class);
            if (facet != null) {
                facet.setPosition(position);
            }
        }
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        // Applying the position the facet already holds notifies nobody.
        if (mPosition != position) {
            mPosition = position;
            for (IPositionObserver observer : mObservers) {
                observer.onChanged(position);
            }
        }
    }

    public void registerObserver(IPositionObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void unregisterObserver(IPositionObserver observer) {
        mObservers.remove(observer);
    }
}

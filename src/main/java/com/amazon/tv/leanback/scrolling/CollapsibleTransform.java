/*
 * Base for transforms backed by a GridState that exposes the grid's collapsible and
 * partial-visibility flags. Every accessor casts the shared layout state to GridState, so any
 * other state type throws a ClassCastException.
 */
package com.amazon.tv.leanback.scrolling;

public abstract class CollapsibleTransform extends LayoutTransform implements IPartialItemVisibility {

    public CollapsibleTransform(GridState gridState) {
        super(gridState);
    }

    public CollapsibleTransform(boolean collapsible, GridState gridState) {
        super(gridState);
        ((GridState) mLayoutState).setCollapsible(collapsible);
    }

    /**
     * Each pass starts with no accumulated row offset, because row updates read and add to this
     * catchup value.
     */
    @Override
    public void init() {
        ((GridState) mLayoutState).setCumulativeRowCatchup(0);
    }

    public void setCollapsible(boolean collapsible) {
        ((GridState) mLayoutState).setCollapsible(collapsible);
    }

    public void setShowPartiallyVisibleItems(boolean showPartiallyVisibleItems) {
        ((GridState) mLayoutState).setShowPartiallyVisibleItems(showPartiallyVisibleItems);
    }

    public boolean showPartiallyVisibleItems() {
        return ((GridState) mLayoutState).showPartiallyVisibleItems();
    }
}

/*
 * Holds the rows behind a two-dimensional carousel and turns list edits into the base adapter's
 * add, remove and changed notices. A shown flag kept here applies both to containers that already
 * exist and to views handed out later by getView, so rows built after hideAllRows also start
 * invisible. Setup callbacks give each row's tombstone a dimming amount from its distance to the
 * selection.
 */
package com.amazon.tv.carousel.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.amazon.tv.carousel.CarouselView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a 2D carousel: its items are rows, each showing its own 1D carousel.
 */
public class CarouselAdapter2D extends CarouselAdapter {
    /**
     * The list order is the display order, and positions index straight into it.
     */
    private final List<CarouselRow2D> mRows = new ArrayList<CarouselRow2D>();
    private boolean mRowsShown = true;

    @Override
    public int getCount() {
        return mRows.size();
    }

    @Override
    public CarouselRow2D getItem(final int position) {
        // An out-of-range position gives null instead of throwing, and onCarouselItemSetup relies
        // on that.
        return position >= 0 && position < mRows.size() ? mRows.get(position) : null;
    }

    @Override
    public long getItemId(final int position) {
        // Ids are positions, so a row's id changes when rows are inserted or removed before it.
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The position must be in range; the list lookup throws otherwise.
        final View view = mRows.get(position).getView(parent);
        // INVISIBLE keeps the row's space in the layout while it is hidden.
        view.setVisibility(mRowsShown ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    /**
     * Rows dim their tombstones as far as covers away from the selection dim.
     */
    @Override
    public void onCarouselItemSetup(final CarouselView<?> view, final View child, final int absIndex,
            final float absLocation, final float rawLocation) {
        final CarouselRow2D row = getItem(absIndex);
        if (row != null) {
            // The amount is rawLocation minus absLocation, floored at 0. For example, raw 2.5 and
            // abs 1 give 1.5.
            row.setTombstoneDimming(Math.max(0, rawLocation - absLocation));
        }
        super.onCarouselItemSetup(view, child, absIndex, absLocation, rawLocation);
    }

    public void add(final CarouselRow2D row) {
        insert(mRows.size(), row);
    }

    public void insert(final int index, final CarouselRow2D row) {
        mRows.add(index, row);
        // The notice is sent after the list changes, so the carousel reads the new count.
        notifyItemAdded(index);
    }

    public int indexOf(final CarouselRow2D row) {
        return mRows.indexOf(row);
    }

    public void remove(final int index) {
        mRows.remove(index);
        notifyItemRemoved(index);
    }

    public void remove(final CarouselRow2D row) {
        final int index = mRows.indexOf(row);
        // A row that is not in the list is ignored, and only its first match is removed.
        if (index >= 0) {
            remove(index);
        }
    }

    public void clear() {
        mRows.clear();
        // Sends one full refresh instead of a removal notice per row.
        notifyDataSetChanged();
    }

    public void showAllRows() {
        setRowsShown(true);
    }

    public void hideAllRows() {
        setRowsShown(false);
    }

    private void setRowsShown(final boolean shown) {
        // The flag is stored first so that rows built later by getView match it.
        mRowsShown = shown;
        for (final CarouselRow2D row : mRows) {
            final View container = row.getContainer();
            // Rows whose view was never built have no container and are skipped.
            if (container != null) {
                container.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Stops the rows' running animations where they are.
     */
    public void stopAnimations() {
        for (final CarouselRow2D row : mRows) {
            final View container = row.getContainer();
            if (container != null) {
                // cancel leaves animated properties at their current values.
                container.animate().cancel();
            }
            final View tombstone = row.getTombstoneView();
            if (tombstone != null) {
                tombstone.animate().cancel();
            }
        }
    }
}

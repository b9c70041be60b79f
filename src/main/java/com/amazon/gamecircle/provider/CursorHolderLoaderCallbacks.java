package com.amazon.gamecircle.provider;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;

/**
 * Subclasses supply onCreateLoader. This class forwards every loaded cursor to the current holder.
 */
public abstract class CursorHolderLoaderCallbacks implements LoaderManager.LoaderCallbacks<Cursor> {
    private CursorHolder holder;

    /**
     * Construct a new callback manager with an empty holder.
     */
    public CursorHolderLoaderCallbacks() {
        // The default holder only stores the cursor, so a real holder set later still receives the
        // loaded data.
        this(new DummyCursorHolder());
    }

    /**
     * Construct a new callback manager that passes loaded cursors to {@code holder}. The holder can
     * later be replaced with {@link #setHolder(CursorHolder)}.
     * 
     * @param holder The {@link CursorHolder} to populate.
     */
    public CursorHolderLoaderCallbacks(CursorHolder holder) {
        if (holder == null) {
            throw new IllegalArgumentException("CursorHolder should not be null!");
        }
        this.holder = holder;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The previous cursor returned by the holder is dropped here and not closed.
        holder.swapCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Clears the holder so it stops using a cursor the loader is about to release.
        holder.swapCursor(null);
    }

    /**
     * Replace the backing holder with a new holder. If the current holder has data, the data will be moved
     * to the new holder.
     * 
     * @param newHolder The new {@link CursorHolder} to put the data in.
     */
    public void setHolder(CursorHolder newHolder) {
        // The cursor must be taken out of the old holder before the field is replaced. The old
        // holder ends up empty and the new one gets the data, which also fires the new holder's
        // own handling, such as onEmpty when nothing has loaded yet.
        newHolder.swapCursor(holder.swapCursor(null));
        holder = newHolder;
    }

    /**
     * A class for storing a cursor.
     */
    private static class DummyCursorHolder implements CursorHolder {

        private Cursor cursor = null;

        /** {@inheritDoc} */
        @Override
        public Cursor swapCursor(Cursor cursor) {
            Cursor oldCursor = this.cursor;
            this.cursor = cursor;

            return oldCursor;
        }

        /** {@inheritDoc} */
        @Override
        public Cursor getCursor() {
            return cursor;
        }

    }
}
